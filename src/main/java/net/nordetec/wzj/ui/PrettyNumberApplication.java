/*
 * Application object that stores itself in a static field during onCreate. It then initializes
 * push, xUtils, the Baidu map SDK, the crash handler, a StrictMode VM policy, sharing and
 * analytics in a fixed order. getInstance and getStatusBarHeight read that static field, so they
 * work only after onCreate has run. isFirstIn and setFirstIn detect the first launch of each app
 * version by keeping the version name in a stored setting.
 */
package net.nordetec.wzj.ui;

import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.StrictMode;

import cn.jpush.android.api.JPushInterface;

import com.baidu.mapapi.SDKInitializer;
import com.hyphenate.chatuidemo.DemoApplication;
import com.umeng.commonsdk.UMConfigure;
import com.umeng.socialize.Config;
import com.umeng.socialize.PlatformConfig;
import com.umeng.socialize.UMShareAPI;
import com.umeng.socialize.UMShareConfig;
import com.umeng.socialize.common.QueuedWork;

import net.nordetec.wzj.utils.CrashHandler;
import net.nordetec.wzj.utils.FileUtils;

import org.xutils.x;

public class PrettyNumberApplication extends DemoApplication {
    private static PrettyNumberApplication mApp;
    private String registrationId;

    public static PrettyNumberApplication getInstance() {
        return mApp;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        // Set right after the super call, so everything initialized afterwards, and any later
        // getInstance call, sees the instance.
        mApp = this;
        System.setProperty("java.util.Arrays.useLegacyMergeSort", "true");
        initJpush();
        initXUtils();
        iniBaiDutLocation();
        initCrash();
        initPhote();
        initUmen();
        initTimer();
        initUApp();
    }

    private void initUApp() {
        UMConfigure.init(mApp, 1,null);
        UMConfigure.setEncryptEnabled(true);
    }

    private void initPhote() {
        if (Build.VERSION.SDK_INT >=Build.VERSION_CODES.JELLY_BEAN_MR2){
            StrictMode.VmPolicy.Builder builder = new StrictMode.VmPolicy.Builder();
            StrictMode.setVmPolicy(builder.build());
            builder.detectFileUriExposure();
        }
    }

    /**
     * 初始化奔溃程序
     */
    private void initCrash() {
        CrashHandler crashHandler = CrashHandler.getInstance();
        crashHandler.init(getApplicationContext());
    }

    private void iniBaiDutLocation() {
        SDKInitializer.initialize(getApplicationContext());
    }

    /**
     * 初始化极光推送
     */
    private void initJpush() {
        //参数-false表示正式环境
        JPushInterface.setDebugMode(false);
        JPushInterface.init(this);
        // The registration id is read once right after init and kept in a private field.
        registrationId = JPushInterface.getRegistrationID(this);
    }

    /**
     * 初始化xUtils框架
     */
    private void initXUtils() {
        // xUtils must be initialized before activities rely on its @ViewInject and @Event binding.
        x.Ext.init(this);
        x.Ext.setDebug(false); //不输出debug日志
    }

    private void initUmen() {
        /**
         友盟初始化
         */
        //是否开启debug  true = 开启  false = 关闭
        Config.DEBUG=false;
        QueuedWork.isUseThreadPool=false;
        UMShareAPI.get(this);
        UMShareConfig config = new UMShareConfig();
        config.isNeedAuthOnGetUserInfo(false);
        UMShareAPI.get(this).setShareConfig(config);
        //微信 appid appsecret
        PlatformConfig.setWeixin("YOUR_WEIXIN_APP_ID", "YOUR_WEIXIN_APP_SECRET");
    }

    public static int getStatusBarHeight() {
        int result = 0;
        // Looks up the platform's own "status_bar_height" dimension; an id of 0 means it was not
        // found, and the method returns 0.
        int resourceId = mApp.getResources().getIdentifier("status_bar_height",
                "dimen", "android");
        if (resourceId > 0) {
            result = mApp.getResources().getDimensionPixelSize(resourceId);
        }
        return result;
    }

    public boolean isFirstIn() {
        String obj = FileUtils.getSetting("WelcomActivityisFirst");
        // True when no version was stored yet or the stored one differs, so it becomes true again
        // after every version change until setFirstIn stores the current name.
        return obj==null||!obj.equals(getAppVersionName());
    }

    public void setFirstIn() {
        FileUtils.setSetting("WelcomActivityisFirst",getAppVersionName());
    }

    public String getAppVersionName() {
        PackageManager packageManager = getPackageManager();
        try {
            PackageInfo packageInfo = packageManager.getPackageInfo(
                    getPackageName(), 0);
            return packageInfo.versionName;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        // Returns an empty name if the package lookup fails; setFirstIn would then store that
        // empty name.
        return "";
    }

    private void initTimer() {
    }


}
