/*
 * Holds a city's id, name and province id as strings in a serializable bean. The one-argument
 * constructor sets only the name and leaves both ids null. provinceId has a getter but no setter,
 * so it is assigned through its public field.
 */
package net.nordetec.wzj.bean;

import java.io.Serializable;

/**
 * A city chosen in GetProviceActivity / SelectAddressActivity, handed back under the "CityModel"
 * extra.
 */
public class CityModel implements Serializable {

    public String cityId;
    public String cityName;
    public String provinceId;

    public CityModel() {
    }

    public CityModel(String cityName) {
        this.cityName = cityName;
    }

    public String getCityId() {
        return cityId;
    }

    public void setCityId(String cityId) {
        this.cityId = cityId;
    }

    public String getCityName() {
        return cityName;
    }

    public void setCityName(String cityName) {
        this.cityName = cityName;
    }

    public String getProvinceId() {
        return provinceId;
    }
}
