/*
 * Pairs a decoded Bitmap with its path; holding an instance keeps the bitmap's memory reachable.
 */
package net.nordetec.wzj.bean;

import android.graphics.Bitmap;

public class SelectImgInfo {

    public Bitmap bitmap;
    public String path;

    public SelectImgInfo(Bitmap bitmap, String path) {
        this.bitmap = bitmap;
        this.path = path;
    }
}
