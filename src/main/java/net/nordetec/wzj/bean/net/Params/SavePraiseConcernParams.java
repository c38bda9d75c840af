/*
 * Sends a follow request for one resource. The constructor puts the praiseId from the map in the
 * body and sets UTF-8. post() parses the JSON reply into a BaseHttpBean. Only a non-null bean
 * whose resultType is "1" goes to onSuccess. A null parse result, any other resultType, or a
 * transport error ends in onFail.
 */
package net.nordetec.wzj.bean.net.Params;

import com.alibaba.fastjson.JSON;

import java.util.Map;

import net.nordetec.wzj.bean.net.BaseHttpBean;
import net.nordetec.wzj.utils.Constant;
import net.nordetec.wzj.utils.HttpUtil;

/**
 * 资源关注
 */
public class SavePraiseConcernParams extends BaseRequestParams {
    private static String uri = Constant.APP_IP + "/action/savePraiseConcern";
    public static final String praiseId = "praiseId";

    public SavePraiseConcernParams(Map<String, String> map, HttpUtil.HttpUserCallbackWrapper<BaseHttpBean> callback) {
        super(callback, uri);
        addBodyParameter(praiseId, map.get(SavePraiseConcernParams.praiseId));
        requestParams.setCharset("UTF-8");
    }

    public void post() {
        HttpUtil.post(requestParams, new HttpUtil.HttpCallbackWrapper() {
            @Override
            public void onSuccess(String result) {
                super.onSuccess(result);
                BaseHttpBean baseHttpBean = JSON.parseObject(result, BaseHttpBean.class);
                // The null test runs first, so a reply that parses to null goes to onFail instead
                // of throwing on getResultType.
                if (baseHttpBean != null&&"1".equals(baseHttpBean.getResultType())) {
                    if (callback != null)
                        callback.onSuccess(baseHttpBean);
                }else{
                    if (callback != null)callback.onFail();
                }
            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
                super.onError(ex, isOnCallback);
                if (callback != null) callback.onFail();
            }
        });
    }
}
