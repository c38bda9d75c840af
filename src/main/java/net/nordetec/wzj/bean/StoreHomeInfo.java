package net.nordetec.wzj.bean;

import java.util.List;

/**
 * The store home reply, and also one row of StoreHomeAdapter (itemType picks the row layout).
 */
public class StoreHomeInfo {

    public int itemType;
    public String shopName;
    public String shopType;
    public String isFouse;
    public int fouseCount;
    public List<PublishModel> data1;
    public List<PublishModel> data2;
    public List<StoreTrendsInfo> data3;

    public StoreHomeInfo() {
    }

    public StoreHomeInfo(int itemType) {
        this.itemType = itemType;
    }
}
