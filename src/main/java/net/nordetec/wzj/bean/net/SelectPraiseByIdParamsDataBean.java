/*
 * Every field except images is a String, trip, oilWear, satisfied, noSatisfied and thumb included,
 * so any numeric use needs parsing first. images holds ImageModel records, and because the class
 * is Serializable, ImageModel must be serializable for the whole object to serialize. Getters
 * return the fields as they are, and there are no setters.
 */
package net.nordetec.wzj.bean.net;

import java.io.Serializable;
import java.util.List;

import net.nordetec.wzj.bean.ImageModel;

/**
 * One praise (car review) in full.
 */
public class SelectPraiseByIdParamsDataBean implements Serializable {

    public String userName;
    public String userIcon;
    public String carType;
    public String trip;
    public String oilWear;
    public String chooseReason;
    public String satisfied;
    public String noSatisfied;
    public String thumb;
    public List<ImageModel> images;

    public String getUserName() {
        return userName;
    }

    public String getUserIcon() {
        return userIcon;
    }

    public String getCarType() {
        return carType;
    }

    public String getTrip() {
        return trip;
    }

    public String getOilWear() {
        return oilWear;
    }

    public String getChooseReason() {
        return chooseReason;
    }

    public String getSatisfied() {
        return satisfied;
    }

    public String getNoSatisfied() {
        return noSatisfied;
    }

    public String getThumb() {
        return thumb;
    }

    public List<ImageModel> getImages() {
        return images;
    }
}
