/*
 * Requests a message for a phone number from the messageAquireNew action, sending phoneNum and
 * type from the map, with an optional loading dialog. The constructor opens the dialog only when a
 * loading message is given. post() dismisses it on success or error, parses the reply into
 * BaseHttpBean<CarsSignBean> and passes it to onSuccess without a resultType check.
 */
package net.nordetec.wzj.bean.net.Params;

import android.content.Context;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.TypeReference;

import java.util.Map;

import net.nordetec.wzj.bean.net.BaseHttpBean;
import net.nordetec.wzj.bean.net.CarsSignBean;
import net.nordetec.wzj.utils.Constant;
import net.nordetec.wzj.utils.HttpUtil;
import net.nordetec.wzj.widget.LoadingFragment;

public class MessageAquireParams extends BaseRequestParams {
    public final static String phoneNum = "phoneNum";

    public final static String type = "type";

    /**
     * This stays null when no loading message was passed, and post() still calls
     * LoadingFragment.dismiss with it in that case.
     */
    private LoadingFragment loadingFragment;
    private static String uri = Constant.APP_IP + "/action/messageAquireNew";

    public MessageAquireParams(Context context,String loadingMessage, Map<String, String> map, HttpUtil.HttpUserCallbackWrapper<BaseHttpBean<CarsSignBean>> callback){
        super(callback,uri);
        addBodyParameter(phoneNum, map.get(phoneNum));
        addBodyParameter(type, map.get(type));
        // A null loadingMessage means no dialog is shown, so the same request runs with no visible
        // progress.
        if (loadingMessage!=null){
            loadingFragment = LoadingFragment.showLoading(context,loadingMessage);
        }

    }

    public void post() {
        HttpUtil.post(requestParams, new HttpUtil.HttpCallbackWrapper() {
            @Override
            public void onSuccess(String s) {
                super.onSuccess(s);
                // The dialog is dismissed before parsing, so it closes even if the reply cannot be
                // parsed.
                LoadingFragment.dismiss(loadingFragment);
                BaseHttpBean<CarsSignBean> objects = JSON.parseObject(s, new TypeReference<BaseHttpBean<CarsSignBean>>() {});
                if (callback!=null){
                    callback.onSuccess(objects);
                }

            }

            @Override
            public void onError(Throwable throwable, boolean b) {
                super.onError(throwable, b);
                // An error path closes the same dialog before onFail, so the dialog is closed on
                // both paths before the caller is notified.
                LoadingFragment.dismiss(loadingFragment);
                if (callback!=null){
                    callback.onFail();
                }
            }
        });
    }
}
