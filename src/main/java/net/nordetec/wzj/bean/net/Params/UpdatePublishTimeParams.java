/*
 * Posts a single pid to the updatePublishTime action under Constant.APP_IP and passes the reply,
 * parsed as a raw BaseHttpBean, to the caller's callback. The constructor builds the body and
 * post() sends it, with no loading indicator and no result-code check.
 */
package net.nordetec.wzj.bean.net.Params;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.TypeReference;

import java.util.Map;

import net.nordetec.wzj.bean.net.BaseHttpBean;
import net.nordetec.wzj.utils.Constant;
import net.nordetec.wzj.utils.HttpUtil;

/**
 * 传过来的是 帖子id
 */
public class UpdatePublishTimeParams extends BaseRequestParams {
    public static final String pid = "pid";

    /**
     * Concatenated once, when the class loads, from Constant.APP_IP.
     */
    private static String uri = Constant.APP_IP + "/action/updatePublishTime";


    public UpdatePublishTimeParams(Map<String, String> obj, HttpUtil.HttpUserCallbackWrapper<BaseHttpBean> wrapper) {
        super(wrapper, uri);
        addBodyParameter(pid, obj.get(pid));
    }

    @Override
    public void post() {
        HttpUtil.post(requestParams, new HttpUtil.HttpCallbackWrapper() {
            @Override
            public void onSuccess(String result) {
                super.onSuccess(result);
                BaseHttpBean baseItemBean = JSON.parseObject(result, new TypeReference<BaseHttpBean>() {
                });
                // Any reply is reported as success, so the callback must read resultType itself to
                // tell an accepted request from a rejected one.
                if (null != callback) {
                    callback.onSuccess(baseItemBean);
                }
            }

            @Override
            public void onError(Throwable e, boolean b) {
                super.onError(e, b);
                if (null != callback) {
                    callback.onFail();
                }
            }
        });
    }
}
