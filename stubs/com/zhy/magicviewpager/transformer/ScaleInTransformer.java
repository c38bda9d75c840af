// Stand-in for zhy MagicViewPager: com.zhy.magicviewpager.transformer.ScaleInTransformer (side pages shrink, the centre page is full size).
package com.zhy.magicviewpager.transformer;

import android.support.v4.view.ViewPager;
import android.view.View;

public class ScaleInTransformer implements ViewPager.PageTransformer {
    private static final float MIN_SCALE = 0.85f;

    @Override
    public void transformPage(View page, float position) {
        int width = page.getWidth();
        int height = page.getHeight();
        page.setPivotY(height / 2f);
        if (position < -1 || position > 1) {
            page.setScaleX(MIN_SCALE);
            page.setScaleY(MIN_SCALE);
            page.setPivotX(position < -1 ? width : 0);
        } else {
            // 1 at the centre, MIN_SCALE one page away, pivoting on the edge nearest the centre page.
            float scale = MIN_SCALE + (1 - MIN_SCALE) * (1 - Math.abs(position));
            page.setScaleX(scale);
            page.setScaleY(scale);
            page.setPivotX(position < 0 ? width * (0.5f - 0.5f * position) : width * 0.5f * (1 - position));
        }
    }
}
