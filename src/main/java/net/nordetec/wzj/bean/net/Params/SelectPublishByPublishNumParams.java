/*
 * Searches sale listings by publish number, one page at a time, and returns the parsed reply to
 * the callback. The constructor always sends publishNum, currPage and pageSize. It adds type,
 * dType and loginId only when they are non-empty, and it may open a loading dialog that post
 * closes on success or on error. The reply is parsed into a BaseHttpBean of
 * SelectPublishListParamsBean and forwarded without checking its result type.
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
import net.nordetec.wzj.utils.StringUtils;
import net.nordetec.wzj.widget.LoadingFragment;

/**
 * 按发布号码查询
 */
public class SelectPublishByPublishNumParams extends BaseRequestParams {

    /**
     * The optional dType and loginId values below are read and sent by literal strings. "loginId"
     * has the same text as this constant, and dType has no constant here.
     */
    public static final String loginId = "loginId";
    public static final String currPage = "currPage";
    public static final String publishNum = "publishNum";
    public static final String pageSize = "pageSize";
    public static final String type = "type";

    private LoadingFragment loadingFragment;

    public SelectPublishByPublishNumParams(Context context, String loadingMessage, Map<String, String> para,
                                           HttpUtil.HttpUserCallbackWrapper<BaseHttpBean<SelectPublishListParamsBean>> callback) {
        super(callback, Api.URL_SELECT_PUBLISH_BY_PUBLISH_NUM);

        addBodyParameter(publishNum, para.get(publishNum));
        addBodyParameter(currPage, para.get(currPage));
        addBodyParameter(pageSize, para.get(pageSize));

        // Each optional value is sent only when StringUtils.isEmpty reports it as not empty.
        // Otherwise its key is left out of the body altogether.
        String usType = para.get(type);
        if(!StringUtils.isEmpty(usType)){
            addBodyParameter(type, usType);
        }

        String dType = para.get("dType");
        if (!StringUtils.isEmpty(dType))
            addBodyParameter("dType", dType);

        String uId = para.get("loginId");
        if (!StringUtils.isEmpty(uId))
            addBodyParameter("loginId", uId);

        // A null message means no dialog is opened. The field then stays null and is still handed
        // to LoadingFragment.dismiss in post.
        if (loadingMessage != null) {
            loadingFragment = LoadingFragment.showLoading(context, loadingMessage);
        }
    }

    @Override
    public void post() {
        HttpUtil.post(requestParams, new HttpUtil.HttpCallbackWrapper() {
            @Override
            public void onSuccess(String result) {
                super.onSuccess(result);
                LoadingFragment.dismiss(loadingFragment);
                BaseHttpBean<SelectPublishListParamsBean> bean = JSON.parseObject(result, new TypeReference<BaseHttpBean<SelectPublishListParamsBean>>() {});
                if (callback != null) {
                    callback.onSuccess(bean);
                }
            }

            @Override
            public void onError(Throwable throwable, boolean b) {
                super.onError(throwable, b);
                LoadingFragment.dismiss(loadingFragment);
                if (callback != null) {
                    callback.onFail();
                }
            }
        });
    }
}
