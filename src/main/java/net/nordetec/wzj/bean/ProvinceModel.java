/*
 * Province id and name as strings, with getters only, so the fields are set directly.
 */
package net.nordetec.wzj.bean;

public class ProvinceModel {

    public String provinceId;
    public String provinceName;

    public String getProvinceId() {
        return provinceId;
    }

    public String getProvinceName() {
        return provinceName;
    }
}
