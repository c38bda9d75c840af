/*
 * Loads the home page's published listings, sending page number, page size, type and city name
 * from the caller's map. When a message is given, the constructor shows a loading dialog at once,
 * so it is already visible before post() is called. post() closes the dialog first in both
 * outcomes, then hands the callback either the parsed reply or a failure.
 */
package net.nordetec.wzj.bean.net.Params;

import android.content.Context;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.TypeReference;

import java.util.Map;

import net.nordetec.wzj.bean.net.BaseHttpBean;
import net.nordetec.wzj.bean.net.SelectPublishListParamsBean;
import net.nordetec.wzj.config.Api;
import net.nordetec.wzj.utils.HttpUtil;
import net.nordetec.wzj.widget.LoadingFragment;

public class HomeListParams extends BaseRequestParams {
    public static final String type="type";
    private LoadingFragment loadingFragment;
    public HomeListParams(Context mContext,String message, Map<String,String> map, HttpUtil.HttpUserCallbackWrapper<BaseHttpBean<SelectPublishListParamsBean>> callback) {
        super(callback, Api.URL_SELECT_PUBLISH_LIST_HOME);
        // Only type has a public constant; the other three keys are literals, and the caller's map
        // must use these exact spellings.
        addBodyParameter("currPage", map.get("currPage"));
        addBodyParameter("pageSize",map.get("pageSize"));
        addBodyParameter("type",map.get("type"));
        addBodyParameter("cityName",map.get("cityName"));
        if(message!=null){
            // A null message skips the dialog and leaves loadingFragment null.
            loadingFragment=LoadingFragment.showLoading(mContext,message);
        }
    }

    public void post() {
        HttpUtil.post(requestParams, new HttpUtil.HttpCallbackWrapper() {
            @Override
            public void onSuccess(String result) {
                super.onSuccess(result);
                LoadingFragment.dismiss(loadingFragment);
                // Parsed and forwarded without a resultType check.
                BaseHttpBean<SelectPublishListParamsBean>  baseHttpBean= JSON.parseObject(result,new TypeReference<BaseHttpBean<SelectPublishListParamsBean>>(){});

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
