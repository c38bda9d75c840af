/*
 * Submits a bank card id and deposit bank to Api.URL_UPDATE_AUTHORITY and passes the reply, parsed
 * as a raw BaseHttpBean, to the caller's callback. The constructor builds the body and optionally
 * shows a loading fragment. post() sends the request and dismisses the fragment on either outcome.
 */
package net.nordetec.wzj.bean.net.Params;

import android.content.Context;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.TypeReference;

import java.util.Map;

import net.nordetec.wzj.bean.net.BaseHttpBean;
import net.nordetec.wzj.config.Api;
import net.nordetec.wzj.utils.HttpUtil;
import net.nordetec.wzj.widget.LoadingFragment;

public class UpdateBankParams extends BaseRequestParams {
    public static final String bankCardId = "bankCardId";
    public static final String bankDeposit = "bankDeposit";

    private LoadingFragment loadingFragment;

    public UpdateBankParams(Context context, String message, Map<String, String> obj, HttpUtil.HttpUserCallbackWrapper<BaseHttpBean> wrapper) {
        super(wrapper, Api.URL_UPDATE_AUTHORITY);
        addBodyParameter(bankCardId, obj.get(bankCardId));
        addBodyParameter(bankDeposit, obj.get(bankDeposit));
        if (message != null) {
            loadingFragment = LoadingFragment.showLoading(context, message);
        }
    }


    @Override
    public void post() {
        HttpUtil.post(requestParams, new HttpUtil.HttpCallbackWrapper() {
            @Override
            public void onSuccess(String result) {
                super.onSuccess(result);
                LoadingFragment.dismiss(loadingFragment);
                // The payload gets no generic type, so the callback works with a raw BaseHttpBean.
                BaseHttpBean baseItemBean = JSON.parseObject(result, new TypeReference<BaseHttpBean>() {
                });
                if (null != callback) {
                    callback.onSuccess(baseItemBean);
                }
            }

            @Override
            public void onError(Throwable e, boolean b) {
                super.onError(e, b);
                // Errors reach the caller only as onFail, after the indicator is closed.
                LoadingFragment.dismiss(loadingFragment);
                if (null != callback) {
                    callback.onFail();
                }
            }
        });
    }

}
