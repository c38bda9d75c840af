/*
 * Offers two ways to look for friends: clicking cv_search_by_phone opens
 * SearchByPhoneAndNameActivity, and clicking cv_search_by_car_number opens
 * SearchByCarNumberActivity, both through IntentUtils. The fragment keeps no data of its own. The
 * remaining overrides only satisfy BaseMultiplyFragment, and initData does nothing beyond calling
 * super.
 */
package net.nordetec.wzj.ui.main.fragment;

import android.view.View;

import net.nordetec.wzj.R;
import net.nordetec.wzj.ui.base.fragment.BaseMultiplyFragment;
import net.nordetec.wzj.ui.main.activity.SearchByPhoneAndNameActivity;
import net.nordetec.wzj.ui.myfamily.activity.SearchByCarNumberActivity;
import net.nordetec.wzj.utils.IntentUtils;
import net.nordetec.wzj.widget.CustomView;

import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;

/**
 * 搜索好友
 */
public class SearchFriendsFragment extends BaseMultiplyFragment {
	@ViewInject(R.id.cv_search_by_phone)
	private CustomView cv_search_by_phone;
	@ViewInject(R.id.cv_search_by_car_number)
	private CustomView cv_search_by_car_number;


	@Override
	protected int getLayoutId() {
		return R.layout.fragment_search_friends;
	}

	@Override
	protected void initData() {
		super.initData();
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


	@Event(R.id.cv_search_by_phone)
	private void searchByNumber(View view){
		IntentUtils.startActivity(getActivity(), SearchByPhoneAndNameActivity.class);
	}
	@Event(R.id.cv_search_by_car_number)
	private void searchByCarNumber(View view){
		IntentUtils.startActivity(getActivity(), SearchByCarNumberActivity.class);
	}

}
