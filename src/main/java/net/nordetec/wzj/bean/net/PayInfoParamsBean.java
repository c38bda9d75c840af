package net.nordetec.wzj.bean.net;

import java.util.Map;

/**
 * Signed orders to hand to Alipay or WeChat pay.
 */
public class PayInfoParamsBean {

    public String aliPaySign;
    public Map<String, String> wxPay; // appid, partnerid, prepayid, package, noncestr, timestamp, sign

    public String getAliPaySign() {
        return aliPaySign;
    }

    public Map<String, String> getWxPay() {
        return wxPay;
    }
}
