/*
 * Holds the views of one auction-order row, injected by xUtils, and handles clicks on the row,
 * tv_delete and tv_call. Each handler reads back the PublishModel that the adapter set as that
 * view's tag and switches on its order status. The row opens the details screen. tv_delete opens
 * the details screen, an upload screen, a toast, or a confirm or delete dialog. tv_call opens a
 * chat with the other party or the service center. The user read at construction decides which
 * side of the order the viewer is on.
 */
package net.nordetec.wzj.ui.mine.adapter;

import android.app.Activity;
import android.support.v4.app.FragmentActivity;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.hyphenate.chatuidemo.ui.ChatActivity;

import java.util.HashMap;
import java.util.Map;

import net.nordetec.wzj.R;
import net.nordetec.wzj.bean.PublishModel;
import net.nordetec.wzj.bean.Tb.TbUserInfo;
import net.nordetec.wzj.config.Api;
import net.nordetec.wzj.ui.main.activity.LoginActivity;
import net.nordetec.wzj.ui.mine.activity.AuctionOrderDetailsActivity;
import net.nordetec.wzj.ui.mine.activity.UpLoadOrderActivity;
import net.nordetec.wzj.utils.AbOrderUtils;
import net.nordetec.wzj.utils.AbSercicePhoneUtil;
import net.nordetec.wzj.utils.Constant;
import net.nordetec.wzj.utils.StringUtils;
import net.nordetec.wzj.utils.ToastUtils;

import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;
import org.xutils.x;

/**
 * Package: net.nordetec.wzj.ui.mine.adapter
 * Description: 竞拍订单ViewHolder
 */

public class AuctionOrderHolder extends RecyclerView.ViewHolder {

    private FragmentActivity activity;

    @ViewInject(R.id.order_statue_tv)
    public TextView order_statue_tv; //订单状态

    @ViewInject(R.id.ll_item)
    public LinearLayout ll_item;

    @ViewInject(R.id.main_first_phone_tv)
    public TextView main_first_phone_tv; //号码

    @ViewInject(R.id.phone_address_tv)
    public TextView phone_address_tv; // 地区

    @ViewInject(R.id.phone_sale_style_tv)
    public TextView phone_sale_style_tv; //销售方式

    @ViewInject(R.id.phone_product_tv)
    public TextView phone_product_tv; //商品

    @ViewInject(R.id.phone_price_tv)
    public TextView phone_price_tv; //价格

    @ViewInject(R.id.phone_price_small_tv)
    public TextView phone_price_small_tv; //金额说明

    @ViewInject(R.id.order_id_tv)
    public TextView order_id_tv; //订单编号

    @ViewInject(R.id.tv_call)
    public TextView tv_call;

    @ViewInject(R.id.tv_delete)
    public TextView tv_delete;

    @ViewInject(R.id.ll_pay)
    public LinearLayout ll_pay; //按钮布局

    public TbUserInfo userInfo;

    public static final String TAG_CALL = "TAG_CALL";
    public static final String TAG_SERVICE = "TAG_SERVICE";

    public AuctionOrderHolder(RecyclerView.Adapter adapter, View itemView, Activity activity) {
        super(itemView);
        // This throws ClassCastException unless the Activity is a FragmentActivity.
        this.activity = (FragmentActivity) activity;
        // Fills the @ViewInject fields and wires the @Event methods to their views. The adapter's
        // bind reads these fields, so injection has to happen here in the constructor.
        x.view().inject(this, itemView);
        userInfo = Constant.getUserInfo();
    }

    @Event(R.id.ll_item)
    private void toOrderDetails(View v) {
        PublishModel tag = (PublishModel) v.getTag();
        // Every listed case falls through to default, so any status opens the details screen. A
        // null status or a null tag throws.
        switch (tag.getOrderStatus()) {
            case "2":
            case "4":
            case "5":
            case "1":
            case "0":
            case "6":
            case "7":
            default:
                AuctionOrderDetailsActivity.startActivity(activity, tag);
        }
    }

    @Event(R.id.tv_delete)
    private void cancel_order_tv(View v) {
        PublishModel tag = (PublishModel) v.getTag();
        // Only the order id goes into the request parameters; the dialog helpers get the endpoint
        // and the model separately.
        Map<String, String> params = new HashMap<>();
        params.put("orderId", tag.getOrderId());
        // Codes 4, 5, 6 and 2 offer deletion, and 0 sends the user to the details screen to pay.
        // Any other code, such as "7", does nothing here.
        switch (tag.getOrderStatus()) {
            case "5": //退款成功
            case "4": //正在退款
            case "6":
                AbOrderUtils.deleteDialog(activity, false, Api.URL_DELETE_AUCTION_ORDER, tag, params);
                break;
            case "0": //未付款
                AuctionOrderDetailsActivity.startActivity(activity, tag);
                break;
            case "1": //待过户
                // On the order's own side, only type 1 reaches the upload screen. On the other
                // side, a type 1 order is confirmed only once a transfer slip image exists;
                // otherwise a toast asks the user to contact the seller. Other types go straight
                // to the confirm dialog.
                if (tag.getLoginId().equals(userInfo.getLoginId())) {
                    if (1 == tag.getType()) {
                        UpLoadOrderActivity.startActivity(activity, false, tag);
                    }
                } else if (1 == tag.getType()) {
                    if (!StringUtils.isEmpty(tag.getImagePath())) {
                        AbOrderUtils.completeDialog(activity, false, Api.URL_CONFIRM_THE_TRANSFER, tag, params);
                    }else{
                        ToastUtils.showToast(activity, "请联系卖家上传过户单");
                    }
                } else {
                    AbOrderUtils.completeDialog(activity, false, Api.URL_CONFIRM_THE_TRANSFER, tag, params);
                }
                break;
            case "2":  //已过户
                AbOrderUtils.deleteDialog(activity, false, Api.URL_DELETE_AUCTION_ORDER, tag, params);
                break;
            default:
                break;
        }
    }

    @Event(R.id.tv_call)
    private void toChat(View v) {
        PublishModel tag = (PublishModel) v.getTag();
        switch (tag.getOrderStatus()) {
            case "0":
            case "1":
            case "2":  //已过户
                // This check runs before the equals below, which would otherwise dereference a
                // null user.
                if (userInfo == null) {
                    LoginActivity.startActivity(activity, true);
                    return;
                }
                // Picks the counterpart: when the user's id equals loginId, the chat goes to
                // loginIdB and userNameB, and otherwise to loginId and userName.
                if (tag.getLoginId().equals(userInfo.getLoginId())) {
                    ChatActivity.startActivity(activity, tag.getLoginIdB(), tag.getUserNameB());
                } else {
                    ChatActivity.startActivity(activity, tag.getLoginId(), tag.getUserName());
                }
                break;
            case "4":
            case "5":
            case "6":
            case "7":
            default:
                AbSercicePhoneUtil.toServiceCenter(activity);
                break;
        }
    }
}
