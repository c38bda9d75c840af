// Stand-in for RxGalleryFinal: opens the platform's picture picker (PickActivity) and hands the picked
// pictures to the subscriber.
package cn.finalteam.rxgalleryfinal;

import android.content.Context;
import android.content.Intent;

import cn.finalteam.rxgalleryfinal.imageloader.ImageLoaderType;
import cn.finalteam.rxgalleryfinal.rxbus.RxBusResultDisposable;
import cn.finalteam.rxgalleryfinal.rxbus.event.ImageMultipleResultEvent;
import cn.finalteam.rxgalleryfinal.ui.PickActivity;

public class RxGalleryFinal {
    private final Context context;
    private int maxSize = 1;

    private RxGalleryFinal(Context context) {
        this.context = context;
    }

    public static RxGalleryFinal with(Context context) {
        return new RxGalleryFinal(context);
    }

    public RxGalleryFinal image() {
        return this;
    }

    /**
     * A no-op in this stub, unlike the library, where it turns on multiple choice; here a maxSize
     * above 1 allows several.
     */
    public RxGalleryFinal multiple() {
        return this;
    }

    public RxGalleryFinal maxSize(int maxSize) {
        this.maxSize = maxSize;
        return this;
    }

    public RxGalleryFinal imageLoader(ImageLoaderType type) {
        return this;
    }

    public RxGalleryFinal subscribe(RxBusResultDisposable<ImageMultipleResultEvent> subscriber) {
        PickActivity.subscriber = subscriber;
        return this;
    }

    public void openGallery() {
        context.startActivity(new Intent(context, PickActivity.class).putExtra(PickActivity.MAX_SIZE, maxSize));
    }
}
