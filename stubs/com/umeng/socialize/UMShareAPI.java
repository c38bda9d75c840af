// Stand-in for Umeng U-Share: com.umeng.socialize.UMShareAPI. No third-party app is here, so sign-in answers onError.
package com.umeng.socialize;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.umeng.socialize.bean.SHARE_MEDIA;

public class UMShareAPI {
    private static UMShareAPI instance;
    private UMShareConfig shareConfig = new UMShareConfig();

    public static synchronized UMShareAPI get(Context context) {
        if (instance == null) {
            instance = new UMShareAPI();
        }
        return instance;
    }

    public void setShareConfig(UMShareConfig config) {
        shareConfig = config;
    }

    public void getPlatformInfo(Activity activity, SHARE_MEDIA platform, UMAuthListener listener) {
        listener.onStart(platform);
        listener.onError(platform, UMAuthListener.ACTION_GET_PROFILE, new Throwable("没有安装应用"));
    }

    /**
     * Empty in this stub, while U-Share's version passes the third-party app's result on to the
     * pending sign-in or share listener.
     */
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
    }
}
