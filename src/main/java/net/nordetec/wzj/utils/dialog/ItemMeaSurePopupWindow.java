/*
 * Full-screen popup that lists AllTypeInfo.TypeInfo entries in a three-column grid and reports the
 * outcome through ScreenSelectCallBack. Tapping an item passes it to the callback and dismisses
 * the popup. Every dismissal, including the one after a tap, then calls the callback with null.
 * Touches released above or below the pop_layout panel also dismiss it.
 */
package net.nordetec.wzj.utils.dialog;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.PopupWindow;

import java.util.List;

import net.nordetec.wzj.R;
import net.nordetec.wzj.bean.AllTypeInfo;
import net.nordetec.wzj.utils.dialog.adapter.MeasureAdapter;

import org.xutils.view.annotation.ViewInject;
import org.xutils.x;

/**
 * 类对户型
 */
@SuppressLint("all")
public class ItemMeaSurePopupWindow extends BasePopupWindow{
    private final View mMenuView;
    @ViewInject(R.id.recycleView)
    private RecyclerView recycleView;
    private MeasureAdapter adapter;
    private ScreenSelectCallBack callBack;

    public ItemMeaSurePopupWindow(Activity context, List<AllTypeInfo.TypeInfo> data,ScreenSelectCallBack callBack) {
        super();
        setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
        LayoutInflater inflater = (LayoutInflater) context
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        mMenuView = inflater.inflate(R.layout.pop_screen_layout, null);
        this.callBack = callBack;
        // Binds the @ViewInject field recycleView from mMenuView. It must run before recycleView
        // gets its layout manager below, or that call meets a null field.
        x.view().inject(this,mMenuView);
        this.setContentView(mMenuView);
        this.setWidth(WindowManager.LayoutParams.MATCH_PARENT);
        // Height fills the screen on a transparent background, so the outside-touch test below
        // checks both the top and the bottom edge of the panel.
        this.setHeight(WindowManager.LayoutParams.MATCH_PARENT);
        this.setFocusable(true);
        // 设置弹出窗体动画效果
        this.setAnimationStyle(R.style.AnimBottom);
        // 实例化一个ColorDrawable颜色为透明
        ColorDrawable dw = new ColorDrawable(Color.TRANSPARENT);
        // 设置弹出窗体的背景
        this.setBackgroundDrawable(dw);
        // mMenuView添加OnTouchListener监听判断获取触屏位置如果在选择框外面则销毁弹出框
        mMenuView.setOnTouchListener(new View.OnTouchListener() {
            public boolean onTouch(View v, MotionEvent event) {
                int top = mMenuView.findViewById(R.id.pop_layout).getTop();
                int bottom = mMenuView.findViewById(R.id.pop_layout)
                        .getBottom();
                int y = (int) event.getY();
                if (event.getAction() == MotionEvent.ACTION_UP) {
                    if (y < top) {
                        dismiss();
                    }
                    if (y > bottom) {
                        dismiss();
                    }
                }
                return true;
            }
        });
        // Reports null on every close, so a receiver must treat null as "closed". After a
        // selection it sees the item first and null second.
        this.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                callBack.call(null);
            }
        });

        recycleView.setLayoutManager(new GridLayoutManager(context,3));
        adapter = new MeasureAdapter(context, R.layout.item_all_type_child,data);
        // Order matters: the chosen item is delivered before dismiss triggers the null call.
        adapter.setOnSelectItem(typeInfo -> {
            callBack.call(typeInfo);
            dismiss();
        });
        recycleView.setAdapter(adapter);
    }

    /**
     * type is ignored; the popup simply opens below anchor.
     */
    public void showAsDropDown(int type, View anchor){
        showAsDropDown(anchor);
    }

    /**
     * Receives the tapped item, or null when the popup closes.
     */
    public interface ScreenSelectCallBack{
        void call(AllTypeInfo.TypeInfo typeInfo);
    }
}
