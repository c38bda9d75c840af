/*
 * Adds items to an ActionbarNormalLayout: two image icons and one text item, each inflated from a
 * shared layout and passed to addMenuItem. The root of each inflated layout must be the type it is
 * cast to, or the cast throws ClassCastException.
 */
package net.nordetec.wzj.utils;

import android.content.Context;

import net.nordetec.wzj.R;
import net.nordetec.wzj.widget.actionbar.ActionbarNormalLayout;
import net.nordetec.wzj.widget.actionbar.menu.ActionbarMenuImageView;
import net.nordetec.wzj.widget.actionbar.menu.ActionbarMenuTextView;

public class AbTitleViewUtils {
	public static void setSearchIcon(Context context, ActionbarNormalLayout actionbarLayout ){
		ActionbarMenuImageView icon_search = (ActionbarMenuImageView) LayoutInflaterUtils.inflateView(context, R.layout.layout_actionbar_menu_icon);
		icon_search.setImageDrawable(context.getResources().getDrawable(R.drawable.search_gray_icon));
		// Padding is cleared after inflation so the drawable sits in the inflated view with no
		// inset.
		icon_search.setPadding(0,0,0,0);
		actionbarLayout.addMenuItem(icon_search);
	}

	public static void setServiceIcon(Context context, ActionbarNormalLayout actionbarLayout ){
		ActionbarMenuImageView icon_home = (ActionbarMenuImageView) LayoutInflaterUtils.inflateView(context, R.layout.layout_actionbar_menu_icon);
		icon_home.setImageDrawable(context.getResources().getDrawable(R.drawable.ic_service));
		icon_home.setPadding(0,0,0,0);
		actionbarLayout.addMenuItem(icon_home);
	}

	public static void setRightText(Context context, ActionbarNormalLayout actionbarLayout, String text) {
		// The text item is inflated from a different layout than the icons.
		ActionbarMenuTextView icon_send = (ActionbarMenuTextView) LayoutInflaterUtils.inflateView(context, R.layout.layout_actionbar_menu_text);
		icon_send.setText(text);
		actionbarLayout.addMenuItem(icon_send);
	}
}
