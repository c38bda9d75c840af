package net.nordetec.wzj.widget.actionbar.menu;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;

/**
 * Text menu item of the title bar (layout_actionbar_menu_text). Its menu id is its view id, which
 * the bar reports to onMenuAction; it defaults to the id given in the layout.
 */
public class ActionbarMenuTextView extends TextView {

    public ActionbarMenuTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setMenuItemId(int menuItemId) {
        setId(menuItemId);
    }
}
