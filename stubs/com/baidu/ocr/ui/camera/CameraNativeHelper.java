// Stand-in for the Baidu OCR UI: com.baidu.ocr.ui.camera.CameraNativeHelper. Its native quality-control library is not here.
package com.baidu.ocr.ui.camera;

import android.content.Context;

public class CameraNativeHelper {
    /** The error code the SDK gives when its native library fails to load. */
    private static final int NATIVE_SOLOAD_FAIL = 10;

    public static void init(Context context, String token, CameraNativeInitCallback callback) {
        callback.onError(NATIVE_SOLOAD_FAIL, new UnsatisfiedLinkError("native OCR library not available"));
    }

    public interface CameraNativeInitCallback {
        void onError(int errorCode, Throwable e);
    }
}
