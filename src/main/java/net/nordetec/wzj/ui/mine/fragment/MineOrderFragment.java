/*
 * Shows the signed-in user's orders as a paged list, filtered by a status taken from the
 * fragment's "type" argument. Pull-to-refresh, the network-retry callback and a cancel-order push
 * message reset currPage to 1, and load-more increments it. Each of them then calls loadNetData,
 * which posts one request. The callback rebuilds or extends the shared list and passes currPage
 * through loadView.hideView, whose return value becomes the page to keep. The first request waits
 * until the fragment is first shown while mParent is set.
 */
package net.nordetec.wzj.ui.mine.fragment;

import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;

import com.orhanobut.logger.Logger;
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
import net.nordetec.wzj.bean.net.BaseHttpBean;
import net.nordetec.wzj.bean.net.Params.SelectOrderListParams;
import net.nordetec.wzj.bean.net.SelectPublishListParamsBean;
import net.nordetec.wzj.ui.base.fragment.BaseLoadingFragment;
import net.nordetec.wzj.ui.mine.adapter.MineOrderAdapter;
import net.nordetec.wzj.utils.AbDataUtils;
import net.nordetec.wzj.utils.AbToolRefreshView;
import net.nordetec.wzj.utils.Constant;
import net.nordetec.wzj.utils.HttpUtil;
import net.nordetec.wzj.utils.SpaceItemDecoration;
import net.nordetec.wzj.utils.ToastUtils;
import net.nordetec.wzj.view.LoadView;

import org.xutils.view.annotation.ViewInject;

public class MineOrderFragment extends BaseLoadingFragment implements OnRefreshListener, OnLoadMoreListener, LoadView.OnNetWorkListener {
	@ViewInject(R.id.recycleView)
	RecyclerView recycleView;
	@ViewInject(R.id.refreshLayout)
	RefreshLayout refreshLayout;
	@ViewInject(R.id.ll_top)
	LinearLayout ll_top;

	private LoadView loadView;
	private MineOrderAdapter adapter;
	private List<PublishModel> list = new ArrayList<>();
	private int currPage = 1;
	private int pageSize = 10;
	/**
	 * Besides -1, the value 3 is special-cased in loadNetData. Any other value is sent as the
	 * order status unchanged.
	 */
	private int status = -1; //-1 代表全部

	@Override
	protected int getLayoutId() {
		return R.layout.include_recycle_view_layout;
	}

	@Override
	protected void releaseBaseLoadingFragment() {
	}

	@Override
	protected void initViews(View view) {
		// The argument must hold an integer string, or parseInt throws. It is read before the
		// adapter is built because the adapter also receives status.
		status = Integer.parseInt(getArguments().getString("type"));
		AbToolRefreshView.setRefreshLayout(mParent, refreshLayout, this, this);
		recycleView.setLayoutManager(new LinearLayoutManager(getActivity()));
		recycleView.addItemDecoration(new SpaceItemDecoration(30, 30, 0, 0));
		adapter = new MineOrderAdapter(status, list, getActivity());
		recycleView.setAdapter(adapter);
		loadView = new LoadView(mParent, ll_top, this).
			setRefreshLayout(refreshLayout).
			setAdapter(adapter).
			setNoDataImg(R.drawable.order_no_data).
			setText1("暂无相关订单～");

	}

	/**
	 * 网络请求
	 */
	private void loadNetData() {
		Map map = new HashMap();
		map.put("loginId", Constant.getUserInfo().getLoginId());
		map.put("currPage", currPage + "");
		map.put("pageSize", pageSize + "");
		// Examples: status -1 puts an explicit null for orderStatus. Status 3 sends orderStatus
		// "2" with isPl "0". Status 1 sends orderStatus "1".
		if (status == -1) {
			//表示全部
			map.put("orderStatus", null);
		} else if (status == 3) {
			map.put("orderStatus", "2");
			map.put("isPl", "0");
		} else {
			map.put("orderStatus", status + "");
		}
		new SelectOrderListParams(mParent, progressTitle, map, new HttpUtil.HttpUserCallbackWrapper<BaseHttpBean<SelectPublishListParamsBean>>() {
			@Override
			public void onSuccess(BaseHttpBean<SelectPublishListParamsBean> bean) {
				super.onSuccess(bean);
				Logger.e("我的订单", bean.toString());
				progressTitle = null;
				if (AbDataUtils.isSuccess(bean)) {
					// Page 1 replaces the list contents; later pages append to it. A failed result
					// leaves the list untouched and only shows the server's description.
					if (currPage == 1) {
						list.clear();
					}
					List<PublishModel> data = bean.getResult().getData();
					if (data != null) {
						list.addAll(data);
					}
				} else {
					ToastUtils.showToast(mParent, bean.getResultDesc());
				}
				// Runs on success and on error results alike, so loadView can update its
				// empty/refresh state. The page number it returns replaces currPage.
				currPage = loadView.hideView(currPage, false);
			}

			@Override
			public void onFail() {
				super.onFail();
				// The true flag marks a request failure, unlike the false passed after a response.
				currPage = loadView.hideView(currPage, true);
			}
		}).post();
	}

	@Override
	public void onMenuAction(int menuId) {
		super.onMenuAction(menuId);
	}

	/**
	 * 接收广播
	 *
	 * @param model
	 */
	@Override
	public void PushMessage(MessageModel model) {
		super.PushMessage(model);
		if (model.getType() == MessageModel.cancel_order_mine_fragment) {
			// Only the visible instance reloads, so hidden sibling fragments skip the request.
			if (getUserVisibleHint()) {
				currPage = 1;
				loadNetData();
			}
		}
	}

	@Override
	public void onLoadMore(RefreshLayout refreshlayout) {
		// The page is advanced before the request, so the callback sees currPage > 1 and appends
		// instead of clearing.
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
		// isFirstHttp makes this trigger fire at most once. Later loads come from refresh,
		// load-more, retry or push messages.
		if (isShow && isFirstHttp && mParent != null) {
			isFirstHttp = false;
			loadNetData();
		}
	}

	@Override
	public void onNetWorkListener() {
		currPage = 1;
		loadNetData();
	}
}
