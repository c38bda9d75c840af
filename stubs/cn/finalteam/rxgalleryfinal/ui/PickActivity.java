// Stand-in for RxGalleryFinal's gallery screen: asks the platform's picker for pictures, copies each
// into the app's cache and hands them on as MediaBeans.
package cn.finalteam.rxgalleryfinal.ui;

import android.app.Activity;
import android.content.ClipData;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.List;

import cn.finalteam.rxgalleryfinal.bean.MediaBean;
import cn.finalteam.rxgalleryfinal.rxbus.RxBusResultDisposable;
import cn.finalteam.rxgalleryfinal.rxbus.event.ImageMultipleResultEvent;

public class PickActivity extends Activity {
    public static final String MAX_SIZE = "maxSize";
    public static RxBusResultDisposable<ImageMultipleResultEvent> subscriber;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Intent pick = new Intent(Intent.ACTION_GET_CONTENT).setType("image/*");
        pick.putExtra(Intent.EXTRA_ALLOW_MULTIPLE, getIntent().getIntExtra(MAX_SIZE, 1) > 1);
        startActivityForResult(pick, 1);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        List<Uri> uris = new ArrayList<>();
        if (resultCode == RESULT_OK && data != null) {
            ClipData clip = data.getClipData();
            for (int i = 0; clip != null && i < clip.getItemCount(); i++) {
                uris.add(clip.getItemAt(i).getUri());
            }
            if (data.getData() != null) {
                uris.add(data.getData());
            }
        }
        List<MediaBean> picked = new ArrayList<>();
        // In this stub, pictures past maxSize are dropped without notice; the library's own grid
        // stops the user from choosing more.
        for (int i = 0; i < uris.size() && i < getIntent().getIntExtra(MAX_SIZE, 1); i++) {
            File file = new File(getCacheDir(), "picked-" + System.nanoTime() + ".jpg");
            try (InputStream in = getContentResolver().openInputStream(uris.get(i)); OutputStream out = new FileOutputStream(file)) {
                byte[] buffer = new byte[8192];
                for (int n; (n = in.read(buffer)) > 0; ) {
                    out.write(buffer, 0, n);
                }
            } catch (Exception e) {
                continue;
            }
            MediaBean bean = new MediaBean();
            bean.setOriginalPath(file.getPath());
            bean.setThumbnailBigPath(file.getPath());
            bean.setThumbnailSmallPath(file.getPath());
            picked.add(bean);
        }
        if (!picked.isEmpty() && subscriber != null) {
            subscriber.deliver(new ImageMultipleResultEvent(picked));
        }
        finish();
    }
}
