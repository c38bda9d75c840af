/*
 * Holds the views of one order row in a RecyclerView and turns taps on that row into navigation or
 * order dialogs. The constructor stores the Activity and then has xUtils inject the annotated
 * fields and wire each @Event method to its view id. Each handler reads the PublishModel from the
 * tapped view's tag, so the binding code must set that tag on ll_item, ll_user, tv_comment and
 * cancel_order_tv before any tap. Each handler then branches on the order status string.
 */
package net.nordetec.wzj.ui.mine.adapter;

import android.app.Activity;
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
import net.nordetec.wzj.ui.mine.activity.CommentActivity;
import net.nordetec.wzj.ui.mine.activity.OrderDetailsActivity;
import net.nordetec.wzj.ui.mine.activity.OtherPublishPhoneNewActicity;
import net.nordetec.wzj.ui.mine.activity.RefundActivity;
import net.nordetec.wzj.ui.mine.activity.RefundDetailsActivity;
import net.nordetec.wzj.ui.store.StoreActivity;
import net.nordetec.wzj.utils.AbOrderUtils;
import net.nordetec.wzj.utils.StringUtils;
import net.nordetec.wzj.utils.ToastUtils;

import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;
import org.xutils.x;

public class MineOrderNewHolder extends RecyclerView.ViewHolder {

    @ViewInject(R.id.ll_pay)
    public LinearLayout ll_pay;
    @ViewInject(R.id.ll_build)
    public LinearLayout ll_build;
    @ViewInject(R.id.cancel_order_tv)
    public TextView cancel_order_tv;
    @ViewInject(R.id.tv_comment)
    public TextView tv_comment;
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
    @ViewInject(R.id.order_statue_tv)
    public TextView order_statue_tv;
    @ViewInject(R.id.phone_title_rl)
    public RelativeLayout phone_title_rl;
    @ViewInject(R.id.tv_name)
    public TextView tv_name;
    @ViewInject(R.id.recycleView)
    public RecyclerView recycleView;
    @ViewInject(R.id.ll_user)
    public LinearLayout ll_user;
    @ViewInject(R.id.avatar_img)
    public ImageView avatar_img;
    @ViewInject(R.id.phone_price_tv)
    public TextView phone_price_tv;
    @ViewInject(R.id.phone_price_small_tv)
    public TextView phone_price_small_tv;
    @ViewInject(R.id.ll_item)
    public LinearLayout ll_item;
    @ViewInject(R.id.item_recycleView)
    public RecyclerView item_recycleView;

    /**
     * Statuses "4" and "5" open the refund details screen; any other status value opens the
     * ordinary order details screen.
     */
    @Event(R.id.ll_item)
    private void toOrderDetails(View view) {
        PublishModel publishModel = (PublishModel) view.getTag();
        switch (publishModel.getOrderStatus()) {
            case "4":
            case "5":
                RefundDetailsActivity.startActivity(activity, publishModel);
                break;
            default:
                OrderDetailsActivity.startActivity(activity, publishModel);
                break;
        }
    }

    /**
     * A login id equal to the fixed constant opens the shop screen by shop id; any other id opens
     * that user's publish page by login id.
     */
    @Event(R.id.ll_user)
    private void toUserDetails(View view) {
        PublishModel publishModel = (PublishModel) view.getTag();
        if ("8971654".equals(publishModel.getLoginId())) {
            StoreActivity.startActivity(activity, publishModel.getShopId());
        } else {
            OtherPublishPhoneNewActicity.startActivity(activity, publishModel.getLoginId());
        }
    }

    /**
     * The same button does a different job per status: "4" shows a cancel dialog, "5" a delete
     * dialog against the delete-order endpoint, "2" opens the comment screen, and "0" and "1" open
     * the refund screen. Any other status makes the tap do nothing.
     */
    @Event(R.id.tv_comment)
    private void toComment(View view) {
        PublishModel publishModel = (PublishModel) view.getTag();
        switch (publishModel.getOrderStatus()) {
            case "4":
                Map<String, String> param = new HashMap<>();
                // The request parameters carry only the order id; the dialog helper gets the whole
                // model separately.
                param.put("orderId", publishModel.getOrderId());
                AbOrderUtils.cancelDialog(activity, false, publishModel, param);
                break;
            case "5":
                Map<String, String> params = new HashMap<>();
                params.put("orderId", publishModel.getOrderId());
                AbOrderUtils.deleteDialog(activity, false, Api.URL_DELETE_ORDER, publishModel, params);
                break;
            case "2":
                CommentActivity.startActivity(activity, publishModel);
                break;
            case "0":
            case "1":
                RefundActivity.startActivity(activity, publishModel);
                break;
        }
    }

    @Event(R.id.cancel_order_tv)
    private void cancel_order_tv(View view) {
        PublishModel publishModel = (PublishModel) view.getTag();
        // The map is built before the switch because the "2", "1" and "0" branches all pass this
        // same single-entry map holding only orderId.
        Map<String, String> param = new HashMap<>();
        param.put("orderId", publishModel.getOrderId());

        switch (publishModel.getOrderStatus()) {
            case "2":
                AbOrderUtils.deleteDialog(activity, false, Api.URL_DELETE_ORDER, publishModel, param);
                break;
            case "4":
            case "5":
                RefundDetailsActivity.startActivity(activity, publishModel);
                break;
            case "1":
                // For type 1 orders in status "1", completion is allowed only when the model has a
                // non-empty image path. Otherwise a toast asks the user to contact the seller, and
                // no dialog or request follows.
                if (1 == publishModel.getType()) {
                    if (!StringUtils.isEmpty(publishModel.getImagePath())) {
                        AbOrderUtils.completeDialog(activity, false,
                                Api.URL_UPDATE_ORDER_PUBLISH, publishModel, param);
                    } else {
                        ToastUtils.showToast(activity, "请联系卖家上传过户单");
                    }
                } else {
                    AbOrderUtils.completeDialog(activity, false,
                            Api.URL_UPDATE_ORDER_PUBLISH, publishModel, param);
                }
                break;
            // Status "0" goes straight to the completion dialog with no type or image check.
            case "0":
                AbOrderUtils.completeDialog(activity, false,
                        Api.URL_UPDATE_ORDER_PUBLISH, publishModel, param);
                break;
        }
    }

    /**
     * Assigned once in the constructor and used by every handler as the context for starting
     * screens and showing dialogs and toasts.
     */
    private Activity activity;

    public MineOrderNewHolder(View itemView, Activity activity) {
        super(itemView);
        this.activity = activity;
        // Injection runs after activity is assigned and binds the public fields to views inside
        // itemView, so none of them can be used until it returns.
        x.view().inject(this, itemView);
    }

}
