package com.hyphenate.chatuidemo.ui.details;

import java.util.Map;

/**
 * The outcome of an Alipay payment: the map PayTask.payV2 returns (keys resultStatus, result,
 * memo). resultStatus "9000" means paid.
 */
public class PayResult {

    private String resultStatus;
    private String result;

    public PayResult(Map<String, String> rawResult) {
        if (rawResult != null) {
            resultStatus = rawResult.get("resultStatus");
            result = rawResult.get("result");
        }
    }

    public String getResultStatus() {
        return resultStatus;
    }

    /**
     * The signed reply to verify on the server.
     */
    public String getResult() {
        return result;
    }
}
