/*
 * Checks the server for a newer app build, offers it in a dialog, downloads the APK to external
 * storage with a progress notification, and installs it only after its package name and signatures
 * match the running app. checkVersion posts the current version code and, when the reply arrives,
 * calls the optional listener and then showDialog. Confirming an update calls startDownLoad, which
 * calls setUpNotification first, so mNotification exists before mHandler receives progress
 * messages. The download callbacks post to mHandler to update or cancel the notification. A
 * finished file goes to install, or first to the unknown-sources settings screen on Android 8.0
 * and later when the app may not yet request installs.
 */
package net.nordetec.wzj.utils;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.Signature;
import android.content.res.Resources;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.provider.Settings;
import android.support.v4.app.NotificationCompat;
import android.support.v4.content.FileProvider;
import android.view.View;
import android.widget.RemoteViews;
import android.widget.Toast;

import java.io.File;
import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;

import net.nordetec.wzj.R;
import net.nordetec.wzj.bean.VersionInfo;
import net.nordetec.wzj.bean.net.BaseHttpBean;
import net.nordetec.wzj.bean.net.Params.UpdateVersionParams;
import net.nordetec.wzj.widget.MySelfDialog;
import net.tsz.afinal.FinalHttp;
import net.tsz.afinal.http.AjaxCallBack;

public class UpdateVersionUtil {

    /**
     * One ID is used to post, update and cancel the download notification, so each progress update
     * replaces the same entry instead of adding a new one.
     */
    private static final int NOTIFY_ID = 1010;
    private Context context;
    private boolean isCloseDialog = true;
    /**
     * Progress text passed to the request. It is set only when checkVersion receives a view, so
     * otherwise it stays null or keeps the text from an earlier call.
     */
    private String progressTitle;
    private OnCheckVersionListener versionListener;
    /**
     * Set in the download's onSuccess before any install attempt. It stays readable through
     * getInstallFile even when the install was deferred to the settings screen.
     */
    private File installFile;
    /**
     * Only checked when the server reports the build as current: 0 returns silently, and 1 can
     * show the latest-version dialog.
     */
    private int type =-1;//0:后台检测；1；门前版本检测
    public File getInstallFile() {
        return installFile;
    }

    private Notification mNotification;
    private NotificationManager mNotificationManager;

    public static final String PRIMARY_CHANNEL = "lh_update";
    /**
     * The context must be an Activity if the download can reach the unknown-sources branch, which
     * casts it. mHandler is created along with this object, so construction needs a thread with a
     * Looper.
     */
    public UpdateVersionUtil(Context context,int type) {
        this.context = context;
        this.type=type;
        mNotificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
    }

    public interface OnCheckVersionListener {
        void onCheckVersionListener(VersionInfo versionInfo);
    }

    public void setVersionListener(OnCheckVersionListener versionListener) {
        this.versionListener = versionListener;
    }

    /**
     * Disables the given view for the length of the request and re-enables it on success or
     * failure, so repeated taps cannot start overlapping checks. The listener sees every
     * successful reply before any dialog appears, and isShowDialog gates both dialogs. Example:
     * type 1, isNewVersion 0 and isShowDialog true show the latest-version message, while type 0
     * shows nothing.
     */
    public void checkVersion(final View view, final boolean isShowDialog) {
        if (view != null) {
            view.setEnabled(false);
            progressTitle = "正在检测...";
        }

        Map<String, String> pm = new HashMap<>();
        // The installed version code is sent as a decimal string for the server to compare
        // against.
        pm.put(UpdateVersionParams.currentVersion, AppUtils.getAppVersionCode(context) + "");

        new UpdateVersionParams(context, pm, progressTitle, new HttpUtil.HttpUserCallbackWrapper<BaseHttpBean<VersionInfo>>() {

            @Override
            public void onSuccess(BaseHttpBean<VersionInfo> resultBean) {
                super.onSuccess(resultBean);
                if (view != null) {
                    view.setEnabled(true);
                }
                // A failed reply only shows the server's description, with no dialog and no
                // listener call.
                if (AbDataUtils.isSuccess(resultBean)) {
                    final VersionInfo info = resultBean.getResult();
                    if (versionListener != null) {
                        versionListener.onCheckVersionListener(info);
                    }
                    // Any isNewVersion value other than 0 or 1 falls through with no dialog.
                    if (info.isNewVersion == 0) {//已经是最新版本
                        if (type==0) {
                            return;
                        }
                        if (type==1&&isShowDialog) {
                            // Passing null info makes the dialog's confirm button only dismiss it.
                            showDialog(null, "已经是最新版本");
                        }
                    } else if (info.isNewVersion == 1) {
                        if (isShowDialog) {
                            showDialog(info, info.updateNote);
                        }
                    }
                } else {
                    ToastUtils.showToast(context, resultBean.getResultDesc());
                }
            }

            @Override
            public void onFail() {
                super.onFail();
                if (view != null) {
                    view.setEnabled(true);
                }
            }
        }).post();
    }

    /**
     * Both buttons dismiss the dialog. Only a confirm with non-null info also shows a toast and
     * starts the download.
     */
    private void showDialog(final VersionInfo info, String msg) {
        final MySelfDialog selfDialog = new MySelfDialog(context);
        selfDialog.setTitle("版本更新");
        selfDialog.setMessage(msg);
        selfDialog.setYesOnclickListener("确定", new MySelfDialog.onYesOnclickListener() {
            @Override
            public void onYesClick() {
                if (info!=null) {
                    AbToolAlert.showToast(context,"安装包已开始下载，请稍后！");
                    startDownLoad(info);
                }
                selfDialog.dismiss();

            }
        });
        selfDialog.setNoOnclickListener("取消", new MySelfDialog.onNoOnclickListener() {
            @Override
            public void onNoClick() {
                selfDialog.dismiss();
            }
        });
        selfDialog.show();
    }

    /**
     * Notification changes run on the looper of the thread that built this object, because the
     * download callbacks post here instead of touching the notification themselves. what 0 carries
     * an Integer percent in obj, and what 1 cancels the notification.
     */
    private Handler mHandler = new Handler() {
        @SuppressLint("HandlerLeak")
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 0:
                    // obj is unboxed from the Integer boxed by the download callback.
                    // mNotification is non-null here because startDownLoad sets it up before the
                    // download begins.
                    int rate = (int) msg.obj;
                    RemoteViews contentView = mNotification.contentView;
                    contentView.setTextViewText(R.id.tv_progress, rate + "%");
                    // The maximum is 100 and the rate is the current value, so a rate of 25 fills
                    // a quarter of the bar.
                    contentView.setProgressBar(R.id.progressbar, 100, rate, false);
                    mNotificationManager.notify(NOTIFY_ID, mNotification);
                    break;
                case 1:
                    mNotificationManager.cancel(NOTIFY_ID);
                    break;
            }
        }
    };

    /**
     * Builds a notification with the custom download layout and posts it under NOTIFY_ID. On
     * Android 8.0 and later it first registers the channel, which notifications there must belong
     * to.
     */
    private void setUpNotification() {
        long when = System.currentTimeMillis();
        NotificationCompat.Builder builder;
        // 构造一个通知对象
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            NotificationChannel channel =
                    new NotificationChannel(PRIMARY_CHANNEL,
                            context.getResources().getString(R.string.app_name),
                            NotificationManager.IMPORTANCE_DEFAULT);
            mNotificationManager.createNotificationChannel(channel);
            builder = new NotificationCompat.Builder(context, PRIMARY_CHANNEL);
        } else {
            builder = new NotificationCompat.Builder(context);
        }
        builder.setSmallIcon(R.drawable.icon_carfriend);// 设置小图标
        builder.setWhen(when);
        builder.setAutoCancel(true);
        mNotification = builder.getNotification();
        // Plain assignment replaces every flag the builder set, including auto-cancel, and leaves
        // only the ongoing flag. The entry therefore stays until mHandler cancels it.
        mNotification.flags = Notification.FLAG_ONGOING_EVENT; // 让通知不可取消
        RemoteViews contentView = new RemoteViews(context.getPackageName(), R.layout.download_notification_layout);
        contentView.setTextViewText(R.id.name, "正在下载 ");
        mNotification.contentView = contentView;
        mNotificationManager.notify(NOTIFY_ID, mNotification);
    }

    /**
     * Returns silently for a missing file, refuses files that fail the signature check with a
     * toast, and otherwise opens the system installer on the APK.
     */
    public void install(File file) {
        if (!file.exists()) {
            return;
        }
        if (!isSignedLikeThisApp(file)) {
            ToastUtils.showToast(context, "安装包校验失败，请重新下载!");
            return;
        }
        try {
            Intent intent = new Intent(Intent.ACTION_VIEW);
            // From 7.0 on, the APK is exposed through the FileProvider authority named in
            // resources and comes with a read grant, instead of a file URI.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) { //判读版本是否在7.0以上
                String authority = context.getResources().getString(R.string.fileprovider);
                Uri contentUri = FileProvider.getUriForFile(context, authority, file);
                intent.setDataAndType(contentUri, "application/vnd.android.package-archive");
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
            } else {
                intent.setDataAndType(Uri.fromFile(file), "application/vnd.android.package-archive");
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            }
            context.startActivity(intent);
        } catch (Resources.NotFoundException e) {
            e.printStackTrace();
            ToastUtils.showToast(context, "自动安装失败，请到文件管理中手动安装!");
        }
    }

    /**
     * The archive must parse, carry at least one signature, declare this app's package name, and
     * hold exactly the same set of signatures as the installed app. Comparing sets ignores order
     * and duplicates, so [A,B] matches [B,A] but [A] does not match [A,B].
     */
    private boolean isSignedLikeThisApp(File file) {
        PackageManager pm = context.getPackageManager();
        PackageInfo archive = pm.getPackageArchiveInfo(file.getAbsolutePath(), PackageManager.GET_SIGNATURES);
        if (archive == null || archive.signatures == null || archive.signatures.length == 0
                || !context.getPackageName().equals(archive.packageName)) {
            return false;
        }
        try {
            PackageInfo installed = pm.getPackageInfo(context.getPackageName(), PackageManager.GET_SIGNATURES);
            if (installed.signatures == null) {
                return false;
            }
            return new HashSet<Signature>(Arrays.asList(archive.signatures))
                    .equals(new HashSet<Signature>(Arrays.asList(installed.signatures)));
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }

    /**
     * Saves to the external storage root under the URL's last path segment, with the slash kept to
     * join the path: "a/b/app.apk" gives "/app.apk". A URL without a slash uses the fixed fallback
     * name.
     */
    private void startDownLoad(VersionInfo info) {
        setUpNotification();
        String downLoadPath = info.appURL;
        FinalHttp finalHttp = new FinalHttp();
        String downloadPath = downLoadPath.contains("/") ? downLoadPath.substring(downLoadPath.lastIndexOf("/"), downLoadPath.length()) : "/carnumFamily.apk";
        // "mounted" is the value of Environment.MEDIA_MOUNTED.
        if ("mounted".equals(Environment.getExternalStorageState())) {
            finalHttp.download(downLoadPath, Environment.getExternalStorageDirectory() + downloadPath, new AjaxCallBack<File>() {
                // Converts the byte counts to an integer percent for mHandler: 512 of 2048 bytes
                // gives 0.25 × 100 = 25.
                @SuppressLint("NewApi")
                @Override
                public void onLoading(long count, long current) {
                    super.onLoading(count, current);
                    //count 总大小；current当前下载的位置
                    Message.obtain(mHandler, 0, (int) ((float) current / (float) count * 100)).sendToTarget();
                }

                @Override
                public void onSuccess(File file) {
                    super.onSuccess(file);
                    installFile = file;
                    // Cancels the progress notification before installing or redirecting to
                    // settings.
                    Message.obtain(mHandler, 1).sendToTarget();
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                        boolean installAllowed = context.getPackageManager().canRequestPackageInstalls();//先判定手机是否允许安装未知来源应用
                        // Without permission, the user is sent to this app's unknown-sources
                        // settings page through startActivityForResult with request code 10000.
                        // install is not called on this path, so the file is left only in
                        // installFile.
                        if (!installAllowed) {
                            Uri packageURI = Uri.parse("package:" + context.getPackageName());
                            Intent intent1 = new Intent(Settings.ACTION_MANAGE_UNKNOWN_APP_SOURCES, packageURI);
                            ((Activity) context).startActivityForResult(intent1, 10000);
                        } else {
                            install(file);
                        }
                    } else {
                        install(file);
                    }
                }

                @Override
                public void onFailure(Throwable t, int errorNo, String strMsg) {
                    super.onFailure(t, errorNo, strMsg);
                    // A failure also cancels the notification and asks the user to retry later.
                    Message.obtain(mHandler, 1).sendToTarget();
                    ToastUtils.showToast(context, "安装包下载失败，请稍后重试!");
                }
            });

        } else {
            // Shown when external storage is not mounted, in which case nothing is downloaded.
            Toast.makeText(context, "未检测到sd卡", Toast.LENGTH_SHORT).show();
        }

    }
}
