/*
 * Sends the rlGroupId and loginIds fields to the inviteGroupUser action and reports the outcome to
 * a typed callback. The constructor reads only those two keys from the map. post() parses the
 * reply into BaseHttpBean<SaveImageFileParamsBean>. It calls onSuccess only when resultType is
 * "1", and calls onFail for any other result or a transport error.
 */
package net.nordetec.wzj.bean.net.Params;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.TypeReference;

import java.util.Map;

import net.nordetec.wzj.bean.net.BaseHttpBean;
import net.nordetec.wzj.bean.net.SaveImageFileParamsBean;
import net.nordetec.wzj.utils.Constant;
import net.nordetec.wzj.utils.HttpUtil;

public class InviteGroupUserParams extends BaseRequestParams {
    /**
     * Each constant is both the form field name and the key read from the caller's map.
     */
    public final static String rlGroupId = "rlGroupId";

    public final static String loginIds = "loginIds";


    private static String uri = Constant.APP_IP + "/action/inviteGroupUser";

    public InviteGroupUserParams(Map<String, String> map, HttpUtil.HttpUserCallbackWrapper<BaseHttpBean<SaveImageFileParamsBean>> callback){
        super(callback,uri);
        // A missing key makes map.get return null, and that null is passed to addBodyParameter
        // unchanged.
        addBodyParameter(rlGroupId, map.get(rlGroupId));
        addBodyParameter(loginIds, map.get(loginIds));

    }

    public void post() {
        HttpUtil.post(requestParams, new HttpUtil.HttpCallbackWrapper() {
            @Override
            public void onSuccess(String s) {
                super.onSuccess(s);
                BaseHttpBean<SaveImageFileParamsBean> parse = JSON.parseObject(s, new TypeReference<BaseHttpBean<SaveImageFileParamsBean>>() {});
                // The constant is put first in "1".equals, so a null resultType counts as failure
                // rather than throwing.
                if ("1".equals(parse.getResultType())){
                    if (callback!=null){
                        callback.onSuccess(parse);
                    }
                }else {
                    if (callback!=null){
                        callback.onFail();
                    }
                }
            }

            @Override
            public void onError(Throwable throwable, boolean b) {
                super.onError(throwable, b);
                if (callback!=null){
                    callback.onFail();
                }
            }
        });
    }
}
