/*
 * Looks up one praise record by its id and reports it through the callback only when the server
 * marks the reply as a success. The constructor puts the single praiseId value from the caller's
 * map into the body. post parses the reply into a BaseHttpBean of SelectPraiseByIdParamsBean and
 * then picks onSuccess or onFail from its result type.
 */
package net.nordetec.wzj.bean.net.Params;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.TypeReference;

import java.util.Map;

import net.nordetec.wzj.bean.net.BaseHttpBean;
import net.nordetec.wzj.bean.net.SelectPraiseByIdParamsBean;
import net.nordetec.wzj.utils.Constant;
import net.nordetec.wzj.utils.HttpUtil;

public class SelectPraiseByIdParams extends BaseRequestParams {

    private static String uri = Constant.APP_IP + "/action/selectPraiseById";

    public final static String praiseId = "praiseId";

    public SelectPraiseByIdParams(Map<String, String> para, HttpUtil.HttpUserCallbackWrapper<BaseHttpBean<SelectPraiseByIdParamsBean>> callback) {
        super(callback, uri);
        addBodyParameter(praiseId,para.get(praiseId));
    }

    @Override
    public void post() {
        HttpUtil.post(requestParams, new HttpUtil.HttpCallbackWrapper() {
            @Override
            public void onSuccess(String s) {
                super.onSuccess(s);
                BaseHttpBean<SelectPraiseByIdParamsBean> result = JSON.parseObject(s,new TypeReference<BaseHttpBean<SelectPraiseByIdParamsBean>>() {});
                // Only the result type string "1" counts as success. Any other value, including
                // null, goes to onFail instead, so callers never receive a body that is not marked
                // as a success.
                if ("1".equals(result.getResultType())) {
                    if (callback != null) {
                        callback.onSuccess(result);
                    }
                } else {
                    if (callback != null) {
                        callback.onFail();
                    }
                }
            }

            @Override
            public void onError(Throwable throwable, boolean b) {
                super.onError(throwable, b);
                if(callback!=null)
                    callback.onFail();
            }
        });
    }
}
