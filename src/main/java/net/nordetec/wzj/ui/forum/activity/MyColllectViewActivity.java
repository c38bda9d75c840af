package net.nordetec.wzj.ui.forum.activity;

/**
 * My collected posts and car reviews: the board screen's two tabs with fromActivity "MyColllectViewActivity".
 */
public class MyColllectViewActivity extends ForumDetailActivity {

    @Override
    public void addActionbarMenus() {
    }
}
