package net.nordetec.wzj.bean;

public class CarSpinnerInfo {

    /**
     * content : 再次
     * isSelect : false
     */

    public String content;//内容
    public boolean isSelect;//是否选中

    /**
     * Both fields are required here, because there is no empty constructor.
     */
    public CarSpinnerInfo(String content,boolean isSelect){
        this.content = content;
        this.isSelect = isSelect;
    }
}
