// Stand-in for PagerBottomTabStrip 2.x: me.majiajie.pagerbottomtabstrip.internal.RoundMessageView (a red badge: a count, or a dot).
package me.majiajie.pagerbottomtabstrip.internal;

import android.content.Context;
import android.graphics.drawable.GradientDrawable;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

/**
 * The badge and text colours are fixed here, while the library view has methods to tint the badge
 * and recolour its number.
 */
public class RoundMessageView extends FrameLayout {
    private final View oval;
    private final TextView messages;
    private int messageNumber;
    private boolean hasMessage;

    public RoundMessageView(Context context) {
        this(context, null);
    }

    public RoundMessageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        float density = getResources().getDisplayMetrics().density;
        oval = new View(context);
        oval.setBackground(red(GradientDrawable.OVAL, 0));
        oval.setVisibility(INVISIBLE);
        addView(oval, new LayoutParams((int) (8 * density), (int) (8 * density), Gravity.CENTER));
        messages = new TextView(context);
        messages.setTextColor(0xffffffff);
        messages.setGravity(Gravity.CENTER);
        messages.setMinWidth((int) (16 * density));
        messages.setPadding((int) (4 * density), 0, (int) (4 * density), 0);
        messages.setBackground(red(GradientDrawable.RECTANGLE, 8 * density));
        messages.setVisibility(INVISIBLE);
        addView(messages, new LayoutParams(LayoutParams.WRAP_CONTENT, (int) (16 * density), Gravity.CENTER));
    }

    private static GradientDrawable red(int shape, float radius) {
        GradientDrawable drawable = new GradientDrawable();
        drawable.setShape(shape);
        drawable.setCornerRadius(radius);
        drawable.setColor(0xffff3b30);
        return drawable;
    }

    /** Shows the count (over 99 as "99+"); 0 hides it and falls back to the dot if set. */
    public void setMessageNumber(int number) {
        messageNumber = number;
        if (number > 0) {
            oval.setVisibility(INVISIBLE);
            messages.setVisibility(VISIBLE);
            messages.setTextSize(number < 10 ? 12 : 10);
            messages.setText(number <= 99 ? String.valueOf(number) : "99+");
        } else {
            messages.setVisibility(INVISIBLE);
            oval.setVisibility(hasMessage ? VISIBLE : INVISIBLE);
        }
    }

    /** A dot without a count; hidden while a count shows. */
    public void setHasMessage(boolean hasMessage) {
        this.hasMessage = hasMessage;
        oval.setVisibility(hasMessage && messageNumber <= 0 ? VISIBLE : INVISIBLE);
    }
}
