/*
 * Fetches the point data for one forum post by forumId and delivers only the first entry of the
 * returned data list, not the whole reply. The callback is typed on ForumPointModel. The reply
 * itself is parsed as a BaseHttpBean of SelectPraiseNumBean, whose result holds that list.
 */
package net.nordetec.wzj.bean.net.Params;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.TypeReference;

import java.util.Map;

import net.nordetec.wzj.bean.ForumPointModel;
import net.nordetec.wzj.bean.net.BaseHttpBean;
import net.nordetec.wzj.bean.net.SelectPraiseNumBean;
import net.nordetec.wzj.utils.Constant;
import net.nordetec.wzj.utils.HttpUtil;

public class SelectPraiseNumParams extends BaseRequestParams {

    private static String uri = Constant.APP_IP + "/action/selectPraiseNum";

    public final static String forumId="forumId";

    public SelectPraiseNumParams(Map<String,String> para,HttpUtil.HttpUserCallbackWrapper<ForumPointModel> callback){
        super(callback,uri);
        addBodyParameter(forumId,para.get(forumId));
    }

    @Override
    public void post() {
        HttpUtil.post(requestParams,new HttpUtil.HttpCallbackWrapper(){

            @Override
            public void onSuccess(String result) {
                super.onSuccess(result);
                BaseHttpBean<SelectPraiseNumBean> bean = JSON.parseObject(result,new TypeReference<BaseHttpBean<SelectPraiseNumBean>>() {});
                // A result type of "1" is treated as success. Any other value calls onFail.
                if ("1".equals(bean.getResultType())) {
                    // getData().get(0) is passed on only when the result and its data are present
                    // and the list is not empty. For example, a success reply with an empty list
                    // calls neither onSuccess nor onFail.
                    if (callback != null && bean!=null && bean.getResult()!=null && bean.getResult().getData()!=null && bean.getResult().getData().size()>0) {
                        callback.onSuccess(bean.getResult().getData().get(0));
                    }
                } else {
                    if (callback != null) {
                        callback.onFail();
                    }
                }
            }

            @Override
            public void onError(Throwable throwable, boolean b) {
                super.onError(throwable, b);
                if(callback!=null)
                callback.onFail();
            }
        });
    }
}
