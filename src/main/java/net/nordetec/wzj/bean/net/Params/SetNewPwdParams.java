/*
 * Changes a user's password through the pwdModify endpoint, sending the new password, the user
 * index and the old password. A loading dialog opens in the constructor, and post closes it on
 * either outcome. post parses the reply as a plain BaseHttpBean and calls onSuccess only for
 * result type "1". Any other result and any transport error lead to onFail.
 */
package net.nordetec.wzj.bean.net.Params;

import android.content.Context;

import com.alibaba.fastjson.JSON;

import java.util.Map;

import net.nordetec.wzj.bean.net.BaseHttpBean;
import net.nordetec.wzj.utils.Constant;
import net.nordetec.wzj.utils.HttpUtil;
import net.nordetec.wzj.widget.LoadingFragment;

public class SetNewPwdParams extends BaseRequestParams {
    private static String uri = Constant.APP_IP+"/action/pwdModify";

    public final static String password="password";//新密码
    public final static String userIndex="userIndex";//用户名
    public final static String oldPassword="oldPassword";//原密码

    private LoadingFragment loadingFragment;

    public SetNewPwdParams(Context context,String loadingMsg,Map<String,String> para, HttpUtil.HttpUserCallbackWrapper<BaseHttpBean> httpCallbackWrapper) {
        super(httpCallbackWrapper, uri);
        addBodyParameter(password,para.get(password));
        addBodyParameter(userIndex,para.get(userIndex));
        addBodyParameter(oldPassword,para.get(oldPassword));
        // Unlike the other requests, the dialog is shown with no null check on loadingMsg. It is
        // closed only from post's callbacks, so post should follow construction.
        loadingFragment = LoadingFragment.showLoading(context,loadingMsg);
    }

    @Override
    public void post() {
        HttpUtil.post(requestParams,new HttpUtil.HttpCallbackWrapper(){
            @Override
            public void onSuccess(String result) {
                super.onSuccess(result);
                LoadingFragment.dismiss(loadingFragment);

                // The reply is parsed as the raw BaseHttpBean with no TypeReference, because only
                // the result type is checked here. The callback receives that envelope.
                BaseHttpBean headBean=JSON.parseObject(result,BaseHttpBean.class);
                if("1".equals(headBean.getResultType())){
                    if(callback!=null){
                        callback.onSuccess(headBean);
                    }
                }else{
                    if(callback!=null)
                    callback.onFail();
                }
            }

            @Override
            public void onError(Throwable throwable, boolean b) {
                super.onError(throwable, b);
                LoadingFragment.dismiss(loadingFragment);
                if(callback!=null)
                callback.onFail();
            }
        });
    }

}
