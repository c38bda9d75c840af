/*
 * Builds a request that holds only the given callback; it adds no body parameters and does not
 * override post.
 */
package net.nordetec.wzj.bean.net.Params;

import net.nordetec.wzj.utils.Constant;
import net.nordetec.wzj.utils.HttpUtil;

public class ShortMessageParams extends BaseRequestParams {
    private String uri= Constant.APP_IP+"/messageAquire";
    public ShortMessageParams(HttpUtil.HttpUserCallbackWrapper callback){
        super(callback,"");

    }
}
