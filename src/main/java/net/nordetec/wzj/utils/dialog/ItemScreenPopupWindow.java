/*
 * Shows a full-screen popup that lists filter options either as a vertical list or as a grid of 3,
 * 4 or 5 columns, and reports the tapped option through ScreenSelectCallBack. The constructor
 * inflates the layout, binds recycleView through xUtils view injection, and chooses the layout
 * manager and adapter from the type argument, which also serves as the grid's column count. A pick
 * calls the callback with its position and data, then dismisses the popup. Every dismissal also
 * calls the callback with (0, null), so a pick produces two calls, with the choice first.
 */
package net.nordetec.wzj.utils.dialog;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.PopupWindow;

import java.util.List;

import net.nordetec.wzj.R;
import net.nordetec.wzj.bean.ScreenInfo;
import net.nordetec.wzj.utils.dialog.adapter.GridScreenAdapter;
import net.nordetec.wzj.utils.dialog.adapter.VerticalScreenAdapter;

import org.xutils.view.annotation.ViewInject;
import org.xutils.x;

public class ItemScreenPopupWindow extends BasePopupWindow {
    /**
     * The grid constants equal their column counts and are passed directly to GridLayoutManager.
     */
    public final static int STYLE_TYPE_VERTICAL = 1;
    public final static int STYLE_TYPE_GRID_COUNT3 = 3;
    public final static int STYLE_TYPE_GRID_COUNT4 = 4;
    public final static int STYLE_TYPE_GRID_COUNT5 = 5;
    @ViewInject(R.id.recycleView)
    private RecyclerView recycleView;
    private final View mMenuView;
    private RecyclerView.Adapter adapter;
    private ScreenSelectCallBack callBack;
    /**
     * Item layout for the grid adapter, chosen from the column count.
     */
    private int layout;

    public ItemScreenPopupWindow(Activity context, List<ScreenInfo> list, int type, final ScreenSelectCallBack callBack) {
        super();
        setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
        LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        mMenuView = inflater.inflate(R.layout.pop_screen_layout, null);
        this.callBack = callBack;
        // Injection has to run after inflating and before recycleView is used below.
        x.view().inject(this, mMenuView);
        setContentView(mMenuView);
        setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        setHeight(ViewGroup.LayoutParams.MATCH_PARENT);
        setFocusable(true);
        setAnimationStyle(R.style.AnimBottom);
        ColorDrawable dw = new ColorDrawable(Color.TRANSPARENT);
        setBackgroundDrawable(dw);
        // On release, a tap above or below pop_layout dismisses the popup; every touch is
        // consumed.
        mMenuView.setOnTouchListener((view, event) -> {
            int popupTop = mMenuView.findViewById(R.id.pop_layout).getTop();
            int popupBottom = mMenuView.findViewById(R.id.pop_layout).getBottom();
            int y = (int) event.getY();
            if (event.getAction() == MotionEvent.ACTION_UP) {
                if (y < popupTop) {
                    dismiss();
                }
                if (y > popupBottom) {
                    dismiss();
                }
            }
            return true;
        });
        setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                // Runs on every dismissal, including the one that follows a pick.
                callBack.call(0,null);
            }
        });
        if (type == STYLE_TYPE_VERTICAL) {
            recycleView.setLayoutManager(new LinearLayoutManager(context));
            adapter = new VerticalScreenAdapter(context, R.layout.item_screen_vertical, list);
            ((VerticalScreenAdapter) adapter).setOnSelectListener(new OnSelectListener() {
                @Override
                public void onSelectListener(int position, ScreenInfo info) {
                    callBack.call(position, info);
                    dismiss();
                }
            });
        } else {
            // Any type other than 1 is used as the column count.
            recycleView.setLayoutManager(new GridLayoutManager(context, type));
            int t = 0;
            if (STYLE_TYPE_GRID_COUNT3 == type) {
                // Pads the caller's list in place with blank items so the last row is full.
                // Example: 7 items in 3 columns gives t = 1, so 2 blanks are added, for 9 in all.
                t = list.size() % 3;
                layout = R.layout.item_screen_grid3;
            } else if (STYLE_TYPE_GRID_COUNT4 == type) {
                t = list.size() % 4;
                layout = R.layout.item_screen_grid4;
            } else if (STYLE_TYPE_GRID_COUNT5 == type) {
                t = list.size() % 5;
                layout = R.layout.item_screen_grid5;
            }
            if (t != 0) {
                for (int y = 0; y < (type - t); y++) {
                    list.add(new ScreenInfo("", false));
                }
            }
            adapter = new GridScreenAdapter(context, layout, list);

            ((GridScreenAdapter) adapter).setOnSelectListener(new OnSelectListener() {
                @Override
                public void onSelectListener(int position, ScreenInfo info) {
                    callBack.call(position, info);
                    dismiss();
                }
            });
        }
        recycleView.setAdapter(adapter);
    }

    public void showAsDropDown(int gravity, View anchor) {
        showAsDropDown(anchor);
    }

    /**
     * Receives (position, option) on a pick and (0, null) on every dismissal.
     */
    public interface ScreenSelectCallBack {
        void call(int position, ScreenInfo data);
    }
}
