/*
 * Holds a list of PublishModel records from a reply; getData returns it as stored.
 */
package net.nordetec.wzj.bean.net.Params;

import java.util.List;

import net.nordetec.wzj.bean.PublishModel;

public class SelectPublishMyCollectDataParams {

    public List<PublishModel> data;

    public List<PublishModel> getData() {
        return data;
    }
}
