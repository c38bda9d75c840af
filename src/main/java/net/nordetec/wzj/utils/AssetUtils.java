/*
 * Reads files bundled in the APK's assets and installs the bundled database file. getFileStr
 * returns a whole asset as text, copyAssetToDesFile streams an asset into a file, and
 * copyDbToSdcard uses it to place DB_FILENAME under Constant.DB_Path. A database over 10240 bytes
 * is left alone; otherwise the database directory is emptied, the asset is copied and
 * XDbManager.getDb() is called.
 */
package net.nordetec.wzj.utils;

import android.content.res.AssetManager;
import android.util.Log;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;

import net.nordetec.wzj.ui.PrettyNumberApplication;

public class AssetUtils {
    /**
     * Serves both as the asset name and as the destination file name under Constant.DB_Path.
     */
    public static String DB_FILENAME = "tule.db";
    public static String getFileStr(String filename){
        AssetManager am = PrettyNumberApplication.getInstance().getAssets();
        InputStream is = null;
        try {
            is = am.open(filename);
            // The buffer size comes from available(), and the whole asset is read with a single
            // read call.
            int size = is.available();
            // Read the entire asset into a local byte buffer.
            byte[] buffer = new byte[size];
            is.read(buffer);
            // Convert the buffer into a string.
            return new String(buffer);
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            try {
                if (is != null) is.close();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return null;
    }

    /**
     * 将assets文件里的文件拷贝到可写目文件
     * @param filename
     * @param destFile
     */
    public static void copyAssetToDesFile(String filename,String destFile){
        FileOutputStream fout = null;
        InputStream is = null;
        try {
            //覆盖
            is = PrettyNumberApplication.getInstance().getAssets().open(filename);
            // Opening the stream truncates an existing file at destFile, so its old content is
            // lost even if the copy fails.
            fout = new FileOutputStream(new File(destFile));
            byte[] data = new byte[1024];
            int length = 0;
            while(true) {
                length = is.read(data);
                if(length == -1) {
                    break;
                }
                // A zero-length read would never advance, so one byte is read directly; a negative
                // value there means end of stream.
                if(length != 0) {
                    fout.write(data, 0, length);
                } else {
                    int data2 = is.read();
                    if(data2 < 0) {
                        break;
                    }
                    fout.write(data2);
                }
            }
            fout.close();
        }catch (Exception e){
            // Failures are only logged, so the caller cannot tell whether the destination file is
            // complete.
            e.printStackTrace();
            Log.e("AssetUtils","",e);
        }finally{
            try {
                if(is!=null)
                is.close();
                if(fout!=null)
                fout.close();
            }catch (Exception e){
                e.printStackTrace();
            }
        }
    }

    public static void copyDbToSdcard(){
        File mydb = new File(Constant.DB_Path,DB_FILENAME);
        // Creates the database directory and any missing parents before it is listed or written.
        if(!mydb.getParentFile().exists()){
            mydb.getParentFile().mkdirs();
        }

        File parent= mydb.getParentFile();
        if(parent.exists() && mydb.length()<=10240) {
            // A kept database over 10240 bytes holds the user's data and stays. Otherwise every
            // file directly in the database directory is deleted before the copy.
            File[] children = parent.listFiles();
            // File.delete removes files and empty subdirectories only; non-empty subdirectories
            // stay.
            for (File child : children) {
                child.delete();
            }
        }
        parent =mydb.getParentFile();
        // Example: an existing 50000-byte database returns here untouched, while a missing file
        // (length 0) or a 4096-byte one is replaced by the asset copy.
        if(mydb.exists() && mydb.length()>10240){
            return;
        }
        copyAssetToDesFile(DB_FILENAME,mydb.getAbsolutePath());
        // Runs only after a copy; the early return above skips this call.
        XDbManager.getDb();
    }
}
