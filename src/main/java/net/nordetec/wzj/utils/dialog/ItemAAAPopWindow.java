/*
 * Full-screen popup with a transparent background that lays out a list of strings as tags and
 * reports which one was tapped. showAsDropDown records the current index, marks it selected in the
 * adapter and anchors the popup below a view. A tag tap calls back with the tag's index and text
 * and then dismisses. Every dismissal calls back again with the stored index and null data, so one
 * pick produces two callbacks.
 */
package net.nordetec.wzj.utils.dialog;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;
import android.widget.TextView;

import java.util.List;

import net.nordetec.wzj.R;
import net.nordetec.wzj.flowlayout.FlowLayout;
import net.nordetec.wzj.flowlayout.TagAdapter;
import net.nordetec.wzj.flowlayout.TagFlowLayout;

import org.xutils.view.annotation.ViewInject;
import org.xutils.x;

public class ItemAAAPopWindow extends BasePopupWindow {
    @ViewInject(R.id.pop_aaa)
    private TagFlowLayout pop_aaa;
    private final View mMenuView;
    private PhoneSelectCallBack callBack;
    private TagAdapter<String> adapter;
    /**
     * Index reported by the dismiss callback: the one passed to showAsDropDown, or the tag tapped
     * last.
     */
    private int index;

    public ItemAAAPopWindow(Activity context, List<String> list, PhoneSelectCallBack callBack) {
        this.setSoftInputMode(android.view.WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
        LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        mMenuView = inflater.inflate(R.layout.layout_aaa_pop, null);
        this.callBack = callBack;
        x.view().inject(this, mMenuView);
        this.setContentView(mMenuView);
        this.setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        this.setHeight(ViewGroup.LayoutParams.MATCH_PARENT);
        this.setFocusable(true);
        this.setAnimationStyle(R.style.AnimBottom);
        ColorDrawable dw = new ColorDrawable(Color.TRANSPARENT);
        this.setBackgroundDrawable(dw);
        mMenuView.setOnTouchListener(new View.OnTouchListener() {
            public boolean onTouch(View v, MotionEvent event) {
                // Closes on a release above or below the tag layout, compared in the root's
                // coordinates.
                int top = mMenuView.findViewById(R.id.pop_aaa).getTop();
                int bottom = mMenuView.findViewById(R.id.pop_aaa).getBottom();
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
        adapter = new TagAdapter<String>(list) {
            @Override
            public View getView(FlowLayout parent, int position, String s) {
                // Each tag view is inflated fresh from pop_hos_item; s + "" turns a null entry
                // into the text "null".
                TextView tv = (TextView) View.inflate(context, R.layout.pop_hos_item, null);
                tv.setText(s + "");
                return tv;
            }
        };
        pop_aaa.setOnTagClickListener(new TagFlowLayout.OnTagClickListener() {
            @Override
            public boolean onTagClick(View view, int position, FlowLayout parent) {
                // position indexes the same list the adapter was built from.
                String s = list.get(position);
                select(position, s);
                return true;
            }
        });
        pop_aaa.setAdapter(adapter);
        this.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                // Fires on every dismissal, including the one that follows a tag tap; null data
                // marks it as the close event.
                callBack.call(index, null);
            }
        });

    }

    public void showAsDropDown(int index, String data, View parent) {
        this.index = index;
        adapter.setSelected(index, data);
        this.showAsDropDown(parent);
    }

    private void select(int index, String data) {
        this.index = index;
        // For example, tapping tag 2 "B" gives call(2, "B") and then, through dismiss, call(2,
        // null).
        callBack.call(index, data);
        this.dismiss();
    }

    public interface PhoneSelectCallBack {
        void call(int position, String data);
    }
}
