/*
 * Holds the list of offline stores from a reply, each with name, address, opening hours, contact
 * person and contact way.
 */
package net.nordetec.wzj.bean;

import java.util.List;

/**
 * Offline stores.
 */
public class UnderTheLineModel {

    public List<UnderTheLineInfo> data;

    public static class UnderTheLineInfo {
        public String storeName;
        public String address;
        public String businessHours;
        public String contactPerson;
        public String contactWay;
    }
}
