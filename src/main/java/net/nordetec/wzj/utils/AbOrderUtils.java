/*
 * Runs the cancel-refund, delete and complete steps for an order, each in two stages: a
 * confirmation dialog, then a network request. The request starts only from the dialog's confirm
 * button. Dismissing or cancelling the dialog sends nothing. All three replies go through
 * isSuccess. On success it shows a toast and broadcasts the same order-changed message carrying
 * the order model, and it can finish the hosting screen. The caller supplies the parameter map,
 * and for delete and complete the endpoint URL, and these pass through unchanged.
 */
package net.nordetec.wzj.utils;

import android.app.Activity;
import android.content.Context;

import java.util.Map;

import net.nordetec.wzj.bean.MessageModel;
import net.nordetec.wzj.bean.PublishModel;
import net.nordetec.wzj.bean.net.BaseHttpBean;
import net.nordetec.wzj.bean.net.Params.CancelApplyRefundParams;
import net.nordetec.wzj.bean.net.Params.HttpStringParams;
import net.nordetec.wzj.widget.MySelfDialog;

public class AbOrderUtils {

    /**
     * 取消
     */
    public static void cancelDialog(Context context, boolean isCloseActivity, PublishModel publishModel, Map<String, String> mParams) {
        // The dialog is local; its listeners capture it so each can dismiss it.
        MySelfDialog selfDialog = new MySelfDialog(context);
        selfDialog.setTitle("确认取消退款吗？");
        selfDialog.setMessage("点击确认取消退款后，您的订单状态将回到申请退款前的状态。");
        selfDialog.setYesOnclickListener("确定", new MySelfDialog.onYesOnclickListener() {
            @Override
            public void onYesClick() {
                // The request is started before dismiss; both run on the same click.
                cancelOrder(context, isCloseActivity, publishModel, mParams);
                selfDialog.dismiss();
            }
        });
        selfDialog.setNoOnclickListener("取消", new MySelfDialog.onNoOnclickListener() {
            @Override
            public void onNoClick() {
                selfDialog.dismiss();
            }
        });
        selfDialog.show();
    }

    private static void cancelOrder(Context context, boolean isCloseActivity, PublishModel publishModel, Map<String, String> mParams) {
        // The cancel endpoint is fixed inside CancelApplyRefundParams, unlike delete and complete,
        // which take the caller's URL.
        new CancelApplyRefundParams(context, mParams, "正在取消...",
                new HttpUtil.HttpUserCallbackWrapper<BaseHttpBean>() {
                    @Override
                    public void onSuccess(BaseHttpBean result) {
                        super.onSuccess(result);
                        // "已取消" is only the toast text; the outcome itself is decided in
                        // isSuccess.
                        isSuccess(context, isCloseActivity, result, publishModel, "已取消");
                    }

                    @Override
                    public void onFail() {
                        super.onFail();
                    }
                }).post();
    }

    /**
     * 删除
     */
    public static void deleteDialog(Context context, boolean isCloseActivity, String url, PublishModel publishModel, Map<String, String> mParams) {
        MySelfDialog selfDialog = new MySelfDialog(context);
        selfDialog.setTitle("确认删除订单吗？");
        selfDialog.setMessage("订单删除后将无法找回，还要继续删除吗？");
        selfDialog.setYesOnclickListener("确定", new MySelfDialog.onYesOnclickListener() {
            @Override
            public void onYesClick() {
                // The order is deleted only after the user confirms the warning that it cannot be
                // recovered.
                deleteOrder(context, isCloseActivity, url, publishModel, mParams);
                selfDialog.dismiss();
            }
        });
        selfDialog.setNoOnclickListener("取消", new MySelfDialog.onNoOnclickListener() {
            @Override
            public void onNoClick() {
                selfDialog.dismiss();
            }
        });
        selfDialog.show();
    }

    private static void deleteOrder(Context context, boolean isCloseActivity, String url, PublishModel publishModel, Map<String, String> mParams) {
        // The caller chooses the URL, so the same flow can serve different order endpoints.
        new HttpStringParams(url, context, mParams, "正在删除...",
                new HttpUtil.HttpUserCallbackWrapper<BaseHttpBean>() {
                    @Override
                    public void onSuccess(BaseHttpBean result) {
                        super.onSuccess(result);
                        isSuccess(context, isCloseActivity, result, publishModel, "已删除");
                    }

                    @Override
                    public void onFail() {
                        super.onFail();
                    }
                }).post();
    }

    /**
     * 完成订单
     */
    public static void completeDialog(Context context, boolean isCloseActivity, String url, PublishModel publishModel, Map<String, String> mParams) {
        MySelfDialog selfDialog = new MySelfDialog(context);
        selfDialog.setTitle("确认过户吗？");
        selfDialog.setMessage("点击确认后，您的付款金额将打给卖家，请确认该号码已过户到您的名下。");
        selfDialog.setYesOnclickListener("确定", new MySelfDialog.onYesOnclickListener() {
            @Override
            public void onYesClick() {
                // Completing an order passes the payment to the seller, so it waits for this
                // explicit confirmation.
                complete(context, isCloseActivity, url, publishModel, mParams);
                selfDialog.dismiss();
            }
        });
        selfDialog.setNoOnclickListener("取消", new MySelfDialog.onNoOnclickListener() {
            @Override
            public void onNoClick() {
                selfDialog.dismiss();
            }
        });
        selfDialog.show();
    }

    private static void complete(Context context, boolean isCloseActivity, String url, PublishModel publishModel, Map<String, String> mParams) {
        new HttpStringParams(url, context, mParams, "正在完成...",
                new HttpUtil.HttpUserCallbackWrapper<BaseHttpBean>() {
                    @Override
                    public void onSuccess(BaseHttpBean result) {
                        super.onSuccess(result);
                        // Completion uses the same success handling as cancel and delete; only the
                        // toast text differs.
                        isSuccess(context, isCloseActivity, result, publishModel, "已完成");
                    }

                    @Override
                    public void onFail() {
                        super.onFail();
                    }
                }).post();
    }

    /**
     * Shared reply handling for all three order actions: it shows a toast, broadcasts the change
     * and can close the screen.
     */
    private static void isSuccess(Context context, boolean isCloseActivity, BaseHttpBean result, PublishModel publishModel, String str) {
        if (AbDataUtils.isSuccess(result)) {
            ToastUtils.showToast(context, str);
            // Every action pushes cancel_order_mine_fragment with the affected model, so listeners
            // get the same message type for cancel, delete and complete.
            MessageModel messageModel = new MessageModel();
            messageModel.setType(MessageModel.cancel_order_mine_fragment);
            messageModel.setObject(publishModel);
            PushUtils.PushMessage(messageModel);
            // This casts to Activity, so isCloseActivity must only be true when the context is an
            // Activity.
            if (isCloseActivity)
                ((Activity) context).finish();
        } else {
            // A rejected request leaves the screen open and shows the server's resultDesc.
            ToastUtils.showToast(context, result.getResultDesc());
        }
    }

}
