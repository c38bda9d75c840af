/*
 * Lists the user's published auctions in pages, building PublishModel rows from auction detail
 * beans. The endpoint is fixed in initViews: one URL when an "obj" argument is present, another
 * when it is absent. Refresh, retry and two push-message types reset currPage to 1, and load-more
 * increments it. Each of them posts through the shared httpCall callback, which clears the list on
 * page 1, appends converted rows and passes currPage through loadView.hideView. Another push type
 * only redraws the adapter. The first load waits for the fragment's first show.
 */
package net.nordetec.wzj.ui.mine.fragment;

import android.os.Bundle;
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
import net.nordetec.wzj.bean.HttpPublishInfo;
import net.nordetec.wzj.bean.MessageModel;
import net.nordetec.wzj.bean.PublishModel;
import net.nordetec.wzj.bean.net.AuctionDetailParamsBean;
import net.nordetec.wzj.bean.net.BaseHttpBean;
import net.nordetec.wzj.bean.net.Params.HttpStringParams;
import net.nordetec.wzj.bean.net.SelectAuctionListParamsBean;
import net.nordetec.wzj.config.Api;
import net.nordetec.wzj.ui.base.fragment.BaseLoadingFragment;
import net.nordetec.wzj.ui.mine.adapter.MainPubAdapter;
import net.nordetec.wzj.utils.AbDataUtils;
import net.nordetec.wzj.utils.AbJsonUtils;
import net.nordetec.wzj.utils.AbSetPublishInfo;
import net.nordetec.wzj.utils.AbToolRefreshView;
import net.nordetec.wzj.utils.HttpUtil;
import net.nordetec.wzj.utils.SpaceItemDecoration;
import net.nordetec.wzj.utils.StringUtils;
import net.nordetec.wzj.view.LoadView;

import org.xutils.view.annotation.ViewInject;

public class MinePublishAuctionFragment extends BaseLoadingFragment implements OnRefreshListener, OnLoadMoreListener, LoadView.OnNetWorkListener {
	@ViewInject(R.id.recycleView)
	RecyclerView recycleView;
	@ViewInject(R.id.refreshLayout)
	RefreshLayout refreshLayout;
	@ViewInject(R.id.ll_top)
	LinearLayout ll_top;

	private LoadView loadView;
	private MainPubAdapter adapter;
	/**
	 * Kept as a field so PushMessage can scroll back to the top before reloading.
	 */
	private LinearLayoutManager layoutManager = new LinearLayoutManager(getContext());
	private List<PublishModel> list = new ArrayList<>();
	private int currPage = 1;
	private int pageSize = 10;
	private HttpPublishInfo info;
	private String type;
	private String url;

	@Override
	protected int getLayoutId() {
		return R.layout.include_recycle_view_layout;
	}

	@Override
	protected void releaseBaseLoadingFragment() {

	}

	@Override
	protected void initViews(View view) {
		Bundle arguments = getArguments();
		// info is only checked for null, to choose the URL below; its contents are not read here.
		info = (HttpPublishInfo) arguments.getSerializable("obj");
		type = arguments.getString("type");
		AbToolRefreshView.setRefreshLayout(mParent, refreshLayout, this, this);
		adapter = new MainPubAdapter(list, getActivity());
		// Any non-empty "type" argument switches the adapter into its order-auction mode.
		if (!StringUtils.isEmpty(type)) {
			adapter.setMyOrderAuction(true);
		}
		loadView = new LoadView(mParent, ll_top, this).
			setAdapter(adapter).setRefreshLayout(refreshLayout).
			setNoDataImg(R.drawable.publish_no_data).
			setText1("您还没有发布过竞拍～");
		recycleView.setLayoutManager(layoutManager);
		recycleView.addItemDecoration(new SpaceItemDecoration(0, 30, 0, 0));
		recycleView.setAdapter(adapter);
		if (info != null) {
			url = Api.URL_QUERY_MY_PUBLISH_AUCTION_LIST;
		} else {
			url = Api.URL_QUERY_MY_PUBLISH_AUCTION_ORDER;
		}
	}

	/**
	 * 网络请求
	 */
	private void loadNetData() {
		// Only paging parameters are sent. The endpoint chosen in initViews decides which auctions
		// come back.
		Map map = new HashMap();
		map.put("currPage", currPage + "");
		map.put("pageSize", pageSize + "");
		new HttpStringParams(url, mParent, map, progressTitle, httpCall).post();
	}

	@Override
	public void onMenuAction(int menuId) {
		super.onMenuAction(menuId);
	}

	/**
	 * 推送的信息
	 *
	 * @param model
	 */
	@Override
	public void PushMessage(MessageModel model) {
		super.PushMessage(model);
		//刷新该页面
		if (31 == model.getType()) {//数据回跳刷新
			currPage = 1;
			loadNetData();
		} else if (14 == model.getType()) {//数据回跳刷新
			layoutManager.scrollToPosition(0);
			currPage = 1;
			loadNetData();
		} else if (18 == model.getType()) {
			adapter.notifyDataSetChanged();
		}
	}

	/**
	 * 网络异常后刷新界面
	 */
	@Override
	public void onNetWorkListener() {
		currPage = 1;
		loadNetData();
	}

	@Override
	public void onLoadMore(RefreshLayout refreshlayout) {
		currPage++;
		loadNetData();
	}

	@Override
	public void onRefresh(RefreshLayout refreshlayout) {
		currPage = 1;
		loadNetData();
	}

	@Override
	public void onFragmentShow(boolean isShow) {
		super.onFragmentShow(isShow);
		if (isShow && isFirstHttp && mParent != null) {
			isFirstHttp = false;
			loadNetData();
		}
	}

	/**
	 * A single callback instance serves every request. It reads currPage at response time, so a
	 * page change made before the response arrives decides whether the list is cleared.
	 */
	private HttpUtil.HttpUserCallbackWrapper<BaseHttpBean> httpCall = new HttpUtil.HttpUserCallbackWrapper<BaseHttpBean>() {
		@Override
		public void onSuccess(BaseHttpBean bean) {
			super.onSuccess(bean);
			progressTitle = null;
			// A non-success result shows no message and leaves the list as is, but still reaches
			// hideView below.
			if (AbDataUtils.isSuccess(bean)) {
				if (currPage == 1) {
					list.clear();
				}
				// Each auction bean is copied field by field into a fresh PublishModel by
				// AbSetPublishInfo. The row is added at index list.size(), which appends it in
				// server order.
				SelectAuctionListParamsBean paramsBean = AbJsonUtils.parseObject(bean, SelectAuctionListParamsBean.class);
				List<AuctionDetailParamsBean> data = paramsBean.getData();
				if (!StringUtils.isEmptyList(data)) {
					for (int i = 0; i < data.size(); i++) {
						PublishModel m = new PublishModel();
						AbSetPublishInfo.setPublishInfo(data.get(i), m);
						list.add(list.size(), m);
					}
				}
			}
			// The page number returned by loadView replaces currPage, as after failures.
			currPage = loadView.hideView(currPage, false);
		}

		@Override
		public void onFail() {
			super.onFail();
			currPage = loadView.hideView(currPage, true);
		}
	};
}
