/*
 * Callback given the clicked wheel view and the index of the clicked item.
 */
package net.nordetec.wzj.widget.wheel;

public interface OnWheelClickedListener {
    public abstract void onItemClicked(WheelView wheelview, int itemIndex);
}
