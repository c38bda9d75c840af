/*
 * Wraps the province list of a reply; getData returns it unchanged.
 */
package net.nordetec.wzj.bean.net;

import java.util.List;

import net.nordetec.wzj.bean.ProvinceModel;

public class ProvinceListBean {

    public List<ProvinceModel> data;

    public List<ProvinceModel> getData() {
        return data;
    }
}
