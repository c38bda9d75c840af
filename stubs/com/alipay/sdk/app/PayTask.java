// Stand-in for the Alipay SDK: com.alipay.sdk.app.PayTask. No Alipay app here, so a payment answers "6001" (cancelled) unless a test sets resultStatus.
package com.alipay.sdk.app;

import android.app.Activity;

import java.util.HashMap;
import java.util.Map;

public class PayTask {
    /** The answer of every payment; only a test in this package may set it to "9000" (paid). */
    static String resultStatus = "6001";

    public PayTask(Activity activity) {
    }

    /** Returns the keys resultStatus, result and memo, as the SDK does. */
    public Map<String, String> payV2(String orderInfo, boolean showPayLoading) {
        String status = resultStatus;
        Map<String, String> result = new HashMap<>();
        result.put("resultStatus", status);
        result.put("result", "");
        result.put("memo", "9000".equals(status) ? "订单支付成功" : "6001".equals(status) ? "用户中途取消" : "");
        return result;
    }
}
