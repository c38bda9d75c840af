// Stand-in for RxGalleryFinal: cn.finalteam.rxgalleryfinal.bean.MediaBean (a picked picture's file paths).
package cn.finalteam.rxgalleryfinal.bean;

/**
 * Keeps only these three paths, unlike RxGalleryFinal's MediaBean, which is Parcelable and carries
 * more media fields.
 */
public class MediaBean {
    private String originalPath;
    private String thumbnailBigPath;
    private String thumbnailSmallPath;

    public String getOriginalPath() {
        return originalPath;
    }

    public void setOriginalPath(String originalPath) {
        this.originalPath = originalPath;
    }

    public String getThumbnailBigPath() {
        return thumbnailBigPath;
    }

    public void setThumbnailBigPath(String thumbnailBigPath) {
        this.thumbnailBigPath = thumbnailBigPath;
    }

    public String getThumbnailSmallPath() {
        return thumbnailSmallPath;
    }

    public void setThumbnailSmallPath(String thumbnailSmallPath) {
        this.thumbnailSmallPath = thumbnailSmallPath;
    }
}
