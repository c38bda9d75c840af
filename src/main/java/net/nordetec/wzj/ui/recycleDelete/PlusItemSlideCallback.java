package net.nordetec.wzj.ui.recycleDelete;

import android.support.v7.widget.RecyclerView;
import android.view.View;

/**
 * Says which view of a row slides and how far. Only rows that are SlideSwapAction slide, by at most
 * their action width; type "itemView" slides the row's own ItemView(), any other type the whole
 * row view.
 */
public class PlusItemSlideCallback {

    private String type;

    public void setType(String type) {
        this.type = type;
    }

    /**
     * The view that moves for this row, or null when the row does not slide.
     */
    View getSlideView(RecyclerView.ViewHolder holder) {
        if (!(holder instanceof SlideSwapAction)) {
            return null;
        }
        return "itemView".equals(type) ? ((SlideSwapAction) holder).ItemView() : holder.itemView;
    }

    float getMaxSlide(RecyclerView.ViewHolder holder) {
        return ((SlideSwapAction) holder).getActionWidth();
    }
}
