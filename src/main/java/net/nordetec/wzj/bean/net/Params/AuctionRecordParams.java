/*
 * Fetches one page of the bid records for an auction. The constructor sends auctionId, currPage
 * and pageSize from the caller's map and calls showLoading. post() parses the reply's data as
 * BidInfoList and passes it on. Both outcomes dismiss the dialog before the callback runs.
 */
package net.nordetec.wzj.bean.net.Params;

import android.content.Context;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.TypeReference;

import java.util.Map;

import net.nordetec.wzj.bean.BidInfoList;
import net.nordetec.wzj.bean.net.BaseHttpBean;
import net.nordetec.wzj.config.Api;
import net.nordetec.wzj.utils.HttpUtil;
import net.nordetec.wzj.widget.LoadingFragment;

/**
 * 竞价记录
 * auctionId
 * 竞拍Id
 */

public class AuctionRecordParams extends BaseRequestParams {

    public static final String auctionId = "auctionId";
    private LoadingFragment loadingFragment;

    public AuctionRecordParams(Context context, Map<String, String> params, String loadingDesc,
                               HttpUtil.HttpUserCallbackWrapper<BaseHttpBean<BidInfoList>> callback) {
        super(callback, Api.URL_QUERY_BID_LIST);
        addBodyParameter(auctionId, params.get(auctionId));
        // The paging keys are plain literals with no constants. For example, map entries
        // currPage="1" and pageSize="10" go out as those two fields, and any other spelling is not
        // sent.
        addBodyParameter("currPage", params.get("currPage"));
        addBodyParameter("pageSize", params.get("pageSize"));
        // There is no null check on loadingDesc here, unlike the sibling requests, so showLoading
        // is called for every instance.
        loadingFragment = LoadingFragment.showLoading(context, loadingDesc);
    }

    public void post() {
        HttpUtil.post(requestParams, new HttpUtil.HttpCallbackWrapper() {
            @Override
            public void onSuccess(String result) {
                super.onSuccess(result);
                LoadingFragment.dismiss(loadingFragment);
                BaseHttpBean bean = JSON.parseObject(result, new TypeReference<BaseHttpBean<BidInfoList>>() {
                });
                if (callback != null)
                    callback.onSuccess(bean);
            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
                super.onError(ex, isOnCallback);
                LoadingFragment.dismiss(loadingFragment);
                if (callback != null)
                    callback.onFail();
            }
        });
    }
}
