/*
 * Builds in code a white, padded row: a title taken from the layout's android:text, then a red 8dp
 * oval at the right edge. The dot starts GONE, and showUnreadMsgView and hideUnreadMsgView only
 * switch its visibility, so they can be called repeatedly and in any order.
 */
package com.hyphenate.chatuidemo.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.drawable.GradientDrawable;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import net.nordetec.wzj.R;

/**
 * A row of the message list's header: its title (android:text in the layout) and a red dot for
 * unread items.
 */
public class ContactItemView extends LinearLayout {
    private final View unreadMsgView;

    public ContactItemView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER_VERTICAL);
        int padding = dp(15);
        setPadding(padding, padding, padding, padding);
        setBackgroundResource(R.color.white);

        TextView titleView = new TextView(context);
        // The array holds only android.R.attr.text, hence index 0. Without android:text the title
        // is set to null and shows nothing. recycle hands the array back, so it must come after
        // the read.
        TypedArray array = context.obtainStyledAttributes(attrs, new int[]{android.R.attr.text});
        titleView.setText(array.getText(0));
        array.recycle();
        titleView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15);
        titleView.setTextColor(getResources().getColor(R.color.color_text_black));
        // Width 0 with weight 1 gives the title all the space the dot leaves, and while the dot is
        // GONE the title spans the whole row.
        addView(titleView, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));

        GradientDrawable dot = new GradientDrawable();
        dot.setShape(GradientDrawable.OVAL);
        dot.setColor(getResources().getColor(R.color.red));
        unreadMsgView = new View(context);
        unreadMsgView.setBackground(dot);
        unreadMsgView.setVisibility(GONE);
        addView(unreadMsgView, new LayoutParams(dp(8), dp(8)));
    }

    private int dp(int value) {
        // The int cast truncates: at density 1.5, dp(15) is 22.5 and returns 22, and dp(8) returns
        // 12.
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, value, getResources().getDisplayMetrics());
    }

    public void showUnreadMsgView() {
        unreadMsgView.setVisibility(VISIBLE);
    }

    public void hideUnreadMsgView() {
        unreadMsgView.setVisibility(GONE);
    }
}
