/*
 * Serializable wrapper that holds a list of GetUsersParamsDataBean entries in its data field, with
 * a plain getter and setter.
 */
package net.nordetec.wzj.bean.net;

import java.io.Serializable;
import java.util.List;

public class GetUsersParamsBean implements Serializable {

    private List<GetUsersParamsDataBean> data;

    public List<GetUsersParamsDataBean> getData() {
        return data;
    }

    public void setData(List<GetUsersParamsDataBean> data) {
        this.data = data;
    }
}
