/*
 * Shows a two-row bottom popup whose texts come from the caller, with text1 on the first row and
 * text2 on the bottom row. Both rows share the caller's click listener. It fills the width, wraps
 * its height, slides with AnimBottom, dims with translucent black, and dismisses when a touch is
 * released above pop_layout. Clicking a row does not dismiss it by itself.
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

public class ItemSelectPopupWindow extends BasePopupWindow {

    private final View mMenuView;
    private TextView bottomTv, item1Tv;

    public ItemSelectPopupWindow(Activity context, View.OnClickListener onClickListener, String text1, String text2) {
        super();
        setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
        LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        mMenuView = inflater.inflate(R.layout.layout_forum_detail_more_pop, null);

        // The caller's listener tells the two rows apart by the give_admin_tv and cancel_tv IDs.
        item1Tv = (TextView) mMenuView.findViewById(R.id.give_admin_tv);
        bottomTv = (TextView) mMenuView.findViewById(R.id.cancel_tv);
        item1Tv.setText(text1);
        bottomTv.setText(text2);
        item1Tv.setOnClickListener(onClickListener);
        bottomTv.setOnClickListener(onClickListener);
        setContentView(mMenuView);
        setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        setFocusable(true);
        setAnimationStyle(R.style.AnimBottom);
        ColorDrawable dw = new ColorDrawable(0xb0000000);
        setBackgroundDrawable(dw);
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
