/*
 * Serializable wrapper whose data field holds a list of SelectForumByForumIdDataParamsBean
 * entries, each one forum's full detail.
 */
package net.nordetec.wzj.bean.net;

import java.io.Serializable;
import java.util.List;

public class SelectForumByForumIdParamsBean implements Serializable {

    private List<SelectForumByForumIdDataParamsBean> data;

    public List<SelectForumByForumIdDataParamsBean> getData() {
        return data;
    }

    public void setData(List<SelectForumByForumIdDataParamsBean> data) {
        this.data = data;
    }
}
