/*
 * Shows the user's auctions as three tabs (joined, published, auction orders) in a ViewPager
 * linked to a TabLayout. initData builds the tabs and reads the isBackHome flag from the launching
 * intent. Both the hardware back key and the toolbar back action go through close(), which opens
 * MainActivity first when isBackHome is set, then finishes this screen.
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
import net.nordetec.wzj.ui.base.activity.BaseLoadingFragmentActivity;
import net.nordetec.wzj.ui.mine.fragment.AuctionOrderFragment;
import net.nordetec.wzj.ui.mine.fragment.MinePublishAuctionFragment;
import net.nordetec.wzj.ui.mine.fragment.MyPartakeAuctionFragment;

import org.xutils.view.annotation.ViewInject;

public class AuctionOrderActivity extends BaseLoadingFragmentActivity {
    private boolean isBackHome;
    @ViewInject(R.id.viewPager)
    private ViewPager viewPager;

    @ViewInject(R.id.tabLayout)
    private TabLayout tabLayout;

    @Override
    protected int getLayoutId() {
        return R.layout.tab_layout;
    }

    @Override
    protected void initViews_BaseLoadingFragmentActivity() {

    }

    @Override
    protected void initData() {
        super.initData();
        setTitle("我的竞拍");
        AllTabAdapter pagerAdapter = new AllTabAdapter(this, viewPager);
        // The second argument is handed to each tab's fragment: "0" and "2" pick the list for the
        // first and third tabs.
        pagerAdapter.addTab("我参与的", "0", MyPartakeAuctionFragment.class);
        // The fragment lists my auctions when handed a publish filter under "obj".
        pagerAdapter.addTab("我发布的", new HttpPublishInfo(), MinePublishAuctionFragment.class);
        pagerAdapter.addTab("竞拍订单", "2", AuctionOrderFragment.class);
        // The limit equals the tab count (3), so every tab's fragment stays loaded while switching
        // tabs.
        viewPager.setOffscreenPageLimit(pagerAdapter.getCount());
        // Linked only after all tabs are added, so the tab strip matches the adapter's pages.
        tabLayout.setupWithViewPager(viewPager);
        // The flag defaults to false when the intent carries no extra.
        isBackHome = getIntent().getBooleanExtra("isBackHome", false);
    }


    @Override
    protected void release_BaseLoadingFragmentActivity() {

    }

    public static void startActivity(Context context, boolean isFinish, boolean isBackHome) {
        Intent intent = new Intent(context, AuctionOrderActivity.class);
        intent.putExtra("isBackHome", isBackHome);
        context.startActivity(intent);
        // With isFinish true the context must be an Activity, or the cast throws
        // ClassCastException.
        if (isFinish) {
            ((Activity) context).finish();
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            // close() runs, then the same key event still goes on to the superclass.
            close();
        }
        return super.onKeyDown(keyCode, event);
    }

    private void close() {
        // Only when launched with isBackHome true does leaving this screen open MainActivity.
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
