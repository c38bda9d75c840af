/*
 * Serializable wrapper holding a list of PraiseModel items in its data field, stored and returned
 * by reference.
 */
package net.nordetec.wzj.bean.net;

import java.io.Serializable;
import java.util.List;

import net.nordetec.wzj.bean.PraiseModel;

public class ListPraiseParamsBean implements Serializable {

    private List<PraiseModel> data;

    public List<PraiseModel> getData() {
        return data;
    }

    public void setData(List<PraiseModel> data) {
        this.data = data;
    }
}
