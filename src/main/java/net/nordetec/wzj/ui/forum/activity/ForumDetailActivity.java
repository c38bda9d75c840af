/*
 * Builds a two-page pager from the launching intent. addFragments first tags that intent with
 * fromActivity and then hands the same extras to each fragment, so a subclass reuses the screen
 * but gets its own tag. Tab taps and swipes stay in step: tab() moves the pager with
 * setCurrentItem, and onPageSelected moves the underline flag. Both action-bar menus open another
 * screen with the board id from the "id" extra. onMenuAction sends MENU_PRAISE to review
 * publishing and every other menu id to the admin screen.
 */
package net.nordetec.wzj.ui.forum.activity;

import android.content.Context;
import android.content.Intent;
import android.support.v4.app.Fragment;
import android.view.View;

import net.nordetec.wzj.R;
import net.nordetec.wzj.ui.base.activity.BasePagerFragmentActivity;
import net.nordetec.wzj.ui.forum.fragment.ForumDetailAllFragment;
import net.nordetec.wzj.ui.forum.fragment.ForumDetailCarReputationFragment;
import net.nordetec.wzj.ui.myfamily.activity.PublishPraiseFirstActivity;
import net.nordetec.wzj.utils.IntentUtils;
import net.nordetec.wzj.utils.LayoutInflaterUtils;
import net.nordetec.wzj.widget.actionbar.menu.ActionbarMenuTextView;

import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;

/**
 * A board (the 论坛 of one car model): its posts and car reviews in two tabs, as MinePublishActivity hosts
 * them; "任命版主" opens its members, "发口碑" publishes a car review on this board. Extras: id (the forumId),
 * title. MyColllectViewActivity shows my collections the same way.
 */
public class ForumDetailActivity extends BasePagerFragmentActivity {

    /**
     * The only menu id onMenuAction checks by value; the first menu never gets an id set, so it
     * falls into the else branch.
     */
    private static final int MENU_PRAISE = 2001;

    /**
     * Underline flags under the two tabs; onPageSelected shows exactly one of them, flag1 for page
     * 0 and flag2 for page 1.
     */
    @ViewInject(R.id.activity_order_flag_uncomplete)
    private View flag1;

    @ViewInject(R.id.activity_order_flag_complete)
    private View flag2;

    /**
     * Both extras are read later: "id" by onMenuAction for both targets, and "title" by initData
     * for the screen title.
     */
    public static void startActivity(Context context, String forumId, String title) {
        context.startActivity(new Intent(context, ForumDetailActivity.class).putExtra("id", forumId).putExtra("title", title));
    }

    @Override
    protected void addFragments() {
        // The fragments choose what they list by fromActivity, this screen's class name.
        getIntent().putExtra("fromActivity", getClass().getSimpleName());
        // Array order is page order: page 0 lists all posts, page 1 the car reviews. The
        // fromActivity put above must come before this loop, or the bundles copied from the intent
        // would lack it.
        for (Fragment fragment : new Fragment[]{new ForumDetailAllFragment(), new ForumDetailCarReputationFragment()}) {
            fragment.setArguments(getIntent().getExtras());
            addFragment(fragment);
        }
    }

    @Override
    protected void initData() {
        super.initData();
        setTitle(getIntent().getStringExtra("title"));
    }

    @Event({R.id.tv_news, R.id.tv_fav})
    private void tab(View view) {
        // Any view other than tv_news selects page 1; only tv_news and tv_fav are bound here.
        setCurrentItem(view.getId() == R.id.tv_news ? 0 : 1);
    }

    @Override
    public void onPageSelected(int position) {
        super.onPageSelected(position);
        // INVISIBLE rather than GONE, so the hidden flag keeps its space in the layout.
        flag1.setVisibility(position == 0 ? View.VISIBLE : View.INVISIBLE);
        flag2.setVisibility(position == 1 ? View.VISIBLE : View.INVISIBLE);
    }

    @Override
    public void addActionbarMenus() {
        // Each menu is inflated separately from the same layout; the first one's id is left as the
        // view's default.
        ActionbarMenuTextView menu = (ActionbarMenuTextView) LayoutInflaterUtils.inflateView(this, R.layout.layout_actionbar_menu_text);
        menu.setText("任命版主");
        addMenuItem(menu);
        menu = (ActionbarMenuTextView) LayoutInflaterUtils.inflateView(this, R.layout.layout_actionbar_menu_text);
        menu.setMenuItemId(MENU_PRAISE);
        menu.setText("发口碑");
        addMenuItem(menu);
    }

    @Override
    public void onMenuAction(int menuId) {
        if (menuId == MENU_PRAISE) {
            // The publishing screen reads the board as "forumId", while the admin screen gets the
            // same value as "id".
            IntentUtils.startActivity(this, PublishPraiseFirstActivity.class, "forumId", getIntent().getStringExtra("id"));
        } else {
            IntentUtils.startActivity(this, AppointForumAdminActivity.class, "id", getIntent().getStringExtra("id"));
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_mine_publish;
    }

    @Override
    protected void initViews_BasePagerFragmentActivity() {
    }

    @Override
    protected void release_BasePagerFragmentActivity() {
    }
}
