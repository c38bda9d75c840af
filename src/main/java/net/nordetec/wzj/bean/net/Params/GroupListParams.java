/*
 * Posts a paged group search with six fields copied from the caller's map, among them type, search
 * text, page number and page size. The reply is parsed with GroupListParamsBean as its result. It
 * is forwarded after every successful parse without checking resultType; only a failed request
 * gives onFail().
 */
package net.nordetec.wzj.bean.net.Params;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.TypeReference;

import java.util.Map;

import net.nordetec.wzj.bean.net.BaseHttpBean;
import net.nordetec.wzj.bean.net.GroupListParamsBean;
import net.nordetec.wzj.utils.Constant;
import net.nordetec.wzj.utils.HttpUtil;

public class GroupListParams extends BaseRequestParams {
    private static String uri = Constant.APP_IP + "/action/listGroup";
    public static final String type = "type";
    public static final String searchText = "searchText";
    /**
     * The paging keys here are currentPage and pageSize, while the friend list uses cp and ls, so
     * each map must be built with its own class's constants.
     */
    public static final String currentPage = "currentPage";
    public static final String pageSize = "pageSize";
    public static final String gender = "gender";
    public static final String fy = "fy";


    public GroupListParams(Map<String, String> param, HttpUtil.HttpUserCallbackWrapper<BaseHttpBean<GroupListParamsBean>> callback) {
        super(callback, uri);
        addBodyParameter(type, param.get(type));
        addBodyParameter(searchText, param.get(searchText));
        addBodyParameter(currentPage, param.get(currentPage));
        addBodyParameter(pageSize, param.get(pageSize));
        addBodyParameter(gender, param.get(gender));
        addBodyParameter(fy, param.get(fy));
    }

    public void post() {
        HttpUtil.post(requestParams, new HttpUtil.HttpCallbackWrapper() {
            @Override
            public void onSuccess(String result) {
                super.onSuccess(result);

                // Forwarded as-is; a non-success resultType still goes to onSuccess.
                BaseHttpBean<GroupListParamsBean> baseListParamsBean = JSON.parseObject(result, new TypeReference<BaseHttpBean<GroupListParamsBean>>() {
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
