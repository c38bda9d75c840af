/*
 * Builds a dialog that closes on back press or an outside tap, keeps the soft keyboard hidden on
 * open and uses dialog_select_area, the same layout as the province and city picker, as its
 * content.
 */
package net.nordetec.wzj.utils.dialog;

import android.app.Dialog;
import android.content.Context;
import android.support.annotation.NonNull;
import android.support.annotation.StyleRes;
import android.view.WindowManager;

import net.nordetec.wzj.R;

/**
 * 描述：图片查看 九宫格Dialog
 */

public class ImageScanGrideDialog extends Dialog {
    private Context context;

    public ImageScanGrideDialog(@NonNull Context context, @StyleRes int themeResId) {
        super(context, themeResId);
        this.context = context;
        initDialog();
        initView();
    }

    @Override
    public void show() {
        super.show();
    }

    private void initDialog() {
        // Passes the window's current attributes back through onWindowAttributesChanged before the
        // soft input mode is set.
        WindowManager.LayoutParams params = getWindow().getAttributes();
        onWindowAttributesChanged(params);
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE | WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);
        setCancelable(true);
        setCanceledOnTouchOutside(true);
        setContentView(R.layout.dialog_select_area);
    }

    private void initView() {

    }
}
