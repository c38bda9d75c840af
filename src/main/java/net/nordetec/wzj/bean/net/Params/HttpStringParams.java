/*
 * Builds a POST request to a URL the caller supplies, filling it from a map of fields and showing
 * a loading dialog; the reply is parsed into an untyped BaseHttpBean. Each of the four
 * constructors passes the callback and URL to BaseRequestParams. Each then copies the map into the
 * body, as form fields, file parts or a single JSON body, and opens the dialog last. post() sends
 * the inherited requestParams through HttpUtil and closes that same dialog on success or error
 * before it notifies the callback.
 */
package net.nordetec.wzj.bean.net.Params;

import android.content.Context;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.TypeReference;
import com.orhanobut.logger.Logger;

import java.io.File;
import java.util.List;
import java.util.Map;

import net.nordetec.wzj.bean.net.BaseHttpBean;
import net.nordetec.wzj.utils.HttpUtil;
import net.nordetec.wzj.widget.LoadingFragment;

public class HttpStringParams extends BaseRequestParams {
 /**
  * Every constructor sets this, and it is dismissed only from post()'s two callbacks, so the
  * dialog is tied to calling post().
  */
 private LoadingFragment loadingFragment;

    public HttpStringParams(String url,Context context, Map<String, String> map,String s, HttpUtil.HttpUserCallbackWrapper<BaseHttpBean> callback) {
        super(callback,url);
        // Each entry becomes one string body field. An empty map gives a request with no fields,
        // but the dialog is still shown.
        for (Map.Entry<String, String> entry : map.entrySet()) {
            addBodyParameter(entry.getKey(),entry.getValue());
        }
        loadingFragment = LoadingFragment.showLoading(context,s);
    }

    /**
     * The overload is picked by argument order: here the loading text comes before a Map<String,
     * Object>, while the first constructor takes a Map<String, String> before the text.
     */
    public HttpStringParams(String url,Context context,String s, Map<String,  Object> map, HttpUtil.HttpUserCallbackWrapper<BaseHttpBean> callback) {
        super(callback,url);
        for (Map.Entry<String, Object> entry : map.entrySet()) {

            // list values are uploaded as files under the same key
            if (entry.getValue() instanceof List){
                // The cast is unchecked, so each element is added as a File. An empty list adds
                // nothing, and the key then does not appear in the request at all.
                List<File> files = (List<File>) entry.getValue();
                if (files!=null&&files.size()>0){
                    for (File file : files) {
                        addBodyParameter(entry.getKey(),file);
                    }
                }

            }else {
                addBodyParameter(entry.getKey(),entry.getValue());
            }
        }

        loadingFragment = LoadingFragment.showLoading(context,s);
    }

    public HttpStringParams(String url,Context context, Map<String, String> map,String s,boolean isJson, HttpUtil.HttpUserCallbackWrapper<BaseHttpBean> callback) {
        super(callback,url);
        // With isJson the whole map is turned into one string by fastjson, for example a map of a
        // to 1 becomes {"a":"1"}, and goes to addBodyParameterToJson as the body. Otherwise the
        // fields are added one by one, as in the first constructor.
        if (isJson) {
            String jsonString = JSON.toJSONString(map);
            Logger.e("js",jsonString);
            addBodyParameterToJson(jsonString);
        }else {
            for (Map.Entry<String, String> entry : map.entrySet()) {
                addBodyParameter(entry.getKey(),entry.getValue());
            }
        }
        loadingFragment = LoadingFragment.showLoading(context,s);
    }


    /**
     * Context comes first here, which sets this overload apart from the second one with the same
     * other types. Unlike that one, a List value is not expanded into files but is passed to
     * addBodyParameter as a single Object.
     */
    public HttpStringParams (Context context,String url,String s, Map<String, Object> map, HttpUtil.HttpUserCallbackWrapper<BaseHttpBean> callback){
        super(callback,url);
        for (Map.Entry<String, Object> entry : map.entrySet()) {
            addBodyParameter(entry.getKey(),entry.getValue());
        }
        loadingFragment = LoadingFragment.showLoading(context,s);
    }



    public void post() {
        HttpUtil.post(requestParams, new HttpUtil.HttpCallbackWrapper() {
            @Override
            public void onSuccess(String s) {
                super.onSuccess(s);
                // The dialog is dismissed before parsing, so it closes even when the reply cannot
                // be parsed. No resultType check follows, so every parsed reply goes to onSuccess.
                LoadingFragment.dismiss(loadingFragment);
                BaseHttpBean parse = JSON.parseObject(s, new TypeReference<BaseHttpBean>() {});
                if (callback!=null){
                    callback.onSuccess(parse);
                }
            }

            @Override
            public void onError(Throwable throwable, boolean b) {
                super.onError(throwable, b);
                LoadingFragment.dismiss(loadingFragment);
                if (callback!=null){
                    callback.onFail();
                }
            }
        });
    }

}
