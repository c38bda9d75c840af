/*
 * Wraps a list of banners, each pairing an image URL with the link URL used on click.
 */
package net.nordetec.wzj.bean;

import java.io.Serializable;
import java.util.List;

public class BannerModel implements Serializable {

	private static final long serialVersionUID = 1L;

    public List<BannerInfo> data;

    public static class BannerInfo implements Serializable {
        public String imageUrl;//图片地址
        public String linkUrl;//点击链接地址
    }
}
