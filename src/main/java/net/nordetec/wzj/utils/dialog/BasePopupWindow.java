package net.nordetec.wzj.utils.dialog;

import android.widget.PopupWindow;

/**
 * Base of the app's popup windows.
 */
public class BasePopupWindow extends PopupWindow {

    public BasePopupWindow() {
        super();
    }

    /**
     * Text-choice listener. It is also an ItemBottomSelectPopupWindow.BottomSelectCallBack, so it
     * can be handed to that window directly.
     */
    public interface OnItemSelectListener extends ItemBottomSelectPopupWindow.BottomSelectCallBack {
        void onItemSelect(String selectedText);

        @Override
        default void call(String content) {
            onItemSelect(content);
        }
    }
}
