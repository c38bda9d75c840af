/*
 * Turns a layout resource into a detached View; with no parent, the root's layout_ attributes are
 * not applied.
 */
package net.nordetec.wzj.utils;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;

public class LayoutInflaterUtils {

    /**
     * Inflates the layout without a parent.
     */
    public static View inflateView(Context context, int layoutId) {
        return LayoutInflater.from(context).inflate(layoutId, null);
    }
}
