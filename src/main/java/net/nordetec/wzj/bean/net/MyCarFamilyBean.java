/*
 * Serializable wrapper whose data field carries a list of MainFamilyModel items, replaced whole
 * through the setter.
 */
package net.nordetec.wzj.bean.net;

import java.io.Serializable;
import java.util.List;

import net.nordetec.wzj.bean.MainFamilyModel;

public class MyCarFamilyBean implements Serializable {

    private List<MainFamilyModel> data;

    public List<MainFamilyModel> getData() {
        return data;
    }

    public void setData(List<MainFamilyModel> data) {
        this.data = data;
    }
}
