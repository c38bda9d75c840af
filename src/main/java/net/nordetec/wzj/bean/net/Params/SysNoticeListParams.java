/*
 * Requests one page of system notices for a user from Api.URL_SYS_NOTICE and passes the reply,
 * parsed as BaseHttpBean<SysNoticeModel>, to the caller's callback. The constructor copies
 * loginId, currPage and pageSize from the map into the body and optionally shows a loading
 * fragment. post() sends the request and dismisses that fragment on either outcome.
 */
package net.nordetec.wzj.bean.net.Params;

import android.content.Context;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.TypeReference;

import java.util.Map;

import net.nordetec.wzj.bean.SysNoticeModel;
import net.nordetec.wzj.bean.net.BaseHttpBean;
import net.nordetec.wzj.config.Api;
import net.nordetec.wzj.utils.HttpUtil;
import net.nordetec.wzj.widget.LoadingFragment;

public class SysNoticeListParams extends BaseRequestParams<SysNoticeModel> {
    private LoadingFragment loading;

    public SysNoticeListParams(Context context, Map<String, String> map, String msg, HttpUtil.HttpUserCallbackWrapper<BaseHttpBean<SysNoticeModel>> wrapper) {
        super(wrapper, Api.URL_SYS_NOTICE);
        // The paging values are passed through as strings without checks, and a key missing from
        // the map gives null here.
        addBodyParameter("loginId", map.get("loginId"));
        addBodyParameter("currPage", map.get("currPage"));
        addBodyParameter("pageSize", map.get("pageSize"));
        if (msg != null) {
            loading = LoadingFragment.showLoading(context, msg);
        }
    }

    @Override
    public void post() {
        HttpUtil.post(requestParams, new HttpUtil.HttpCallbackWrapper() {
            @Override
            public void onSuccess(String result) {
                super.onSuccess(result);
                // Dismissing before parsing means the indicator is already gone if parseObject
                // throws on a malformed reply.
                LoadingFragment.dismiss(loading);
                BaseHttpBean<SysNoticeModel> responseModel = JSON.parseObject(result, new TypeReference<BaseHttpBean<SysNoticeModel>>() {
                });
                if (null != callback) {
                    callback.onSuccess(responseModel);
                }
            }

            @Override
            public void onError(Throwable e, boolean b) {
                super.onError(e, b);
                LoadingFragment.dismiss(loading);
                if (null != callback) {
                    callback.onFail();
                }
            }
        });
    }
}
