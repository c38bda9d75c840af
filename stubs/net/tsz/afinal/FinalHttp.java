// Stand-in for afinal: net.tsz.afinal.FinalHttp (downloads a URL to a file on a background thread).
package net.tsz.afinal;

import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;

import net.tsz.afinal.http.AjaxCallBack;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

public class FinalHttp {
    /** Least time (ms) between two onLoading reports. */
    private static final long PROGRESS_RATE = 1000;

    private final Handler mainHandler = new Handler(Looper.getMainLooper());

    /**
     * This stub's download returns nothing, so a caller gets no handle on the running request;
     * afinal's download returns an HttpHandler for it.
     */
    public void download(final String url, final String target, final AjaxCallBack<File> callBack) {
        mainHandler.post(callBack::onStart);
        new Thread(() -> {
            File file = new File(target);
            HttpURLConnection connection = null;
            try {
                connection = (HttpURLConnection) new URL(url).openConnection();
                int code = connection.getResponseCode();
                if (code >= 300) {
                    fail(callBack, null, code, "HTTP " + code);
                    return;
                }
                final long count = Math.max(0, connection.getContentLengthLong());
                long current = 0;
                long reported = 0;
                File parent = file.getParentFile();
                if (parent != null) {
                    parent.mkdirs();
                }
                try (InputStream in = connection.getInputStream(); OutputStream out = new FileOutputStream(file)) {
                    byte[] buffer = new byte[8192];
                    int read;
                    while ((read = in.read(buffer)) != -1) {
                        out.write(buffer, 0, read);
                        current += read;
                        long now = SystemClock.uptimeMillis();
                        if (now - reported >= PROGRESS_RATE) {
                            reported = now;
                            final long done = current;
                            mainHandler.post(() -> callBack.onLoading(count, done));
                        }
                    }
                }
                final long total = current;
                mainHandler.post(() -> {
                    callBack.onLoading(count > 0 ? count : total, total);
                    callBack.onSuccess(file);
                });
            } catch (Exception e) {
                fail(callBack, e, 0, String.valueOf(e.getMessage()));
            } finally {
                if (connection != null) {
                    connection.disconnect();
                }
            }
        }).start();
    }

    private void fail(final AjaxCallBack<File> callBack, final Throwable t, final int errorNo, final String message) {
        mainHandler.post(() -> callBack.onFailure(t, errorNo, message));
    }
}
