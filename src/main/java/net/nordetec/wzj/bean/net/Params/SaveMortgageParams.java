/*
 * Submits a mortgage record. The constructor copies ten String entries, loginId through
 * isCanTransfer, from the map into body parameters under the same keys. post() parses each reply
 * into a BaseHttpBean and passes it to onSuccess without looking at resultType, so callers decide
 * success from the bean. Only a transport error reaches onFail.
 */
package net.nordetec.wzj.bean.net.Params;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.TypeReference;

import java.util.Map;

import net.nordetec.wzj.bean.net.BaseHttpBean;
import net.nordetec.wzj.utils.Constant;
import net.nordetec.wzj.utils.HttpUtil;

/**
 * 添加 房产/车产 商业抵押
 */
public class SaveMortgageParams extends BaseRequestParams {
    private static String uri = Constant.APP_IP + "/action/saveMortgage";
    public static final String loginId = "loginId";
    public static final String type = "type";
    public static final String publishNum = "publishNum";
    public static final String relName = "relName";
    public static final String gender = "gender";
    public static final String IDcard = "IDcard";
    public static final String cityId = "cityId";
    public static final String mortgagePrice = "mortgagePrice";
    public static final String phoneNum = "phoneNum";
    public static final String isCanTransfer = "isCanTransfer";

    public SaveMortgageParams(Map<String, String> map, HttpUtil.HttpUserCallbackWrapper<BaseHttpBean> callback) {
        super(callback, uri);
        // Every key is read from the map and sent under the same constant, so the map must use
        // exactly these names. An absent key makes map.get return null, and that null is what gets
        // passed on for the field.
        addBodyParameter(loginId,map.get(loginId));
        addBodyParameter(type,map.get(type));
        addBodyParameter(publishNum,map.get(publishNum));
        addBodyParameter(relName,map.get(relName));
        addBodyParameter(gender,map.get(gender));
        addBodyParameter(IDcard,map.get(IDcard));
        addBodyParameter(cityId,map.get(cityId));
        addBodyParameter(mortgagePrice,map.get(mortgagePrice));
        addBodyParameter(phoneNum,map.get(phoneNum));
        addBodyParameter(isCanTransfer,map.get(isCanTransfer));
    }

    public void post() {
        HttpUtil.post(requestParams, new HttpUtil.HttpCallbackWrapper() {
            @Override
            public void onSuccess(String result) {
                super.onSuccess(result);
                // Whatever resultType holds, the bean reaches onSuccess. A reply whose resultType
                // is not "1" still calls onSuccess here, unlike the requests that check it.
                BaseHttpBean baseHttpBean = JSON.parseObject(result, new TypeReference<BaseHttpBean>() {});
                if (callback!=null)callback.onSuccess(baseHttpBean);
            }
            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
                super.onError(ex, isOnCallback);
                // Only a failed request lands here. An unsuccessful result reported inside a reply
                // goes through onSuccess instead.
                if (callback!=null)callback.onFail();
            }
        });
    }
}
