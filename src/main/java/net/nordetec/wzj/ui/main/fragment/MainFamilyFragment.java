/*
 * Shows the family screen: an expandable list of lucky-number family groups, topped by a header
 * listing the user's province and city families, inside a pull-to-refresh layout. refresh() starts
 * two independent requests, the group list here and the header's own load. Each request stops the
 * refresh spinner when it finishes. The group answer becomes up to three GroupBean sections held
 * in expandListViewList, which the adapter reads directly. A scroll listener leaves
 * pull-to-refresh enabled only while the list rests at its very top, so the gesture does not fight
 * scrolling inside the list.
 */
package net.nordetec.wzj.ui.main.fragment;

import android.support.v4.widget.SwipeRefreshLayout;
import android.view.View;
import android.widget.AbsListView;
import android.widget.ExpandableListView;

import java.util.ArrayList;
import java.util.List;

import net.nordetec.wzj.R;
import net.nordetec.wzj.bean.MainFamilyGroupModel;
import net.nordetec.wzj.bean.MessageModel;
import net.nordetec.wzj.bean.net.BaseHttpBean;
import net.nordetec.wzj.ui.base.fragment.BaseMultiplyFragment;
import net.nordetec.wzj.ui.myfamily.adapter.GreatNumberAdapter;
import net.nordetec.wzj.ui.myfamily.model.GroupBean;
import net.nordetec.wzj.ui.myfamily.model.MainGroupLHModel;
import net.nordetec.wzj.ui.myfamily.model.MyCarGroupLHBean;
import net.nordetec.wzj.ui.myfamily.model.params.GetGroupLHParams;
import net.nordetec.wzj.utils.HttpUtil;
import net.nordetec.wzj.widget.actionbar.ActionbarNormalLayout;
import net.nordetec.wzj.widget.actionbar.menu.ActionbarMenuImageView;

import org.xutils.view.annotation.ViewInject;

public class MainFamilyFragment extends BaseMultiplyFragment {
    @ViewInject(R.id.base_title_ll)
    private ActionbarNormalLayout mActionbarBasic;
    @ViewInject(R.id.swipeRefreshLayout)
    private SwipeRefreshLayout swipeRefreshLayout;
    @ViewInject(R.id.exlisview)
    private ExpandableListView exlisview;
    private MainFamilyHeadView mainFamilyHeadView;
    private List<MainFamilyGroupModel> list = new ArrayList<>();
    private GreatNumberAdapter greatNumberAdapter;

    ActionbarMenuImageView mActionbarMenuImageView;

    /**
     * Shared with greatNumberAdapter and refilled in place by initGroupData.
     */
    private List<GroupBean> expandListViewList = new ArrayList<>();//存放所有组

    @Override
    public void addFragments() {

    }

    @Override
    protected void initViews(View view) {
        super.initViews(view);
        mActionbarBasic.hideBackBtn();
        mActionbarBasic.setActionbarBasicAction(this);
    }

    @Override
    protected void initData() {
        super.initData();
        mActionbarBasic.setTitle("家族");
        swipeRefreshLayout.setOnRefreshListener(new OnRefreshListener());
        exlisview.setOnScrollListener(new AbsListView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {
                // Checked only when scrolling comes to rest (state 0, idle): refresh is turned
                // off, then turned back on only if the first visible row is position 0 and its top
                // edge is at 0.
                if (scrollState == 0) {
                    int firstVisiblePosition = view.getFirstVisiblePosition();
                    swipeRefreshLayout.setEnabled(false);
                    if (firstVisiblePosition != 0) {
                        return;
                    } else {
                        View childAt0 = view.getChildAt(0);
                        if (childAt0 != null && childAt0.getTop() == 0) {
                            swipeRefreshLayout.setEnabled(true);
                        }
                    }

                }
            }

            @Override
            public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {

            }
        });
        // The header gets the same refresh layout so that its own request can stop the spinner
        // too.
        mainFamilyHeadView = new MainFamilyHeadView(getActivity(), swipeRefreshLayout);
        // The header is added before setAdapter, an order that older ListView versions require.
        exlisview.addHeaderView(mainFamilyHeadView.getView());
        greatNumberAdapter = new GreatNumberAdapter(expandListViewList, getActivity());
        exlisview.setAdapter(greatNumberAdapter);
        //设置组列表的属性指示器，我们是自定义adapter就设置为null
        exlisview.setGroupIndicator(null);
        refresh();
    }


    /**
     * Called on the first load, on pull-down and on refresh_currectFamilyInfo pushes.
     */
    public void refresh() {
        initGrouops();
        mainFamilyHeadView.refresh();
    }

    @Override
    public void PushMessage(MessageModel messageModel) {
        super.PushMessage(messageModel);
        if (messageModel.getType() == MessageModel.refresh_currectFamilyInfo) {
            //刷新家族列表
            refresh();
        }
    }

    @Override
    protected void releaseBaseMultiplyFragment() {

    }

    @Override
    protected int getLayoutId() {
        return R.layout.frag_main_family;
    }

    private void initGrouops() {
        new GetGroupLHParams(new HttpUtil.HttpUserCallbackWrapper<BaseHttpBean<MyCarGroupLHBean>>() {
            @Override
            public void onSuccess(BaseHttpBean<MyCarGroupLHBean> result) {
                super.onSuccess(result);
                // The spinner stops on any success, even one that yields no groups.
                swipeRefreshLayout.setRefreshing(false);
                MyCarGroupLHBean resultModel = result.getResult();
                if (resultModel != null) {
                    List<MainGroupLHModel> data = resultModel.getData();
                    // A null or empty answer leaves the previous sections on screen, because the
                    // list is cleared only inside initGroupData.
                    if (data != null && data.size() > 0) {
                        initGroupData(data);
                    }
                }
            }

            @Override
            public void onFail() {
                swipeRefreshLayout.setRefreshing(false);
                super.onFail();
            }
        }).post();
    }

    private void initGroupData(List<MainGroupLHModel> data) {
        // Only the first element of data is read; it carries all three group lists.
        List<MainFamilyGroupModel> sanGroupS = data.get(0).getSanGroupS();
        List<MainFamilyGroupModel> siGroupS = data.get(0).getSiGroupS();
        List<MainFamilyGroupModel> wuGroupS = data.get(0).getWuGroupS();
        expandListViewList.clear();
        // Each non-empty list becomes one section with a fixed title, in the order sanGroupS,
        // siGroupS, wuGroupS. For example, if siGroupS is empty, the adapter gets two sections:
        // san, then wu.
        if (sanGroupS != null && sanGroupS.size() > 0) {
            GroupBean groupBean = new GroupBean("三连靓号家族", sanGroupS);
            expandListViewList.add(groupBean);
        }
        if (siGroupS != null && siGroupS.size() > 0) {
            GroupBean groupBean = new GroupBean("四连靓号家族", siGroupS);
            expandListViewList.add(groupBean);
        }
        if (wuGroupS != null && wuGroupS.size() > 0) {
            GroupBean groupBean = new GroupBean("五连靓号家族", wuGroupS);
            expandListViewList.add(groupBean);
        }
        greatNumberAdapter.notifyDataSetChanged();
    }

    @Override
    protected void setSelection(int position, boolean isForce) {

    }

    private class OnRefreshListener implements SwipeRefreshLayout.OnRefreshListener {

        @Override
        public void onRefresh() {
            refresh();
        }
    }

}
