/*
 * Sends the app's current version to the update-check endpoint and passes the parsed VersionInfo
 * reply to the callback. The constructor copies the currentVersion map entry into the body and
 * shows a loading fragment when loading text is given. post() sends the request and logs the raw
 * response on success. It dismisses the fragment on both outcomes before it reports.
 */
package net.nordetec.wzj.bean.net.Params;

import android.content.Context;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.TypeReference;
import com.orhanobut.logger.Logger;

import java.util.Map;

import net.nordetec.wzj.bean.VersionInfo;
import net.nordetec.wzj.bean.net.BaseHttpBean;
import net.nordetec.wzj.config.Api;
import net.nordetec.wzj.utils.HttpUtil;
import net.nordetec.wzj.widget.LoadingFragment;

/**
 * Description:更新版本
 */
public class UpdateVersionParams extends BaseRequestParams<VersionInfo>{
    /**
     * Serves as both the map key and the body parameter name.
     */
    public static String currentVersion="currentVersion";

    private LoadingFragment loading;

    public UpdateVersionParams(Context context, Map<String, String> map, String loadingContent, HttpUtil.HttpUserCallbackWrapper<BaseHttpBean<VersionInfo>> wrapper) {
        super(wrapper, Api.URL_APP_UPDATE);
        addBodyParameter(currentVersion,map.get(currentVersion));
        if (loadingContent != null) {
            loading = LoadingFragment.showLoading(context, loadingContent);
        }
    }

    public void post() {
        HttpUtil.post(requestParams, new HttpUtil.HttpCallbackWrapper() {
            @Override
            public void onSuccess(String result) {
                super.onSuccess(result);
                // Logs the raw response text before it is parsed.
                Logger.e("result", result);
                LoadingFragment.dismiss(loading);
                BaseHttpBean<VersionInfo> bean = JSON.parseObject(result, new TypeReference<BaseHttpBean<VersionInfo>>() {
                });
               if (callback!=null){
                   callback.onSuccess(bean);
               }
            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
                super.onError(ex, isOnCallback);
                // The error path also dismisses the dialog, so it does not stay open after a
                // failed request.
                LoadingFragment.dismiss(loading);
                if (callback!=null){
                    callback.onFail();
                }
            }
        });
    }

}
