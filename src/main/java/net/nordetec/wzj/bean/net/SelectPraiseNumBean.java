/*
 * Serializable wrapper whose data field carries a list of ForumPointModel items, stored and
 * returned as the same reference.
 */
package net.nordetec.wzj.bean.net;

import java.io.Serializable;
import java.util.List;

import net.nordetec.wzj.bean.ForumPointModel;

public class SelectPraiseNumBean implements Serializable {

    private List<ForumPointModel> data;

    public List<ForumPointModel> getData() {
        return data;
    }

    public void setData(List<ForumPointModel> data) {
        this.data = data;
    }
}
