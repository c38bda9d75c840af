/*
 * Describes one stored car: its model name, image, number, current price and id. All are strings
 * reached through plain getters and setters.
 */
package net.nordetec.wzj.bean;

import java.io.Serializable;

public class CarkuModel implements Serializable {

    private String modelName;//名字
    private String carImg;//图片
    private String carNo;//车号
    /**
     * The current price is a string, so any arithmetic needs parsing first.
     */
    private String carNow;//当前价格
    private String carId;//车的id

    /**
     * The empty constructor leaves every field null until its setter runs.
     */
    public CarkuModel(){

    }

    public String getModelName() {
        return modelName;
    }

    public void setModelName(String modelName) {
        this.modelName = modelName;
    }

    public String getCarImg() {
        return carImg;
    }

    public void setCarImg(String carImg) {
        this.carImg = carImg;
    }

    public String getCarNo() {
        return carNo;
    }

    public void setCarNo(String carNo) {
        this.carNo = carNo;
    }

    public String getCarNow() {
        return carNow;
    }

    public void setCarNow(String carNow) {
        this.carNow = carNow;
    }

    public String getCarId() {
        return carId;
    }

    public void setCarId(String carId) {
        this.carId = carId;
    }
}
