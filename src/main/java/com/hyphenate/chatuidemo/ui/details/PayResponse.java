/*
 * Holds a pay request's reply as public fields with getters, so a JSON parser can fill it.
 * aliPaySign carries Alipay's signed order string, and wxPay carries the fields for a WeChat pay
 * request.
 */
package com.hyphenate.chatuidemo.ui.details;

/**
 * Reply of a pay request: the signed order for Alipay, or the prepay order for WeChat pay.
 */
public class PayResponse {

    public String aliPaySign;
    public WechatPay wxPay;

    public String getAliPaySign() {
        return aliPaySign;
    }

    public WechatPay getWxPay() {
        return wxPay;
    }

    /**
     * Every field is a string, the timestamp included.
     */
    public static class WechatPay {
        public String appid;
        public String partnerid;
        public String prepayid;
        public String noncestr;
        public String timestamp;
        public String sign;

        public String getAppid() {
            return appid;
        }

        public String getPartnerid() {
            return partnerid;
        }

        public String getPrepayid() {
            return prepayid;
        }

        public String getNoncestr() {
            return noncestr;
        }

        public String getTimestamp() {
            return timestamp;
        }

        public String getSign() {
            return sign;
        }
    }
}
