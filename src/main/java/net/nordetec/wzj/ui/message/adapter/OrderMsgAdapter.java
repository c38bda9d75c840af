/*
 * Binds each PublishModel in the list to one order-message row. Type 16 models show a nested
 * building list, built from the model's aptitude type list and driven by BuildingChildItemAdapter;
 * every other type shows the number row instead. The label text and colour are picked from the top
 * and special-price flags, and the status text is looked up from the order status code. The time
 * is first written as the raw createTime, then replaced with a friendly form when DateUtils can
 * parse it. Each step sets both states of every view it touches, because rows are recycled between
 * models.
 */
package net.nordetec.wzj.ui.message.adapter;

import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zhy.adapter.recyclerview.CommonAdapter;
import com.zhy.adapter.recyclerview.base.ViewHolder;

import java.util.Date;
import java.util.List;

import net.nordetec.wzj.R;
import net.nordetec.wzj.bean.BuildingChildListInfo;
import net.nordetec.wzj.bean.PublishModel;
import net.nordetec.wzj.bean.Tb.TbUserInfo;
import net.nordetec.wzj.ui.main.adapter.BuildingChildItemAdapter;
import net.nordetec.wzj.utils.AbBuildingDataUtil;
import net.nordetec.wzj.utils.AbSetLabel;
import net.nordetec.wzj.utils.Constant;
import net.nordetec.wzj.utils.DateUtils;

public class OrderMsgAdapter extends CommonAdapter<PublishModel> {

    private TbUserInfo userInfo;

    public OrderMsgAdapter(Context context, int layoutId, List<PublishModel> datas) {
        super(context, layoutId, datas);
        userInfo = Constant.getUserInfo();
    }

    @Override
    protected void convert(ViewHolder holder, PublishModel publishModel, int position) {
        TextView tv_order_status = holder.getView(R.id.tv_order_status);
        TextView tv_order_number = holder.getView(R.id.tv_order_number);

        TextView publishTitleTV = holder.getView(R.id.main_first_phone_tv);
        TextView publishAddTV = holder.getView(R.id.phone_address_tv);
        TextView publishProductTV = holder.getView(R.id.phone_product_tv);
        TextView publishSaleStyleTV = holder.getView(R.id.phone_sale_style_tv);

        TextView tv_top = holder.getView(R.id.tv_top);

        LinearLayout ll_build = holder.getView(R.id.ll_build);
        LinearLayout ll_number = holder.getView(R.id.ll_number);
        RecyclerView item_recycleView = holder.getView(R.id.item_recycleView);
        // Both branches set the visibility of ll_number and ll_build. A recycled row can arrive
        // from a model of the other type, so setting only one of them would leave the wrong
        // section showing.
        if (publishModel.getType() == 16){
            ll_number.setVisibility(View.GONE);
            ll_build.setVisibility(View.VISIBLE);
            // A new layout manager and a new BuildingChildItemAdapter are created on every bind of
            // a type 16 row, so the inner list always shows the current model's items. Nested
            // scrolling is turned off so the inner list moves with the outer one instead of
            // scrolling on its own. Making it non-focusable keeps it from taking focus when the
            // row is bound.
            item_recycleView.setLayoutManager(new LinearLayoutManager(mContext));
            item_recycleView.setNestedScrollingEnabled(false);
            item_recycleView.setFocusable(false);
            List<BuildingChildListInfo> buildingChildListInfos = AbBuildingDataUtil.getBuildingList(publishModel.getAptitudeTypeList());
            BuildingChildItemAdapter adapter = new BuildingChildItemAdapter(mContext, R.layout.item_building_child_list, buildingChildListInfos, publishModel);
            item_recycleView.setAdapter(adapter);
        }else {
            ll_number.setVisibility(View.VISIBLE);
            ll_build.setVisibility(View.GONE);
        }

        // Top takes precedence over special price. "1".equals makes a null flag count as not set.
        // For example, isTop null, isCityTop "0" and isCitySpecialPrice "1" give the green 特价
        // label. Any "1" in isTop or isCityTop gives the orange 置顶 label.
        if (!"1".equals(publishModel.getIsTop()) && !"1".equals(publishModel.getIsCityTop())) {
            if ("1".equals(publishModel.getIsSpecialPrice()) || "1".equals(publishModel.getIsCitySpecialPrice())) {
                tv_top.setText("特价");
                tv_top.setTextColor(mContext.getResources().getColor(R.color.label_green));
                tv_top.setBackground(mContext.getResources().getDrawable(R.drawable.shape_green_label));
                tv_top.setVisibility(View.VISIBLE);
            } else {
                tv_top.setVisibility(View.GONE);
            }

        } else {
            tv_top.setText("置顶");
            tv_top.setTextColor(mContext.getResources().getColor(R.color.colorPrimary));
            tv_top.setBackground(mContext.getResources().getDrawable(R.drawable.shape_orange_label));
            tv_top.setVisibility(View.VISIBLE);
        }
        tv_top.setVisibility(View.GONE);
        // orderStatus must not be null, because a switch on a null String throws a
        // NullPointerException. Codes without a case, such as "3", show no status text.
        switch (publishModel.getOrderStatus()) {
            case "0":
                tv_order_status.setText("等待买家付款");
                break;
            case "1":
                tv_order_status.setText("买家已付款，等待过户");
                break;
            case "2":
                tv_order_status.setText("已过户");
                break;

            case "4":
                tv_order_status.setText("退款处理中");
                break;
            case "5":
                tv_order_status.setText("退款成功");
                break;
            case "6":
                tv_order_status.setText("买家交易违规");
                break;
            case "7":
                tv_order_status.setText("卖家交易违规");
                break;
            // The default branch clears the text so that a recycled row does not keep the status
            // of the model it showed before.
            default:
                tv_order_status.setText("");
                break;

        }

        // The raw createTime is written first as a fallback. The "" concatenation shows a null
        // time as the text "null".
        holder.setText(R.id.tv_time, publishModel.getCreateTime() + "");
        // A null orderId appears as "订单号：null", because string concatenation renders null that
        // way.
        tv_order_number.setText("订单号：" + publishModel.getOrderId());

        // AbSetLabel fills the title view and the three label views from the same model.
        AbSetLabel.setTitle(publishModel, publishTitleTV);
        AbSetLabel.setLabel(publishModel, publishAddTV, publishProductTV, publishSaleStyleTV);


        // When the parse fails, the raw string written above stays in tv_time.
        Date date = DateUtils.ParseNorDate(publishModel.getCreateTime());
        if (date != null) {
            holder.setText(R.id.tv_time, "" + DateUtils.getFriendlyTime(date));
        }

    }
}
