/*
 * Holds the views of one mortgage order row and sends its three clickable areas to different
 * screens according to the order's status. The constructor runs xUtils injection, which fills the
 * @ViewInject fields from itemView and wires the @Event methods as click handlers. Each handler
 * reads the MortgageModel that MortgageOrderAdapter stored as the clicked view's tag, so a view
 * must be bound before it is clicked. Status strings are matched exactly, and a null status makes
 * a handler's switch throw NullPointerException.
 */
package net.nordetec.wzj.ui.mortgage.adapter;

import android.app.Activity;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import java.util.HashMap;
import java.util.Map;

import net.nordetec.wzj.R;
import net.nordetec.wzj.bean.MortgageModel;
import net.nordetec.wzj.config.Api;
import net.nordetec.wzj.ui.mine.activity.PlatformAccountActivity;
import net.nordetec.wzj.ui.mortgage.activity.MortgageAuditingFailActivity;
import net.nordetec.wzj.ui.mortgage.activity.MortgageAuditingSuccessActivity;
import net.nordetec.wzj.ui.mortgage.activity.MortgageOrderDetailsActivity;
import net.nordetec.wzj.ui.pay.PayActivity;
import net.nordetec.wzj.utils.AbOrderUtils;
import net.nordetec.wzj.utils.AbSercicePhoneUtil;

import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;
import org.xutils.x;

public class MortgageOrderHolder extends RecyclerView.ViewHolder {


    @ViewInject(R.id.main_first_phone_tv)
    public TextView main_first_phone_tv;

    @ViewInject(R.id.phone_title_rl)
    public RelativeLayout phone_title_rl;

    @ViewInject(R.id.order_statue_tv)
    public TextView order_statue_tv;

    @ViewInject(R.id.phone_product_tv)
    public TextView phone_product_tv;

    @ViewInject(R.id.phone_sale_style_tv)
    public TextView phone_sale_style_tv;

    @ViewInject(R.id.phone_price_small_tv)
    public TextView phone_price_small_tv;

    @ViewInject(R.id.phone_price_tv)
    public TextView phone_price_tv;

    @ViewInject(R.id.phone_address_tv)
    public TextView phone_address_tv;

    @ViewInject(R.id.ll_item)
    public LinearLayout ll_item;

    @ViewInject(R.id.tv_comment)
    public TextView tv_comment;

    @ViewInject(R.id.cancel_order_tv)
    public TextView cancel_order_tv;

    @ViewInject(R.id.tv_order_no)
    public TextView tv_order_no;

    @ViewInject(R.id.ll_pay)
    public LinearLayout ll_pay;

    /**
     * Used as the context for every screen these handlers start.
     */
    private Activity activity;

    public MortgageOrderHolder(View itemView, Activity activity) {
        super(itemView);
        this.activity = activity;
        // Injection must run before any field is used. It also registers the private @Event
        // methods, which are reached only through xUtils.
        x.view().inject(this, itemView);
    }

    /**
     * A click on the whole row opens the failure screen for rejected orders, without passing the
     * order. Approved orders open the success screen, and every other status opens the general
     * details screen.
     */
    @Event(R.id.ll_item)
    private void toOrderDetails(View view) {
        MortgageModel order = (MortgageModel) view.getTag();
        switch (order.getStatus()) {
            case "1"://审核未通过。
                MortgageAuditingFailActivity.startActivity(activity);
                break;
            case "2"://审核通过
                MortgageAuditingSuccessActivity.startActivity(activity, order);
                break;
            default:
                MortgageOrderDetailsActivity.startActivity(activity, order);
                break;
        }
    }

    /**
     * The secondary button sends statuses 6, 2 and 1 to the same screens a row click would. Any
     * other status, including 0, 3, 4 and 8, goes to the service center.
     */
    @Event(R.id.tv_comment)
    private void toComment(View view) {
        MortgageModel order = (MortgageModel) view.getTag();
        Map<String, Object> map = new HashMap<>();

        switch (order.getStatus()) {
            case "6"://正在办理
                MortgageOrderDetailsActivity.startActivity(activity,order);
                break;
            case "2"://审核通过
                MortgageAuditingSuccessActivity.startActivity(activity, order);
                break;
            case "1"://审核未通过
                MortgageAuditingFailActivity.startActivity(activity);
                break;
            default:
                AbSercicePhoneUtil.toServiceCenter(activity);
                break;
        }
    }

    /**
     * This is the primary action button. Statuses without a case do nothing, and the adapter hides
     * the button for them.
     */
    @Event(R.id.cancel_order_tv)
    private void cancel_order_tv(View view) {
        final MortgageModel order = (MortgageModel) view.getTag();
        Map<String, String> map=new HashMap<>();
        // The applicationId map is passed to AbOrderUtils.deleteDialog, together with the delete
        // URL, for statuses 1, 7 and 8.
        map.put("applicationId", order.getApplicationId());
        switch (order.getStatus()){
            case "0"://正在审核
                MortgageOrderDetailsActivity.startActivity(activity,order);
                break;
            case "1"://审核未通过：
                AbOrderUtils.deleteDialog(activity,false,Api.URL_MORTGAGE_IS_DELETE,null,map);
                break;
            case "2"://审核通过：
                MortgageAuditingSuccessActivity.startActivity(activity,order);
                break;
            case "3"://本期已逾期，含滞纳金金额超过20000时跳转平台账户
                // The comparison is strict. An instalment of 15000 plus 6000 overdue makes 21000
                // and goes to PlatformAccountActivity, while a total of exactly 20000 still opens
                // PayActivity.
                if (order.getEachMoney()+order.getOverdueMoney()>20000){
                    PlatformAccountActivity.startActivity(activity);
                }else{
                    PayActivity.startActivity(activity,order);
                }
                break;
            case "4"://本期还款
                // Only the instalment amount is compared here, which matches the amount the
                // adapter shows for this status.
                if (order.getEachMoney()>20000){//本期还款金额超过20000时跳转平台账户
                    PlatformAccountActivity.startActivity(activity);
                }else{
                    PayActivity.startActivity(activity,order);
                }
                break;
            case "5"://交易完成
            case "6"://正在办理
                AbSercicePhoneUtil.toServiceCenter(activity);
                break;
            case "7"://交易终止删除订单
            case "8"://已过户
                AbOrderUtils.deleteDialog(activity,false,Api.URL_MORTGAGE_IS_DELETE,null,map);
                break;
        }
    }


}
