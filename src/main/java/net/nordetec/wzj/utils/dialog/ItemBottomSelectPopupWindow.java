/*
 * Shows a bottom sheet that lists the given strings and returns the tapped one. The constructor
 * wraps each string in an unselected ScreenInfo, hands the list to a BottomWindowAdapter in a
 * vertical RecyclerView, and shows the cancel row only when a cancel label is supplied. A tap on
 * an item passes that item's text to BottomSelectCallBack and closes the window. Cancel and
 * outside taps only close it.
 */
package net.nordetec.wzj.utils.dialog;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

import net.nordetec.wzj.R;
import net.nordetec.wzj.bean.ScreenInfo;
import net.nordetec.wzj.utils.StringUtils;
import net.nordetec.wzj.utils.dialog.adapter.BottomWindowAdapter;

import org.xutils.view.annotation.ViewInject;
import org.xutils.x;

public class ItemBottomSelectPopupWindow extends BasePopupWindow {

    private final View mMenuView;

    @ViewInject(R.id.cancel_tv)
    private TextView cancel_tv;

    private List<ScreenInfo> list = new ArrayList<>();

    @ViewInject(R.id.block)
    private View block;
    private final BottomWindowAdapter adapter;

    @ViewInject(R.id.recycleView)
    private RecyclerView recycleView;
    /**
     * content must be non-null, since its length is read; an empty array gives an empty list. A
     * null or empty cancel label hides both the block separator and the cancel row.
     */
    public ItemBottomSelectPopupWindow(Activity context, String[] content, String cancel , final BottomSelectCallBack callBack) {
        super();
        this.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
        LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        mMenuView = inflater.inflate(R.layout.pop_select_bottom_layout, null);


        x.view().inject(this, mMenuView);
        // 设置弹出窗体的View
        this.setContentView(mMenuView);
        // 设置弹出窗体的宽
        this.setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        // 设置弹出窗体的高
        this.setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        // 设置弹出窗体可点击
        this.setFocusable(true);
        // 设置弹出窗体动画效果
        this.setAnimationStyle(R.style.AnimBottom);
        // 实例化一个ColorDrawable颜色为半透明
        ColorDrawable dw = new ColorDrawable(0xB0000000);
        // 设置弹出窗体的背景
        this.setBackgroundDrawable(dw);
        // mMenuView添加OnTouchListener监听判断获取触屏位置如果在选择框外面则销毁弹出框
        mMenuView.setOnTouchListener(new View.OnTouchListener() {
            // Only the upper edge is checked. With pop_layout's top at 300, a release at y 120
            // dismisses, and any release at or below 300 keeps the window open. Returning true
            // consumes every touch.
            public boolean onTouch(View v, MotionEvent event) {

                int top = mMenuView.findViewById(R.id.pop_layout).getTop();

                int y = (int) event.getY();
                if (event.getAction() == MotionEvent.ACTION_UP) {
                    if (y < top) {
                        ItemBottomSelectPopupWindow.this.dismiss();
                    }
                }
                return true;
            }
        });

        if (!StringUtils.isEmpty(cancel)){
            block.setVisibility(View.VISIBLE);
            cancel_tv.setVisibility(View.VISIBLE);
            cancel_tv.setText(cancel);
        }else {
            block.setVisibility(View.GONE);
            cancel_tv.setVisibility(View.GONE);
        }

        // Items keep the array's order, and each one starts unselected.
        for ( int i=0;i<content.length;i++){
            list.add(new ScreenInfo(content[i], false));
        }
        recycleView.setLayoutManager(new LinearLayoutManager(context));
        adapter = new BottomWindowAdapter(context, R.layout.item_bottom_vertical, list);
        adapter.setOnSelectListener(new OnSelectListener() {
            @Override
            public void onSelectListener(int positon, ScreenInfo screenInfo) {
                // The callback receives the item text, not its position, so duplicate strings
                // cannot be told apart by the caller.
                callBack.call(screenInfo.content);
                dismiss();
            }
        });
        cancel_tv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dismiss();
            }
        });
        recycleView.setAdapter(adapter);
    }

    /**
     * Overload that always shows the sheet at the bottom, centred horizontally, using v only as
     * the anchor for the window.
     */
    public void showAtLocation(View v) {
        showAtLocation(v, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
    }

    public interface BottomSelectCallBack {
        void call(String content);
    }
}
