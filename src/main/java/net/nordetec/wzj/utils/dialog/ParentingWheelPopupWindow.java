/*
 * Shows a full-width popup that slides in from the bottom, with a scrolling wheel of strings plus
 * cancel and confirm labels. The constructor does all the setup: it inflates the layout, injects
 * the annotated views with xUtils, fills the wheel and wires every listener, so a new instance is
 * ready to show. Confirm closes the popup and then reports the wheel's current selection to the
 * listener given at construction. Cancel, or a release above the visible content, only closes it.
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
import android.widget.TextView;

import java.util.List;

import net.nordetec.wzj.R;
import net.nordetec.wzj.widget.loopView.LoopView;
import net.nordetec.wzj.widget.loopView.OnItemSelectedListener;

import org.xutils.view.annotation.ViewInject;
import org.xutils.x;

/**
 * 宝宝信息，
 * 选择生日的弹出框
 * 宝宝生日 、 宝宝性别 、 关系 选择弹出框
 */
public class ParentingWheelPopupWindow extends BasePopupWindow implements View.OnClickListener {


    @ViewInject(R.id.loopView)
    LoopView loopView;

    @ViewInject(R.id.tv_cancel)
    TextView tv_cancel;

    @ViewInject(R.id.tv_sure)
    TextView tv_sure;

    /**
     * Exposes the injected wheel so callers can reach it after construction.
     */
    public LoopView getLoopView() {
        return loopView;
    }

    private List<String> texts;
    private Activity activity;

    private final View mMenuView;

    private OnItemSelectedListener onItemSelectedListener;

    public ParentingWheelPopupWindow(List<String> texts, Activity activity, OnItemSelectedListener onItemSelectedListener) {
        super();
        this.texts = texts;
        this.activity = activity;
        this.onItemSelectedListener = onItemSelectedListener;

        this.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
        // Inflated with a null parent, so the popup's own width and height settings below decide
        // its size.
        mMenuView = ((LayoutInflater) activity.getSystemService(Context.LAYOUT_INFLATER_SERVICE)).inflate(R.layout.pop_parenting_birthday,null);
        // Injection has to run before the listeners below are attached, because the annotated
        // fields stay null until then.
        x.view().inject(ParentingWheelPopupWindow.this,mMenuView);
        this.setContentView(mMenuView);
        this.setWidth(WindowManager.LayoutParams.MATCH_PARENT);
        this.setHeight(WindowManager.LayoutParams.WRAP_CONTENT);
        this.setFocusable(true);
        this.setAnimationStyle(R.style.AnimBottom);
        this.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        // Outside-tap handling: a release whose y lies above pop_layout's top dismisses the popup.
        // For example, with a top of 400, a release at y 120 closes it and one at y 450 does not.
        // Returning true consumes every touch on the root view.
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
        tv_cancel.setOnClickListener(this);
        tv_sure.setOnClickListener(this);

        loopView.setItems(texts);
        // The same listener object is handed to the wheel and is also called by the confirm branch
        // in onClick.
        loopView.setListener(onItemSelectedListener);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.tv_cancel:
                this.dismiss();
                break;
            // The popup is dismissed before the listener runs, so it is already closing when the
            // caller handles the chosen item. With a null listener, confirm acts like cancel.
            case R.id.tv_sure:
                this.dismiss();
                if (onItemSelectedListener!=null){
                    onItemSelectedListener.onItemSelected(loopView.getSelectedItem());
                }
                break;
        }

    }
}
