/*
 * Wraps a list of MainForumParamsModel items in its data field. Like ListCommentParamsBean, it is
 * not Serializable.
 */
package net.nordetec.wzj.bean.net;

import java.util.List;

import net.nordetec.wzj.bean.MainForumParamsModel;

public class MainForumParamsBean {
    private List<MainForumParamsModel> data;

    public List<MainForumParamsModel> getData() {
        return data;
    }

    public void setData(List<MainForumParamsModel> data) {
        this.data = data;
    }
}
