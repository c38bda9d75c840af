/*
 * Sends the user to the right publish or detail screen for a published item, and runs the publish,
 * update, refresh and delete requests. Routing switches on the model's type, with dType 100 taking
 * the auction path. Each request shows a toast on success. It then broadcasts a MessageModel whose
 * type tells other screens what to reload, and some requests finish the calling Activity. Deletion
 * first asks through a bottom popup, then calls the plain or auction delete endpoint with
 * different parameter keys.
 */
package net.nordetec.wzj.utils;

import android.app.Activity;
import android.content.Context;

import java.util.HashMap;
import java.util.Map;

import net.nordetec.wzj.bean.MessageModel;
import net.nordetec.wzj.bean.PublishModel;
import net.nordetec.wzj.bean.net.BaseHttpBean;
import net.nordetec.wzj.bean.net.Params.DelPublishAuctionParams;
import net.nordetec.wzj.bean.net.Params.HttpStringParams;
import net.nordetec.wzj.config.Api;
import net.nordetec.wzj.ui.details.BuildingDetailsActivity;
import net.nordetec.wzj.ui.details.CompanyDetailsActivity;
import net.nordetec.wzj.ui.details.CopyrightDetailsActivity;
import net.nordetec.wzj.ui.details.MainDetailsActivity;
import net.nordetec.wzj.ui.details.ShopDetailsActivity;
import net.nordetec.wzj.ui.details.StoreNumberDetailsActivity;
import net.nordetec.wzj.ui.publish.PublishAuctionActivity;
import net.nordetec.wzj.ui.publish.PublishBuildingActivity;
import net.nordetec.wzj.ui.publish.PublishCompanyActivity;
import net.nordetec.wzj.ui.publish.PublishCopyrightActivity;
import net.nordetec.wzj.ui.publish.PublishNumberActivity;
import net.nordetec.wzj.ui.publish.PublishOnlineStoreActivity;
import net.nordetec.wzj.utils.dialog.ItemBottomSelectPopupWindow;

public class AbPublishUtils {

    /**
     * 再编辑
     */
    public static void reeditPublish(Context mContext, PublishModel model) {
        // A dType of 100 goes to the auction editor whatever the type, so that check comes before
        // the type switch.
        if (model.getdType() == 100) {
            PublishAuctionActivity.startActivity(mContext, model, model.getType());
        } else {
            switch (model.getType()) {
                case 13:
                case 14:
                case 15:
                    PublishOnlineStoreActivity.startActivity(mContext, model, model.getType(), model.getdType());
                    break;
                case 16:
                    PublishBuildingActivity.startActivity(mContext, model, model.getType(), model.getdType());
                    break;
                case 17:
                    PublishCompanyActivity.startActivity(mContext, model, model.getType(), model.getdType());
                    break;
                case 18:
                case 19:
                case 20:
                    PublishCopyrightActivity.startActivity(mContext, model, model.getType(), model.getdType());
                    break;
                default:
                    // dType is passed on to every non-auction editor, together with the model and
                    // its type.
                    PublishNumberActivity.startActivity(mContext, model, model.getType(), model.getdType());
                    break;
            }
        }

    }

    /**
     * 去详情
     */
    public static void toNumberDetails(Context mContext, PublishModel model) {
        // Detail routing uses the same type groups as reeditPublish but has no dType 100 branch.
        switch (model.getType()) {
            case 13:
            case 14:
            case 15:
                ShopDetailsActivity.startActivity(mContext, model);
                break;
            case 16:
                BuildingDetailsActivity.startActivity(mContext, model);
                break;
            case 17:
                CompanyDetailsActivity.startActivity(mContext, model);
                break;
            case 18:
            case 19:
            case 20:
                CopyrightDetailsActivity.startActivity(mContext, model);
                break;
            default:
                // Within the default branch, a login id equal to "8971654" opens
                // StoreNumberDetailsActivity, and any other login id opens MainDetailsActivity.
                if ("8971654".equals(model.getLoginId())) {
                    StoreNumberDetailsActivity.startActivity(mContext, model);
                } else {
                    MainDetailsActivity.startActivity(mContext, model);
                }
                break;
        }
    }

    /**
     * 发布
     */
    public static void submitPublish(Context mContext, String url, boolean isShowProgress, HashMap mParams) {
        // isShowProgress decides whether the "正在发布..." progress indicator is shown for this
        // request.
        new HttpStringParams(url, mContext,
                mParams,
                "正在发布...",
                isShowProgress,
                new HttpUtil.HttpUserCallbackWrapper<BaseHttpBean>() {
                    @Override
                    public void onSuccess(BaseHttpBean result) {
                        super.onSuccess(result);
                        // Success depends on result.isOK(), not AbDataUtils.isSuccess as in the
                        // order and follow helpers.
                        if (result.isOK()) {
                            ToastUtils.showToast(mContext, "发布成功");
                            // A successful publish broadcasts refresh_other_publish_list, returns
                            // RESULT_OK and finishes the screen, so mContext must be an Activity.
                            MessageModel messageModel = new MessageModel();
                            messageModel.setType(MessageModel.refresh_other_publish_list);
                            PushUtils.PushMessage(messageModel);
                            ((Activity) mContext).setResult(Activity.RESULT_OK);
                            ((Activity) mContext).finish();
                        } else {
                            ToastUtils.showToast(mContext, result.getResultDesc());
                        }
                    }

                    @Override
                    public void onFail() {
                        super.onFail();
                    }
                }).post();
    }

    /**
     * 修改/再编辑
     */
    public static void updatePublish(Context mContext, String url, boolean isShowProgress, HashMap mParams) {
        new HttpStringParams(url, mContext,
                mParams,
                "正在修改...",
                isShowProgress,
                new HttpUtil.HttpUserCallbackWrapper<BaseHttpBean>() {
                    @Override
                    public void onSuccess(BaseHttpBean result) {
                        super.onSuccess(result);
                        if (result.isOK()) {
                            ToastUtils.showToast(mContext, "修改成功");
                            MessageModel messageModel = new MessageModel();
                            // An edit broadcasts refresh_main_first_fragment and finishes without
                            // setting a result, unlike submitPublish.
                            messageModel.setType(MessageModel.refresh_main_first_fragment);
                            PushUtils.PushMessage(messageModel);
                            ((Activity) mContext).finish();
                        } else {
                            ToastUtils.showToast(mContext, result.getResultDesc());
                        }
                    }

                    @Override
                    public void onFail() {
                        super.onFail();
                    }
                }).post();
    }

    /**
     * 刷新
     */
    public static void refreshPublish(Context mContext, String url, boolean isShowProgress, PublishModel publishModel) {
        // Refresh sends only the item's pid.
        HashMap<String, String> mParams = new HashMap<>();
        mParams.put("pid", publishModel.getPid());
        new HttpStringParams(url, mContext,
                mParams,
                "正在刷新...",
                isShowProgress,
                new HttpUtil.HttpUserCallbackWrapper<BaseHttpBean>() {
                    @Override
                    public void onSuccess(BaseHttpBean result) {
                        super.onSuccess(result);
                        if (result.isOK()) {
                            // The caller's model is updated in place, so any list holding the same
                            // object sees isUpdate "1" without reloading.
                            publishModel.setIsUpdate("1");
                            ToastUtils.showToast(mContext, "刷新成功");
                            MessageModel messageModel = new MessageModel();
                            messageModel.setType(MessageModel.crefresh_one_publish_fragment);
                            PushUtils.PushMessage(messageModel);
                        } else {
                            ToastUtils.showToast(mContext, result.getResultDesc());
                        }
                    }

                    @Override
                    public void onFail() {
                        super.onFail();
                    }
                }).post();
    }

    public static void deletePublish(Activity context, boolean isCloseActivity, PublishModel publishModel) {
        // The popup gets these two strings as its entries; only "删除" is acted on below.
        String[] list = {"确定删除该发布吗", "删除"};
        ItemBottomSelectPopupWindow selectPopupWindow = new ItemBottomSelectPopupWindow(context, list, "取消", new ItemBottomSelectPopupWindow.BottomSelectCallBack() {
            @Override
            public void call(String item) {
                // Any other item, including the cancel button, matches no case and does nothing.
                switch (item) {

                    case "删除":
                        // Auction items (dType 100) use their own delete request.
                        if (100 == publishModel.getdType()) {
                            deleteAuctionPublish(context, isCloseActivity, publishModel);
                        } else {
                            delete(context, isCloseActivity, publishModel);
                        }
                        break;
                }
            }

        });
        // The popup is anchored to the Activity's decor view, which is why this method takes an
        // Activity and not a plain Context.
        selectPopupWindow.showAtLocation(context.getWindow().getDecorView());
    }

    /**
     * 删除
     */
    private static void delete(Activity context, boolean isCloseActivity, PublishModel publishModel) {
        Map<String, String> mParams = new HashMap<>();
        // The plain delete sends the id under "pid", while the auction delete sends it under "id".
        mParams.put("pid", publishModel.getPid());
        new HttpStringParams(Api.URL_DELETE_PUBLISH, context, mParams, "正在删除...",
                new HttpUtil.HttpUserCallbackWrapper<BaseHttpBean>() {
                    @Override
                    public void onSuccess(BaseHttpBean result) {
                        super.onSuccess(result);
                        // On a non-OK reply this callback shows nothing and keeps the screen open.
                        if (result.isOK()) {
                            // The screen is finished before the broadcast, and the pushed model
                            // lets lists remove the same item.
                            if (isCloseActivity)
                                context.finish();
                            MessageModel messageModel = new MessageModel();
                            messageModel.setType(MessageModel.delete_publish);
                            messageModel.setObject(publishModel);
                            PushUtils.PushMessage(messageModel);
                        }
                    }

                    @Override
                    public void onFail() {
                        super.onFail();
                    }
                }).post();
    }

    /**
     * 删除竞拍发布
     */
    private static void deleteAuctionPublish(Activity context, boolean isCloseActivity, PublishModel publishModel) {
        Map<String, String> mParams = new HashMap<>();
        // The auction request takes no context or progress text, so no progress message from this
        // helper appears.
        mParams.put("id", publishModel.getPid());
        new DelPublishAuctionParams(mParams,
                new HttpUtil.HttpUserCallbackWrapper<BaseHttpBean>() {
                    @Override
                    public void onSuccess(BaseHttpBean result) {
                        super.onSuccess(result);
                        if (result.isOK()) {
                            if (isCloseActivity)
                                context.finish();
                            MessageModel messageModel = new MessageModel();
                            // The auction delete pushes delete_auction_publish, a different type
                            // from plain delete_publish.
                            messageModel.setType(MessageModel.delete_auction_publish);
                            messageModel.setObject(publishModel);
                            PushUtils.PushMessage(messageModel);
                        }
                    }

                    @Override
                    public void onFail() {
                        super.onFail();
                    }
                }).post();
    }
}
