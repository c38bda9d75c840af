/*
 * Bottom popup offering two or three choices plus cancel, built from select_male_item. The first
 * constructor shows man, woman and cancel buttons and hides any whose label is empty. The second
 * also reveals the video row and fills all four labels without checks. Every button reports to the
 * single listener passed in. Callers open it through showAtLocation(type, parent), which stores
 * type so the listener can read it back with getDataType.
 */
package net.nordetec.wzj.utils.dialog;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.view.WindowManager.LayoutParams;
import android.widget.LinearLayout;
import android.widget.TextView;

import net.nordetec.wzj.R;
import net.nordetec.wzj.utils.StringUtils;

public class ItemMaleSelectPopupWindow extends BasePopupWindow {
    private final View mMenuView;
    /**
     * Which view each field holds depends on the constructor. In the first, firstTv is the man
     * button and thirdTv stays null; in the second, firstTv is the video button and secondTv and
     * thirdTv are man and woman.
     */
    private TextView firstTv,secondTv,thirdTv,bottomTv;
    private LinearLayout videoLine;
    /**
     * Set only by showAtLocation(int, View). It stays 0 until then and keeps the last value when
     * the same popup is shown again.
     */
    private int dataType = 0;

    public ItemMaleSelectPopupWindow(Activity context, View.OnClickListener clickListener,String maleTv,String femaleTv,String cancelTv) {
        super();
        setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
        LayoutInflater inflater = (LayoutInflater) context
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        mMenuView = inflater.inflate(R.layout.select_male_item, null);
        firstTv = (TextView) mMenuView.findViewById(R.id.btn_man);
        secondTv = (TextView) mMenuView.findViewById(R.id.btn_woman);
        bottomTv = (TextView) mMenuView.findViewById(R.id.tv_cancel);

        // A label that StringUtils.isEmpty accepts hides its button instead of showing a blank
        // entry. For example, an empty femaleTv leaves only the man button and cancel.
        if (StringUtils.isEmpty(maleTv)){
            firstTv.setVisibility(View.GONE);
        }else {
            firstTv.setVisibility(View.VISIBLE);
            firstTv.setText(maleTv);
        }

        if (StringUtils.isEmpty(femaleTv)){
            secondTv.setVisibility(View.GONE);
        }else {
            secondTv.setVisibility(View.VISIBLE);
            secondTv.setText(femaleTv);
        }

        if (StringUtils.isEmpty(cancelTv)){
            bottomTv.setVisibility(View.GONE);
        }else {
            bottomTv.setVisibility(View.VISIBLE);
            bottomTv.setText(cancelTv);
        }
        // Attached whatever the visibility; a GONE view takes no taps.
        firstTv.setOnClickListener(clickListener);
        secondTv.setOnClickListener(clickListener);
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

            // Taps released above the top of pop_layout dismiss the popup. Returning true also
            // consumes taps inside the panel area that reach the root.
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



    /**
     * Makes line_video visible and sets all four labels as given. Unlike the first constructor, an
     * empty string here shows an empty button rather than hiding it.
     */
    @SuppressLint("InflateParams")
    public ItemMaleSelectPopupWindow(Activity context, View.OnClickListener clickListener,String videoTv,String maleTv,String femaleTv,String cancelTv) {
        super();

        setSoftInputMode(LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
        LayoutInflater inflater = (LayoutInflater) context
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        mMenuView = inflater.inflate(R.layout.select_male_item, null);
        secondTv = (TextView) mMenuView.findViewById(R.id.btn_man);
        thirdTv = (TextView) mMenuView.findViewById(R.id.btn_woman);
        firstTv = (TextView) mMenuView.findViewById(R.id.btn_pick_video);
        bottomTv = (TextView) mMenuView.findViewById(R.id.tv_cancel);
        videoLine = (LinearLayout) mMenuView.findViewById(R.id.line_video);
        videoLine.setVisibility(View.VISIBLE);
        firstTv.setText(videoTv);
        secondTv.setText(maleTv);
        thirdTv.setText(femaleTv);
        bottomTv.setText(cancelTv);

        firstTv.setOnClickListener(clickListener);
        secondTv.setOnClickListener(clickListener);
        thirdTv.setOnClickListener(clickListener);
        bottomTv.setOnClickListener(clickListener);
        this.setContentView(mMenuView);
        // 设置弹出窗体的View
        this.setWidth(LayoutParams.MATCH_PARENT);
        // 设置弹出窗体的宽
        this.setHeight(LayoutParams.WRAP_CONTENT);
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

    /**
     * Records type before showing, because the click listener receives only the View and can ask
     * getDataType which request opened this shared popup. The popup is shown at the bottom,
     * centred horizontally, with no offset.
     */
    public void showAtLocation(int type, View parent){
        this.dataType = type;
        showAtLocation(parent, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
    }

    public int getDataType() {
        return dataType;
    }
}
