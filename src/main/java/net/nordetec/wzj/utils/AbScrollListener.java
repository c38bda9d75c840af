/*
 * Shows a back-to-top button once a RecyclerView has scrolled about two screen heights, and hides
 * it otherwise. The distance is estimated from the first visible position times the tallest item
 * height seen so far, not from a real scroll offset. The list must already have a
 * LinearLayoutManager when this is called, because it is cast and kept at registration.
 */
package net.nordetec.wzj.utils;

import android.annotation.TargetApi;
import android.os.Build;
import android.support.annotation.NonNull;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;

public class AbScrollListener {
    @TargetApi(Build.VERSION_CODES.M)
    public static void setOnScrollListener(RecyclerView recyclerView, ImageView iv_back_top) {

        // One-element arrays hold mutable values that the anonymous listener can change, since
        // captured locals must be effectively final.
        final int[] oldHeight = {0};
        final int[] itemHeight = new int[1];
        // The threshold is twice the window height: a 1000px window gives 2000px.
        final int windowHeight = AppUtils.getWindowHeight() * 2;
        // The manager is read once here, so it must be set before this call; a non-linear manager
        // throws ClassCastException.
        final LinearLayoutManager layoutManager = (LinearLayoutManager) recyclerView.getLayoutManager();
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(@NonNull RecyclerView view, int dx, int dy) {
                super.onScrolled(view, dx, dy);
                int firtstPosition = layoutManager.findFirstVisibleItemPosition();
                View tempView = layoutManager.findViewByPosition(firtstPosition);
                int height;
                if (tempView != null) {
                    height = tempView.getHeight();
                    // Keeping the largest height seen means a short item at the top does not make
                    // the estimate drop below earlier, taller rows.
                    if (height < oldHeight[0]) {
                        itemHeight[0] = oldHeight[0];
                    } else {
                        itemHeight[0] = height;
                        oldHeight[0] = itemHeight[0];
                    }
                    // With 300px items and a 2000px threshold, position 6 gives 1800 and hides the
                    // button, while position 7 gives 2100 and shows it.
                    if ((firtstPosition) * itemHeight[0] >= windowHeight) {
                        iv_back_top.setVisibility(View.VISIBLE);
                    } else {
                        iv_back_top.setVisibility(View.GONE);
                    }
                } else {
                    // No view at the first position, such as an empty list, hides the button.
                    iv_back_top.setVisibility(View.GONE);
                }


            }
        });
    }


}
