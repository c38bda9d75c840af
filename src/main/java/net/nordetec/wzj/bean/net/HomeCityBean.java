/*
 * Serializable pair of a city id and a city name, both public string fields read and written
 * directly.
 */
package net.nordetec.wzj.bean.net;

import java.io.Serializable;

public class HomeCityBean implements Serializable {
    public String cityId;
    public String cityName;
}
