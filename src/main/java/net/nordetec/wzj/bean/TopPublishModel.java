package net.nordetec.wzj.bean;

import java.util.List;

/**
 * Prices for putting a listing on top: data holds the day packages, data1 the permanent one.
 */
public class TopPublishModel {

    public List<TopPublishInfo> data;
    public List<TopPublishInfo> data1;

    public static class TopPublishInfo {
        public String days;
        public String nowPrice;
        public String oldPrice;
        /**
         * Discount in tenths, e.g. "85" for 8.5折.
         */
        public String rebate;
        /**
         * Client-side selection state.
         */
        public boolean isSelect;
    }
}
