/*
 * Sends a collect request. loginId and publishId are copied from the map into the body. post()
 * parses the reply into a BaseHttpBean with FavBean data and passes it to onSuccess without
 * checking resultType. A transport error calls onFail, so the caller receives every parsed reply
 * and must judge success from it.
 */
package net.nordetec.wzj.bean.net.Params;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.TypeReference;

import java.util.Map;

import net.nordetec.wzj.bean.net.BaseHttpBean;
import net.nordetec.wzj.bean.net.FavBean;
import net.nordetec.wzj.utils.Constant;
import net.nordetec.wzj.utils.HttpUtil;

/**
 * 收藏车产/房产
 */
public class SavePublishCollectParams extends BaseRequestParams {
    private static String uri = Constant.APP_IP + "/action/savePublishCollect";
    public static final String loginId = "loginId";
    public static final String publishId = "publishId";

    public SavePublishCollectParams(Map<String, String> map, HttpUtil.HttpUserCallbackWrapper<BaseHttpBean<FavBean>> callback) {
        super(callback, uri);
        // An absent key makes map.get return null, and that null is what is passed on for the
        // field.
        addBodyParameter(loginId, map.get(loginId));
        addBodyParameter(publishId, map.get(publishId));
    }

    public void post() {
        HttpUtil.post(requestParams, new HttpUtil.HttpCallbackWrapper() {
            @Override
            public void onSuccess(String result) {
                super.onSuccess(result);

                // The TypeReference keeps the FavBean type argument, so the data part is built as
                // a FavBean and not a generic map.
                BaseHttpBean<FavBean> baseHttpBean = JSON.parseObject(result, new TypeReference<BaseHttpBean<FavBean>>() {});
                if (callback != null) callback.onSuccess(baseHttpBean);

            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
                super.onError(ex, isOnCallback);
                if (callback != null) callback.onFail();
            }
        });
    }
}
