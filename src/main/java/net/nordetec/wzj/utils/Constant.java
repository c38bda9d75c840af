package net.nordetec.wzj.utils;

import android.os.Environment;

import com.alibaba.fastjson.JSON;

import java.io.File;

import net.nordetec.wzj.bean.Tb.TbUserInfo;

/**
 * Server address, local folders and the signed-in user.
 */
public class Constant {

    /**
     * Base address of the app's server. It points at this machine and can be changed with the
     * system property wzj.app.ip; the request classes read it once, when they are loaded.
     */
    public static String APP_IP = System.getProperty("wzj.app.ip", "http://127.0.0.1:18080/goodnum");

    private static final String ROOT = Environment.getExternalStorageDirectory().getAbsolutePath() + "/wzj";

    /**
     * Folder of the bundled database copy.
     */
    public static String DB_Path = ROOT + "/db";

    private static TbUserInfo userInfo;

    /**
     * The signed-in user, or null. After a restart it is read back from the setting
     * loginIdUserInfo, which the login screens write.
     */
    public static TbUserInfo getUserInfo() {
        if (userInfo == null) {
            String json = FileUtils.getSetting("loginIdUserInfo");
            if (!StringUtils.isEmpty(json)) {
                userInfo = JSON.parseObject(json, TbUserInfo.class);
            }
        }
        return userInfo;
    }

    /**
     * null signs out.
     */
    public static void saveUserInfo(TbUserInfo info) {
        userInfo = info;
    }

    /**
     * Folder for kept files such as the avatar copy.
     */
    public static String getLocalUrlFile() {
        return makeDir(ROOT + "/file");
    }

    /**
     * Folder for camera and crop output.
     */
    public static String getLocalUrlTempImage() {
        return makeDir(ROOT + "/temp");
    }

    private static String makeDir(String path) {
        new File(path).mkdirs();
        return path;
    }
}
