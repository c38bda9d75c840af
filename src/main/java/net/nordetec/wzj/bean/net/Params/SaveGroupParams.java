/*
 * Builds and sends a group creation request. The constructor reads seven entries from an Object
 * map, one File for the icon and six Strings, and adds each as a body parameter under the same
 * key. post() parses the JSON reply into a BaseHttpBean. It calls onSuccess only when resultType
 * is "1" and otherwise calls onFail. A transport error also calls onFail.
 */
package net.nordetec.wzj.bean.net.Params;

import com.alibaba.fastjson.JSON;

import java.io.File;
import java.util.Map;

import net.nordetec.wzj.bean.net.BaseHttpBean;
import net.nordetec.wzj.utils.Constant;
import net.nordetec.wzj.utils.HttpUtil;

public class SaveGroupParams extends BaseRequestParams{
    private static String uri = Constant.APP_IP + "/action/saveGroup";
    public static final String groupIcon = "groupIcon";
    public static final String groupName = "groupName";
    public static final String provinceId = "provinceId";
    public static final String cityId = "cityId";
    public static final String groupDesc = "groupDesc";
    public static final String longtitude = "longtitude";
    public static final String latitude = "latitude";
    public SaveGroupParams(Map<String, Object> map, HttpUtil.HttpUserCallbackWrapper<BaseHttpBean> callback) {
        super(callback, uri);
        // Each cast applies to the map value for its key. A missing key gives null, which the cast
        // lets through. A value of another type, such as a String under groupIcon, throws
        // ClassCastException before any parameter is added.
        File groupIcon = (File) map.get(SaveGroupParams.groupIcon);
        String groupName = (String) map.get(SaveGroupParams.groupName);
        String provinceId = (String) map.get(SaveGroupParams.provinceId);
        String cityId = (String) map.get(SaveGroupParams.cityId);
        String groupDesc = (String) map.get(SaveGroupParams.groupDesc);
        String longtitude = (String) map.get(SaveGroupParams.longtitude);
        String latitude = (String) map.get(SaveGroupParams.latitude);
        // Parameters are added under the same constants used to read the map, so the caller's keys
        // and the request field names match one to one.
        addBodyParameter(SaveGroupParams.groupIcon, groupIcon);
        addBodyParameter(SaveGroupParams.groupName, groupName);
        addBodyParameter(SaveGroupParams.provinceId, provinceId);
        addBodyParameter(SaveGroupParams.cityId, cityId);
        addBodyParameter(SaveGroupParams.groupDesc, groupDesc);
        addBodyParameter(SaveGroupParams.longtitude, longtitude);
        addBodyParameter(SaveGroupParams.latitude, latitude);
    }

    public void post() {
        HttpUtil.post(requestParams, new HttpUtil.HttpCallbackWrapper() {
            @Override
            public void onSuccess(String result) {
                super.onSuccess(result);
                BaseHttpBean baseHttpBean = JSON.parseObject(result, BaseHttpBean.class);
                // A null resultType fails the equals test and goes to onFail, the same as any
                // value other than "1".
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
                if (callback != null) callback.onFail();
            }
        });
    }
}
