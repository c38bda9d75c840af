/*
 * Binds installment-purchase orders into item_by_stages_buy rows held by ByStagesBuyOrderHolder.
 * Each bind fills the title, avatar, name, level marks and labels, and resets every
 * status-dependent view to a default. A switch on the order's status string then overrides the
 * captions, colors, visibility and amount. Unpaid and overdue rows replace the user row with a
 * due-date or overdue line and show the current period of the plan. The model is tagged onto the
 * clickable views so their handlers can read the order back.
 */
package net.nordetec.wzj.ui.mine.adapter;

import android.app.Activity;
import android.os.Build;
import android.support.annotation.RequiresApi;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import java.util.List;

import net.nordetec.wzj.R;
import net.nordetec.wzj.bean.PublishModel;
import net.nordetec.wzj.utils.AbMathUtil;
import net.nordetec.wzj.utils.AbSetLabel;
import net.nordetec.wzj.utils.AbViewUtils;
import net.nordetec.wzj.utils.LevelMarkUtils;

/**
 * Package: net.nordetec.wzj.ui.mine.adapter
 * Description: 分期购买
 */

public class ByStagesBuyOrderAdapter extends RecyclerView.Adapter{

    private List<PublishModel> list;
    private Activity context;

    public ByStagesBuyOrderAdapter(List<PublishModel> list, Activity context) {
        this.list = list;
        this.context = context;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.item_by_stages_buy, parent, false);
        return new ByStagesBuyOrderHolder(view, context);
    }

    @Override
    @RequiresApi(api = Build.VERSION_CODES.JELLY_BEAN_MR1)
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        PublishModel model = list.get(position);
        ByStagesBuyOrderHolder p = (ByStagesBuyOrderHolder) holder;
        p.itemView.setTag(R.id.main_first_phone_tv, new Integer(position));
        p.itemView.setTag(R.id.phone_price_tv, model);
        AbSetLabel.setTitle(model, p.main_first_phone_tv);
        AbViewUtils.glideImage(model.getUserIcon(), p.avatar_img, R.drawable.avate_bg);
        p.tv_name.setText(model.getUserName());
        String level = model.getLevel();
        LevelMarkUtils.setLevelMark(level, p.iv_icon_1, p.iv_icon_2, p.iv_icon_3, p.iv_icon_4, p.iv_icon_5);

        AbSetLabel.setLabel(model, p.phone_address_tv, p.phone_product_tv, p.phone_sale_style_tv);
        p.cancel_order_tv.setTag(model);
        p.ll_item.setTag(model);
        p.tv_comment.setTag(model);
        p.ll_user.setTag(model);

        // Rows are recycled, so every view a case may change is reset here first. Without this, a
        // button or color set for one status would carry over to a reused row.
        p.tv_comment.setVisibility(View.VISIBLE);
        p.cancel_order_tv.setVisibility(View.VISIBLE);
        p.order_statue_tv.setVisibility(View.VISIBLE);
        p.ll_user.setVisibility(View.VISIBLE);
        p.tv_order_no.setVisibility(View.GONE);
        p.order_statue_tv.setTextColor(context.getResources().getColor(R.color.black));
        p.tv_order_no.setTextColor(context.getResources().getColor(R.color.black));
        p.phone_price_small_tv.setText("实付金额：");
        // The default amount is the paid total rounded to two places; the unpaid and overdue cases
        // replace it with this period's amount.
        p.phone_price_tv.setText("¥" + AbMathUtil.roundStr(model.getPaymentMoney(), 2));
        p.cancel_order_tv.setTextColor(context.getResources().getColor(R.color.black));
        p.cancel_order_tv.setBackgroundResource(R.drawable.selector_bg_gray_c4_border);
        // A null status throws in the switch.
        switch (model.getStatus()) {
            case "1": //等待付款
                p.ll_user.setVisibility(View.GONE);
                p.tv_order_no.setVisibility(View.VISIBLE);
                p.tv_comment.setText("联系客服");
                p.cancel_order_tv.setText("立即支付");
                p.cancel_order_tv.setTextColor(context.getResources().getColor(R.color.white));
                p.cancel_order_tv.setBackgroundResource(R.drawable.shape_radius_orange_5);

                p.tv_order_no.setText("本期还款日：" + model.getRepaymentDate());
                // Current period number: with nper 12 and remainingNper 12 this gives period 1.
                // With 3 remaining it gives 10, shown as 第10期/共12期.
                int nper = model.getNper() + 1 - model.getRemainingNper();
                p.order_statue_tv.setText("第" + nper + "期/共" + model.getNper() + "期");
                p.phone_price_small_tv.setText("本期待还金额：");
                p.phone_price_tv.setText("¥" + AbMathUtil.roundStr(model.getEachMoney(), 2));
                break;
            case "4": //交易终止
                p.tv_comment.setVisibility(View.GONE);
                p.order_statue_tv.setTextColor(context.getResources().getColor(R.color.red));
                p.order_statue_tv.setText("交易终止");
                p.cancel_order_tv.setText("删除订单");
                break;
            // A completed order shows in green, and its main button reads 联系客服.
            case "2": //交易完成
                p.order_statue_tv.setTextColor(context.getResources().getColor(R.color.label_green));
                p.tv_comment.setVisibility(View.GONE);
                p.order_statue_tv.setText("交易完成");
                p.cancel_order_tv.setText("联系客服");
                break;
            case "7": //已过户
                p.order_statue_tv.setTextColor(context.getResources().getColor(R.color.colorPrimary));
                p.tv_comment.setVisibility(View.GONE);
                p.order_statue_tv.setText("已过户");
                p.cancel_order_tv.setText("删除订单");
                break;
            case "5": //正在退款
                p.order_statue_tv.setTextColor(context.getResources().getColor(R.color.colorPrimary));
                // A refunding order has no main button, and tv_comment changes to 查看详情.
                p.cancel_order_tv.setVisibility(View.GONE);
                p.order_statue_tv.setText("正在退款");
                p.tv_comment.setText("查看详情");
                p.phone_price_small_tv.setText("交易金额：");
                break;
            case "6": //退款成功
                p.order_statue_tv.setTextColor(context.getResources().getColor(R.color.colorPrimary));
                p.order_statue_tv.setText("退款成功");
                p.tv_comment.setText("查看详情");
                p.cancel_order_tv.setText("删除订单");
                p.phone_price_small_tv.setText("交易金额：");
                break;
            case "3": //逾期
                p.ll_user.setVisibility(View.GONE);
                p.tv_order_no.setVisibility(View.VISIBLE);
                p.tv_order_no.setTextColor(context.getResources().getColor(R.color.red));
                p.order_statue_tv.setTextColor(context.getResources().getColor(R.color.red));
                p.cancel_order_tv.setTextColor(context.getResources().getColor(R.color.white));
                p.cancel_order_tv.setBackgroundResource(R.drawable.shape_radius_orange_5);

                p.tv_order_no.setText("本期已逾期" + model.getOverdueDays() + "天");
                // Reuses nper, which is declared in case "1", because the switch body is one
                // scope. Case "1"'s initializer does not run on this path, so nper must be
                // assigned here.
                nper = model.getNper() + 1 - model.getRemainingNper();
                p.order_statue_tv.setText("第" + nper + "期/共" + model.getNper() + "期");
                p.cancel_order_tv.setText("立即支付");
                p.tv_comment.setText("联系客服");
                p.phone_price_small_tv.setText("本期待还金额(含滞纳金)：");
                // The late fee and the installment are summed before rounding: a fee of 5.5 and
                // 100 due give 105.5, rounded to two places.
                p.phone_price_tv.setText("¥" + AbMathUtil.roundStr(model.getOverdueMoney() + model.getEachMoney(), 2));
                break;
            default:
                // An unknown status hides the action and comment buttons and clears the status
                // text. The user row keeps the default set above.
                p.cancel_order_tv.setVisibility(View.GONE);
                p.tv_comment.setVisibility(View.GONE);
                p.order_statue_tv.setText("");
                break;
        }
    }

    @Override
    public int getItemCount() {
        return list.size();
    }
}
