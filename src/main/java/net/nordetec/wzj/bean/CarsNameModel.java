/*
 * Holds a car model name with two ids, carId and moid, behind plain getters and setters; all three
 * start null.
 */
package net.nordetec.wzj.bean;

import java.io.Serializable;

public class CarsNameModel implements Serializable {
    private String MODEL_NAME;
    private String carId;
    /**
     * moid is a string separate from carId, and neither is derived from the other.
     */
    private String moid;
    public  CarsNameModel(){

    }

    public String getMoid() {
        return moid;
    }

    public void setMoid(String moid) {
        this.moid = moid;
    }

    public String getMODEL_NAME() {
        return MODEL_NAME;
    }

    public void setMODEL_NAME(String MODEL_NAME) {
        this.MODEL_NAME = MODEL_NAME;
    }

    public String getCarId() {
        return carId;
    }

    public void setCarId(String carId) {
        this.carId = carId;
    }
}
