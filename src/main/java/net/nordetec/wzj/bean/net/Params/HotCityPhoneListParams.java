/*
 * Queries phone-number listings in a hot city, filtered by carrier, number attribute, bind count
 * and price, with paging and sorting. Each sent filter is read from the caller's map under the
 * constant of the same name. An optional loading dialog opens at construction. post() parses the
 * reply and forwards it without checking resultType. On success the dialog closes after the
 * caller's onSuccess returns; on error it closes before onFail().
 */
package net.nordetec.wzj.bean.net.Params;

import android.content.Context;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.TypeReference;

import java.util.Map;

import net.nordetec.wzj.bean.net.BaseHttpBean;
import net.nordetec.wzj.bean.net.SelectPublishListParamsBean;
import net.nordetec.wzj.config.Api;
import net.nordetec.wzj.utils.HttpUtil;
import net.nordetec.wzj.widget.LoadingFragment;

public class HotCityPhoneListParams extends BaseRequestParams {
    /**
     * Null when the constructor got a null message.
     */
    private LoadingFragment loadingFragment;
    //号码绑定的运营商
    public static final String operatorType = "operatorType";
    //号码属性
    public static final String dType = "dType";
    //号码绑定的次数
    public static final String publishNumType = "publishNumType";
    //号码价格
    public static final String salePriceType = "salePriceType";
    //当前页
    public static final String currPage = "currPage";
    //每页多少行
    public static final String pageSize = "pageSize";
    //城市Id
    public static final String hotCityId = "hotCityId";
    //排序类型
    public static final String sortType = "sortType";
    //省份Id
    public static final String provinceId = "provinceId";
    //城市id
    public static final String cityId = "cityId";

    /**
     * The eight sent fields are looked up under the public constants, so callers should build the
     * map with these same constants as keys.
     */
    public HotCityPhoneListParams(Context mContext, String message, Map<String, String> map, HttpUtil.HttpUserCallbackWrapper<BaseHttpBean<SelectPublishListParamsBean>> callback) {
        super(callback, Api.URL_SELECT_HOT_CITY_PUBLISH_QUERY);
        addBodyParameter(dType, map.get(dType));
        addBodyParameter(publishNumType, map.get(publishNumType));
        addBodyParameter(salePriceType, map.get(salePriceType));
        addBodyParameter(currPage, map.get(currPage));
        addBodyParameter(pageSize, map.get(pageSize));
        addBodyParameter(hotCityId, map.get(hotCityId));
        addBodyParameter(sortType, map.get(sortType));
        addBodyParameter(operatorType, map.get(operatorType));
        if (message != null) {
            loadingFragment = LoadingFragment.showLoading(mContext, message);
        }
    }

    public void post() {
        HttpUtil.post(requestParams, new HttpUtil.HttpCallbackWrapper() {
            @Override
            public void onSuccess(String result) {
                super.onSuccess(result);
                BaseHttpBean<SelectPublishListParamsBean> baseHttpBean = JSON.parseObject(result, new TypeReference<BaseHttpBean<SelectPublishListParamsBean>>() {
                });

                if (callback != null) {
                    callback.onSuccess(baseHttpBean);
                }

                // Runs only after callback.onSuccess has returned, so the dialog stays visible
                // while the caller processes the list.
                LoadingFragment.dismiss(loadingFragment);
            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
                super.onError(ex, isOnCallback);
                // On error the order is reversed: the dialog closes first, then onFail() runs.
                LoadingFragment.dismiss(loadingFragment);
                if (callback != null) {
                    callback.onFail();
                }
            }
        });
    }
}
