/*
 * Uploads a forum post to the saveForumCard action: login id, title, content, and any number of
 * image files. onSuccess is called only for result type "1"; other replies and transport errors
 * call onFail. Text values and the file list travel in the same caller map, which is why the map
 * holds Objects.
 */
package net.nordetec.wzj.bean.net.Params;

import com.alibaba.fastjson.JSON;

import java.io.File;
import java.util.List;
import java.util.Map;

import net.nordetec.wzj.bean.net.BaseHttpBean;
import net.nordetec.wzj.utils.Constant;
import net.nordetec.wzj.utils.HttpUtil;

public class SaveForumCardParams extends BaseRequestParams {
    public static final String loginId = "loginId";
    public static final String cardTitle = "cardTitle";
    public static final String cardContent = "cardContent";
    public static final String cardImage = "cardImage";

    private static String uri = Constant.APP_IP + "/action/saveForumCard";


    /**
     * The map is typed Map<String, Object> because cardImage holds a List<File> while the other
     * keys hold text values.
     */
    public SaveForumCardParams(Map<String, Object> params, HttpUtil.HttpUserCallbackWrapper<BaseHttpBean> callback) {
        super(callback, uri);
        // Each value goes to the three-argument addBodyParameter as an Object straight from the
        // map, with an empty string as the third argument.
        addBodyParameter(loginId, params.get(loginId), "");
        addBodyParameter(cardTitle, params.get(cardTitle), "");
        addBodyParameter(cardContent, params.get(cardContent), "");
        // The cast is unchecked: a value under cardImage that is not a list makes the constructor
        // throw ClassCastException, and a missing key yields null.
        List<File> fileList = (List<File>) params.get(cardImage);
        // A null or empty list adds no image parts, so a post can go out with text only.
        if (fileList != null && fileList.size() > 0) {
            for (File file : fileList) {
                // Every file is added under the same cardImage name, so three images produce three
                // parts that share that name.
                addBodyParameter(cardImage, file);
            }
        }

    }

    @Override
    public void post() {
        HttpUtil.post(requestParams, new HttpUtil.HttpCallbackWrapper() {

            @Override
            public void onSuccess(String result) {
                super.onSuccess(result);
                BaseHttpBean bean = JSON.parseObject(result, BaseHttpBean.class);
                // The constant comes first, so a null result type leads to onFail instead of an
                // exception.
                if ("1".equals(bean.getResultType())) {
                    if (callback != null) {
                        callback.onSuccess(bean);
                    }
                } else {
                    if (callback != null) {
                        callback.onFail();
                    }
                }


            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
                super.onError(ex, isOnCallback);
                if (callback != null) {
                    callback.onFail();
                }
            }
        });
    }


}
