/*
 * Searches families by the text typed into et_input and shows the matches in lv_friends through a
 * ShowGroupAdapter that wraps the list field. initData creates that adapter over list. The
 * tv_search click handler then either posts a GroupListParams request or empties the list. The
 * success callback refills the same list in place and notifies the adapter, so the adapter never
 * needs replacing.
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
 * 搜索家族
 */
public class SearchCarFamilyFragment extends BaseMultiplyFragment {
	@ViewInject(R.id.lv_friends)
	private ListView lv_friends;
	@ViewInject(R.id.et_input_content)
	private EditText et_input;
	@ViewInject(R.id.tv_search)
	private TextView tv_search;
	@ViewInject(R.id.tv_tips)
	private TextView tv_tips;

	
	/**
	 * Shared by the adapter, search and the request callback; it is cleared and refilled in place
	 * rather than reassigned, so the adapter built in initData keeps seeing the current results.
	 */
	private List<GroupInfoModel> list = new ArrayList<>();
	/**
	 * Text from the most recent search click; getNearByList sends it as searchText.
	 */
	private String input;
	private ShowGroupAdapter mAdapter;
	private String gender = "0";

	@Event(value = {R.id.tv_search })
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

	@Override
	protected int getLayoutId() {
		return R.layout.fragment_search_car_family;
	}

	@Override
	protected void initData() {
		super.initData();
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
	 * Posts a search for page 1 with type 3, an empty pageSize and fy 0; SearchGroupFragment sends
	 * the same request with fy 1.
	 */
	private void getNearByList() {
		Map<String, String> map = new HashMap<String, String>();
		map.put("type", "3");
		map.put("searchText", input);
		map.put("pageSize", "");
		map.put("currentPage", "1");
		map.put("fy", "0");
		GroupListParams find = new GroupListParams(
				map,new HttpUtil.HttpUserCallbackWrapper<BaseHttpBean<GroupListParamsBean>>() {
				@Override
				public void onSuccess(BaseHttpBean<GroupListParamsBean> result) {
					super.onSuccess(result);
					List<GroupInfoModel> data = result.getResult().getData();
					// Clearing before the check means a null or empty result also removes the
					// previous matches from the screen.
					list.clear();
					if(data != null && data.size() > 0){
						// tv_tips is shown only when there are matches and hidden when the result
						// is empty.
						tv_tips.setVisibility(View.VISIBLE);
						list.addAll(data);
						mAdapter.notifyDataSetChanged();
					} else {
						tv_tips.setVisibility(View.GONE);
						mAdapter.notifyDataSetChanged();
						ToastUtils.showToast(getActivity(), "暂无此家族");
					}
				}
			});
		find.post();
	}
	
}
