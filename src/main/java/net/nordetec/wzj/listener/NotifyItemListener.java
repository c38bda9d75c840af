package net.nordetec.wzj.listener;

/**
 * Tells a list that the item at position changed.
 */
public interface NotifyItemListener {
    void notifyItem(int position);
}
