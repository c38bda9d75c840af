/*
 * Shows a paged list of sale orders for the login id passed in the "type" argument, and picks the
 * adapter by whether that id is the signed-in user's own. Refresh, network retry and a matching
 * push message reset currPage to 1 before calling loadNetData, while load-more increments it
 * first. The first request waits until the fragment is first visible. The reply callback clears
 * the shared list on page 1, appends the sale orders it finds, and stores whatever
 * loadView.hideView returns as the next currPage. The list field is the same object handed to the
 * adapter, so rows added here are the rows the adapter draws.
 */
package net.nordetec.wzj.ui.mine.fragment;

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
import net.nordetec.wzj.bean.PublishModel;
import net.nordetec.wzj.bean.Tb.TbUserInfo;
import net.nordetec.wzj.bean.net.BaseHttpBean;
import net.nordetec.wzj.bean.net.Params.SelectSaleOrderListParams;
import net.nordetec.wzj.bean.net.SelectSaleOrderListDataParamsBean;
import net.nordetec.wzj.bean.net.SelectSaleOrderListParamsBean;
import net.nordetec.wzj.ui.base.fragment.BaseLoadingFragment;
import net.nordetec.wzj.ui.main.adapter.MainFirstAdapter;
import net.nordetec.wzj.ui.mine.adapter.SellOrderAdapter;
import net.nordetec.wzj.utils.AbToolRefreshView;
import net.nordetec.wzj.utils.Constant;
import net.nordetec.wzj.utils.HttpUtil;
import net.nordetec.wzj.utils.SpaceItemDecoration;
import net.nordetec.wzj.view.LoadView;

import org.xutils.view.annotation.ViewInject;

public class MineSellOrderFragment extends BaseLoadingFragment implements OnLoadMoreListener, OnRefreshListener, LoadView.OnNetWorkListener {
    @ViewInject(R.id.recycleView)
    RecyclerView recycleView;

    @ViewInject(R.id.refreshLayout)
    RefreshLayout refreshLayout;

    @ViewInject(R.id.ll_top)
    LinearLayout ll_top;
    private LoadView loadView;
    private LinearLayoutManager layoutManager = new LinearLayoutManager(getContext());
    private RecyclerView.Adapter adapter;
    private List<PublishModel> list = new ArrayList<>();
    /**
     * Page 1 means the next successful reply replaces the rows instead of appending to them.
     */
    private int currPage = 1;
    private int pageSize = 10;
    private String loginId;
    /**
     * Default empty-list text for the own-orders case; initViews replaces it when another user's
     * id is shown, and it must be settled before loadView is built.
     */
    private String noDataTip = "您还没有售出宝贝喔～";

    @Override
    protected int getLayoutId() {
        return R.layout.include_recycle_view_layout;
    }

    @Override
    protected void initViews(View view) {
        AbToolRefreshView.setRefreshLayout(mParent, refreshLayout, this, this);
        // The "type" argument carries a login id here; a null value is treated like the signed-in
        // user's own list.
        loginId = getArguments().getString("type");
        TbUserInfo userInfo = Constant.getUserInfo();
        // A matching id and a null id (next branch) both get SellOrderAdapter with 30/30 item
        // spacing; any other id gets MainFirstAdapter set up with 1000 and adapter type 1, no
        // spacing, and the other-user empty text.
        if (loginId != null && userInfo != null && loginId.equals(userInfo.getLoginId())) {
            adapter = new SellOrderAdapter(list, getActivity());
            recycleView.addItemDecoration(new SpaceItemDecoration(30, 30, 0, 0));
        } else if (loginId == null) {
            adapter = new SellOrderAdapter(list, getActivity());
            recycleView.addItemDecoration(new SpaceItemDecoration(30, 30, 0, 0));
        } else {
            noDataTip = "他还没有售出宝贝喔～";
            adapter = new MainFirstAdapter(list, getActivity());
            ((MainFirstAdapter) adapter).setMyPublish(1000);
            ((MainFirstAdapter) adapter).setAdapterType(1);
        }

        // The layout manager and adapter are set before loadView is built, so loadView receives
        // the adapter chosen above.
        recycleView.setLayoutManager(layoutManager);
        recycleView.setAdapter(adapter);

        // noDataTip is read once here, so changing it after this line does not affect the empty
        // view.
        loadView = new LoadView(mParent, ll_top, this).setRefreshLayout(refreshLayout).setAdapter(adapter).setNoDataImg(R.drawable.selled_no_data).setText1(noDataTip);
    }

    private void loadNetData() {
        Map map = new HashMap();
        // String concatenation turns a null loginId into the text "null" rather than leaving the
        // key empty.
        map.put("loginId", loginId + "");
        map.put("currPage", currPage + "");
        map.put("pageSize", pageSize + "");
        new SelectSaleOrderListParams(mParent, map, progressTitle, new HttpUtil.HttpUserCallbackWrapper<BaseHttpBean<SelectSaleOrderListParamsBean>>() {
            @Override
            public void onSuccess(BaseHttpBean<SelectSaleOrderListParamsBean> bean) {
                super.onSuccess(bean);
                // Clearing progressTitle after the first success means later page requests pass
                // null as the progress title.
                progressTitle = null;
                // The clear runs before the emptiness check, so an empty page-1 reply leaves the
                // list empty.
                if (currPage == 1)
                    list.clear();
                // Nothing is added when the result, its data list, or the first entry's sale
                // orders is null or empty, even if later entries hold orders; otherwise every
                // entry with non-null orders is appended in reply order.
                if (bean.getResult() == null || bean.getResult().getData() == null || bean.getResult().getData().size() == 0 || bean.getResult().getData().get(0).getSaleOrder() == null) {

                } else {
                    List<SelectSaleOrderListDataParamsBean> data = bean.getResult().getData();
                    for (int i = 0; i < data.size(); i++) {
                        if (data.get(i).getSaleOrder() != null)
                            list.addAll(data.get(i).getSaleOrder());
                    }
                }
                //控制接下来的加载
                currPage = loadView.hideView(currPage, false);
            }

            @Override
            public void onFail() {
                super.onFail();
                // Failure passes true instead of false, and its return value still replaces
                // currPage, so hideView decides which page a later load-more asks for.
                currPage = loadView.hideView(currPage, true);
            }
        }).post();
    }


    @Override
    public void onMenuAction(int menuId) {
        super.onMenuAction(menuId);
    }


    @Override
    public void onNetWorkListener() {
        currPage = 1;
        loadNetData();
    }

    @Override
    protected void releaseBaseLoadingFragment() {

    }

    @Override
    public void onLoadMore(RefreshLayout refreshLayout) {
        // The page number goes up before the request, e.g. from 2 to 3, so the reply for page 3 is
        // appended rather than replacing the list.
        currPage++;
        loadNetData();
    }

    @Override
    public void onRefresh(RefreshLayout refreshLayout) {
        currPage = 1;
        loadNetData();
    }

    @Override
    public void onFragmentShow(boolean isVisibleToUser) {
        super.onFragmentShow(isVisibleToUser);
        // isFirstHttp ensures only the first visible showing triggers the initial load; later
        // showings rely on refresh or push messages.
        if (isVisibleToUser && isFirstHttp && mParent != null) {
            isFirstHttp = false;
            loadNetData();
        }
    }

    @Override
    public void PushMessage(MessageModel msg) {
        super.PushMessage(msg);
        // Only a cancel_order_mine_fragment message reloads, and only while this fragment is
        // visible to the user; a hidden instance keeps its old rows.
        if (msg.getType() == MessageModel.cancel_order_mine_fragment) {
            if (getUserVisibleHint()) {
                currPage = 1;
                loadNetData();
            }
        }
    }
}
