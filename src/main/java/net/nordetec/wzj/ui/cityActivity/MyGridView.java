package net.nordetec.wzj.ui.cityActivity;

import android.content.Context;
import android.util.AttributeSet;

/**
 * Grid of the history and hot city cells, as tall as all its rows.
 */
public class MyGridView extends net.nordetec.wzj.view.MyGridView {

    public MyGridView(Context context) {
        super(context);
    }

    public MyGridView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
