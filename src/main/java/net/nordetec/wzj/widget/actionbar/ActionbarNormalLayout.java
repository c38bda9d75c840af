package net.nordetec.wzj.widget.actionbar;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import net.nordetec.wzj.R;

/**
 * The title bar at the top of a screen: back button on the left, title in the middle, menu items
 * on the right and a thin line below.
 */
public class ActionbarNormalLayout extends ActionbarBasicLayout {
    private View mBackView;
    private TextView mTitleView;
    private LinearLayout mMenuLayout;
    private View mLine;

    public ActionbarNormalLayout(Context context) {
        this(context, null);
    }

    public ActionbarNormalLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        LayoutInflater.from(context).inflate(R.layout.widget_actionbar_normal, this);
        mBackView = findViewById(R.id.tule_layout_actionbar_back);
        mTitleView = (TextView) findViewById(R.id.tule_layout_actionbar_title);
        mMenuLayout = (LinearLayout) findViewById(R.id.widget_actionbar_menus);
        mLine = findViewById(R.id.widget_actionbar_line);
        mBackView.setOnClickListener(this);
    }

    public void setTitle(CharSequence title) {
        mTitleView.setText(title);
    }

    public void hideBackBtn() {
        mBackView.setVisibility(GONE);
    }

    public void hideLine() {
        mLine.setVisibility(GONE);
    }

    /**
     * Items line up left to right in the order they are added; a click reports the item's id.
     */
    public void addMenuItem(View item) {
        item.setOnClickListener(this);
        mMenuLayout.addView(item);
    }

    @Override
    public void onClick(View v) {
        if (v == mBackView) {
            onBackClick();
        } else {
            onMenuClick(v);
        }
    }
}
