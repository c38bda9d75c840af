/*
 * Builds a tabbed screen of love-themed numbers with one LoveThemeFragment page for each entry of
 * title. initData registers the tabs with AllTabAdapter, keeps every page alive, links the
 * TabLayout to the ViewPager and adds a search icon to the action bar. A page-change listener
 * records the selected tab's label in index, using "-1" for the first tab. Tapping the action bar
 * item opens the general search screen.
 */
package net.nordetec.wzj.ui.theme.activity;

import android.content.Context;
import android.content.Intent;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;

import net.nordetec.wzj.R;
import net.nordetec.wzj.adapter.AllTabAdapter;
import net.nordetec.wzj.ui.base.activity.BaseLoadingFragmentActivity;
import net.nordetec.wzj.ui.numberList.FirstSearchActivity;
import net.nordetec.wzj.ui.theme.fragment.LoveThemeFragment;
import net.nordetec.wzj.utils.LayoutInflaterUtils;
import net.nordetec.wzj.widget.actionbar.menu.ActionbarMenuImageView;

import org.xutils.view.annotation.ViewInject;

/**
 * 主题号码-爱情
 */
public class LoveThemeActivity extends BaseLoadingFragmentActivity {
    @Override
    protected int getLayoutId() {
        return R.layout.tab_layout;
    }

    @Override
    protected void initViews_BaseLoadingFragmentActivity() {

    }

    @ViewInject(R.id.tabLayout)
    TabLayout tabLayout;
    @ViewInject(R.id.viewPager)
    ViewPager viewPager;
    private AllTabAdapter adapter;
    /**
     * The order here fixes both the tab order and the positions that onPageSelected reads.
     * Position 0 gets special handling.
     */
    private String[] title = new String[]{"全部","520", "521", "1314", "1413", "3344", "4433"};
    /**
     * Stays null until the user first changes page, because only onPageSelected assigns it.
     */
    private String index;

    @Override
    protected void initData() {
        super.initData();
        setTitle("爱情靓号");
        tabLayout.setTabMode(TabLayout.MODE_SCROLLABLE);
        adapter = new AllTabAdapter(this, viewPager);
        for (int i = 0; i < title.length; i++) {
            // Each tab's label is passed as both its first and second argument, and every tab uses
            // the same fragment class.
            adapter.addTab(title[i], title[i], LoveThemeFragment.class);
        }
        // The offscreen limit equals the tab count (7), so once created, all seven fragments are
        // kept instead of being destroyed while swiping.
        viewPager.setOffscreenPageLimit(adapter.getCount());
        tabLayout.setupWithViewPager(viewPager);

        ActionbarMenuImageView righImage = (ActionbarMenuImageView) LayoutInflaterUtils.inflateView(this,R.layout.layout_actionbar_menu_icon);
        righImage.setImageDrawable(getResources().getDrawable(R.drawable.search_gray_icon));
        righImage.setPadding(0,0,0,0);
        mActionbarBasic.addMenuItem(righImage);
        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                // The first tab maps to "-1" instead of its label, and any other position maps to
                // its label. For example, position 3 gives "1314".
                if(position == 0){
                    index = "-1";
                }else {
                    index = title[position];
                }

            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
    }

    public static void startActivity(Context context) {
        Intent intent = new Intent(context, LoveThemeActivity.class);
        context.startActivity(intent);
    }

    /**
     * The index parameter hides the field of the same name. Every menu item opens the search
     * screen with the argument 1.
     */
    @Override
    public void onMenuAction(int index) {
        super.onMenuAction(index);
        FirstSearchActivity.startActivity(mContext,1);
    }

    @Override
    protected void release_BaseLoadingFragmentActivity() {

    }
}
