/*
 * Carries a list of PublishModel records from a reply; getData hands back that list.
 */
package net.nordetec.wzj.bean.net;

import java.util.List;

import net.nordetec.wzj.bean.PublishModel;

public class SelectPublishListParamsBean {

    public List<PublishModel> data;

    public List<PublishModel> getData() {
        return data;
    }
}
