/*
 * Plain holder of one home theme entry: type, texts, button colours and two image ints, all public
 * fields set once by the constructor.
 */
package net.nordetec.wzj.bean;

public class HomeThemeInfo {

    public int imgRes;
    public int smallRes;
    public int type;
    public int btBgColor;
    public String title;
    public String desc;
    public String btText;
    public String btColor;



    /**
     * The argument order differs from the field order; btBgColor is an int, while btColor is a
     * String.
     */
    public HomeThemeInfo(int type, String title, String desc, String btText, int btBgColor, String btColor, int imgRes, int smallRes) {
        this.type = type;
        this.title = title;
        this.desc = desc;
        this.btText = btText;
        this.btBgColor = btBgColor;
        this.btColor = btColor;
        this.imgRes = imgRes;
        this.smallRes = smallRes;
    }
}
