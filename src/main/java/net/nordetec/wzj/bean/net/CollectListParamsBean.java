/*
 * Serializable wrapper whose single data field carries a list of CollectListModel items, stored
 * and returned as the same list reference.
 */
package net.nordetec.wzj.bean.net;

import java.io.Serializable;
import java.util.List;

import net.nordetec.wzj.bean.CollectListModel;

public class CollectListParamsBean implements Serializable {

    private List<CollectListModel> data;

    public List<CollectListModel> getData() {
        return data;
    }

    public void setData(List<CollectListModel> data) {
        this.data = data;
    }
}
