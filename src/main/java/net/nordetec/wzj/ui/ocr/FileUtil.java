package net.nordetec.wzj.ui.ocr;

import android.content.Context;

import java.io.File;

/**
 * Where the camera screen writes the photo to recognise.
 */
public class FileUtil {

    public static File getSaveFile(Context context) {
        return getSaveFile(context, "pic.jpg");
    }

    public static File getSaveFile(Context context, String name) {
        return new File(context.getFilesDir(), name);
    }
}
