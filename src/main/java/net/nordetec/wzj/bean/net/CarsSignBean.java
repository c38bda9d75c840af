/*
 * Serializable wrapper holding a list of CarSignModel items in one data field, read and replaced
 * whole through its getter and setter.
 */
package net.nordetec.wzj.bean.net;

import java.io.Serializable;
import java.util.List;

import net.nordetec.wzj.bean.CarSignModel;

public class CarsSignBean implements Serializable {

    private List<CarSignModel> data;

    public List<CarSignModel> getData() {
        return data;
    }

    public void setData(List<CarSignModel> data) {
        this.data = data;
    }
}
