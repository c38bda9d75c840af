/*
 * Shows an adapter's items side by side in one horizontally scrolling row; each setAdapter call
 * rebuilds that row from scratch.
 */
package net.nordetec.wzj.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.Adapter;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;

/**
 * Horizontally scrolling row that shows one view per adapter item.
 */
public class MyHorizontalScrollView extends HorizontalScrollView {

    public MyHorizontalScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setAdapter(Adapter adapter) {
        // A HorizontalScrollView may hold only one direct child, so the previous row goes first; a
        // new LinearLayout is horizontal by default.
        removeAllViews();
        LinearLayout row = new LinearLayout(getContext());
        for (int i = 0; i < adapter.getCount(); i++) {
            // A null convertView makes the adapter build every item view anew.
            row.addView(adapter.getView(i, null, row));
        }
        addView(row);
    }
}
