/*
 * Builds and sends the form for saving a praise post. The constructor copies twenty named values
 * from the caller's map into body parameters under the same keys, then adds each image file under
 * userImg. post() sends the form through HttpUtil.post and parses the reply text with fastjson
 * into BaseHttpBean of PublishListParamsBean. It passes that object to the callback, or calls
 * onFail on error. Each constant is both the map key the caller must use and the form field name
 * that is sent.
 */
package net.nordetec.wzj.bean.net;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.TypeReference;

import java.io.File;
import java.util.List;
import java.util.Map;

import net.nordetec.wzj.bean.net.Params.BaseRequestParams;
import net.nordetec.wzj.utils.Constant;
import net.nordetec.wzj.utils.HttpUtil;

public class SavePraiseParams extends BaseRequestParams {
    /**
     * The caller's map must use these exact strings as keys; a missing key yields null from
     * params.get for that field.
     */
    public static final String loginId = "loginId";//提交人id
    public static final String carType = "carType";//车型
    public static final String carPrice = "carPrice";//购车价
    public static final String trip = "trip";//比较车
    public static final String buyTime = "buyTime";//购车时间
    public static final String buyPlace = "buyPlace";//购车地点
    public static final String buyIntent = "buyIntent";//购车意向
    public static final String oilWear = "oilWear";//购车配置经济性
    public static final String satisfied = "satisfied";//满意
    public static final String noSatisfied = "noSatisfied";//不满意
    public static final String chooseReason = "chooseReason";//购车理由
    public static final String space = "space";//空间
    public static final String power = "power";//动力
    public static final String control = "control";//操控
    public static final String oilWearNum = "oilWearNum";//油耗
    public static final String comfortability = "comfortability";//舒适性
    public static final String appearance = "appearance";//外观
    public static final String interior = "interior";//内饰
    public static final String userImg = "userImg";//图片相对路径
    public static final String costPerformance = "costPerformance";//性价比
    public static final String forumId = "forumId";//车系id

    /**
     * Built once when the class loads, so any later change to Constant.APP_IP does not reach this
     * address.
     */
    private static String uri = Constant.APP_IP + "/action/savePraise";

    /**
     * Reads every value from the map by its key constant. The order of the addBodyParameter calls
     * only sets the order in which fields are added, not which fields are sent.
     */
    public SavePraiseParams(Map<String, Object> params, HttpUtil.HttpUserCallbackWrapper<BaseHttpBean<PublishListParamsBean>> callback) {
        super(callback, uri);
        addBodyParameter(loginId, params.get(loginId), "");
        addBodyParameter(carType, params.get(carType), "");
        addBodyParameter(carPrice, params.get(carPrice), "");
        addBodyParameter(trip, params.get(trip), "");
        addBodyParameter(buyTime, params.get(buyTime), "");
        addBodyParameter(buyPlace, params.get(buyPlace), "");
        addBodyParameter(buyIntent, params.get(buyIntent), "");
        addBodyParameter(oilWear, params.get(oilWear), "");
        addBodyParameter(satisfied, params.get(satisfied), "");
        addBodyParameter(noSatisfied, params.get(noSatisfied), "");
        addBodyParameter(chooseReason, params.get(chooseReason), "");
        addBodyParameter(space, params.get(space), "");
        addBodyParameter(power, params.get(power), "");
        addBodyParameter(control, params.get(control), "");
        addBodyParameter(oilWearNum, params.get(oilWearNum), "");
        addBodyParameter(comfortability, params.get(comfortability), "");
        addBodyParameter(appearance, params.get(appearance), "");
        addBodyParameter(interior, params.get(interior), "");
        addBodyParameter(forumId, params.get(forumId), "");
        addBodyParameter(costPerformance, params.get(costPerformance), "");
        // The userImg entry must be a List of File or absent. If it is absent the cast gives null
        // and no files are added; any other type fails here or in the loop below.
        List<File> userImgList = (List<File>) params.get(userImg);

        if (userImgList != null && userImgList.size() > 0 && userImg != null) {
            for (File file : userImgList) {
                // Every file is added under the same userImg name, so three images produce three
                // userImg parts.
                addBodyParameter(SavePraiseParams.userImg, file);
            }
        }
    }

    /**
     * Must be called after construction to send anything, since the constructor only fills the
     * form.
     */
    public void post() {
        HttpUtil.post(requestParams, new HttpUtil.HttpCallbackWrapper() {
            @Override
            public void onSuccess(String s) {
                super.onSuccess(s);
                // The anonymous TypeReference subclass keeps the generic type, so fastjson fills
                // the data field with PublishListParamsBean rather than a plain map.
                BaseHttpBean<PublishListParamsBean> bean = JSON.parseObject(s, new TypeReference<BaseHttpBean<PublishListParamsBean>>() {
                });
                // The callback may be null; then the parsed reply is simply dropped.
                if (callback != null)
                    callback.onSuccess(bean);
            }

            @Override
            public void onError(Throwable throwable, boolean b) {
                // Any error reported by HttpUtil ends in onFail with no details, so the caller
                // cannot tell a network failure from another error.
                super.onError(throwable, b);
                if (callback != null)
                    callback.onFail();
            }
        });
    }
}
