/*
 * Bottom popup menu with three actions, built from layout_group_more_pop. All three text views
 * share the caller's click listener, which tells them apart by the clicked View it receives. The
 * popup spans the screen width, is focusable, animates with AnimBottom and sits on a translucent
 * background. A touch released above the pop_layout panel closes it.
 */
package net.nordetec.wzj.utils.dialog;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.TextView;

import net.nordetec.wzj.R;

public class ItemGroupPopupWindow extends BasePopupWindow {
    private final View mMenuView;
    private TextView logoutTv,inviteTv,bottomTv;

    public ItemGroupPopupWindow(Activity context, View.OnClickListener clickListener) {
        super();
        setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
        LayoutInflater inflater = (LayoutInflater) context
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        mMenuView = inflater.inflate(R.layout.layout_group_more_pop, null);
        logoutTv = (TextView) mMenuView.findViewById(R.id.tv_group_logout);
        inviteTv = (TextView) mMenuView.findViewById(R.id.tv_group_invate);
        bottomTv = (TextView) mMenuView.findViewById(R.id.cancel_tv);

        // One listener handles all three, cancel included; nothing here dismisses on click, so
        // closing after a choice is left to the listener.
        logoutTv.setOnClickListener(clickListener);
        inviteTv.setOnClickListener(clickListener);
        bottomTv.setOnClickListener(clickListener);

        this.setContentView(mMenuView);
        // 设置弹出窗体的View
        this.setWidth(WindowManager.LayoutParams.MATCH_PARENT);
        // 设置弹出窗体的宽
        this.setHeight(WindowManager.LayoutParams.WRAP_CONTENT);
        // 设置弹出窗体的高
        this.setFocusable(true);
        // 设置弹出窗体可点击
        this.setAnimationStyle(R.style.AnimBottom);
        // 设置弹出窗体动画效果
        ColorDrawable dw = new ColorDrawable(0xb0000000);
        // 实例化一个ColorDrawable颜色为半透明

        this.setBackgroundDrawable(dw);
        // 设置弹出窗体的背景
        // mMenuView添加OnTouchListener监听判断获取触屏位置如果在选择框外面则销毁弹出框
        mMenuView.setOnTouchListener(new View.OnTouchListener() {

            // On finger-up, a touch y smaller than pop_layout's top dismisses the popup. Returning
            // true consumes every touch event that reaches the root view.
            public boolean onTouch(View v, MotionEvent event) {

                int height = mMenuView.findViewById(R.id.pop_layout)
                        .getTop();
                int y = (int) event.getY();
                if (event.getAction() == MotionEvent.ACTION_UP) {
                    if (y < height) {
                        dismiss();
                    }
                }
                return true;
            }
        });

    }
}
