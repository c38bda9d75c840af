/*
 * Callback through which adapters and dialogs report a tapped option and its position.
 */
package net.nordetec.wzj.utils.dialog;

import net.nordetec.wzj.bean.ScreenInfo;

public interface OnSelectListener {
    void onSelectListener(int position, ScreenInfo info);
}
