/*
 * Holds the views of one buy-side installment order row and routes its clicks. The constructor has
 * xUtils inject every @ViewInject field from the row layout and bind each @Event method as that
 * view's click handler. Until that runs, all fields are null and no click handlers exist. Each
 * handler reads the PublishModel stored as the clicked view's tag. It then uses the order's status
 * string to open details, the user page for the order's login id, payment, the platform account
 * screen, the service centre or a delete dialog.
 */
package net.nordetec.wzj.ui.mine.adapter;

import android.app.Activity;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import java.util.HashMap;
import java.util.Map;

import net.nordetec.wzj.R;
import net.nordetec.wzj.bean.PublishModel;
import net.nordetec.wzj.config.Api;
import net.nordetec.wzj.ui.mine.activity.ByStagesBuyOrderDetailsActivity;
import net.nordetec.wzj.ui.mine.activity.OtherPublishPhoneNewActicity;
import net.nordetec.wzj.ui.mine.activity.PlatformAccountActivity;
import net.nordetec.wzj.ui.pay.PayActivity;
import net.nordetec.wzj.utils.AbOrderUtils;
import net.nordetec.wzj.utils.AbSercicePhoneUtil;

import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;
import org.xutils.x;

public class ByStagesBuyOrderHolder extends RecyclerView.ViewHolder {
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
    @ViewInject(R.id.avatar_img)
    public ImageView avatar_img;
    @ViewInject(R.id.tv_name)
    public TextView tv_name;
    @ViewInject(R.id.order_statue_tv)
    public TextView order_statue_tv;
    @ViewInject(R.id.phone_price_small_tv)
    public TextView phone_price_small_tv;
    @ViewInject(R.id.phone_price_tv)
    public TextView phone_price_tv;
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
    @ViewInject(R.id.tv_comment)
    public TextView tv_comment;
    @ViewInject(R.id.tv_order_no)
    public TextView tv_order_no;

    @ViewInject(R.id.ll_pay)
    public LinearLayout ll_pay;
    @ViewInject(R.id.cancel_order_tv)
    public TextView cancel_order_tv;  //也是付款按钮
    @ViewInject(R.id.ll_user)
    public LinearLayout ll_user;
    @ViewInject(R.id.ll_item)
    public LinearLayout ll_item;

    /**
     * Context used to start every screen and dialog that the click handlers open.
     */
    private Activity activity;
    public ByStagesBuyOrderHolder(@NonNull View itemView, Activity activity) {
        super(itemView);
        this.activity = activity;
        // The activity is stored before injection, so handlers bound here can always use it.
        x.view().inject(this, itemView);
    }

    @Event(R.id.ll_item)
    private void toOrderDetails(View v){  //订单详情
        // The clicked view's tag must hold this row's PublishModel, set when the row is bound; any
        // other object makes this cast throw ClassCastException.
        PublishModel model = (PublishModel) v.getTag();

        ByStagesBuyOrderDetailsActivity.startActivity(activity, model);
    }

    @Event(R.id.ll_user)
    private void toUserDetails(View v){
        PublishModel model = (PublishModel)v.getTag();
        // Only the order's login id is passed on, not the whole model.
        OtherPublishPhoneNewActicity.startActivity(activity, model.getLoginId());
    }

    @Event(R.id.tv_comment)
    private void toComment(View v){
        PublishModel model = (PublishModel) v.getTag();
        Map<String, String> hashMap = new HashMap<>();
        // Status must be non-null, because a switch on a null String throws NullPointerException;
        // statuses not listed here make this click do nothing.
        switch (model.getStatus()){
            case "1": //待支付
            case "3": //逾期支付
                AbSercicePhoneUtil.toServiceCenter(activity);
                break;
            case "5"://正在退款
            case "6"://退款成功
                ByStagesBuyOrderDetailsActivity.startActivity(activity, model);
                break;
        }
    }

    @Event(R.id.cancel_order_tv)
    private void cancel_order_tv(View v){
        PublishModel model = (PublishModel) v.getTag();
        Map<String, String> hashMap = new HashMap<>();
        // The installment id is the only request parameter the delete dialog receives.
        hashMap.put("installmentId", model.getInstallmentId());
        switch (model.getStatus()){
            case "1": //待支付
                // Amounts above 20000 go to the platform account screen instead of in-app payment;
                // for example, eachMoney 20000 still opens PayActivity, while 20001 does not.
                if (model.getEachMoney()>20000){
                    PlatformAccountActivity.startActivity(activity);
                }else {
                    // The period count is passed as text, together with the whole model.
                    PayActivity.startActivity(activity, model,false,model.getNper()+"");
                }
                break;
            case "2":
                AbSercicePhoneUtil.toServiceCenter(activity);
                break;
            case "3": //逾期支付
                // Overdue orders test the instalment plus the overdue money against the same
                // limit. For example, 15000 + 6000 = 21000 is over 20000 and opens the platform
                // account screen, while 15000 + 4000 = 19000 goes to PayActivity.
                if (model.getEachMoney()+model.getOverdueMoney()>20000){
                    PlatformAccountActivity.startActivity(activity);
                }else {
                    PayActivity.startActivity(activity, model,false,model.getNper()+"");
                }
                break;
            case "4":
            case "6": //退款成功
            case "7": //交易完成
                // Statuses 4, 6 and 7 offer deletion through the buyer-side delete URL, passing
                // the installment id map built above.
                AbOrderUtils.deleteDialog(activity, false, Api.URL_DELETE_MY_BUY_INSTALLMENT, model, hashMap);
                break;
        }
    }
}
