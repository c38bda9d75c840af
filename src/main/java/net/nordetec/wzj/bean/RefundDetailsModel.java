/*
 * Serializable wrapper around a public list of refund entries.
 */
package net.nordetec.wzj.bean;

import java.io.Serializable;
import java.util.List;

public class RefundDetailsModel implements Serializable{

    public List<RefundDetailsInfo> data;

    /**
     * Static nested. Every field, money and times included, is a String, so amounts need parsing
     * before any arithmetic.
     */
    public static class RefundDetailsInfo implements Serializable {
        public String payChannel;
        public String orderId;
        public String money;
        public String modifyTime;
        public String createTime;
        public String orderStatus;
    }
}
