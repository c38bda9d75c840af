/*
 * Posts pid, type and days to the updatePublishIsTop action under Constant.APP_IP and passes the
 * reply, parsed as BaseHttpBean<UserViewParamsBean>, to the caller's callback. The constructor
 * builds the body and post() sends it, with no loading indicator and no result-code check.
 */
package net.nordetec.wzj.bean.net.Params;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.TypeReference;

import java.util.Map;

import net.nordetec.wzj.bean.net.BaseHttpBean;
import net.nordetec.wzj.bean.net.UserViewParamsBean;
import net.nordetec.wzj.utils.Constant;
import net.nordetec.wzj.utils.HttpUtil;

public class UpdatePublishIsTopParams extends BaseRequestParams {
    public static final String pid = "pid";
    public static final String type = "type";
    public static final String days = "days";

    private static String uri = Constant.APP_IP + "/action/updatePublishIsTop";

    public UpdatePublishIsTopParams(Map<String, String> obj, HttpUtil.HttpUserCallbackWrapper<BaseHttpBean<UserViewParamsBean>> wrapper) {
        super(wrapper, uri);
        // All three values are strings from the map, so days goes out as text, with no range or
        // format check here.
        addBodyParameter(pid, obj.get(pid));
        addBodyParameter(type, obj.get(type));
        addBodyParameter(days, obj.get(days));
    }

    @Override
    public void post() {
        HttpUtil.post(requestParams, new HttpUtil.HttpCallbackWrapper() {
            @Override
            public void onSuccess(String result) {
                super.onSuccess(result);
                BaseHttpBean<UserViewParamsBean> baseItemBean = JSON.parseObject(result, new TypeReference<BaseHttpBean<UserViewParamsBean>>() {
                });
                if (null != callback) {
                    callback.onSuccess(baseItemBean);
                }
            }

            @Override
            public void onError(Throwable e, boolean b) {
                super.onError(e, b);
                // Only onFail is reported to the caller; the exception goes to the base wrapper's
                // onError alone.
                if (null != callback) {
                    callback.onFail();
                }
            }
        });
    }
}
