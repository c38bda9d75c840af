// Stand-in for SmartRefreshLayout 1.x: com.scwang.smartrefresh.header.MaterialHeader (a spinner shown while refreshing).
package com.scwang.smartrefresh.header;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.FrameLayout;
import android.widget.ProgressBar;

public class MaterialHeader extends FrameLayout {

    public MaterialHeader(Context context) {
        this(context, null);
    }

    public MaterialHeader(Context context, AttributeSet attrs) {
        super(context, attrs);
        int size = (int) (40 * getResources().getDisplayMetrics().density);
        int padding = size / 4;
        setPadding(0, padding, 0, padding);
        // Always spins, even mid-pull; the library's header draws its own circle that follows the
        // pull.
        addView(new ProgressBar(context), new LayoutParams(size, size, Gravity.CENTER));
    }
}
