/*
 * Fetches the forum concern data for one loginId from the selectForumConcernByLoginId action and
 * delivers a single model rather than the whole reply. post() parses the reply into
 * BaseHttpBean<MainForumParamsBean> and takes the data list from its result. It passes the list's
 * first element to onSuccess; onFail is used only for transport errors.
 */
package net.nordetec.wzj.bean.net.Params;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.TypeReference;

import java.util.List;
import java.util.Map;

import net.nordetec.wzj.bean.MainForumParamsModel;
import net.nordetec.wzj.bean.net.BaseHttpBean;
import net.nordetec.wzj.bean.net.MainForumParamsBean;
import net.nordetec.wzj.utils.Constant;
import net.nordetec.wzj.utils.HttpUtil;

public class MainForumParams extends BaseRequestParams {


    public final static String loginId = "loginId";


    private static String uri = Constant.APP_IP + "/action/selectForumConcernByLoginId";

    /**
     * The callback is typed on MainForumParamsModel, not BaseHttpBean, because onSuccess receives
     * one list element.
     */
    public MainForumParams(Map<String, String> map, HttpUtil.HttpUserCallbackWrapper<MainForumParamsModel> callback){
        super(callback,uri);
        addBodyParameter(loginId, map.get(loginId));

    }

    public void post() {
        HttpUtil.post(requestParams, new HttpUtil.HttpCallbackWrapper() {
            @Override
            public void onSuccess(String s) {
                super.onSuccess(s);
                BaseHttpBean<MainForumParamsBean> parse = JSON.parseObject(s, new TypeReference<BaseHttpBean<MainForumParamsBean>>() {});
                if (callback!=null){
                    // only the first entry is delivered
                    List<MainForumParamsModel> models = parse.getResult().getData();
                    // When the list is null or empty, neither onSuccess nor onFail is called, so
                    // the caller gets no callback for that reply. resultType is not consulted at
                    // any point.
                    if (models!=null&&models.size()>0){
                        callback.onSuccess(models.get(0));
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
