/*
 * Shows a paged list of nearby users that can be filtered by gender. getNearByList posts type 4
 * with page cp, page size ls and gender. On success, page 1 clears the list before results are
 * appended, and both success and failure end the refresh and load-more indicators. Pull-to-refresh
 * and load-more post messages 0 and 1 to handleMessage, which resets cp to 1 or increments it
 * before fetching. The action bar menu opens a gender popup whose buttons set gender, go back to
 * the first page and reload.
 */
package net.nordetec.wzj.ui.main.activity;

import android.os.Message;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.OrientationHelper;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import net.nordetec.wzj.R;
import net.nordetec.wzj.bean.UserInfoModel;
import net.nordetec.wzj.bean.net.BaseHttpBean;
import net.nordetec.wzj.bean.net.FriendListParamsBean;
import net.nordetec.wzj.bean.net.Params.FriendListParams;
import net.nordetec.wzj.ui.base.activity.BaseLoadingFragmentActivity;
import net.nordetec.wzj.ui.main.adapter.NearByAdapter;
import net.nordetec.wzj.utils.HttpUtil;
import net.nordetec.wzj.utils.LayoutInflaterUtils;
import net.nordetec.wzj.utils.dialog.ItemMaleSelectPopupWindow;
import net.nordetec.wzj.view.XRecycleView.XRecyclerView;
import net.nordetec.wzj.widget.actionbar.menu.ActionbarMenuImageView;

import org.xutils.view.annotation.ViewInject;

public class NearByActivity extends BaseLoadingFragmentActivity implements XRecyclerView.LoadingListener {

    @ViewInject(R.id.recyclerView)
    private XRecyclerView recyclerView;
    @ViewInject(R.id.near_line)
    private LinearLayout near_line;

    private ActionbarMenuImageView actionbarMenuImageView;
    /**
     * Page size sent as ls; every filter change sets it back to 10.
     */
    private int ls=10;//每页条数
    /**
     * Gender filter sent as-is: 0 means all, and the man and woman buttons set 1 and 2.
     */
    private String  gender="0";
    /**
     * Page number starting at 1. handleMessage and onClick set it before each fetch, and onFail
     * rolls back a failed load-more.
     */
    private int cp =1;//第n页


    private ItemMaleSelectPopupWindow itemMaleSelectPopupWindow ;
    private NearByAdapter mAdapter;
    private List<UserInfoModel> list=new ArrayList();
    @Override
    public void addActionbarMenus() {
        super.addActionbarMenus();
        actionbarMenuImageView = (ActionbarMenuImageView) LayoutInflaterUtils.inflateView(this, R.layout.layout_actionbar_menu_icon);
        actionbarMenuImageView.setMenuItemId(R.id.layout_actionbar_menu_icon);
        actionbarMenuImageView.setImageResource(R.drawable.icon_more);
        addMenuItem(actionbarMenuImageView);
    }

    @Override
    public void onMenuAction(int menuId) {
        super.onMenuAction(menuId);
        // Any menu action opens the gender popup at the bottom centre of the window holding
        // near_line.
        itemMaleSelectPopupWindow.showAtLocation(near_line,Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL,0,0);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_near_by;
    }

    @Override
    protected void initViews_BaseLoadingFragmentActivity() {

    }

    @Override
    protected void initData() {
        super.initData();
        setTitle("附近");
        itemMaleSelectPopupWindow = new ItemMaleSelectPopupWindow(this, this, "全部", "男", "女", "取消");
        LinearLayoutManager layoutParam = new LinearLayoutManager(this);
        layoutParam.setOrientation(OrientationHelper.VERTICAL);
        recyclerView.setLayoutManager(layoutParam);
        recyclerView.setRefreshProgressStyle(22);
        recyclerView.setLoadingMoreProgressStyle(7);
        // Load-more stays enabled. Nothing in this class calls setNoMore(true), so reaching the
        // end keeps requesting further pages.
        recyclerView.setNoMore(false);
        recyclerView.setLoadingMoreEnabled(true);
        recyclerView.setPullRefreshEnabled(true);
        recyclerView.setLoadingListener((this));
        mAdapter=new NearByAdapter(list,this);
        recyclerView.setAdapter(mAdapter);
        //获取数据
        getNearByList();
        itemMaleSelectPopupWindow = new ItemMaleSelectPopupWindow(this, this, "男", "女", "全部");
    }

    @Override
    protected void release_BaseLoadingFragmentActivity() {

    }

    private void getNearByList() {
        Map<String,String> map=new HashMap<>();
        map.put("type","4");
        map.put("cp",""+cp+"");
        map.put("ls",""+ls+"");
        map.put("gender",""+gender+"");
        new FriendListParams(map, new HttpUtil.HttpUserCallbackWrapper<BaseHttpBean<FriendListParamsBean>>() {
            @Override
            public void onSuccess(BaseHttpBean<FriendListParamsBean> bean) {
                super.onSuccess(bean);
               // The list is cleared before the null checks, so a first page with no data leaves
               // the list empty instead of keeping the old rows.
               if (cp==1){//第一页 需要清除数据
                   list.clear();
                   mAdapter.notifyDataSetChanged();
               }
                if (null != bean.getResult()) {
                    List<UserInfoModel> data = bean.getResult().getData();
                    if (null != data && data.size() > 0) {
                        list.addAll(data);
                        mAdapter.notifyDataSetChanged();//更新

                    }
                }

                finishLoadOrRefresh();
            }

            @Override
            public void onFail() {
                // Undoes the load-more increment so the next attempt asks for the same page; for
                // example, a failed request for page 3 leaves cp at 2. Page 1 is never
                // decremented.
                if (cp > 1) {
                    cp--;
                }
                finishLoadOrRefresh();
            }
        }).post();
    }

    /**
     * Both completion calls are made because the same fetch serves refresh and load-more.
     */
    public void finishLoadOrRefresh() {
        recyclerView.refreshComplete();
        recyclerView.loadMoreComplete();
    }
    @Override
    public void onRefresh() {
        // Fetches through a handler message instead of directly; what 0 means refresh and resets
        // cp to 1.
        sendEmptyMessage(0);
    }

    @Override
    public void onLoadMore() {
        sendEmptyMessage(1);
    }

    @Override
    protected void handleMessage(Message msg) {
        super.handleMessage(msg);
        switch (msg.what){
            case 0:
                cp=1;
                getNearByList();
                break;
            case 1:
                cp++;
                getNearByList();
                break;
        }
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()){
            case  R.id.btn_man://男
                gender="1";
                ls=10;
                cp=1;
                getNearByList();
                itemMaleSelectPopupWindow.dismiss();
                break;
            case  R.id.btn_woman://女
                ls=10;
                cp=1;
                gender="2";
                getNearByList();
                itemMaleSelectPopupWindow.dismiss();
                break;
            // Cancel sets the filter back to all and reloads, rather than only closing the popup.
            case  R.id.tv_cancel://取消
                gender="0";
                ls=10;
                cp=1;
                getNearByList();
                itemMaleSelectPopupWindow.dismiss();
                break;
        }
    }
}
