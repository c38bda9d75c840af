/*
 * Holds one entry of the sale order reply, wrapping a list of PublishModel items under saleOrder.
 * It is not Serializable.
 */
package net.nordetec.wzj.bean.net;

import java.util.List;

import net.nordetec.wzj.bean.PublishModel;

public class SelectSaleOrderListDataParamsBean {
    private List<PublishModel> saleOrder;

    public List<PublishModel> getSaleOrder() {
        return saleOrder;
    }

    public void setSaleOrder(List<PublishModel> saleOrder) {
        this.saleOrder = saleOrder;
    }
}
