package net.nordetec.wzj.flowlayout;

import android.view.View;

import java.util.List;

/**
 * Makes the tag views of a TagFlowLayout from a list, and keeps which tag is selected.
 */
public abstract class TagAdapter<T> {

    private final List<T> data;
    private int selectedPosition = -1;
    private Runnable onDataChanged;

    public TagAdapter(List<T> data) {
        this.data = data;
    }

    public abstract View getView(FlowLayout parent, int position, T t);

    public int getCount() {
        return data == null ? 0 : data.size();
    }

    /**
     * Marks the tag at position (holding data) as the selected one; a null data clears the mark.
     */
    public void setSelected(int position, T data) {
        selectedPosition = data == null ? -1 : position;
        notifyDataChanged();
    }

    boolean isSelected(int position) {
        return position == selectedPosition;
    }

    /**
     * Rebuilds the tags after the list changed.
     */
    public void notifyDataChanged() {
        if (onDataChanged != null) {
            onDataChanged.run();
        }
    }

    View getTagView(FlowLayout parent, int position) {
        return getView(parent, position, data.get(position));
    }

    void setOnDataChanged(Runnable onDataChanged) {
        this.onDataChanged = onDataChanged;
    }
}
