/*
 * Glide shows each image, and for type 7 a copy is also downloaded once. The camera, album and
 * crop methods start other activities whose results come back through the request codes. Camera
 * photos go to the temp folder, and saveBitmapToFile writes to the kept-files folder.
 */
package net.nordetec.wzj.utils;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.provider.MediaStore;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

import net.nordetec.wzj.R;
import net.nordetec.wzj.ui.PrettyNumberApplication;

import org.xutils.common.Callback;
import org.xutils.http.RequestParams;
import org.xutils.x;

/**
 * Image loading and the camera / album / crop requests. Results come back to the activity's
 * onActivityResult with the request codes below.
 */
public class ImageUtil {

    /**
     * The codes differ, so onActivityResult can tell which of the three requests has returned.
     */
    public static final int REQUEST_TAKE_PHOTO = 3003;
    public static final int REQUEST_CROP = 3004;
    public static final int REQUEST_ALBUM = 3005;

    /**
     * type 1: picture; 2: avatar or icon; 7: avatar of which a copy is kept in
     * Constant.getLocalUrlFile() under the address's last segment (sent again when the profile is
     * saved without a new photo).
     */
    public static void loadImage(ImageView imageView, String url, int type) {
        // Only type 1 uses default_error; every other type, including unknown ones, falls back to
        // avate_bg.
        int defaultRes = type == 1 ? R.drawable.default_error : R.drawable.avate_bg;
        Glide.with(PrettyNumberApplication.getInstance()).load(url)
                .apply(new RequestOptions().placeholder(defaultRes).error(defaultRes)).into(imageView);
        // startsWith("http") also matches https; local paths and null never get a copy.
        if (type == 7 && url != null && url.startsWith("http")) {
            // The copy is named by the last path segment, so ".../head/abc.jpg" becomes abc.jpg,
            // and two addresses ending alike share one file.
            File copy = new File(Constant.getLocalUrlFile(), url.substring(url.lastIndexOf('/') + 1));
            // An existing copy is never downloaded again, even if the image on the server changes.
            if (!copy.exists()) {
                RequestParams params = new RequestParams(url);
                params.setSaveFilePath(copy.getAbsolutePath());
                // Every callback is empty, so a failed download leaves no copy and the next load
                // of the same address tries again.
                x.http().get(params, new Callback.CommonCallback<File>() {
                    @Override
                    public void onSuccess(File result) {
                    }

                    @Override
                    public void onError(Throwable ex, boolean isOnCallback) {
                    }

                    @Override
                    public void onCancelled(CancelledException cex) {
                    }

                    @Override
                    public void onFinished() {
                    }
                });
            }
        }
    }

    /**
     * Camera photo into Constant.getLocalUrlTempImage()/fileName.
     */
    public static void takePhoto(Activity activity, String fileName) {
        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        // The camera writes straight to this file, so after REQUEST_TAKE_PHOTO the caller reads
        // the same fileName from the temp folder.
        intent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(new File(Constant.getLocalUrlTempImage(), fileName)));
        activity.startActivityForResult(intent, REQUEST_TAKE_PHOTO);
    }

    public static void openSystemAlbum(Activity activity) {
        Intent intent = new Intent(Intent.ACTION_PICK);
        intent.setDataAndType(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, "image/*");
        activity.startActivityForResult(intent, REQUEST_ALBUM);
    }

    /**
     * Square crop of source, 300 x 300, written to output.
     */
    public static void cropImageUri(Activity activity, Uri source, Uri output) {
        Intent intent = new Intent("com.android.camera.action.CROP");
        intent.setDataAndType(source, "image/*");
        intent.putExtra("crop", "true");
        intent.putExtra("aspectX", 1);
        intent.putExtra("aspectY", 1);
        intent.putExtra("outputX", 300);
        intent.putExtra("outputY", 300);
        // With return-data false, the crop is written to output instead of being passed back as a
        // bitmap in the result Intent.
        intent.putExtra("return-data", false);
        intent.putExtra(MediaStore.EXTRA_OUTPUT, output);
        intent.putExtra("outputFormat", Bitmap.CompressFormat.JPEG.toString());
        activity.startActivityForResult(intent, REQUEST_CROP);
    }

    /**
     * Writes a JPEG into Constant.getLocalUrlFile() and returns its path, or null when the write
     * fails.
     */
    public static String saveBitmapToFile(Bitmap bitmap, String fileName) {
        File file = new File(Constant.getLocalUrlFile(), fileName);
        try (FileOutputStream out = new FileOutputStream(file)) {
            // JPEG at quality 90; the path is returned once the stream has closed.
            bitmap.compress(Bitmap.CompressFormat.JPEG, 90, out);
            return file.getAbsolutePath();
        } catch (IOException e) {
            return null;
        }
    }
}
