/*
 * Posts a friend-list query with six filter and paging fields, each copied from the caller's map
 * under the same name. Every reply that parses is forwarded as success whatever its resultType, so
 * the caller must check it. Only a transport error leads to onFail().
 */
package net.nordetec.wzj.bean.net.Params;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.TypeReference;

import java.util.Map;

import net.nordetec.wzj.bean.net.BaseHttpBean;
import net.nordetec.wzj.bean.net.FriendListParamsBean;
import net.nordetec.wzj.utils.Constant;
import net.nordetec.wzj.utils.HttpUtil;

public class FriendListParams extends BaseRequestParams {
    private static String uri = Constant.APP_IP + "/action/friendList";
    public static final String type = "type";
    public static final String phoneArray = "phoneArray";
    public static final String searchText = "searchText";
    public static final String cp = "cp";
    public static final String ls = "ls";
    public static final String gender = "gender";


    public FriendListParams(Map<String, String> param, HttpUtil.HttpUserCallbackWrapper<BaseHttpBean<FriendListParamsBean>> callback) {
        super(callback, uri);
        // Any key missing from the map is passed on as a null value, since Map.get returns null
        // for it.
        addBodyParameter(type, param.get(type));
        addBodyParameter(phoneArray, param.get(phoneArray));
        addBodyParameter(searchText, param.get(searchText));
        addBodyParameter(cp, param.get(cp));
        addBodyParameter(ls, param.get(ls));
        addBodyParameter(gender, param.get(gender));
    }

    public void post() {
        HttpUtil.post(requestParams, new HttpUtil.HttpCallbackWrapper() {
            @Override
            public void onSuccess(String result) {
                super.onSuccess(result);

                // No resultType check here, unlike the delete and exit requests; a server-side
                // refusal still arrives through onSuccess.
                BaseHttpBean<FriendListParamsBean> baseListParamsBean = JSON.parseObject(result, new TypeReference<BaseHttpBean<FriendListParamsBean>>() {
                });

                if (callback != null) {
                    callback.onSuccess(baseListParamsBean);
                }

            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
                super.onError(ex, isOnCallback);
                if (callback != null) {
                    callback.onFail();
                }
            }
        });
    }

}
