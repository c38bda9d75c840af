/*
 * Asks the isGroup action about one group, sending only rlGroupId, and delivers the parsed
 * BaseHttpBean<ResultModel>. post() treats resultType "1" as success. Every other result, like a
 * network error, goes to onFail without the parsed body.
 */
package net.nordetec.wzj.bean.net.Params;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.TypeReference;

import java.util.Map;

import net.nordetec.wzj.bean.net.BaseHttpBean;
import net.nordetec.wzj.bean.net.ResultModel;
import net.nordetec.wzj.utils.Constant;
import net.nordetec.wzj.utils.HttpUtil;

public class IsGroupParams extends BaseRequestParams {
    private static String uri = Constant.APP_IP + "/action/isGroup";

    public final static String rlGroupId = "rlGroupId";


    public IsGroupParams(Map<String, String> map, HttpUtil.HttpUserCallbackWrapper<BaseHttpBean<ResultModel>> callback){
        super(callback,uri);
        // Only this key is read; any other map entries are not sent.
        addBodyParameter(rlGroupId, map.get(rlGroupId));

    }

    public void post() {
        HttpUtil.post(requestParams, new HttpUtil.HttpCallbackWrapper() {
            @Override
            public void onSuccess(String s) {
                super.onSuccess(s);
                BaseHttpBean<ResultModel> parse = JSON.parseObject(s, new TypeReference<BaseHttpBean<ResultModel>>() {});
                // Because onFail takes no arguments, a reply with another resultType, or none,
                // reaches the caller without its content.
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
