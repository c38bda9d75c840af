/*
 * Shows a bottom popup with five age-range text options that all share one click listener from the
 * caller, who tells them apart by view ID. It fills the screen width, wraps its height, slides
 * with AnimBottom and dims the background with translucent black. Releasing a touch above
 * pop_layout dismisses it. Tapping an option does not dismiss it here, so closing after a pick is
 * left to the listener.
 */
package net.nordetec.wzj.utils.dialog;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.TextView;

import net.nordetec.wzj.R;

public class ItemSelectAgePopupWindow extends BasePopupWindow {

    private final View mMenuView;
    private TextView tv_age_60, tv_age_70, tv_age_80, tv_age_90, tv_age_00;

    public ItemSelectAgePopupWindow(Activity context, View.OnClickListener onClickListener) {
        super();
        setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
        LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        mMenuView = inflater.inflate(R.layout.layout_age_pop, null);
        tv_age_00 = mMenuView.findViewById(R.id.tv_age_00);
        tv_age_90 = mMenuView.findViewById(R.id.tv_age_90);
        tv_age_80 = mMenuView.findViewById(R.id.tv_age_80);
        tv_age_70 = mMenuView.findViewById(R.id.tv_age_70);
        tv_age_60 = mMenuView.findViewById(R.id.tv_age_60);
        tv_age_00.setOnClickListener(onClickListener);
        tv_age_90.setOnClickListener(onClickListener);
        tv_age_80.setOnClickListener(onClickListener);
        tv_age_70.setOnClickListener(onClickListener);
        tv_age_60.setOnClickListener(onClickListener);
        setContentView(mMenuView);
        setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        setFocusable(true);
        setAnimationStyle(R.style.AnimBottom);
        // The ARGB value is black with alpha 0xb0, a partial dim.
        ColorDrawable dw = new ColorDrawable(0xb0000000);
        setBackgroundDrawable(dw);
        // Only the area above pop_layout is checked, and every touch is consumed.
        mMenuView.setOnTouchListener((view, event) -> {
            int top = mMenuView.findViewById(R.id.pop_layout).getTop();
            int y = (int) event.getY();
            if (event.getAction() == MotionEvent.ACTION_UP) {
                if (y < top) {
                    dismiss();
                }
            }
            return true;
        });


    }

}
