/*
 * Groups car make names under a first letter and exposes both through getters and setters. The
 * upper-case field names are kept as declared.
 */
package net.nordetec.wzj.bean;

import java.io.Serializable;
import java.util.List;

import net.nordetec.wzj.bean.net.CarsNameBean;

public class CarSignModel implements Serializable {
    private String FIRST_LETTER;
    private List<CarsNameBean> MAKE_NAME_LIST;

    public CarSignModel() {

    }

    public String getFIRST_LETTER() {
        return FIRST_LETTER;
    }

    public void setFIRST_LETTER(String FIRST_LETTER) {
        this.FIRST_LETTER = FIRST_LETTER;
    }

    public List<CarsNameBean> getMAKE_NAME_LIST() {
        return MAKE_NAME_LIST;
    }

    public void setMAKE_NAME_LIST(List<CarsNameBean> MAKE_NAME_LIST) {
        // The setter stores the given list reference as it is.
        this.MAKE_NAME_LIST = MAKE_NAME_LIST;
    }
}
