/*
 * Bottom-bar tab view for the pagerbottomtabstrip library. It inflates its own layout and
 * overrides BaseTabItem's checked, message and title methods. The checked state is shown by
 * swapping two views rather than drawables: the normal block hides and the select icon appears.
 * Call initialize to set the title before the tab is shown.
 */
package net.nordetec.wzj.bean;

import android.content.Context;
import android.support.annotation.ColorInt;
import android.support.annotation.DrawableRes;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import me.majiajie.pagerbottomtabstrip.internal.RoundMessageView;
import me.majiajie.pagerbottomtabstrip.item.BaseTabItem;

import net.nordetec.wzj.R;

public class SpecialHomeTab extends BaseTabItem {
    /**
     * ARGB colour passed to setTextColor. Both defaults hold the same value, so checked and
     * unchecked titles look alike until the colour setters are used.
     */
    private int mDefaultTextColor = 0x56000000;
    private LinearLayout ll_normal;
    private ImageView mIcon,mIconSelect;
    private final TextView mTitle;
    private int mDefaultDrawable, mCheckedDrawable;
    private final RoundMessageView mMessages;
    private int mCheckedTextColor = 0x56000000;

    public SpecialHomeTab(Context context) {
        this(context, null);
    }

    public SpecialHomeTab(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }
    public SpecialHomeTab(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // Inflating with attach set to true makes the inflated views children of this tab, so
        // child 0 is the first of them, which setOnClickListener relies on. The findViewById calls
        // below also need this inflation to happen first.
        LayoutInflater.from(context).inflate(R.layout.special_home_tab,this,true);
        ll_normal = (LinearLayout) findViewById(R.id.ll_normal);
        mIconSelect = (ImageView) findViewById(R.id.icon_select);
        mIcon = (ImageView) findViewById(R.id.icon);
        mTitle = (TextView) this.findViewById(R.id.title);
        mMessages = (RoundMessageView) findViewById(R.id.messages);
    }

    @Override
    public void setOnClickListener(@Nullable OnClickListener listener) {
        // Clicks go to the first child rather than to this view; if there is no child, the
        // listener is silently dropped.
        View view = getChildAt(0);
        if (view != null) {
            view.setOnClickListener(listener);
        }
    }

    public void initialize(@DrawableRes int drawableRes, @DrawableRes int checkedDrawable, String title) {
        this.mDefaultDrawable = drawableRes;
        this.mCheckedDrawable = checkedDrawable;
        this.mTitle.setText(title);
    }

    /**
     * Changes only the title colour and two visibilities; the colour fields are read at call time.
     */
    @Override
    public void setChecked(boolean checked) {
        if (checked) {
            mTitle.setTextColor(this.mCheckedTextColor);
            ll_normal.setVisibility(View.GONE);
            mIconSelect.setVisibility(View.VISIBLE);
        } else {
            mTitle.setTextColor(this.mDefaultTextColor);
            ll_normal.setVisibility(View.VISIBLE);
            mIconSelect.setVisibility(View.GONE);
        }
    }

    @Override
    public void setMessageNumber(int number) {
        mMessages.setMessageNumber(number);
    }

    @Override
    public void setHasMessage(boolean hasMessage) {
        mMessages.setHasMessage(hasMessage);
    }

    @Override
    public String getTitle() {
        return mTitle.getText().toString();
    }

    /**
     * Stores the colour only; the title shows it at the next setChecked call.
     */
    public void setTextDefaultColor(@ColorInt int defaultColor) {
        mDefaultTextColor = defaultColor;
    }

    public void setTextCheckedColor(@ColorInt int checkedColor) {
        mCheckedTextColor = checkedColor;
    }
}
