/*
 * Pairs an image resource int with a code int, both set by the constructor.
 */
package net.nordetec.wzj.bean;

public class MeasureImgInfo {

    public int imgRes;
    public int imgCode;

    public MeasureImgInfo(int imgRes, int imgCode) {
        this.imgRes = imgRes;
        this.imgCode = imgCode;
    }
}
