/*
 * Hosts lease listings in five tabs, each a LeaseListFragment given a type code: -1 for the
 * featured tab, then 1, 2, 5 and 3. Each tab uses a custom view whose text is restyled by select
 * as the tab gains or loses selection. The tab listener maps each position back to the same code
 * in the type field. The search icon uses that field to open FirstSearchActivity scoped to the
 * current category, or unscoped on the featured tab.
 */
package net.nordetec.wzj.ui.numberList;

import android.content.Context;
import android.content.Intent;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.text.TextPaint;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import net.nordetec.wzj.R;
import net.nordetec.wzj.adapter.AllTabAdapter;
import net.nordetec.wzj.ui.base.activity.BaseFragmentActivity;

import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;

public class NumberLeaseListActivity extends BaseFragmentActivity {
    @ViewInject(R.id.tabLayout)
    private TabLayout tabLayout;
    @ViewInject(R.id.viewPager)
    private ViewPager viewPager;
    @ViewInject(R.id.ll_top)
    LinearLayout ll_top;

    /**
     * Starts at -1 to match the first tab, which is shown on launch before any listener runs.
     */
    private int type = -1;
    /**
     * Indexed by tab position, so it must keep the same order and count as the addTab calls;
     * otherwise the loop labels tabs wrongly or runs past the array.
     */
    private String[] titles = {"精选", "手机号","车牌号","固话号","400号码"};

    @Override
    protected void initData() {
        super.initData();
        resizeNaviBar(ll_top);
        getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
        );
        mImmersionBar.statusBarDarkFont(false,0.2f);
        mImmersionBar.transparentBar();
        mImmersionBar.init();
        AllTabAdapter tabAdapter = new AllTabAdapter(this, viewPager);
        tabAdapter.addTab("精选", "-1", LeaseListFragment.class);
        tabAdapter.addTab("手机号", "1", LeaseListFragment.class);
        tabAdapter.addTab("车牌号", "2", LeaseListFragment.class);
        tabAdapter.addTab("固话号", "5", LeaseListFragment.class);
        tabAdapter.addTab("400号码", "3", LeaseListFragment.class);

        // A limit equal to the tab count keeps every fragment page alive while switching tabs.
        viewPager.setOffscreenPageLimit(tabAdapter.getCount());
        tabLayout.setupWithViewPager(viewPager);

        for (int i = 0; i < tabAdapter.getCount(); i++) {
            TabLayout.Tab tabAt = tabLayout.getTabAt(i);

            tabAt.setCustomView(R.layout.tab_item);
            // The first tab is styled as selected by hand because the listener is only added after
            // this loop.
            if (i == 0) {
                select(tabAt,true);
            }else{
                select(tabAt,false);
            }
            TextView textView= tabAt.getCustomView().findViewById(R.id.tab_text);
            textView.setText(titles[i]);

        }
        tabLayout.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                select(tab,true);
                int position=tab.getPosition();
                viewPager.setCurrentItem(position);
                // This position-to-code mapping repeats the codes given to addTab; for example,
                // position 3 is the fixed-line tab with code 5.
                if (position == 0) {
                    type = -1;
                } else if (position == 1) {
                    type = 1;
                } else if (position == 2) {
                    type = 2;
                }else if (position == 3) {
                    type = 5;
                }else if (position == 4) {
                    type = 3;
                }
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {
                select(tab,false);
            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {
            }
        });

    }

    private void select(TabLayout.Tab tab,boolean isCheck) {
        TextView textView= tab.getCustomView().findViewById(R.id.tab_text);
        TextPaint tp = textView.getPaint();
        if(isCheck) {
            textView.setTextColor(getResources().getColor(R.color.white));
            // Both states keep white text; a selected tab differs only by size (16 vs 14) and fake
            // bold.
            textView.setTextSize(16);
            tp.setFakeBoldText(true); //加粗

        }else {
            textView.setTextColor(getResources().getColor(R.color.white));
            textView.setTextSize(14);
            tp.setFakeBoldText(false); //取消加粗

        }
    }

    public static void startActivity(Context context){
        context.startActivity(new Intent(context, NumberLeaseListActivity.class));
    }

    @Override
    protected void release_BaseFragmentActivity() {

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_lease_phone_list;
    }

    @Event({R.id.iv_back,R.id.iv_search})
    private void onClickListener(View view) {
        switch (view.getId()) {
            case R.id.iv_back:
                finish();
                break;
            case R.id.iv_search:
                // -1 means the featured tab, so search opens without a type.
                if(type==-1){
                    FirstSearchActivity.startActivity(mContext);
                }else{
                    FirstSearchActivity.startActivity(mContext,type);
                }
                break;
        }

    }
}
