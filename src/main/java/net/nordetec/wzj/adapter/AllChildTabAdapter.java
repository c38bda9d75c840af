/*
 * Feeds a ViewPager with fragments created on demand from registered fragment classes. The
 * constructor attaches this adapter to the pager at once. Each addTab call appends a TabInfo to
 * the shared list and tells the pager that the count changed. getItem later instantiates the
 * page's class by name and passes the tab's optional type string and serializable object as
 * fragment arguments, while getPageTitle reads the tab label from the same list.
 */
package net.nordetec.wzj.adapter;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import net.nordetec.wzj.utils.StringUtils;

/**
 * 
 *         FragmentPagerAdapter的实现
 */
public class AllChildTabAdapter extends FragmentPagerAdapter {

    private List<TabInfo> list = new ArrayList<>();
    private FragmentActivity context;
    private ViewPager view;

    public AllChildTabAdapter(FragmentManager fm ,FragmentActivity context, ViewPager view) {
        super(fm);
        this.context = context;
        this.view = view;
        // Field initializers have already run by this point, so the list exists and getCount
        // reports zero pages until tabs are added.
        this.view.setAdapter(this);
    }

    public void addTab(String tab, Class<?> clazz) {
        TabInfo info = new TabInfo(tab, clazz);
        list.add(info);
        notifyDataSetChanged();
    }

    public void addTab(String tab,String type, Class<?> clazz) {
        TabInfo info = new TabInfo(tab,type, clazz);
        list.add(info);
        notifyDataSetChanged();
    }

    public void addTab(String tab, Serializable obj, Class<?> clazz) {
        TabInfo info = new TabInfo(tab,obj, clazz);
        list.add(info);
        notifyDataSetChanged();
    }

    public void addTab(String tab, Serializable obj,String type ,Class<?> clazz) {
        TabInfo info = new TabInfo(tab,obj,type, clazz);
        list.add(info);
        notifyDataSetChanged();
    }

    @Override
    public Fragment getItem(int position) {
        TabInfo info = list.get(position);
        // Fragment.instantiate creates the class reflectively by name, so each registered class
        // needs a public no-argument constructor; the pager calls getItem only for positions that
        // have no fragment yet.
        Fragment fragment = android.support.v4.app.Fragment.instantiate(context, info.clazz.getName());
        Bundle bundle = new Bundle();
        // For example, addTab("B", "2", Y.class) produces arguments holding type "2" and no obj
        // key.
        if (!StringUtils.isEmpty(info.type)) {
            bundle.putString("type", info.type);
        }
        if (info.obj != null) {
            bundle.putSerializable("obj", info.obj);
        }
        // Both values share one bundle, so a tab registered with both type and obj passes both to
        // its fragment.
        fragment.setArguments(bundle);
        return fragment;
    }
    @Override
    public int getCount() {
        return list.size();
    }

    @Override
    public CharSequence getPageTitle(int position) {
        // A position outside the list throws IndexOutOfBoundsException.
        return list.get(position).tab;
    }

    class TabInfo{
        private String tab;
        private Class<?> clazz;
        private Serializable obj;
        private String type;

        public TabInfo(String tab,  Class<?> clazz) {
            this.tab = tab;
            this.clazz = clazz;
        }

        public TabInfo(String tab,String type,   Class<?> clazz) {
            this.tab = tab;
            this.clazz = clazz;
            this.type = type;
        }
        public TabInfo(String tab,Serializable obj,  Class<?> clazz) {
            this.tab = tab;
            this.clazz = clazz;
            this.obj = obj;
        }

        public TabInfo(String tab,Serializable obj,String type,  Class<?> clazz) {
            this.tab = tab;
            this.clazz = clazz;
            this.obj = obj;
            this.type = type;
        }
    }

}
