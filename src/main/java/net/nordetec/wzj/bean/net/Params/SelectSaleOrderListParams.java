/*
 * Lists a page of the user's own sell orders from the selectSaleOrderList endpoint. The
 * constructor fills loginId, currPage and pageSize from the caller's map and shows a loading
 * dialog if given a message. post closes the dialog on success or error. It then parses the reply
 * into a BaseHttpBean of SelectSaleOrderListParamsBean and hands it to the callback without
 * checking its result type.
 */
package net.nordetec.wzj.bean.net.Params;

import android.content.Context;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.TypeReference;

import java.util.Map;

import net.nordetec.wzj.bean.net.BaseHttpBean;
import net.nordetec.wzj.bean.net.SelectSaleOrderListParamsBean;
import net.nordetec.wzj.utils.Constant;
import net.nordetec.wzj.utils.HttpUtil;
import net.nordetec.wzj.widget.LoadingFragment;

/**
 * 查询个人卖出订单
 */
public class SelectSaleOrderListParams extends BaseRequestParams {
    private static String uri = Constant.APP_IP+"/action/selectSaleOrderList";

    public final static String loginId="loginId";
    public final static String currPage="currPage";
    public final static String pageSize="pageSize";

    private LoadingFragment loading;
    public SelectSaleOrderListParams(Context context,Map<String,String> para,String loadingMsg,
                                     HttpUtil.HttpUserCallbackWrapper<BaseHttpBean<SelectSaleOrderListParamsBean>> httpCallbackWrapper){
        super(httpCallbackWrapper,uri);

        addBodyParameter(loginId,para.get(loginId));
        addBodyParameter(currPage,para.get(currPage));
        addBodyParameter(pageSize,para.get(pageSize));

        // Only the call to showLoading is guarded, so with a null message the field stays null.
        if(loadingMsg!=null)
        loading=LoadingFragment.showLoading(context,loadingMsg);
    }

    @Override
    public void post() {
        HttpUtil.post(requestParams,new HttpUtil.HttpCallbackWrapper(){
            @Override
            public void onSuccess(String result) {
                super.onSuccess(result);
                LoadingFragment.dismiss(loading);

                // Parsing comes after the dismiss. If parsing throws on a malformed reply, the
                // dialog is already closed, but neither onSuccess nor onFail is reached.
                BaseHttpBean<SelectSaleOrderListParamsBean> headBean=JSON.parseObject(result,new TypeReference<BaseHttpBean<SelectSaleOrderListParamsBean>>(){});
                if(callback!=null){
                    callback.onSuccess(headBean);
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
