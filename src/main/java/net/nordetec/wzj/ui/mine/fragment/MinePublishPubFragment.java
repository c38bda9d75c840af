/*
 * Lists the signed-in user's published items in pages, filtered by the dType of the
 * HttpPublishInfo passed as the "obj" argument. Refresh, retry and two push-message types reset
 * currPage to 1, and load-more increments it. Each of them calls loadNetData, which posts through
 * the shared httpCall callback. That callback clears the list on page 1, appends the returned
 * models and lets loadView.hideView settle the page number. The first request is deferred until
 * the fragment is first shown.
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
import net.nordetec.wzj.bean.HttpPublishInfo;
import net.nordetec.wzj.bean.MessageModel;
import net.nordetec.wzj.bean.PublishModel;
import net.nordetec.wzj.bean.Tb.TbUserInfo;
import net.nordetec.wzj.bean.net.BaseHttpBean;
import net.nordetec.wzj.bean.net.Params.HttpStringParams;
import net.nordetec.wzj.bean.net.SelectPublishListParamsBean;
import net.nordetec.wzj.config.Api;
import net.nordetec.wzj.ui.base.fragment.BaseLoadingFragment;
import net.nordetec.wzj.ui.mine.adapter.MainPubAdapter;
import net.nordetec.wzj.utils.AbDataUtils;
import net.nordetec.wzj.utils.AbJsonUtils;
import net.nordetec.wzj.utils.AbToolRefreshView;
import net.nordetec.wzj.utils.Constant;
import net.nordetec.wzj.utils.HttpUtil;
import net.nordetec.wzj.utils.SpaceItemDecoration;
import net.nordetec.wzj.utils.StringUtils;
import net.nordetec.wzj.view.LoadView;

import org.xutils.view.annotation.ViewInject;

public class MinePublishPubFragment extends BaseLoadingFragment implements OnRefreshListener, OnLoadMoreListener, LoadView.OnNetWorkListener {
	@ViewInject(R.id.recycleView)
	RecyclerView recycleView;
	@ViewInject(R.id.refreshLayout)
	RefreshLayout refreshLayout;
	@ViewInject(R.id.ll_top)
	LinearLayout ll_top;

	private MainPubAdapter adapter;
	private LoadView loadView;
	private LinearLayoutManager layoutManager = new LinearLayoutManager(getContext());
	private List<PublishModel> list = new ArrayList<>();
	private int currPage = 1;
	private int pageSize = 10;
	private HttpPublishInfo info;

	@Override
	protected int getLayoutId() {
		return R.layout.include_recycle_view_layout;
	}

	@Override
	protected void releaseBaseLoadingFragment() {

	}

	@Override
	protected void initViews(View view) {
		// loadNetData reads info.dType, so this argument must be present for any request to
		// succeed.
		info = (HttpPublishInfo) getArguments().getSerializable("obj");
		AbToolRefreshView.setRefreshLayout(mParent, refreshLayout, this, this);
		adapter = new MainPubAdapter(list, getActivity());
		loadView = new LoadView(mParent, ll_top, this).
			setAdapter(adapter).setRefreshLayout(refreshLayout).
			setNoDataImg(R.drawable.publish_no_data).
			setText1("您还没有发布过信息喔～");
		recycleView.setLayoutManager(layoutManager);
		recycleView.addItemDecoration(new SpaceItemDecoration(0, 30, 0, 0));
		recycleView.setAdapter(adapter);
	}

	/**
	 * 网络请求
	 */
	private void loadNetData() {
		TbUserInfo userInfo = Constant.getUserInfo();
		// Without a stored user, no request is posted and loadView is not called.
		if (userInfo == null) return;
		Map map = new HashMap();
		map.put("currPage", currPage + "");
		map.put("pageSize", pageSize + "");
		map.put("loginId", userInfo.getLoginId() + "");
		// Example: an info with dType 2 sends "2", so only that kind of publication is listed.
		map.put("dType", info.dType + "");
		new HttpStringParams(Api.URL_SELECT_PUBLISH_BY_LOGINID, mParent, map, progressTitle, httpCall).post();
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
		if (9 == model.getType()) {//数据回跳刷新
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
	 * One callback instance serves all requests and checks currPage when the response arrives.
	 */
	private HttpUtil.HttpUserCallbackWrapper<BaseHttpBean> httpCall = new HttpUtil.HttpUserCallbackWrapper<BaseHttpBean>() {
		@Override
		public void onSuccess(BaseHttpBean bean) {
			super.onSuccess(bean);
			progressTitle = null;
			Logger.e("beanBaseHttpBean", bean.toString());
			// A non-success result leaves the list unchanged and shows no message. Execution still
			// falls through to hideView.
			if (AbDataUtils.isSuccess(bean)) {
				if (currPage == 1) {
					list.clear();
				}
				// The response is parsed into a typed bean whose data already holds PublishModel
				// rows, so no per-item conversion is needed.
				SelectPublishListParamsBean paramsBean = AbJsonUtils.parseObject(bean, SelectPublishListParamsBean.class);

				List<PublishModel> data = paramsBean.getData();
				if (!StringUtils.isEmptyList(data)) {
					list.addAll(data);
				}
			}
			// Called after both success and error results, so the loading views are always
			// settled. Its return value becomes the current page.
			currPage = loadView.hideView(currPage, false);
		}

		@Override
		public void onFail() {
			super.onFail();
			currPage = loadView.hideView(currPage, true);
		}
	};
}
