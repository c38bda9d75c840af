/*
 * Shows a paged forum post list with pull-to-refresh and load-more, and action bar items for
 * posting, the user's own posts and board selection. Each request sends loginId, currPage and a
 * page size of 10. Page 1 replaces the list and later pages append to it. The refresh callback,
 * the LoadView retry, reload() and a refresh_forum push all set currPage to 1 before calling
 * loadData, while load-more increments it first. The list, adapter and LoadView are linked once in
 * initViews and then updated in place. All menu items require a signed-in user, and the board pick
 * comes back through onActivityResult to open that board's detail screen.
 */
package net.nordetec.wzj.ui.main.fragment;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;

import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import net.nordetec.wzj.R;
import net.nordetec.wzj.bean.MessageModel;
import net.nordetec.wzj.bean.net.BaseHttpBean;
import net.nordetec.wzj.bean.net.Params.SelectCardListParams;
import net.nordetec.wzj.bean.net.SelectCardListParamsBean;
import net.nordetec.wzj.bean.net.SelectCardListParamsDataBean;
import net.nordetec.wzj.ui.base.fragment.BaseLoadingFragment;
import net.nordetec.wzj.ui.forum.activity.FirstForumPublishActivity;
import net.nordetec.wzj.ui.forum.activity.ForumDetailActivity;
import net.nordetec.wzj.ui.forum.adapter.ForumFirstActivityAdapter;
import net.nordetec.wzj.ui.main.activity.LoginActivity;
import net.nordetec.wzj.ui.main.activity.SelectCarSignActivity;
import net.nordetec.wzj.ui.mine.activity.MinePublishActivity;
import net.nordetec.wzj.utils.AbToolRefreshView;
import net.nordetec.wzj.utils.Constant;
import net.nordetec.wzj.utils.HttpUtil;
import net.nordetec.wzj.utils.LayoutInflaterUtils;
import net.nordetec.wzj.utils.SpaceItemDecoration;
import net.nordetec.wzj.view.LoadView;
import net.nordetec.wzj.widget.actionbar.ActionbarNormalLayout;
import net.nordetec.wzj.widget.actionbar.menu.ActionbarMenuTextView;

import org.xutils.view.annotation.ViewInject;

/**
 * 论坛主界面
 */
public class MainGoodNumFragment extends BaseLoadingFragment implements OnRefreshListener, OnLoadMoreListener, LoadView.OnNetWorkListener {

    @ViewInject(R.id.base_title_ll)
    private ActionbarNormalLayout mActionbarBasic;

    @ViewInject(R.id.refreshLayout)
    RefreshLayout refreshLayout;

    @ViewInject(R.id.recycleView)
    RecyclerView recycleView;

    @ViewInject(R.id.ll_top)
    LinearLayout ll_top;

    /**
     * Page number of the request being made or last made. After each response it is replaced by
     * the value LoadView.hideView returns.
     */
    private int currPage = 1;
    private final int pageSize = 10;
    private ForumFirstActivityAdapter adapter;
    /**
     * The same instance is held by the adapter, so it is cleared and appended to rather than
     * reassigned.
     */
    private List<SelectCardListParamsDataBean> list = new ArrayList<>();
    private LoadView loadView;
    ActionbarMenuTextView mActionbarMenuTextView = null;
    /**
     * MENU_BOARD also serves as the request code for the board picker, which onActivityResult
     * matches.
     */
    private static final int MENU_MINE = 2001;
    private static final int MENU_BOARD = 2002;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_forum_first;
    }

    @Override
    protected void releaseBaseLoadingFragment() {

    }

    @Override
    protected void initViews(View view) {
        mActionbarBasic.setTitle("论坛");
        mActionbarBasic.hideBackBtn();
        mActionbarBasic.setActionbarBasicAction(this);
        resizeNaviBar(mActionbarBasic);

        recycleView.setLayoutManager(new LinearLayoutManager(mParent));
        recycleView.addItemDecoration(new SpaceItemDecoration(0, 4, 0, 0));

        AbToolRefreshView.setRefreshLayout(mParent, refreshLayout, this, this);
        adapter = new ForumFirstActivityAdapter(list, getActivity());

        recycleView.setAdapter(adapter);


        // LoadView receives the same adapter and refresh layout, and this fragment as its network
        // listener, so its retry action ends up in onNetWorkListener.
        loadView = new LoadView(mParent, ll_top, this)
                .setAdapter(adapter)
                .setRefreshLayout(refreshLayout)
                .setNoDataImg(R.drawable.order_no_data)
                .setText1("暂无帖子～");
    }

    @Override
    protected void initData() {
        // The menu texts are added in initData: "发帖" opens publishing, "我的" my posts.
        mActionbarMenuTextView = (ActionbarMenuTextView) LayoutInflaterUtils.inflateView(getActivity(), R.layout.layout_actionbar_menu_text);
        mActionbarMenuTextView.setMenuItemId(R.id.layout_actionbar_menu_text);
        mActionbarMenuTextView.setText("发帖");
        mActionbarBasic.addMenuItem(mActionbarMenuTextView);
        // "我的": my posts and car reviews.
        ActionbarMenuTextView mine = (ActionbarMenuTextView) LayoutInflaterUtils.inflateView(getActivity(), R.layout.layout_actionbar_menu_text);
        mine.setMenuItemId(MENU_MINE);
        mine.setText("我的");
        mActionbarBasic.addMenuItem(mine);
        // "版块": a car model's board, picked in the car brand list ("选择论坛").
        ActionbarMenuTextView board = (ActionbarMenuTextView) LayoutInflaterUtils.inflateView(getActivity(), R.layout.layout_actionbar_menu_text);
        board.setMenuItemId(MENU_BOARD);
        board.setText("版块");
        mActionbarBasic.addMenuItem(board);
    }

    @Override
    public void onMenuAction(int menuId) {
        super.onMenuAction(menuId);

        // The login check comes before any menu id is tested, so a guest tapping any of the three
        // items only gets the login screen.
        if (Constant.getUserInfo() == null) {
            LoginActivity.startActivity(mParent, true);
            return;
        }

        if (menuId == MENU_BOARD) {
            startActivityForResult(new Intent(getActivity(), SelectCarSignActivity.class).putExtra("isSelecterCar", true), MENU_BOARD);
            return;
        }
        // Any id other than MENU_MINE, including the "发帖" item's R.id.layout_actionbar_menu_text,
        // opens FirstForumPublishActivity.
        startActivity(new Intent(getActivity(), menuId == MENU_MINE ? MinePublishActivity.class : FirstForumPublishActivity.class));
    }

    /** The picked board: carType is the model's moid (the forumId), carName its name. */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only an OK result from the board picker opens a board. The title is the car name with
        // "论坛" appended, so a name "X" gives "X论坛".
        if (requestCode == MENU_BOARD && resultCode == Activity.RESULT_OK) {
            ForumDetailActivity.startActivity(getActivity(), data.getStringExtra("carType"), data.getStringExtra("carName") + "论坛");
        }
    }

    private void loadData() {
        Map<String, String> map = new HashMap<String, String>();
        // Guests send a null value under loginId.
        map.put("loginId", Constant.getUserInfo() == null ? null : Constant.getUserInfo().getLoginId());
        map.put("currPage", currPage + "");
        map.put("pageSize", pageSize + "");
        new SelectCardListParams(mParent, progressTitle, map, new HttpUtil.HttpUserCallbackWrapper<BaseHttpBean<SelectCardListParamsBean>>() {
            @Override
            public void onSuccess(BaseHttpBean<SelectCardListParamsBean> bean) {
                super.onSuccess(bean);
                // After the first success, later requests pass a null progressTitle.
                progressTitle = null;
                // When the result or its data is missing, the list is left unchanged, but hideView
                // below still runs.
                if (bean != null && bean.getResult() != null && bean.getResult().getData() != null) {
                    List<SelectCardListParamsDataBean> data = bean.getResult().getData();
                    // Page 1 replaces the contents and later pages append. For example, a second
                    // page of 10 items grows the list from 10 to 20.
                    if (currPage == 1) {
                        list.clear();
                    }
                    list.addAll(data);
                    adapter.notifyDataSetChanged();
                }
                // The success path passes false to hideView and the failure path passes true.
                // Either way, the returned page number becomes currPage.
                currPage = loadView.hideView(currPage, false);
            }

            @Override
            public void onFail() {
                super.onFail();
                currPage = loadView.hideView(currPage, true);
            }
        }).post();
    }

    @Override
    public void onLoadMore(RefreshLayout refreshlayout) {
        // The increment happens before loadData, so the request asks for the next page.
        currPage++;
        loadData();
    }

    @Override
    public void onRefresh(RefreshLayout refreshlayout) {
        currPage = 1;
        loadData();
    }

    @Override
    public void onNetWorkListener() {
        currPage = 1;
        loadData();
    }


    /**
     * Scrolls back to the top and reloads from page 1.
     */
    public void reload() {
        recycleView.scrollToPosition(0);
        currPage = 1;

        loadData();
    }

    @Override
    public void PushMessage(MessageModel model) {
        super.PushMessage(model);

        switch (model.getType()) {
            case MessageModel.refresh_forum:
                currPage = 1;
                loadData();
                break;
            case MessageModel.delete_fitst_forum_detail:
                // remove(Object) deletes the first element equal to the pushed object. With no
                // match the list is unchanged, though the adapter is still notified.
                list.remove(model.getObject());
                adapter.notifyDataSetChanged();
                break;
        }
    }

    @Override
    public void onFragmentShow(boolean show) {
        super.onFragmentShow(show);
        // Loads only while the base class's isFirstHttp flag is set and mParent is non-null.
        // currPage is not reset here, so the request uses whatever page it holds.
        if (show && isFirstHttp && mParent != null) {
            loadData();
        }
    }
}
