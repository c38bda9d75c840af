/*
 * Requests one page of comments for an object from the listComment action. The constructor copies
 * pageSize, currentPage, objId and type from the map, and adds commentId only when it is present.
 * post() parses the reply into BaseHttpBean<ListCommentParamsBean> and hands it to onSuccess
 * whatever its resultType; onFail is kept for transport errors.
 */
package net.nordetec.wzj.bean.net.Params;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.TypeReference;

import java.util.Map;

import net.nordetec.wzj.bean.net.BaseHttpBean;
import net.nordetec.wzj.bean.net.ListCommentParamsBean;
import net.nordetec.wzj.utils.Constant;
import net.nordetec.wzj.utils.HttpUtil;

public class ListCommentParams extends BaseRequestParams {
    public final static String pageSize = "pageSize";

    public final static String currentPage = "currentPage";

    public final static String objId = "objId";

    public final static String type = "type";

    public final static String commentId = "commentId";

    private static String uri = Constant.APP_IP + "/action/listComment";

    public ListCommentParams(Map<String, String> map, HttpUtil.HttpUserCallbackWrapper<BaseHttpBean<ListCommentParamsBean>> callback){
        super(callback,uri);
        // The four fields here are added every time, even when their map value is null.
        addBodyParameter(pageSize, map.get(pageSize));
        addBodyParameter(currentPage, map.get(currentPage));
        addBodyParameter(objId, map.get(objId));
        addBodyParameter(type, map.get(type));
        // commentId is optional: a null value or a missing key leaves the field out of the body.
        if (map.get(commentId)!=null){
            addBodyParameter(commentId,map.get(commentId));
        }
    }

    public void post() {
        HttpUtil.post(requestParams, new HttpUtil.HttpCallbackWrapper() {
            @Override
            public void onSuccess(String s) {
                super.onSuccess(s);
                BaseHttpBean<ListCommentParamsBean> parse = JSON.parseObject(s, new TypeReference<BaseHttpBean<ListCommentParamsBean>>(){});
                // Both branches call onSuccess, so a reply whose resultType is not "1" still
                // reaches the caller. The caller must check getResultType() to tell success from a
                // refusal by the server.
                if ("1".equals(parse.getResultType())){
                    if (callback!=null){
                        callback.onSuccess(parse);
                    }
                }else {
                    if (callback!=null){
                        callback.onSuccess(parse);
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
