// Stand-in for RxGalleryFinal: cn.finalteam.rxgalleryfinal.imageloader.ImageLoaderType.
package cn.finalteam.rxgalleryfinal.imageloader;

public enum ImageLoaderType {
    GLIDE
}
