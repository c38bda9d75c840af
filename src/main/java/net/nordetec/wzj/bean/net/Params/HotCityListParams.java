/*
 * Requests the hot city list; no body fields are taken from the caller's map. An optional loading
 * dialog is shown at construction and closed in post() on both success and error. After that, the
 * callback gets either the parsed reply, typed with CityBean, or onFail().
 */
package net.nordetec.wzj.bean.net.Params;

import android.content.Context;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.TypeReference;

import java.util.Map;

import net.nordetec.wzj.bean.net.BaseHttpBean;
import net.nordetec.wzj.config.Api;
import net.nordetec.wzj.ui.cityActivity.CityBean;
import net.nordetec.wzj.utils.HttpUtil;
import net.nordetec.wzj.widget.LoadingFragment;

public class HotCityListParams extends BaseRequestParams {
    private  LoadingFragment loadingFragment;
    public HotCityListParams(Context mContext, String message, Map<String,String> map, HttpUtil.HttpUserCallbackWrapper<BaseHttpBean<CityBean>> callback) {
        super(callback, Api.URL_SELECT_HOT_CITY_LIST);
        if(message!=null){
            // Only shown when a message is passed; otherwise loadingFragment stays null.
            loadingFragment=LoadingFragment.showLoading(mContext,message);
        }
    }

    public void post() {
        HttpUtil.post(requestParams, new HttpUtil.HttpCallbackWrapper() {
            @Override
            public void onSuccess(String result) {
                super.onSuccess(result);
                // Dismissal comes before parsing and the callback, so the dialog is already closed
                // while the caller handles the data.
                LoadingFragment.dismiss(loadingFragment);
                BaseHttpBean<CityBean>  baseHttpBean= JSON.parseObject(result,new TypeReference<BaseHttpBean<CityBean>>(){});

                if(callback!=null){
                    callback.onSuccess(baseHttpBean);
                }

            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
                super.onError(ex, isOnCallback);
                LoadingFragment.dismiss(loadingFragment);
                if(callback!=null){
                    callback.onFail();
                }
            }
        });
    }
}
