/*
 * Uploads one image file. The constructor adds the File under fileImage and a second fixed text
 * field as body parameters. post() parses the JSON reply into a BaseHttpBean carrying
 * SaveImageFileParamsBean data. It forwards that bean to onSuccess only when resultType is "1".
 * Any other value, or a transport error, results in onFail.
 */
package net.nordetec.wzj.bean.net.Params;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.TypeReference;

import java.io.File;
import java.util.Map;

import net.nordetec.wzj.bean.net.BaseHttpBean;
import net.nordetec.wzj.bean.net.SaveImageFileParamsBean;
import net.nordetec.wzj.utils.Constant;
import net.nordetec.wzj.utils.HttpUtil;

/**
 * 上传图片
 */
public class SaveImageFileParams extends BaseRequestParams {
    private static String uri = Constant.APP_IP + "/action/saveImageFile";
    public static final String fileImage = "fileImage";

    public SaveImageFileParams(Map<String, Object> map, HttpUtil.HttpUserCallbackWrapper<BaseHttpBean<SaveImageFileParamsBean>> callback) {
        super(callback, uri);
        // A missing key gives null, which the cast allows. A value that is not a File throws
        // ClassCastException here.
        File imgPath = (File) map.get(fileImage);
        addBodyParameter(fileImage, imgPath);
        addBodyParameter("test","test");
    }

    public void post() {
        HttpUtil.post(requestParams, new HttpUtil.HttpCallbackWrapper() {
            @Override
            public void onSuccess(String result) {
                super.onSuccess(result);
                // The anonymous TypeReference subclass keeps the full generic type, so the data
                // part is built as a SaveImageFileParamsBean instead of a plain JSON object.
                BaseHttpBean<SaveImageFileParamsBean> baseHttpBean = JSON.parseObject(result, new TypeReference<BaseHttpBean<SaveImageFileParamsBean>>(){});
                if ("1".equals(baseHttpBean.getResultType())) {
                    if (callback != null)
                        callback.onSuccess(baseHttpBean);
                }else{
                    if (callback != null)callback.onFail();
                }
            }
            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
                super.onError(ex, isOnCallback);
                if (callback != null)callback.onFail();
            }
        });
    }
}
