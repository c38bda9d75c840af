package net.nordetec.wzj.widget.actionbar;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.RelativeLayout;

/**
 * Base of the title bars: holds the screen's ActionbarBasicAction and hands it the back and menu
 * clicks. A menu click reports the item's menu id (its view id).
 */
public abstract class ActionbarBasicLayout extends RelativeLayout implements View.OnClickListener {
    protected ActionbarBasicAction mAction;

    public ActionbarBasicLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setActionbarBasicAction(ActionbarBasicAction action) {
        mAction = action;
    }

    protected void onBackClick() {
        if (mAction != null) {
            mAction.onCloseAction();
        }
    }

    protected void onMenuClick(View item) {
        if (mAction != null) {
            mAction.onMenuAction(item.getId());
        }
    }

    public interface ActionbarBasicAction {
        void onCloseAction();

        void onMenuAction(int menuId);

        void onSearchAction(String searchContent);
    }
}
