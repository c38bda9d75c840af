/*
 * Serializable wrapper holding a list of SelectPraiseByIdParamsDataBean entries in data, replaced
 * whole through the setter.
 */
package net.nordetec.wzj.bean.net;

import java.io.Serializable;
import java.util.List;

public class SelectPraiseByIdParamsBean implements Serializable {
    private List<SelectPraiseByIdParamsDataBean> data;

    public List<SelectPraiseByIdParamsDataBean> getData() {
        return data;
    }

    public void setData(List<SelectPraiseByIdParamsDataBean> data) {
        this.data = data;
    }
}
