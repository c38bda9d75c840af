/*
 * Wraps the city list of a reply; getData returns it as stored.
 */
package net.nordetec.wzj.bean.net;

import java.util.List;

import net.nordetec.wzj.bean.CityModel;

public class CityListBean {

    public List<CityModel> data;

    public List<CityModel> getData() {
        return data;
    }
}
