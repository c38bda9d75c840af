/*
 * Files a report. reloginId and content are copied from the map into the body. post() parses the
 * reply into a BaseHttpBean with RegisterParamsBean data. The callback's onSuccess fires only when
 * resultType equals "1". Any other value, including null, and any transport error call onFail.
 */
package net.nordetec.wzj.bean.net.Params;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.TypeReference;

import java.util.Map;

import net.nordetec.wzj.bean.net.BaseHttpBean;
import net.nordetec.wzj.bean.net.RegisterParamsBean;
import net.nordetec.wzj.utils.Constant;
import net.nordetec.wzj.utils.HttpUtil;

/**
 * 举报
 */
public class SaveReportParams extends BaseRequestParams {
    private static String uri = Constant.APP_IP + "/action/saveReport";
    public static final String reloginId = "reloginId";
    public static final String content = "content";


    public SaveReportParams(Map<String, String> map, HttpUtil.HttpUserCallbackWrapper<BaseHttpBean<RegisterParamsBean>> callback) {
        super(callback, uri);
        // Keys must match the constants exactly. An absent key makes map.get return null for that
        // field.
        addBodyParameter(reloginId, map.get(reloginId));
        addBodyParameter(content, map.get(content));
    }

    public void post() {
        HttpUtil.post(requestParams, new HttpUtil.HttpCallbackWrapper() {
            @Override
            public void onSuccess(String result) {
                super.onSuccess(result);
                // Parsed through a TypeReference, so the data part is typed as RegisterParamsBean,
                // matching the callback's type argument.
                BaseHttpBean<RegisterParamsBean> baseHttpBean = JSON.parseObject(result, new TypeReference<BaseHttpBean<RegisterParamsBean>>(){});
                if ("1".equals(baseHttpBean.getResultType())) {
                    if (callback != null)
                        callback.onSuccess(baseHttpBean);
                }else{
                    if (callback != null)callback.onFail();
                }
            }
            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
                super.onError(ex, isOnCallback);
                if (callback != null)callback.onFail();
            }
        });
    }
}
