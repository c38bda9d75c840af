/*
 * Serializable wrapper whose data field holds a list of AuctionDetailParamsBean entries, with a
 * plain getter and setter.
 */
package net.nordetec.wzj.bean.net;

import java.io.Serializable;
import java.util.List;

public class SelectAuctionListParamsBean implements Serializable {

    private List<AuctionDetailParamsBean> data;

    public List<AuctionDetailParamsBean> getData() {
        return data;
    }

    public void setData(List<AuctionDetailParamsBean> data) {
        this.data = data;
    }
}
