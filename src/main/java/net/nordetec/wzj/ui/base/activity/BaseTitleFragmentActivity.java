package net.nordetec.wzj.ui.base.activity;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import net.nordetec.wzj.R;
import net.nordetec.wzj.widget.actionbar.ActionbarBasicLayout;
import net.nordetec.wzj.widget.actionbar.ActionbarNormalLayout;

/**
 * A screen with the title bar (mActionbarBasic) above its layout. setTitle shows in the bar, the
 * back button calls onCloseAction → onBackAction, menu items added in addActionbarMenus report to
 * onMenuAction.
 */
public abstract class BaseTitleFragmentActivity extends BaseHandlerFragmentActivity
        implements ActionbarBasicLayout.ActionbarBasicAction {
    protected ActionbarNormalLayout mActionbarBasic;
    protected int mIdx = -1;
    protected boolean isFirstHttp = true;

    /**
     * Titled screens sit below a white status bar (a screen may re-colour it).
     */
    @Override
    protected void initConfig() {
        super.initConfig();
        mImmersionBar.fitsSystemWindows(true).statusBarColor(R.color.white);
    }

    /**
     * Puts the title bar on top of the screen's own layout, which takes the rest of the height.
     */
    @Override
    public void setContentView(int layoutResID) {
        LinearLayout root = new LinearLayout(this);
        root.setOrientation(LinearLayout.VERTICAL);
        mActionbarBasic = new ActionbarNormalLayout(this);
        mActionbarBasic.setActionbarBasicAction(this);
        root.addView(mActionbarBasic, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        View content = getLayoutInflater().inflate(layoutResID, root, false);
        root.addView(content, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0, 1));
        super.setContentView(root);
    }

    @Override
    protected final void initViews_BaseFragmentActivity() {
        addActionbarMenus();
        initViews_BaseTitleFragmentActivity();
    }

    protected abstract void initViews_BaseTitleFragmentActivity();

    protected abstract void release_BaseTitleFragmentActivity();

    @Override
    protected final void release_BaseHandlerFragmentActivity() {
        release_BaseTitleFragmentActivity();
    }

    /**
     * Subclasses add their title bar menu items here (addMenuItem).
     */
    public void addActionbarMenus() {
    }

    protected void addMenuItem(View item) {
        mActionbarBasic.addMenuItem(item);
    }

    protected void hideBackBtn() {
        mActionbarBasic.hideBackBtn();
    }

    protected void setActionBarLayoutVisibility(int visibility) {
        mActionbarBasic.setVisibility(visibility);
    }

    @Override
    public void setTitle(CharSequence title) {
        super.setTitle(title);
        mActionbarBasic.setTitle(title);
    }

    protected void setCurrentFragment(int idx) {
        mIdx = idx;
    }

    /**
     * Loads the screen's data; the loading layout calls it again on retry.
     */
    protected void loadData(Context context) {
    }

    @Override
    public void onMenuAction(int menuId) {
    }

    @Override
    public void onSearchAction(String searchContent) {
    }
}
