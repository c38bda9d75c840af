/*
 * A ViewGroup subclass with the three standard constructors; onLayout and addMyView have empty
 * bodies, so it positions no children itself.
 */
package net.nordetec.wzj.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.ViewGroup;

public class LevelViewGroup extends ViewGroup {
    public LevelViewGroup(Context context) {
        super(context);
    }

    public LevelViewGroup(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public LevelViewGroup(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }


    public void addMyView() {
    }
    @Override
    protected void onLayout(boolean b, int i, int i1, int i2, int i3) {

    }
}
