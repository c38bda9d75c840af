/*
 * Wraps a list of ListCommentParamsDataBean in its data field. It does not implement Serializable.
 */
package net.nordetec.wzj.bean.net;

import java.util.List;

public class ListCommentParamsBean {

    private List<ListCommentParamsDataBean> data;

    public List<ListCommentParamsDataBean> getData() {
        return data;
    }

    public void setData(List<ListCommentParamsDataBean> data) {
        this.data = data;
    }
}
