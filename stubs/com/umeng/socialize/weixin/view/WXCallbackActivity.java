// Stand-in for Umeng U-Share: com.umeng.socialize.weixin.view.WXCallbackActivity (WeChat's callback screen; with no WeChat it just closes).
package com.umeng.socialize.weixin.view;

import android.app.Activity;
import android.os.Bundle;

public class WXCallbackActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        finish();
    }
}
