/*
 * Serializable wrapper holding a list of PublishListModel items in data; SavePraiseParams uses it
 * as the payload type of its reply.
 */
package net.nordetec.wzj.bean.net;

import java.io.Serializable;
import java.util.List;

import net.nordetec.wzj.bean.PublishListModel;

public class PublishListParamsBean implements Serializable {

    private List<PublishListModel> data;

    public List<PublishListModel> getData() {
        return data;
    }

    public void setData(List<PublishListModel> data) {
        this.data = data;
    }
}
