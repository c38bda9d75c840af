package net.nordetec.wzj.view;

import android.content.Context;
import android.support.v7.widget.GridLayoutManager;

/**
 * One-column grid whose vertical scrolling can be switched off, for a list placed inside
 * another scrolling view.
 */
public class CustomGridLayoutManager extends GridLayoutManager {

    private boolean scrollEnabled = true;

    public CustomGridLayoutManager(Context context) {
        super(context, 1);
    }

    public void setScrollEnabled(boolean scrollEnabled) {
        this.scrollEnabled = scrollEnabled;
    }

    @Override
    public boolean canScrollVertically() {
        return scrollEnabled && super.canScrollVertically();
    }
}
