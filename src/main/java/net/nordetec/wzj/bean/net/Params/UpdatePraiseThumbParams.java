/*
 * Posts a praiseId to the updatePraiseThumb action under Constant.APP_IP and reports success only
 * when the reply's resultType is "1". The constructor builds the one-field body. post() sends it
 * and routes other result codes and transport errors alike to onFail.
 */
package net.nordetec.wzj.bean.net.Params;

import com.alibaba.fastjson.JSON;

import java.util.Map;

import net.nordetec.wzj.bean.net.BaseHttpBean;
import net.nordetec.wzj.utils.Constant;
import net.nordetec.wzj.utils.HttpUtil;

public class UpdatePraiseThumbParams extends BaseRequestParams {
    public static final String praiseId = "praiseId";

    private static String uri = Constant.APP_IP + "/action/updatePraiseThumb";

    public UpdatePraiseThumbParams(Map<String, String> obj, HttpUtil.HttpUserCallbackWrapper<BaseHttpBean> wrapper) {
        super(wrapper, uri);
        addBodyParameter(praiseId, obj.get(praiseId));
    }

    @Override
    public void post() {
        HttpUtil.post(requestParams, new HttpUtil.HttpCallbackWrapper() {
            @Override
            public void onSuccess(String result) {
                super.onSuccess(result);
                // Parsing by class gives a raw BaseHttpBean, and only its resultType is inspected
                // here.
                BaseHttpBean baseItemBean = JSON.parseObject(result, BaseHttpBean.class);
                if ("1".equals(baseItemBean.getResultType())) {
                    if (null != callback) {
                        callback.onSuccess(baseItemBean);
                    }

                } else {
                    // A reply that parsed but carries any other code is still treated as failure,
                    // and onFail carries no detail about it.
                    if (null != callback) {
                        callback.onFail();
                    }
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
