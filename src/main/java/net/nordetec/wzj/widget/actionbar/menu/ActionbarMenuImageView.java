package net.nordetec.wzj.widget.actionbar.menu;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;

/**
 * Icon menu item of the title bar (layout_actionbar_menu_icon). Its menu id is its view id, which
 * the bar reports to onMenuAction; it defaults to the id given in the layout.
 */
public class ActionbarMenuImageView extends ImageView {

    public ActionbarMenuImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setMenuItemId(int menuItemId) {
        setId(menuItemId);
    }
}
