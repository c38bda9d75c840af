/*
 * Hosts the user's own published items in six scrollable tabs, each a MinePublishPubFragment given
 * an HttpPublishInfo whose dType selects the kind of listing. The caller chooses the first visible
 * tab through the index extra. The isBackHome extra makes both the system back key and the
 * action-bar back open MainActivity before this screen finishes. A refresh_title push message
 * rewrites the title with text carried in the message.
 */
package net.nordetec.wzj.ui.mine.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.view.KeyEvent;

import com.hyphenate.chatuidemo.ui.MainActivity;

import net.nordetec.wzj.R;
import net.nordetec.wzj.adapter.AllTabAdapter;
import net.nordetec.wzj.bean.HttpPublishInfo;
import net.nordetec.wzj.bean.MessageModel;
import net.nordetec.wzj.ui.base.activity.BaseLoadingFragmentActivity;
import net.nordetec.wzj.ui.mine.fragment.MinePublishPubFragment;
import net.nordetec.wzj.ui.numberList.FirstSearchActivity;
import net.nordetec.wzj.utils.LayoutInflaterUtils;
import net.nordetec.wzj.widget.actionbar.menu.ActionbarMenuImageView;

import org.xutils.view.annotation.ViewInject;

public class MyHomePublishActivity extends BaseLoadingFragmentActivity {
    @ViewInject(R.id.tabLayout)
    private TabLayout tabLayout;
    @ViewInject(R.id.viewPager)
    private ViewPager viewPager;
    /**
     * Each info holds only a dType code; info2 is created in initInfo but not passed to any tab.
     */
    private HttpPublishInfo info1, info2, info3, info4, info5, info6, info7;
    private int index;
    private boolean isBackHome;

    @Override
    protected void initData() {
        super.initData();
        setTitle("我的发布");
        initInfo();
        Intent intent = getIntent();
        isBackHome = intent.getBooleanExtra("isBackHome", false);
        // A 0-based tab position in the order of the addTab calls below; for example, index 2
        // opens the third tab.
        index = intent.getIntExtra("index", 0);
        AllTabAdapter adapter = new AllTabAdapter(this, viewPager);
        adapter.addTab("出售", info1, MinePublishPubFragment.class);
        adapter.addTab("限时", info3, MinePublishPubFragment.class);
        adapter.addTab("求购", info4, MinePublishPubFragment.class);
        adapter.addTab("出租", info5, MinePublishPubFragment.class);
        adapter.addTab("置换", info6, MinePublishPubFragment.class);
        adapter.addTab("0元购", info7, MinePublishPubFragment.class);
        tabLayout.setTabMode(TabLayout.MODE_SCROLLABLE);
        // The limit equals the tab count, so all six fragments stay in memory once created and
        // keep their state while the user switches tabs.
        viewPager.setOffscreenPageLimit(adapter.getCount());
        tabLayout.setupWithViewPager(viewPager);
        viewPager.setCurrentItem(index);
    }

    private void initInfo() {
        info1 = new HttpPublishInfo();
        info1.dType = "2";
        info2 = new HttpPublishInfo();
        info2.dType = "100";
        info3 = new HttpPublishInfo();
        info3.dType = "6";
        info4 = new HttpPublishInfo();
        info4.dType = "3";
        info5 = new HttpPublishInfo();
        info5.dType = "1";
        info6 = new HttpPublishInfo();
        info6.dType = "5";

        info7=new HttpPublishInfo();
        info7.dType="4";
    }

    @Override
    public void addActionbarMenus() {
        super.addActionbarMenus();
        ActionbarMenuImageView view = (ActionbarMenuImageView) LayoutInflaterUtils.inflateView(this, R.layout.layout_actionbar_menu_icon);
        view.setImageDrawable(getResources().getDrawable(R.drawable.search_gray_icon));
        view.setPadding(0, 0, 0, 0);
        mActionbarBasic.addMenuItem(view);
    }

    @Override
    public void onMenuAction(int requestCode) {
        FirstSearchActivity.startActivity(mContext, 100000);
    }

    @Override
    protected void initViews_BaseLoadingFragmentActivity() {

    }

    @Override
    protected void release_BaseLoadingFragmentActivity() {

    }

    @Override
    protected int getLayoutId() {
        return R.layout.tab_layout;
    }

    @Override
    public void PushMessage(MessageModel message) {
        super.PushMessage(message);
        if (message.getType() == MessageModel.refresh_title) {
            // The message object is cast to String; any other type throws ClassCastException.
            setTitle("我发布的(" + (String) message.getObject() + ")");
        }
    }

    public static void startActivity(Context context, int index, boolean isFinish, boolean isBackHome) {
        Intent intent = new Intent(context, MyHomePublishActivity.class);
        intent.putExtra("isBackHome", isBackHome);
        intent.putExtra("index", index);
        context.startActivity(intent);
        // Finishing the caller needs context to be an Activity; with isFinish false any Context
        // works.
        if (isFinish)
            ((Activity) context).finish();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // close() runs before the super call, so the back key finishes this screen, and with
        // isBackHome also opens MainActivity, before the default back handling.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            close();
        }
        return super.onKeyDown(keyCode, event);
    }

    private void close() {
        // isBackHome comes from the launching intent and defaults to false.
        if (isBackHome) {
            MainActivity.startActivity(mContext);
        }
        finish();
    }

    @Override
    protected void onBackAction() {
        super.onBackAction();
        close();
    }
}
