/*
 * Saves an order review to Api.URL_SAVE_ORDER_PL. The constructor adds orderId, plId, csId,
 * csPhone and content from the map as body parameters, and opens a loading dialog when a message
 * is given. post() closes that dialog on both a reply and an error. It then forwards the parsed
 * BaseHttpBean to onSuccess regardless of resultType, or calls onFail.
 */
package net.nordetec.wzj.bean.net.Params;

import android.content.Context;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.TypeReference;

import java.util.Map;

import net.nordetec.wzj.bean.net.BaseHttpBean;
import net.nordetec.wzj.config.Api;
import net.nordetec.wzj.utils.HttpUtil;
import net.nordetec.wzj.widget.LoadingFragment;

// 保存商家评价
public class SaveOrderCommentParams extends BaseRequestParams{


    public static final String orderId = "orderId";
    public static final String plId = "plId";
    public static final String csId = "csId";
    public static final String csPhone = "csPhone";
    public static final String content = "content";

    /**
     * Null unless a loading message was given. It is set only in the constructor and read by both
     * callbacks of post().
     */
    private LoadingFragment loading;

    public SaveOrderCommentParams(Context context, Map<String, String> map, String loadingMessage, HttpUtil.HttpUserCallbackWrapper<BaseHttpBean> callback) {
        super(callback, Api.URL_SAVE_ORDER_PL);

        addBodyParameter(orderId,map.get(orderId));
        addBodyParameter(plId,map.get(plId));
        addBodyParameter(csId,map.get(csId));
        addBodyParameter(csPhone,map.get(csPhone));
        addBodyParameter(content,map.get(content));

        // With a null message no dialog is shown and the field stays null. Both callbacks still
        // hand it to LoadingFragment.dismiss.
        if(null != loadingMessage){
            loading = LoadingFragment.showLoading(context, loadingMessage);
        }


    }

    public void post() {
        HttpUtil.post(requestParams, new HttpUtil.HttpCallbackWrapper() {
            @Override
            public void onSuccess(String result) {
                super.onSuccess(result);
                // Closing first keeps the dialog from staying up if parsing or the caller's
                // handler throws.
                LoadingFragment.dismiss(loading);

                BaseHttpBean baseHttpBean = JSON.parseObject(result, new TypeReference<BaseHttpBean>() {});
                // No resultType check is made, so the caller gets every parsed reply and must
                // judge success from its contents.
                if (callback!=null)callback.onSuccess(baseHttpBean);

            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
                super.onError(ex, isOnCallback);
                LoadingFragment.dismiss(loading);
                if (callback != null) callback.onFail();
            }
        });
    }
}
