/*
 * Fetches a page of praise entries for one forumId from the listPraise action, sending pageSize,
 * currentPage and forumId. post() parses the reply into BaseHttpBean<ListPraiseParamsBean>. It
 * calls onSuccess only for resultType "1", and onFail for any other result or a transport error.
 */
package net.nordetec.wzj.bean.net.Params;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.TypeReference;

import java.util.Map;

import net.nordetec.wzj.bean.net.BaseHttpBean;
import net.nordetec.wzj.bean.net.ListPraiseParamsBean;
import net.nordetec.wzj.utils.Constant;
import net.nordetec.wzj.utils.HttpUtil;

public class ListPraiseParams extends BaseRequestParams {
    public final static String pageSize = "pageSize";

    public final static String currentPage = "currentPage";

    public final static String forumId = "forumId";




    private static String uri = Constant.APP_IP + "/action/listPraise";

    public ListPraiseParams(Map<String, String> map, HttpUtil.HttpUserCallbackWrapper<BaseHttpBean<ListPraiseParamsBean>> callback){
        super(callback,uri);
        // Values are taken from the map as strings, so paging numbers must already be text, for
        // example "10" and "1". A missing key sends null.
        addBodyParameter(pageSize, map.get(pageSize));
        addBodyParameter(currentPage, map.get(currentPage));
        addBodyParameter(forumId, map.get(forumId));
    }

    public void post() {
        HttpUtil.post(requestParams, new HttpUtil.HttpCallbackWrapper() {
            @Override
            public void onSuccess(String s) {
                super.onSuccess(s);
                BaseHttpBean<ListPraiseParamsBean> parse = JSON.parseObject(s, new TypeReference<BaseHttpBean<ListPraiseParamsBean>>() {});
                // Unlike ListCommentParams, a result other than "1" is reported through onFail
                // here, and the parsed body is dropped.
                if ("1".equals(parse.getResultType())){
                    if (callback!=null){
                        callback.onSuccess(parse);
                    }
                }else {
                    if (callback!=null){
                        callback.onFail();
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
