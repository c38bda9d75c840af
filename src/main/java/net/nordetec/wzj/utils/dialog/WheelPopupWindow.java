/*
 * Shows a full-width popup that slides in from the bottom, holding a scrolling wheel of strings
 * with cancel and confirm labels. The constructor inflates the layout, injects the annotated views
 * with xUtils, fills the wheel and wires every listener. The caller's item listener goes only to
 * the wheel. The popup registers itself as its own dismiss listener, so each way of closing it
 * ends in onDismiss, which passes 1f to AppUtils.backgroundAlpha for the host activity.
 */
package net.nordetec.wzj.utils.dialog;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.PopupWindow;
import android.widget.TextView;

import java.util.List;

import net.nordetec.wzj.R;
import net.nordetec.wzj.utils.AppUtils;
import net.nordetec.wzj.widget.loopView.LoopView;
import net.nordetec.wzj.widget.loopView.OnItemSelectedListener;

import org.xutils.view.annotation.ViewInject;
import org.xutils.x;

/**
 * 滚轮弹出框模型
 */
public class WheelPopupWindow extends BasePopupWindow implements View.OnClickListener, PopupWindow.OnDismissListener {

    @ViewInject(R.id.loopView)
    LoopView loopView;

    @ViewInject(R.id.tv_cancel)
    TextView tv_cancel;

    @ViewInject(R.id.tv_sure)
    TextView tv_sure;

    private List<String> texts;
    /**
     * Kept only so that onDismiss can pass the activity to AppUtils.backgroundAlpha.
     */
    private Activity activity;

    private final View mMenuView;


    public WheelPopupWindow(List<String> texts, Activity activity, OnItemSelectedListener onItemSelectedListener) {
        super();
        this.texts = texts;
        this.activity = activity;

        this.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
        mMenuView = ((LayoutInflater) activity.getSystemService(Context.LAYOUT_INFLATER_SERVICE)).inflate(R.layout.layout_wheel_select_pop,null);
        // Must come before the wheel and button setup below, because the annotated fields are null
        // until injection fills them.
        x.view().inject(WheelPopupWindow.this,mMenuView);
        this.setContentView(mMenuView);
        this.setWidth(WindowManager.LayoutParams.MATCH_PARENT);
        this.setHeight(WindowManager.LayoutParams.WRAP_CONTENT);
        this.setFocusable(true);
        this.setAnimationStyle(R.style.AnimBottom);
        this.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        // A release above pop_layout's top closes the popup. For example, with a top of 300, a
        // release at y 50 dismisses it. Every touch on the root is consumed by returning true.
        mMenuView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                int top = mMenuView.findViewById(R.id.pop_layout).getTop();
                int y = (int) event.getY();
                if (event.getAction() == MotionEvent.ACTION_UP) {
                    if (y<top){
                        dismiss();
                    }
                }
                return true;
            }
        });

        loopView.setItems(texts);
        // The listener reaches only the wheel; neither button below calls it.
        loopView.setListener(onItemSelectedListener);
        tv_cancel.setOnClickListener(this);
        tv_sure.setOnClickListener(this);

        // Because of this registration, the button handlers and the outside tap all lead to
        // onDismiss.
        this.setOnDismissListener(this);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.tv_cancel:
                this.dismiss();
                break;
            // Confirm and cancel behave the same here: each one only dismisses.
            case R.id.tv_sure:
                this.dismiss();
                break;
        }

    }

    @Override
    public void onDismiss() {
        // Passes 1f for the stored activity each time the popup closes, whatever the cause.
        AppUtils.backgroundAlpha(activity,1f);
    }
}
