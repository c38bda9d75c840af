package net.nordetec.wzj.widget.actionbar.interfaces;

/**
 * Receives the item picked in a title bar drop-down menu list.
 */
public interface OnActionBarMenuAction {
    void onMenuAction(int menuId);
}
