/*
 * Feeds a ViewPager with fragments built from registered classes, using the hosting activity's
 * support fragment manager. Tabs are appended through addTab, and each call updates the page
 * count. getItem instantiates the tab's class by name and attaches either its type string or its
 * serializable object as arguments, and getPageTitle reads the label from the same list.
 */
package net.nordetec.wzj.adapter;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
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
public class AllTabAdapter extends FragmentPagerAdapter {

    private List<TabInfo> list = new ArrayList<>();
    private FragmentActivity context;
    private ViewPager view;

    public AllTabAdapter(FragmentActivity context, ViewPager view) {
        // The pages live in the activity's own support fragment manager.
        super(context.getSupportFragmentManager());
        this.context = context;
        this.view = view;
        // The list is already initialised here, so the pager first sees zero pages.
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

    @Override
    public Fragment getItem(int position) {
        TabInfo info = list.get(position);
        // Creating the fragment reflectively by class name requires a public no-argument
        // constructor on each registered fragment class.
        Fragment fragment = Fragment.instantiate(context, info.clazz.getName());
        // Every TabInfo here is built with at most one of type or obj, so at most one of these
        // branches sets arguments; a tab added through addTab(tab, clazz) gets none.
        if (!StringUtils.isEmpty(info.type)){
            Bundle bundle = new Bundle();
            bundle.putString("type",info.type);
            fragment.setArguments(bundle);
        }
        if (info.obj != null){
            Bundle bundle = new Bundle();
            bundle.putSerializable("obj",info.obj);
            fragment.setArguments(bundle);
        }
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

    }

}
