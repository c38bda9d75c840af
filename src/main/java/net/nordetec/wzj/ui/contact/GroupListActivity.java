/*
 * Shows the user's groups as a paged list with pull-to-refresh and load-more, and opens group
 * creation from an action bar item. initData wires the recycler view to the shared list and
 * adapter, then fetches page 1. onRefresh, onRestart and onLoadMore set currentPage and call
 * loadNetData. The request callback merges the returned page into the list, redraws it, and stops
 * the loading indicators. currentPage is shared by the request and its callback, so onSuccess and
 * onFail read whatever page number was last set.
 */
package net.nordetec.wzj.ui.contact;

import android.content.Intent;
import android.support.v7.widget.LinearLayoutManager;

import com.baidu.mapapi.BMapManager;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import net.nordetec.wzj.R;
import net.nordetec.wzj.bean.net.BaseHttpBean;
import net.nordetec.wzj.bean.net.GroupInfoModel;
import net.nordetec.wzj.bean.net.GroupListParamsBean;
import net.nordetec.wzj.bean.net.Params.GroupListParams;
import net.nordetec.wzj.ui.base.activity.BaseLoadingFragmentActivity;
import net.nordetec.wzj.ui.contact.adapter.GroupListAdapter;
import net.nordetec.wzj.ui.myfamily.activity.CreateGroupActivity;
import net.nordetec.wzj.utils.HttpUtil;
import net.nordetec.wzj.utils.LayoutInflaterUtils;
import net.nordetec.wzj.view.XRecycleView.XRecyclerView;
import net.nordetec.wzj.widget.actionbar.menu.ActionbarMenuTextView;

import org.xutils.view.annotation.ViewInject;

public class GroupListActivity extends BaseLoadingFragmentActivity {

    @ViewInject(R.id.recyclerView)
    private XRecyclerView recyclerView;

    private ActionbarMenuTextView mActionbarMenuTextView;

    private int currentPage = 1; // 当前页

    private int pageSize = 10; // 每一页显示多少条

    private GroupListAdapter adapter;

    /**
     * This same list object is handed to the adapter, so changes made here show after
     * notifyDataSetChanged; it is cleared on page 1 and appended to for later pages.
     */
    private List<GroupInfoModel> list = new ArrayList<>();

    @Override
    protected int getLayoutId() {
        return R.layout.activity_group_list;
    }

    @Override
    public void addActionbarMenus() {
        mActionbarMenuTextView = (ActionbarMenuTextView) LayoutInflaterUtils
                .inflateView(mContext,
                        R.layout.layout_actionbar_menu_text);
        mActionbarMenuTextView.setMenuItemId(R.id.layout_actionbar_menu_text);
        mActionbarMenuTextView.setText("+创建");
        addMenuItem(mActionbarMenuTextView);
    }

    @Override
    protected void initViews_BaseLoadingFragmentActivity() {

    }


    @Override
    public void onMenuAction(int id) {
        // 创建群聊
        startActivity(new Intent(this, CreateGroupActivity.class));
    }

    @Override
    protected void release_BaseLoadingFragmentActivity() {
        mActionbarMenuTextView = null;
    }

    @Override
    protected void initData() {
        setTitle("群组");
        LinearLayoutManager manager = new LinearLayoutManager(BMapManager.getContext());
        manager.setOrientation(LinearLayoutManager.VERTICAL);
        recyclerView.setLayoutManager(manager);
        recyclerView.setRefreshProgressStyle(22);//设置下拉刷新样式
        recyclerView.setLoadingMoreProgressStyle(7);// 设置上拉样式
        // The activity itself receives onRefresh and onLoadMore from the recycler view.
        recyclerView.setLoadingListener(this);
        adapter = new GroupListAdapter(this, list);
        recyclerView.setAdapter(adapter);
        // First load: currentPage is still 1, so the callback clears and then fills the list.
        loadNetData();
    }

    // 下拉刷新事件
    @Override
    public void onRefresh() {
        // Refresh starts again from page 1. It also turns load-more back on, because the last
        // page turns it off.
        currentPage = 1;
        recyclerView.setNoMore(false);
        recyclerView.setLoadingMoreEnabled(true);
        loadNetData();
    }

    @Override
    protected void onRestart() {
        super.onRestart();
        // Back from creating a group or from a chat: the list may have changed.
        onRefresh();
    }

    // 上拉加载更多
    @Override
    public void onLoadMore() {
        // The page number goes up before the request, so with pageSize 10 a move from 1 to 2 asks
        // for items 11 to 20.
        currentPage++;
        loadNetData();
    }

    private void loadNetData() {
        Map<String, String> map = new HashMap<>();
        map.put("currentPage", currentPage + "");
        map.put("pageSize", pageSize + "");
        map.put("type", "1");
        GroupListParams params = new GroupListParams(map, new HttpUtil.HttpUserCallbackWrapper<BaseHttpBean<GroupListParamsBean>>() {
            @Override
            public void onSuccess(BaseHttpBean<GroupListParamsBean> data) {
                super.onSuccess(data);
                List<GroupInfoModel> instanceList = data.getResult().getData();
                // Page 1 replaces the whole list, which covers both the first load and a refresh;
                // every later page is appended.
                if (currentPage == 1) {
                    list.clear();
                }
                if (null != instanceList && instanceList.size() > 0) {
                    list.addAll(instanceList);
                }
                adapter.notifyDataSetChanged();
                // A page shorter than pageSize is the last: it ends paging. Only a pull-to-refresh
                // turns load-more back on.
                if (null == instanceList || instanceList.size() < pageSize) {
                    recyclerView.setNoMore(true);
                    recyclerView.setLoadingMoreEnabled(false);
                }
                // Both the success and failure paths reach this, so no spinner stays running,
                // whichever gesture started the request.
                finishLoadOrRefresh();
            }

            @Override
            public void onFail() {
                // Failure leaves the list as it is, steps a load-more page back so it is asked for
                // again, and stops the loading indicators.
                if (currentPage > 1) {
                    currentPage--;
                }
                finishLoadOrRefresh();
            }
        });
        params.post();
    }

    /**
     * Stops the refresh and the load-more animation together, because the caller does not track
     * which of the two is active.
     */
    public void finishLoadOrRefresh() {
        recyclerView.refreshComplete();
        recyclerView.loadMoreComplete();
    }
}
