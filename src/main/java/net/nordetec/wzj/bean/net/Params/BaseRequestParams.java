/*
 * Base for the request classes. It owns one xUtils RequestParams built from the endpoint, keeps
 * the caller's callback, offers overloads that fill the request, and leaves post() empty for
 * subclasses to override.
 */
package net.nordetec.wzj.bean.net.Params;

import java.io.File;

import net.nordetec.wzj.bean.net.BaseHttpBean;
import net.nordetec.wzj.utils.HttpUtil;

import org.xutils.http.RequestParams;

/**
 * 设置请求时的数据
 */
public class BaseRequestParams<H> {

    protected HttpUtil.HttpUserCallbackWrapper<BaseHttpBean<H>> callback;
    protected RequestParams requestParams;

    public BaseRequestParams(HttpUtil.HttpUserCallbackWrapper<BaseHttpBean<H>> callback, String uri) {
        requestParams = new RequestParams(uri);
        this.callback = callback;
    }

    protected void addBodyParameter(String name, File value) {
        requestParams.addBodyParameter(name, value);
    }

    protected void addBodyParameter(String name, Object value, String contentType) {
        requestParams.addBodyParameter(name, value, contentType);
    }

    /**
     * Map.get returns String, so subclass calls such as addBodyParameter(orderId,
     * params.get(orderId)) resolve to this overload rather than the Object one.
     */
    public void addBodyParameter(String name, String value) {
        requestParams.addBodyParameter(name, value);
    }

    /**
     * Marks the request as JSON and sets the given string as its whole body.
     */
    public void addBodyParameterToJson(String value) {
        requestParams.setAsJsonContent(true);
        requestParams.setBodyContent(value);
    }

    public void addBodyParameter(String name, Object value) {
        requestParams.addParameter(name, value);
    }

    public void post() {
    }
}
