/*
 * Uploads a user name and an icon file to the userEdit action under Constant.APP_IP and passes the
 * reply, parsed as BaseHttpBean<UserIconModel>, to the caller's callback. The constructor fills
 * the body from an Object-valued map and post() sends it, with no loading indicator.
 */
package net.nordetec.wzj.bean.net.Params;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.TypeReference;

import java.io.File;
import java.util.Map;

import net.nordetec.wzj.bean.net.BaseHttpBean;
import net.nordetec.wzj.bean.net.UserIconModel;
import net.nordetec.wzj.utils.Constant;
import net.nordetec.wzj.utils.HttpUtil;

public class UpdataUserInfoParams extends BaseRequestParams {
    public static final String userName = "userName";
    public static final String userIcon = "userIcon";

    /**
     * Built once when the class loads, from whatever Constant.APP_IP holds at that moment.
     */
    private static String uri = Constant.APP_IP + "/action/userEdit";

    public UpdataUserInfoParams(Map<String, Object> obj, HttpUtil.HttpUserCallbackWrapper<BaseHttpBean<UserIconModel>> wrapper) {
        super(wrapper, uri);
        // The map holds mixed types, so each value is cast. userName must be a String and userIcon
        // a File, or a ClassCastException is thrown here; a missing key casts null without error.
        addBodyParameter(userName, (String) obj.get(userName));
        addBodyParameter(userIcon, (File) obj.get(userIcon));
    }


    @Override
    public void post() {
        HttpUtil.post(requestParams, new HttpUtil.HttpCallbackWrapper() {
            @Override
            public void onSuccess(String result) {
                super.onSuccess(result);
                BaseHttpBean<UserIconModel> baseItemBean = JSON.parseObject(result, new TypeReference<BaseHttpBean<UserIconModel>>() {
                });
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
