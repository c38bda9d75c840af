/*
 * Fills one list row from a PublishModel, using views that xUtils injects into the annotated
 * fields when the holder is built. setValue is the only binding method and reads two settings the
 * caller provides beforehand: searchContent, which is passed on for the title, and isShowTime,
 * which gates the tv_go badge. Holders are reused for different items, so setValue sets the
 * visibility of each view it manages on every call. It sets defaults first and then lets the dType
 * branches override them.
 */
package net.nordetec.wzj.ui.main;

import android.app.Activity;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import net.nordetec.wzj.R;
import net.nordetec.wzj.bean.PublishModel;
import net.nordetec.wzj.ui.countdown.CountdownView;
import net.nordetec.wzj.utils.AbMathUtil;
import net.nordetec.wzj.utils.AbSetLabel;
import net.nordetec.wzj.utils.StringUtils;

import org.xutils.view.annotation.ViewInject;
import org.xutils.x;

public class MainItemHolder extends RecyclerView.ViewHolder{

    @ViewInject(R.id.avatar_img)
    public ImageView avatar_img;
    @ViewInject(R.id.iv_icon_1)
    public ImageView iv_icon_1;
    @ViewInject(R.id.iv_icon_2)
    public ImageView iv_icon_2;
    @ViewInject(R.id.iv_icon_3)
    public ImageView iv_icon_3;
    @ViewInject(R.id.iv_icon_4)
    public ImageView iv_icon_4;
    @ViewInject(R.id.iv_icon_5)
    public ImageView iv_icon_5;
    @ViewInject(R.id.ll_sale)
    public LinearLayout ll_sale;
    @ViewInject(R.id.tvValuationPrice)
    public TextView tvValuationPrice;//评估价
    @ViewInject(R.id.tv_go)
    public TextView tv_go;//零元购  马上抢
    @ViewInject(R.id.tv_name)
    public TextView tv_name;//消息名称
    @ViewInject(R.id.iv_gold_medal)
    public ImageView iv_gold_medal;//金牌图片
    @ViewInject(R.id.tv_lever)
    public TextView tv_lever;//商家等级
    @ViewInject(R.id.tv_top)
    public TextView tv_top;//置顶标签
    @ViewInject(R.id.tv_by_stages)
    public TextView tv_by_stages;//分期标签
    @ViewInject(R.id.iv_color)
    public ImageView ivColor;//彩色线条
    @ViewInject(R.id.tv_jx)
    public TextView tv_jx;//吉凶
    @ViewInject(R.id.ll_price)
    public LinearLayout ll_price;
    @ViewInject(R.id.ll_right)
    public LinearLayout ll_right;
    @ViewInject(R.id.tv_autarky)
    public TextView tv_autarky;//自营
    @ViewInject(R.id.tv_auction_price)
    public TextView tv_auction_price;//当前价or成交价
    @ViewInject(R.id.tv_auction_status)
    public TextView tv_auction_status;//已成交
    @ViewInject(R.id.tv_auction_order_status)
    public TextView tv_auction_order_status;
    @ViewInject(R.id.rl_normal)
    public View rl_normal;//普通展示
    @ViewInject(R.id.layout_above)
    public View layout_above;//广告下的dip
    @ViewInject(R.id.rl_lovers)
    public View rl_lovers;//情侣展示
    @ViewInject(R.id.rl_bg)
    public View rl_bg;//情侣背景
    @ViewInject(R.id.phone_address_tv)
    public TextView phone_address_tv;
    @ViewInject(R.id.phone_product_tv)
    public TextView phone_product_tv;
    @ViewInject(R.id.phone_sale_style_tv)
    public TextView phone_sale_style_tv;
    @ViewInject(R.id.main_first_phone_tv)
    public TextView main_first_phone_tv;
    @ViewInject(R.id.phone_price_tv)
    public TextView phone_price_tv;
    @ViewInject(R.id.phone_price_tv_unit)
    public TextView phone_price_tv_unit;
    @ViewInject(R.id.main_first_down_ji_time_tv)
    public CountdownView main_first_down_ji_time_tv;
    @ViewInject(R.id.text_view_read_number)
    public TextView textViewReadNumber;
    @ViewInject(R.id.main_first_content_tv)
    public TextView main_first_content_tv;
    @ViewInject(R.id.tv_left_number)
    public TextView tv_left_number;
    @ViewInject(R.id.tv_right_number)
    public TextView tv_right_number;

    /**
     * Context for colour and drawable lookups in setValue; it must be non-null before the first
     * bind.
     */
    public Activity activity;

    /**
     * Passed to AbSetLabel.setSearchContentTitle on each bind, so it must be set before setValue
     * to affect that row.
     */
    private String searchContent;
    /**
     * Defaults to true; when false, tv_go stays hidden whatever the item's dType.
     */
    private boolean isShowTime = true;

    public MainItemHolder(View itemView, Activity activity) {
        super(itemView);
        this.activity = activity;
        // Fills every @ViewInject field from itemView; until this runs those fields are null, so
        // no binding can happen before construction ends.
        x.view().inject(this, itemView);

    }

    public String getSearchContent() {
        return searchContent;
    }

    public void setSearchContent(String searchContent) {
        this.searchContent = searchContent;
    }

    public boolean isShowTime() {
        return isShowTime;
    }

    public void setShowTime(boolean showTime) {
        this.isShowTime = showTime;
    }

    /**
     * model must be non-null. Each block sets visibility in both of its branches, so a recycled
     * row does not keep labels left by its previous item.
     */
    public void setValue(final PublishModel model){
        // An empty merchant level hides both the text and the medal. "放心购" shows only its image
        // and hides the text. Unknown non-empty values show grey text with no image.
        if (StringUtils.isEmpty(model.getIsBusMan())){
            tv_lever.setVisibility(View.GONE);
            iv_gold_medal.setVisibility(View.GONE);
        }else {
            tv_lever.setVisibility(View.VISIBLE);
            tv_lever.setText(model.getIsBusMan());
            if ("金牌商家".equals(model.getIsBusMan())){
                tv_lever.setTextColor(activity.getResources().getColor(R.color.color_f87b38));
                iv_gold_medal.setImageResource(R.drawable.gold_medal);
                iv_gold_medal.setVisibility(View.VISIBLE);
            }else if ("放心购".equals(model.getIsBusMan())){

                tv_lever.setVisibility(View.GONE);
                iv_gold_medal.setImageResource(R.drawable.buy_at_ease_item_img);
                iv_gold_medal.setVisibility(View.VISIBLE);
            }else if ("自营店".equals(model.getIsBusMan())){
                tv_lever.setTextColor(activity.getResources().getColor(R.color.red_ff5a48));
                iv_gold_medal.setImageResource(R.drawable.icon_autarky);
                iv_gold_medal.setVisibility(View.VISIBLE);
            }else {
                tv_lever.setTextColor(activity.getResources().getColor(R.color.color_text_gray));
                iv_gold_medal.setVisibility(View.GONE);
            }
        }

        // Rows with type 16 or uidType 1 drop the layout_above spacer.
        if (model.getType() == 16 ||model.getUidType() == 1){//广告不显示
            layout_above.setVisibility(View.GONE);
        }else {
            layout_above.setVisibility(View.VISIBLE);
        }
        // uidType 2 swaps the normal layout for the lovers layout; any other value shows the
        // normal one.
        if (model.getUidType() == 2){//情侣
            rl_normal.setVisibility(View.GONE);
            rl_lovers.setVisibility(View.VISIBLE);
        }else {
            rl_normal.setVisibility(View.VISIBLE);
            rl_lovers.setVisibility(View.GONE);
        }
        //设置标签
        AbSetLabel.setLabel(model,phone_address_tv,phone_product_tv,phone_sale_style_tv);

        // tv_autarky appears only when uidType is 1 or 2 and the merchant level is exactly "自营店".
        if (model.getUidType()==2 ||model.getUidType()==1){
            if ("自营店".equals(model.getIsBusMan())){
                tv_autarky.setVisibility(View.VISIBLE);
            }else {
                tv_autarky.setVisibility(View.GONE);
            }
        }else {
            tv_autarky.setVisibility(View.GONE);
        }

        AbSetLabel.setSearchContentTitle(model,main_first_phone_tv,searchContent);

        // dType 4 shows "零元购", dType 6 shows "马上抢", and any other dType hides the badge.
        if (isShowTime){
            if (6 == model.getdType() || 4 == model.getdType()){
                if (4 == model.getdType()){
                    tv_go.setText("零元购");
                }else {
                    tv_go.setText("马上抢");
                }
                tv_go.setVisibility(View.VISIBLE);
            }else {
                tv_go.setVisibility(View.GONE);
            }
        }else {
            tv_go.setVisibility(View.GONE);
        }

        // Baseline for the price area, set before the branches below. For example, an auction row
        // in status "1" hides ll_right, and without this reset the next ordinary row bound to this
        // holder would stay hidden.
        ll_price.setVisibility(View.VISIBLE);
        ll_right.setVisibility(View.VISIBLE);
        ll_sale.setVisibility(View.GONE);
        tvValuationPrice.setVisibility(View.GONE);
        tv_auction_price.setVisibility(View.GONE);
        phone_price_tv_unit.setVisibility(View.VISIBLE);

        // An empty price shows "¥0". Types above 12 use the "价格：" prefix and the
        // AbMathUtil.getPriceUnit form. Other types show the raw price after "¥".
        if (StringUtils.isEmpty(model.getSalePrice())){
            phone_price_tv.setText("0");

            phone_price_tv_unit.setText("¥");
        }else {
            if (model.getType() > 12){
                phone_price_tv_unit.setText("价格：");
                phone_price_tv.setText(""+AbMathUtil.getPriceUnit(model.getSalePrice()));
            }else {
                phone_price_tv_unit.setText("¥");
                phone_price_tv.setText(""+model.getSalePrice());
                // The valuation appears only for type 1 with a non-empty valuation and a price
                // other than "面议". For example, price "888" with valuation "1000" gives "¥888" and
                // "(评估价：¥1000)".
                if( model.getType()== 1 && !"面议".equals(model.getSalePrice()) && !StringUtils.isEmpty(model.getValuation()) ){
                    tvValuationPrice.setVisibility(View.VISIBLE);
                    tvValuationPrice.setText("(评估价：¥"+model.getValuation()+")");
                }
            }
        }
        main_first_content_tv.setText(""+model.getDescribe());

        //拍卖
        if (model.getdType() == 100){
            // dType 100 is an auction, and the status picks the prefix. Status "1" hides ll_right
            // and shows ll_sale with "当前价：". Status "2" keeps "当前价：" and status "0" uses "成交价：",
            // both with ll_sale hidden.
            tv_auction_price.setVisibility(View.VISIBLE);
            if ("1".equals(model.getStatus())){//竞拍中
                ll_right.setVisibility(View.GONE);
                tv_auction_price.setText("当前价：");
                ll_sale.setVisibility(View.VISIBLE);

            }else if ("2".equals(model.getStatus())){//流拍

                tv_auction_price.setText("当前价：");
                ll_sale.setVisibility(View.GONE);

            }else if ("0".equals(model.getStatus())){//成交

                tv_auction_price.setText("成交价：");
                ll_sale.setVisibility(View.GONE);
            }
        }else if (model.getdType() == 5){
            // dType 5 hides the whole price block.
            ll_price.setVisibility(View.GONE);
        }else {
            if ("面议".equals(model.getSalePrice())){
                // For every other dType, a "面议" price drops the currency prefix so only the word
                // shows.
                phone_price_tv_unit.setVisibility(View.GONE);
            }else {
                phone_price_tv_unit.setVisibility(View.VISIBLE);
            }


        }
        //置顶
        if ("1".equals(model.getIsTop()) || "1".equals(model.getIsCityTop())){
            // The top flags win over the special-price flags. Both share tv_top, so each case sets
            // its own text, colour and background.
            tv_top.setText("置顶");
            tv_top.setTextColor(activity.getResources().getColor(R.color.colorPrimary));
            tv_top.setBackground(activity.getResources().getDrawable(R.drawable.shape_orange_label));
            tv_top.setVisibility(View.VISIBLE);
        }else if ("1".equals(model.getIsSpecialPrice()) || "1".equals(model.getIsCitySpecialPrice())){
            tv_top.setText("特价");
            tv_top.setTextColor(activity.getResources().getColor(R.color.label_green));
            tv_top.setBackground(activity.getResources().getDrawable(R.drawable.shape_green_label));
            tv_top.setVisibility(View.VISIBLE);
        }else {
            tv_top.setVisibility(View.GONE);
        }

        //吉凶
        if (1 == model.getType()){
            // Only type 1 rows show the rating. isJx "0", "1" and "2" map to a label and a
            // coloured line. Any other value leaves jx empty, which hides tv_jx and shows the
            // green line.
            String jx = "";
            if ("0".equals(model.getIsJx())){
                jx = "吉";
                ivColor.setImageResource(R.mipmap.line_purple);
            }else if ("1".equals(model.getIsJx())){
                jx = "中吉";
                ivColor.setImageResource(R.mipmap.line_yellow);
            }else if ("2".equals(model.getIsJx())){
                jx = "大吉";
                ivColor.setImageResource(R.mipmap.line_red);
            }else {
                ivColor.setImageResource(R.mipmap.line_green);
            }
            if (!StringUtils.isEmpty(jx)){
                tv_jx.setVisibility(View.VISIBLE);
                tv_jx.setText(jx);
            }else {
                tv_jx.setVisibility(View.GONE);
            }
        }else {
            tv_jx.setVisibility(View.GONE);
        }

        // The concatenation turns the count into a String. If the count is an int, passing it on
        // its own would select setText(int), which treats the number as a resource id.
        textViewReadNumber.setText(model.getLookNum()+"");

    }


}
