/*
 * Shows toasts and AlertDialogs with fewer arguments. The String toast overloads skip null text
 * and center the toast. The dialog overloads fill missing arguments with null and pass them to the
 * six-argument version, which adds only the parts that are present. A separate overload takes
 * custom button labels.
 */
package net.nordetec.wzj.utils;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.drawable.Drawable;
import android.view.Gravity;
import android.widget.Toast;

public class AbToolAlert {
    private  void showToast(CharSequence s,Activity activity)
  {
     Toast.makeText(activity, s,Toast.LENGTH_SHORT).show();
  }
    /**
     * 自定义显示Toast时间
     * @param context
     * @param text
     * @param duration
     */
    public static void showToast(Context context, String text, boolean duration) {
        // A null text returns before any toast is made; duration true selects LENGTH_LONG and
        // false selects LENGTH_SHORT.
        if (text == null) return;
        Toast toast = Toast.makeText(context, text, duration ? Toast.LENGTH_LONG : Toast.LENGTH_SHORT );
        toast.setGravity(Gravity.CENTER, 0, 0);
        toast.show();
    }

    public static void showToast(Context context, String text) {
        if (text == null) return;
        showToast(context, text, false);
    }


    public static void showToast(Context context, int resId, boolean duration) {
        // Unlike the String overloads, the resource version keeps the default toast position and
        // has no null guard, since resId is a primitive.
        Toast.makeText(context, resId, duration ? Toast.LENGTH_LONG : Toast.LENGTH_SHORT ).show();
    }

    public static AlertDialog dialog(Context context, String message) {
        // An empty title is passed, and because empty titles are skipped when the dialog is built,
        // the dialog has no title.
        return dialog(context, "", message);
    }

    public static AlertDialog dialog(Context context, String title, String message) {
        return dialog(context, title, message, null);
    }

    public static AlertDialog dialog(Context context, String title, String message, DialogInterface.OnClickListener listener) {
        return dialog(context, title, message, listener, null);
    }

    public static AlertDialog dialog(Context context, String title, String message, DialogInterface.OnClickListener listener, DialogInterface.OnClickListener listener2) {
        return dialog(context, null, title, message, listener, listener2);
    }

    public static AlertDialog dialog(Context context, Drawable icon, String title, String message) {
        return dialog(context, icon, title, message, null);
    }

    public static AlertDialog dialog(Context context, Drawable icon, String title, String message, DialogInterface.OnClickListener listener) {
        return dialog(context, icon, title, message, listener, null);
    }

    public static AlertDialog dialog(Context context, Drawable icon, String title, String message, DialogInterface.OnClickListener listener, DialogInterface.OnClickListener listener2) {
        AlertDialog.Builder builder = new AlertDialog.Builder(context);

        // Each part is optional: a null icon, an empty title or a null listener leaves that
        // element out, so a call with no listeners gives a dialog with only its message.
        if (icon != null)
            builder.setIcon(icon);
        if (!StringUtils.isEmpty(title))
            builder.setTitle(title);
        builder.setMessage(message);

        if (listener != null) {
            // Button labels are the platform's android.R.string.ok and android.R.string.cancel.
            builder.setPositiveButton(android.R.string.ok, listener);
        }
        if (listener2 != null) {
            builder.setNegativeButton(android.R.string.cancel, listener2);
        }

        builder.create();
        // show() builds and displays the dialog, and the displayed instance is returned so callers
        // can dismiss it.
        return builder.show();
    }

    /**
     * Works like the icon-less version but with labels from the caller; sureStr and cancleStr are
     * used only when their listener is non-null.
     */
    public static AlertDialog dialog(Context context, String title,
                                     String message, String sureStr, String cancleStr,
                                     DialogInterface.OnClickListener listener,
                                     DialogInterface.OnClickListener listener2
    ) {
        AlertDialog.Builder builder = new AlertDialog.Builder(context);

        if (!StringUtils.isEmpty(title))
            builder.setTitle(title);
        builder.setMessage(message);

        if (listener != null) {
            builder.setPositiveButton(sureStr, listener);
        }
        if (listener2 != null) {
            builder.setNegativeButton(cancleStr, listener2);
        }

        builder.create();
        return builder.show();
    }
}
