/*
 * Serializable wrapper whose data field holds a list of GroupInfoModel entries, one per group.
 */
package net.nordetec.wzj.bean.net;

import java.io.Serializable;
import java.util.List;

public class GroupListParamsBean implements Serializable {

    private List<GroupInfoModel> data;

    public List<GroupInfoModel> getData() {
        return data;
    }

    public void setData(List<GroupInfoModel> data) {
        this.data = data;
    }
}
