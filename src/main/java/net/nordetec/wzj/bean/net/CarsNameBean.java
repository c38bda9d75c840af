/*
 * Describes one car brand, with field names matching the upper-case JSON keys in the sample below.
 */
package net.nordetec.wzj.bean.net;

import java.io.Serializable;
import java.util.List;

import net.nordetec.wzj.bean.CarsNameModel;

public class CarsNameBean implements Serializable {

    /*
        "MAKE_NAME":"东风裕隆",
        "CAR_IMG":"upload/carLogo/logo_2623.jpg",
        "MODEL_NAME_LIST":[],
        "FIRST_LETTER":"D"
    */
    private String MAKE_NAME; //品牌名称
    /**
     * A relative path, as in the sample value under upload/, not a full address.
     */
    private String CAR_IMG;  //logo路径
    /**
     * The series list for the brand; it can be empty, as MODEL_NAME_LIST is [] in the sample.
     */
    private List<CarsNameModel> MODEL_NAME_LIST; //车系列表
    private String FIRST_LETTER; //品牌名称首字母

    public String getMAKE_NAME() {
        return MAKE_NAME;
    }

    public void setMAKE_NAME(String MAKE_NAME) {
        this.MAKE_NAME = MAKE_NAME;
    }

    public String getCAR_IMG() {
        return CAR_IMG;
    }

    public void setCAR_IMG(String CAR_IMG) {
        this.CAR_IMG = CAR_IMG;
    }

    public List<CarsNameModel> getMODEL_NAME_LIST() {
        return MODEL_NAME_LIST;
    }

    public void setMODEL_NAME_LIST(List<CarsNameModel> MODEL_NAME_LIST) {
        this.MODEL_NAME_LIST = MODEL_NAME_LIST;
    }

    public String getFIRST_LETTER() {
        return FIRST_LETTER;
    }

    public void setFIRST_LETTER(String FIRST_LETTER) {
        this.FIRST_LETTER = FIRST_LETTER;
    }
}
