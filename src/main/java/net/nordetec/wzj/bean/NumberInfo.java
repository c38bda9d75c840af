/*
 * Serializable holder of five public String fields about a city and a publish number; none has a
 * value until assigned.
 */
package net.nordetec.wzj.bean;

import java.io.Serializable;

public class NumberInfo implements Serializable {

    public String cityId;
    public String cityName;
    public String typeDesc;
    public String publishNum;
    public String operatorType;

}
