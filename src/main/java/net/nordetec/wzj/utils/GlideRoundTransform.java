/*
 * Glide tells transformations apart by equals, hashCode and updateDiskCacheKey, so all three are
 * built from ID and the pixel radius. Two instances with the same radius therefore share cached
 * results.
 */
package net.nordetec.wzj.utils;

import android.content.res.Resources;
import android.graphics.Bitmap;
import android.support.annotation.NonNull;

import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool;
import com.bumptech.glide.load.resource.bitmap.BitmapTransformation;
import com.bumptech.glide.load.resource.bitmap.TransformationUtils;

import java.nio.charset.Charset;
import java.security.MessageDigest;

/**
 * Glide transformation: centre crop, then rounded corners of the given radius in dp (4 by
 * default).
 */
public class GlideRoundTransform extends BitmapTransformation {

    private static final String ID = "net.nordetec.wzj.utils.GlideRoundTransform";

    private final int radius;

    public GlideRoundTransform() {
        this(4);
    }

    public GlideRoundTransform(int dp) {
        // The radius uses the system density and is truncated, so 4 dp at density 2.75 becomes 11
        // px.
        radius = (int) (Resources.getSystem().getDisplayMetrics().density * dp);
    }

    @Override
    protected Bitmap transform(@NonNull BitmapPool pool, @NonNull Bitmap toTransform, int outWidth, int outHeight) {
        // Cropping first means the corners are rounded on the bitmap at its final size, so the
        // radius is not scaled afterwards.
        Bitmap cropped = TransformationUtils.centerCrop(pool, toTransform, outWidth, outHeight);
        return TransformationUtils.roundedCorners(pool, cropped, radius);
    }

    @Override
    public void updateDiskCacheKey(@NonNull MessageDigest messageDigest) {
        // The radius is part of the disk cache key, so bitmaps with different radii are cached as
        // different entries.
        messageDigest.update((ID + radius).getBytes(Charset.forName("UTF-8")));
    }

    @Override
    public boolean equals(Object o) {
        return o instanceof GlideRoundTransform && ((GlideRoundTransform) o).radius == radius;
    }

    @Override
    public int hashCode() {
        return ID.hashCode() + radius;
    }
}
