/*
 * Wraps a serializable list of MainGroupLHModel, the type that GetGroupLHParams parses each reply
 * into.
 */
package net.nordetec.wzj.ui.myfamily.model;

import java.io.Serializable;
import java.util.List;

public class MyCarGroupLHBean  implements Serializable{
    private List<MainGroupLHModel> data;

    public List<MainGroupLHModel> getData() {
        return data;
    }

    public void setData(List<MainGroupLHModel> data) {
        this.data = data;
    }
}
