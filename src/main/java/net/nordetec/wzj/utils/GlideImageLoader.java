package net.nordetec.wzj.utils;

import android.content.Context;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.youth.banner.loader.ImageLoader;

import net.nordetec.wzj.bean.BannerModel;

/**
 * Banner image loader. A banner entry is shown from its imageUrl; a path without a scheme is on
 * the app's server.
 */
public class GlideImageLoader extends ImageLoader {

    private final int defaultRes;

    /**
     * defaultRes shows while loading and when the image fails.
     */
    public GlideImageLoader(int defaultRes) {
        this.defaultRes = defaultRes;
    }

    @Override
    public void displayImage(Context context, Object path, ImageView imageView) {
        Object url = path instanceof BannerModel.BannerInfo ? ((BannerModel.BannerInfo) path).imageUrl : path;
        if (url instanceof String && !((String) url).contains("://")) {
            url = Constant.APP_IP + url;
        }
        imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
        Glide.with(context).load(url).apply(new RequestOptions().placeholder(defaultRes).error(defaultRes)).into(imageView);
    }
}
