/*
 * Outer wrapper whose data list holds SelectSaleOrderListDataParamsBean entries, each carrying its
 * own saleOrder list.
 */
package net.nordetec.wzj.bean.net;

import java.util.List;

public class SelectSaleOrderListParamsBean {
    private List<SelectSaleOrderListDataParamsBean> data;

    public List<SelectSaleOrderListDataParamsBean> getData() {
        return data;
    }

    public void setData(List<SelectSaleOrderListDataParamsBean> data) {
        this.data = data;
    }
}
