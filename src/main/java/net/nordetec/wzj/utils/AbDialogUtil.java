/*
 * Shows one dialog at a time through a static reference. showAlertDialog wraps the given view in a
 * MyDialog-styled Dialog that outside taps never close, and dismiss closes it and clears the
 * reference.
 */
package net.nordetec.wzj.utils;

import android.app.Activity;
import android.app.Dialog;
import android.view.View;
import android.view.WindowManager;

import net.nordetec.wzj.R;

/**
 * 这个是自定义样式的Dialog
 * 所有对话框弹出的地方写法调用此方法
 * 调用说明：
 * 1、调用首先获取布局view,用LayoutInflater加载的，得到此view
 * 2、创建dialog。
 * 3、在需要取消此对话框的地方只需要dismiss()方法即可
 */
public class AbDialogUtil {

    private static WindowManager.LayoutParams lp;
    private static Dialog dialog;


    public static Dialog getDialog() {
        return dialog;
    }

    public static void showAlertDialog(View view) {
        createDialog(view, true);
    }

    public static void showAlertDialog(View view, boolean cancelable) {
        createDialog(view, cancelable);
    }

    private static void createDialog(View view, boolean cancelable) {
        // The view's context must be an Activity, and no dialog is created for one that is
        // finishing.
        final Activity mContext = (Activity) view.getContext();
        if (mContext == null || mContext.isFinishing()) {
            return;
        }
        dialog = new Dialog(mContext, R.style.MyDialog);
        dialog.setCancelable(cancelable);
        dialog.setCanceledOnTouchOutside(false);
        dialog.setContentView(view);
        dialog.show();

    }

    public static void dismiss() {
        try {
            if (dialog != null) {
                dialog.dismiss();
                // Clearing the reference makes further dismiss calls do nothing until a new dialog
                // is shown.
                dialog = null;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

}
