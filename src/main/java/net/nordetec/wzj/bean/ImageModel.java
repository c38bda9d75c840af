package net.nordetec.wzj.bean;

import java.io.Serializable;

/**
 * One image of a praise (car review).
 */
public class ImageModel implements Serializable {

    public String imageUrl;

    public String getImageUrl() {
        return imageUrl;
    }
}
