/*
 * Loads a page of the user's collected listings from the selectPublishMyCollect endpoint. The
 * constructor sends loginId, currPage and pageSize from the caller's map and shows a loading
 * dialog when given a message. post hides the dialog on either outcome and forwards a BaseHttpBean
 * of SelectPublishMyCollectDataParams without checking its result type.
 */
package net.nordetec.wzj.bean.net.Params;

import android.content.Context;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.TypeReference;

import java.util.Map;

import net.nordetec.wzj.bean.net.BaseHttpBean;
import net.nordetec.wzj.utils.Constant;
import net.nordetec.wzj.utils.HttpUtil;
import net.nordetec.wzj.widget.LoadingFragment;

public class SelectPublishMyCollectParams extends BaseRequestParams {

    private static String uri = Constant.APP_IP + "/action/selectPublishMyCollect";

    public final static String loginId="loginId";
    public final static String currPage="currPage";
    public final static String pageSize="pageSize";

    private LoadingFragment loading;
    /**
     * Here the map comes before the loading message. The order-list and recommendation requests
     * take the message first.
     */
    public SelectPublishMyCollectParams(Context context, Map<String,String> para,String loadingMsg,
                                        HttpUtil.HttpUserCallbackWrapper<BaseHttpBean<SelectPublishMyCollectDataParams>> callback){
        super(callback,uri);
        addBodyParameter(loginId,para.get(loginId));
        addBodyParameter(currPage,para.get(currPage));
        addBodyParameter(pageSize,para.get(pageSize));

        if(loadingMsg!=null)
            loading=LoadingFragment.showLoading(context,loadingMsg);
    }

    @Override
    public void post() {
        HttpUtil.post(requestParams,new HttpUtil.HttpCallbackWrapper(){

            @Override
            public void onSuccess(String result) {
                super.onSuccess(result);
                // The dialog is dismissed before parsing, so it closes even if parsing the reply
                // throws.
                LoadingFragment.dismiss(loading);
                BaseHttpBean<SelectPublishMyCollectDataParams> bean= JSON.parseObject(result,new TypeReference<BaseHttpBean<SelectPublishMyCollectDataParams>>(){});
                if(callback!=null){
                    callback.onSuccess(bean);
                }
            }

            @Override
            public void onError(Throwable throwable, boolean b) {
                super.onError(throwable, b);
                LoadingFragment.dismiss(loading);
                if(callback!=null)
                    callback.onFail();
            }
        });
    }
}
