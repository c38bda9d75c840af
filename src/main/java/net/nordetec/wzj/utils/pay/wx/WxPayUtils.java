package net.nordetec.wzj.utils.pay.wx;

import android.app.Activity;

import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

/**
 * Registers the app with WeChat, which WeChat pay needs before the first payment.
 */
public class WxPayUtils {

    /**
     * Same placeholder id as view.PayView uses.
     */
    public static final String APP_ID = "YOUR_WX_APP_ID";

    public WxPayUtils(Activity activity) {
        IWXAPI api = WXAPIFactory.createWXAPI(activity, APP_ID, false);
        api.registerApp(APP_ID);
    }
}
