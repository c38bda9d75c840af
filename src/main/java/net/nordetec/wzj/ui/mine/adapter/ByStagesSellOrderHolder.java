/*
 * Holds the views of one sell-side installment order row, and xUtils injects them and binds the
 * click handlers in the constructor. Every handler reads the PublishModel that
 * ByStagesSellOrderAdapter stored as the clicked view's tag. A click on the row opens sell-side
 * order details. Other views open the user page for the order's login id, the service centre, or a
 * delete dialog that uses the seller-side delete URL.
 */
package net.nordetec.wzj.ui.mine.adapter;

import android.app.Activity;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import java.util.HashMap;
import java.util.Map;

import net.nordetec.wzj.R;
import net.nordetec.wzj.bean.PublishModel;
import net.nordetec.wzj.config.Api;
import net.nordetec.wzj.ui.mine.activity.ByStagesSellOrderDetailsActivity;
import net.nordetec.wzj.ui.mine.activity.OtherPublishPhoneNewActicity;
import net.nordetec.wzj.utils.AbOrderUtils;
import net.nordetec.wzj.utils.AbSercicePhoneUtil;

import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;
import org.xutils.x;

public class ByStagesSellOrderHolder extends RecyclerView.ViewHolder {
    @ViewInject(R.id.phone_title_rl)
    public RelativeLayout phone_title_rl;
    @ViewInject(R.id.main_first_phone_tv)
    public TextView main_first_phone_tv;
    @ViewInject(R.id.phone_address_tv)
    public TextView phone_address_tv;
    @ViewInject(R.id.phone_product_tv)
    public TextView phone_product_tv;
    @ViewInject(R.id.phone_sale_style_tv)
    public TextView phone_sale_style_tv;
    @ViewInject(R.id.order_statue_tv)
    public TextView order_statue_tv;
    @ViewInject(R.id.phone_price_small_tv)
    public TextView phone_price_small_tv;
    @ViewInject(R.id.phone_price_tv)
    public TextView phone_price_tv;
    @ViewInject(R.id.tv_comment)
    public TextView tv_comment;
    @ViewInject(R.id.tv_order_no)
    public TextView tv_order_no;

    @ViewInject(R.id.ll_pay)
    public LinearLayout ll_pay;
    @ViewInject(R.id.cancel_order_tv)
    public TextView cancel_order_tv;
    @ViewInject(R.id.ll_user)
    public LinearLayout ll_user;
    @ViewInject(R.id.ll_item)
    public LinearLayout ll_item;

    private Activity activity;
    public ByStagesSellOrderHolder(@NonNull View itemView, Activity activity) {
        super(itemView);
        this.activity = activity;
        // View fields stay null and handlers stay unbound until this runs.
        x.view().inject(this, itemView);
    }

    @Event(R.id.ll_item)
    private void toOrderDetails(View v){  //订单详情
        PublishModel model = (PublishModel) v.getTag();

        ByStagesSellOrderDetailsActivity.startActivity(activity, model);
    }

    @Event(R.id.ll_user)
    private void toUserDetails(View v){
        PublishModel model = (PublishModel)v.getTag();
        OtherPublishPhoneNewActicity.startActivity(activity, model.getLoginId());
    }

    @Event(R.id.tv_comment)
    private void toService(View v){  //客服
        // Any tag that is not a PublishModel makes this cast throw ClassCastException. A null
        // status then throws NullPointerException in the switch below.
        PublishModel model = (PublishModel) v.getTag();
        switch (model.getStatus()){
            case "1": //待支付
            case "2":
            case "3": //逾期支付
            case "6": //退款成功
            case "7": //交易完成
                break;
        }
        // Reached for every status, since no listed case returns before it.
        AbSercicePhoneUtil.toServiceCenter(activity);
    }

    @Event(R.id.cancel_order_tv)
    private void deleteOrder(View v){  //删除
        PublishModel model = (PublishModel) v.getTag();
        Map<String, String> hashMap = new HashMap<>();
        // The installment id is the only parameter passed to the delete request.
        hashMap.put("installmentId", model.getInstallmentId());
        switch (model.getStatus()){
            case "1": //待支付
                break;
            case "2":
                break;
            case "3": //逾期支付
                break;
            case "6": //退款成功
            case "7": //交易完成
                break;
            default:
        }
        // Reached for every status, including ones not listed. The adapter hides this button for
        // statuses 1, 3, 5 and unknown ones, so it can only be clicked for 2, 4, 6 and 7.
        AbOrderUtils.deleteDialog(activity, false, Api.URL_DELETE_MY_SELL_INSTALLMENT, model, hashMap);
    }
}
