/*
 * Searches groups by name and lists the matches in lv_friends, reusing the family search layout
 * with a different input hint. initData sets the hint and wraps the list field in a
 * ShowGroupAdapter. The tv_search click handler then either posts a GroupListParams request or
 * empties the list. The success callback refills that same list in place before notifying the
 * adapter.
 */
package net.nordetec.wzj.ui.main.fragment;

import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import net.nordetec.wzj.R;
import net.nordetec.wzj.bean.net.BaseHttpBean;
import net.nordetec.wzj.bean.net.GroupInfoModel;
import net.nordetec.wzj.bean.net.GroupListParamsBean;
import net.nordetec.wzj.bean.net.Params.GroupListParams;
import net.nordetec.wzj.ui.base.fragment.BaseMultiplyFragment;
import net.nordetec.wzj.ui.main.adapter.ShowGroupAdapter;
import net.nordetec.wzj.utils.HttpUtil;
import net.nordetec.wzj.utils.ToastUtils;

import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;

/**
 * 搜索群组
 */
public class SearchGroupFragment extends BaseMultiplyFragment {
	@ViewInject(R.id.lv_friends)
	private ListView lv_friends;
	@ViewInject(R.id.et_input_content)
	private EditText et_input;
	@ViewInject(R.id.tv_search)
	private TextView tv_search;
	@ViewInject(R.id.tv_tips)
	private TextView tv_tips;

	/**
	 * Shared by the adapter and the request callback; it is only cleared and refilled, never
	 * reassigned, so the adapter's reference stays valid.
	 */
	private List<GroupInfoModel> list = new ArrayList<>();

	/**
	 * Starts empty and is overwritten from the input box on every search click.
	 */
	private String input = "";
	private ShowGroupAdapter mAdapter;

	@Override
	protected int getLayoutId() {
		// Reuses the family search layout, so the injected view ids above must exist in
		// fragment_search_car_family.
		return R.layout.fragment_search_car_family;
	}

	@Override
	protected void initData() {
		super.initData();
		et_input.setHint("群名称");
		 mAdapter = new ShowGroupAdapter(getActivity(), list,true);
		lv_friends.setAdapter(mAdapter);
	}

	@Override
	protected void releaseBaseMultiplyFragment() {

	}

	@Override
	protected void setSelection(int position, boolean clearChecked) {

	}

	@Override
	public void addFragments() {

	}

	/**
	 * Empty input clears the shown results and prompts instead of posting a request. mAdapter must
	 * already have been created by initData.
	 */
	@Event(value = { R.id.tv_search })
	private void search(View view) {
		input = et_input.getText().toString();
		if (!TextUtils.isEmpty(input)) {
			getNearByList();
		} else {
			list.clear();
			mAdapter.notifyDataSetChanged();
			ToastUtils.showToast(getActivity(), "请输入搜索内容");
		}

	}

	/**
	 * Same request as SearchCarFamilyFragment except that fy is 1; type 3, page 1 and an empty
	 * pageSize are sent unchanged.
	 */
	private void getNearByList() {
		Map<String, String> map = new HashMap<String, String>();
		map.put("type", "3");
		map.put("searchText", input);
		map.put("pageSize", "");
		map.put("currentPage", "1");
		map.put("fy", "1");
		GroupListParams find = new GroupListParams(map,
				new HttpUtil.HttpUserCallbackWrapper<BaseHttpBean<GroupListParamsBean>>() {
					@Override
					public void onSuccess(BaseHttpBean<GroupListParamsBean> result) {
						super.onSuccess(result);
						List<GroupInfoModel> data = result.getResult().getData();
						// Clearing first means a null or empty result also wipes the previous
						// matches. tv_tips is visible only while there are matches.
						list.clear();
						if (data != null && data.size() > 0) {
							tv_tips.setVisibility(View.VISIBLE);
							list.addAll(data);
							mAdapter.notifyDataSetChanged();
						} else {
							tv_tips.setVisibility(View.GONE);
							mAdapter.notifyDataSetChanged();
							ToastUtils.showToast(getActivity(), "暂无此群组");
						}
					}
				});
		find.post();
	}
}
