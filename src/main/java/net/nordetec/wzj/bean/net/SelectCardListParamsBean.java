/*
 * Serializable wrapper holding a list of SelectCardListParamsDataBean entries in data, stored and
 * returned by reference.
 */
package net.nordetec.wzj.bean.net;

import java.io.Serializable;
import java.util.List;

public class SelectCardListParamsBean implements Serializable {

    private List<SelectCardListParamsDataBean> data;

    public List<SelectCardListParamsDataBean> getData() {
        return data;
    }

    public void setData(List<SelectCardListParamsDataBean> data) {
        this.data = data;
    }
}
