/*
 * Shows a full-width popup at the bottom holding a grid of single characters. Which set it shows
 * depends on the constructor: 31 one-character province abbreviations or the 26 letters A to Z.
 * Tapping a cell passes the adapter's item at that position to the callback, and the popup stays
 * open. A tap released above the pop_layout panel closes it, and a translucent black drawable dims
 * the background.
 */
package net.nordetec.wzj.utils.dialog;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.GridView;

import net.nordetec.wzj.R;
import net.nordetec.wzj.ui.main.adapter.SelectAddersSignAdapter;

public class CarNumPopupWindow extends BasePopupWindow {
    private final SelectAddersSignAdapter mAdapter;
    private GridView bottom_gird;
    private final View mMenuView;
    /**
     * The 31 one-character province abbreviations, shown by the two-argument constructor.
     */
    private String[] dataAddress = {"京", "沪", "浙", "苏", "豫", "皖", "粤", "鲁", "晋", "冀", "川", "渝", "辽", "吉", "黑", "鄂", "湘", "赣", "闽", "陕", "甘", "宁", "蒙", "津", "贵", "云", "桂", "琼", "青", "新", "藏"};
    /**
     * The 26 uppercase letters, shown by the three-argument constructor.
     */
    private String[] dataSign = {"A", "B", "C", "D", "E", "F", "G", "H", "I", "J", "K", "L", "M", "N", "O", "P", "Q", "R", "S", "T", "U", "V", "W", "X", "Y", "Z"};

    /**
     * Three-argument form; it fills the grid from dataSign.
     */
    public CarNumPopupWindow(Activity context, String carAddress, CarNumPopupWindowCallBack callBack) {
        // ADJUST_RESIZE makes the window resize instead of being covered when a soft keyboard
        // appears.
        this.setSoftInputMode(android.view.WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
        LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        mMenuView = inflater.inflate(R.layout.layout_car_number_pop, null);
        bottom_gird = (GridView) mMenuView.findViewById(R.id.bottom_gird);
        mAdapter = new SelectAddersSignAdapter(context, dataSign);
        bottom_gird.setAdapter(mAdapter);
        bottom_gird.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The item comes from the adapter for that position and is typed as Object, so
                // callers cast it themselves.
                Object item = parent.getItemAtPosition(position);
                callBack.call(item);
            }
        });
        this.setContentView(mMenuView);
        this.setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        this.setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        this.setFocusable(true);
        this.setAnimationStyle(R.style.AnimBottom);
        // 0xb0000000 is black with alpha 0xb0 (176 of 255), about 69% opaque.
        ColorDrawable dw = new ColorDrawable(0xb0000000);
        this.setBackgroundDrawable(dw);
        mMenuView.setOnTouchListener(new View.OnTouchListener() {
            public boolean onTouch(View v, MotionEvent event) {

                // top is in mMenuView's coordinates, as event.getY() is, so y < top means the
                // finger lifted in the dimmed area above the panel. For example, with top 600 and
                // y 420 the popup closes.
                int top = mMenuView.findViewById(R.id.pop_layout).getTop();
                int y = (int) event.getY();
                if (event.getAction() == MotionEvent.ACTION_UP) {
                    if (y < top) {
                        dismiss();
                    }
                }
                // Returning true consumes every touch that reaches the root view, whether or not
                // it closes the popup.
                return true;
            }
        });

    }

    /**
     * Two-argument form; the setup is the same, but the grid shows dataAddress.
     */
    public CarNumPopupWindow(Activity context,  CarNumPopupWindowCallBack callBack) {
        this.setSoftInputMode(android.view.WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
        LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        mMenuView = inflater.inflate(R.layout.layout_car_number_pop, null);
        bottom_gird = (GridView) mMenuView.findViewById(R.id.bottom_gird);
        mAdapter = new SelectAddersSignAdapter(context, dataAddress);
        bottom_gird.setAdapter(mAdapter);
        bottom_gird.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Object item = parent.getItemAtPosition(position);
                callBack.call(item);
            }
        });
        this.setContentView(mMenuView);
        this.setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        this.setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        this.setFocusable(true);
        this.setAnimationStyle(R.style.AnimBottom);
        ColorDrawable dw = new ColorDrawable(0xb0000000);
        this.setBackgroundDrawable(dw);
        mMenuView.setOnTouchListener(new View.OnTouchListener() {
            public boolean onTouch(View v, MotionEvent event) {

                int top = mMenuView.findViewById(R.id.pop_layout).getTop();
                int y = (int) event.getY();
                if (event.getAction() == MotionEvent.ACTION_UP) {
                    if (y < top) {
                        dismiss();
                    }
                }
                return true;
            }
        });

    }

    /**
     * Called on every tap, so one popup can report several items.
     */
    public interface CarNumPopupWindowCallBack {
        void call(Object item);
    }
}
