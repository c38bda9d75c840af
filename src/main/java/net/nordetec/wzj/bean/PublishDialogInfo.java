/*
 * Holds a title, an image resource int and a dType int, set by the constructor in that order.
 */
package net.nordetec.wzj.bean;

public class PublishDialogInfo {

    public int imgRes;
    public String title;
    public int dType;

    public PublishDialogInfo(String title, int imgRes, int dType) {
        this.title = title;
        this.imgRes = imgRes;
        this.dType = dType;
    }
}
