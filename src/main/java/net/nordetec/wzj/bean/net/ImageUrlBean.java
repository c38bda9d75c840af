package net.nordetec.wzj.bean.net;

/**
 * The start image the welcome screen shows.
 */
public class ImageUrlBean {
    public String imageUrl;
}
