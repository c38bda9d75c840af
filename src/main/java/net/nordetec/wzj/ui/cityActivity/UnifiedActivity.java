/*
 * Shows a city picker: on start it posts to the hot-city or all-city endpoint, picked by the
 * isHotCity intent extra, and the response goes to setData. setData groups the cities by pinyin
 * initial, fills the hot list passed in through startActivity, and builds the saved history.
 * Typing filters the loaded cities and swaps the grouped list for a result list. The adapters
 * report taps back through UnifiedClickListener: a chosen city is stamped and saved to history,
 * then either opens its number list (hot mode) or is stored as the location and the screen closes.
 * Results reach the views through handler messages.
 */
package net.nordetec.wzj.ui.cityActivity;

import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;

import net.nordetec.wzj.R;
import net.nordetec.wzj.bean.MessageModel;
import net.nordetec.wzj.bean.net.BaseHttpBean;
import net.nordetec.wzj.bean.net.Params.HttpStringParams;
import net.nordetec.wzj.config.Api;
import net.nordetec.wzj.ui.base.activity.BaseFragmentActivity;
import net.nordetec.wzj.ui.numberList.CityNumberListActivity;
import net.nordetec.wzj.utils.AbDataUtils;
import net.nordetec.wzj.utils.AbJsonUtils;
import net.nordetec.wzj.utils.FileUtils;
import net.nordetec.wzj.utils.HttpUtil;
import net.nordetec.wzj.utils.PushUtils;
import net.nordetec.wzj.utils.SqlUtils;
import net.nordetec.wzj.utils.ToastUtils;

import org.xutils.view.annotation.ViewInject;

public class UnifiedActivity extends BaseFragmentActivity implements View.OnClickListener, UnifiedClickListener {
	private final static int HANDLER_MSG_READ_DATA_SUCCESS = 10;
	private final static int HANDLER_MSG_SEARCH_DATA_SUCCESS = 15;

	/**
	 * The hot list goes into a static field, not the intent, so setData only has hot cities if
	 * this method did the launch; the field is shared by every instance of this screen.
	 */
	public static void startActivity(Context context, List<UnifiedBase> hot, boolean isHotCity) {
		Intent intent = new Intent(context, UnifiedActivity.class);
		intent.putExtra("isHotCity", isHotCity);
		UnifiedActivity.hotList = hot;
		context.startActivity(intent);
	}


	@ViewInject(R.id.view_status_bar_mask)
	public View viewStatusBarMask;
	@ViewInject(R.id.select_city_ic_back)
	ImageView select_city_ic_back;
	@ViewInject(R.id.select_city_ic_clean)
	ImageView select_city_ic_clean;
	@ViewInject(R.id.select_city_et_search)
	EditText select_city_et_search;
	@ViewInject(R.id.select_city_lv_search_result)
	ListView select_city_lv_search_result;
	@ViewInject(R.id.select_city_lv_city_list)
	ListView select_city_lv_city_list;
	@ViewInject(R.id.select_city_tv_search_empty)
	TextView select_city_tv_search_empty;
	@ViewInject(R.id.select_city_lv_flag)
	ListView select_city_lv_flag;


	private UnifiedListAdapter list_adapter;
	private UnifiedFlagAdapter flag_adapter;
	private UnifiedSearchAdapter search_adapter;

	private static List<UnifiedBase> hotList = null;
	/**
	 * all_unified holds every loaded city in response order; setAllData groups it and
	 * getSearchData scans it. history feeds the history row and search holds the current matches.
	 */
	private List<UnifiedBase> all_unified = new ArrayList<UnifiedBase>();
	private List<UnifiedBase> history = new ArrayList<UnifiedBase>();
	private List<UnifiedBase> search = new ArrayList<UnifiedBase>();
	/**
	 * Index labels: two fixed entries, then one initial per group. The list is passed to the flag
	 * adapter at creation and later refreshed with notifyDataSetChanged.
	 */
	private List<String> litter = new ArrayList<String>();
	/**
	 * Time of the last immediate search in ms since the epoch; starting at 0 lets the first
	 * keystroke search at once.
	 */
	private long msec = 0;
	/** Searches the text as it stands, for a change that came too soon after the last search. */
	private final Runnable searchLatest = new Runnable() {
		@Override
		public void run() {
			getSearchData(select_city_et_search.getText().toString());
		}
	};


	@Override
	public int getLayoutId() {
		return R.layout.activity_unified;
	}

	@Override
	public void initData() {
		setupFillStatusBar(viewStatusBarMask);

		search_adapter = new UnifiedSearchAdapter(this, this);
		select_city_lv_search_result.setAdapter(search_adapter);

		flag_adapter = new UnifiedFlagAdapter(this, litter);
		select_city_lv_flag.setAdapter(flag_adapter);

		list_adapter = new UnifiedListAdapter(this, this);
		select_city_lv_city_list.setAdapter(list_adapter);
		select_city_lv_city_list.setVisibility(View.VISIBLE);

		initListener();
		// The mode sets the endpoint here, and later the history type (0 hot, 1 otherwise) and
		// what choice does with a picked city.
		isHotCity = getIntent().getBooleanExtra("isHotCity", false);
		if(isHotCity){
			url = Api.URL_SELECT_HOT_CITY_LIST;
		}else{
			list_adapter.setShowLocation(true);
			url = Api.URL_SELECT_CITY_LIST;
		}
		sendHttp();
	}

	private void initListener() {
		select_city_ic_back.setOnClickListener(this);
		select_city_ic_clean.setOnClickListener(this);
		select_city_et_search.addTextChangedListener(new TextWatcher() {

			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {

			}

			@Override
			public void beforeTextChanged(CharSequence s, int start, int count,
										  int after) {

			}

			@Override
			public void afterTextChanged(Editable s) {
				// Keeps search mode on for any non-empty text. A change within 200 ms of the last
				// search is searched 200 ms later, so the results end on the final text.
				select_city_et_search.removeCallbacks(searchLatest);
				if (StrUtils.isNotNull(s.toString())) {
					intoSearch();
					long now = System.currentTimeMillis();
					// Example: a search at 1000 ms, then a keystroke at 1150 ms only schedules
					// searchLatest for 1350 ms; another at 1180 ms cancels that and schedules 1380
					// ms. The delayed search does not update msec.
					if (now - msec > 200) {
						msec = now;
						getSearchData(s.toString());
					} else {
						select_city_et_search.postDelayed(searchLatest, 200);
					}
				} else {
					exitSearch();
				}
			}

		});
		select_city_lv_flag.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				// The flag row's position is used unchanged as the city-list position, so index
				// row n must match city-list row n: the two fixed labels first, then one row per
				// initial group.
				select_city_lv_city_list.smoothScrollToPositionFromTop(position, 0, 500);
				select_city_lv_city_list.setSelection(position);
			}
		});
	}

	/**
	 * Groups all_unified into runs of equal pinyinFirst, so input must be sorted by initial. A,A,B
	 * gives litter [历史, 热门, A, B] and groups [[A,A],[B]]; A,B,A would give a second A label and
	 * group. Labels are only appended, never cleared.
	 */
	private void setAllData() {
		litter.add("历史");
		litter.add("热门");
		List<List<UnifiedBase>> list = new ArrayList<>();
		List<UnifiedBase> erList = null;
		for (int i = 0; i < all_unified.size(); i++) {
			if (i == 0) {
				litter.add(all_unified.get(i).pinyinFirst);
				erList = new ArrayList<>();
				erList.add(all_unified.get(i));
				list.add(erList);
			} else {
				if (!all_unified.get(i).pinyinFirst.equals(all_unified.get(i - 1).pinyinFirst)) {
					litter.add(all_unified.get(i).pinyinFirst);
					erList = new ArrayList<>();
					erList.add(all_unified.get(i));
					list.add(erList);
				} else {
					erList.add(all_unified.get(i));
				}
			}
		}
		// The groups reach the adapters through handleMessage, which runs when the handler's
		// looper reaches this message.
		Message msg = handler.obtainMessage();
		msg.what = HANDLER_MSG_READ_DATA_SUCCESS;
		msg.obj = list;
		handler.sendMessage(msg);

	}


	private void setHotData(List<UnifiedBase> list) {
		list_adapter.setHot(list,true);
	}


	@Override
	public void onClick(View v) {
		switch (v.getId()) {
			case R.id.select_city_ic_back:
				finish();
				break;
				// Setting empty text also fires afterTextChanged, which calls exitSearch too.
				case R.id.select_city_ic_clean:
					select_city_et_search.setText("");
					exitSearch();
					break;
				default:
					break;
		}
	}

	//	得到所有的给定城市列表的数据
	private void getLocationData() {
		try {
			new Thread() {
				public void run() {
					try {
						InputStream in = getAssets().open("City.txt");
						int length = in.available();
						byte buffer[] = new byte[length];
						in.read(buffer);
						in.close();
						String result = new String(buffer, "UTF-8");
						List<UnifiedBase> list = JsonUtil.Json2Lists(result, UnifiedBase.class);
						if (list != null && list.size() > 0) {
							all_unified.addAll(list);
						}
						setAllData();
					} catch (IOException e) {
						throw new RuntimeException(e);
					}
				}
			}.run();
		} catch (Exception e) {
			e.printStackTrace();
		}

	}

	/**
	 * Built with the no-argument constructor, so it delivers on the looper of the thread that
	 * creates the activity. READ applies the groups and labels; SEARCH replaces the results and
	 * shows the empty message when nothing matched.
	 */
	private Handler handler = new Handler() {
		public void handleMessage(Message msg) {
			switch (msg.what) {
				case HANDLER_MSG_READ_DATA_SUCCESS:
					List<List<UnifiedBase>> list = (List<List<UnifiedBase>>) msg.obj;
					flag_adapter.notifyDataSetChanged();
					list_adapter.setAll(list);
					list_adapter.setLetter(litter);
					break;
				case HANDLER_MSG_SEARCH_DATA_SUCCESS:
					// search is cleared and refilled in place, so the search adapter gets the same
					// list instance every time.
					search.clear();
					List<UnifiedBase> list2 = (List<UnifiedBase>) msg.obj;
					search.addAll(list2);
					search_adapter.setList(search);
					if (search == null || search.size() == 0) {
						select_city_tv_search_empty.setVisibility(View.VISIBLE);
					} else {
						select_city_tv_search_empty.setVisibility(View.GONE);
						intoSearch();
					}
					break;
			}
		}

	};

	private void exitSearch() {
		select_city_lv_city_list.setVisibility(View.VISIBLE);
		select_city_ic_clean.setVisibility(View.GONE);
		select_city_tv_search_empty.setVisibility(View.GONE);
		select_city_lv_search_result.setVisibility(View.GONE);
	}

	/**
	 * Leaves the empty message as it is; only the search handler sets it.
	 */
	private void intoSearch() {
		select_city_lv_city_list.setVisibility(View.GONE);
		select_city_ic_clean.setVisibility(View.VISIBLE);
		select_city_lv_search_result.setVisibility(View.VISIBLE);
	}


	/**
	 * A Chinese key matches as a substring of cityName. Any other key is converted with
	 * CityData.getPinYin and matches when it equals pinyinFirst or occurs in pinyinFull or
	 * pinyinAbbr. Matches keep all_unified order.
	 */
	private void getSearchData(final String key) {
		new Thread() {
			public void run() {
				List<UnifiedBase> list = new ArrayList<UnifiedBase>();
				String key_pinyin = CityData.getPinYin(key);
				for (int i = 0; i < all_unified.size(); i++) {
					if (StrUtils.isChinese(key)) {
						if (StrUtils.isNotNull(all_unified.get(i).cityName) && all_unified.get(i).cityName.contains(key)) {
							list.add(all_unified.get(i));
						}
					} else {
						if (all_unified.get(i).pinyinFirst.equals(key_pinyin) || all_unified.get(i).pinyinFull.contains(key_pinyin) || all_unified.get(i).pinyinAbbr.contains(key_pinyin)) {
							list.add(all_unified.get(i));
						}
					}
				}
				Message msg = handler.obtainMessage();
				msg.what = HANDLER_MSG_SEARCH_DATA_SUCCESS;
				msg.obj = list;
				handler.sendMessage(msg);
			}
		}.run();
	}


	@Override
	public void showHot() {
		list_adapter.setHot(true);
	}

	@Override
	public void hideHot() {
		list_adapter.setHot(false);
	}


	@Override
	public void choice(UnifiedBase base) {
		// The stamp goes into the history entry saved at the end. saveCityHistory still runs after
		// changeCity, because finish() does not stop this method.
		base.date = System.currentTimeMillis();
		// Type 0 tags a hot-city pick and 1 any other pick; remove and clear use the same values.
		if (isHotCity) {
			base.type = 0;
			CityNumberListActivity.startActivity(mContext,base);
		} else {
			base.type = 1;
			changeCity(base);
		}
		SqlUtils.saveCityHistory(base);
	}

	//配置文件存入城市
	private void changeCity(UnifiedBase base) {
		// Saves the name under the Location setting, pushes a refresh message carrying the whole
		// city to the main first fragment, then closes this screen.
		FileUtils.setSetting("Location",base.cityName);
		MessageModel m = new MessageModel();
		m.setType(MessageModel.refresh_main_first_fragment);
		m.setObject(base);
		PushUtils.PushMessage(m);
		finish();
	}

	@Override
	public void remove(UnifiedBase base) {
		// Drops the entry from the in-memory history, deletes it from the database under its own
		// type, then refreshes the row.
		history.remove(base);
		SqlUtils.deleteCityHistory(base, base.type);
		list_adapter.setHistory(history);
	}


	@Override
	public void clear() {
		history.clear();
		// Passes no entry and the current mode's type, the same 0/1 split used when saving.
		if (isHotCity) {
			SqlUtils.deleteCityHistory(null, 0);
		} else {
			SqlUtils.deleteCityHistory(null, 1);
		}
		list_adapter.setHistory(history);
	}

	@Override
	protected void release_BaseFragmentActivity() {

	}



	private String url;
	private void sendHttp() {
		// url must be set first, which initData does. A good result is parsed as CityBean and
		// handed to setData; otherwise the result text is toasted. progressTitle is nulled after a
		// response.
		HttpStringParams httpStringParams = new HttpStringParams(url, mContext, params, progressTitle, new HttpUtil.HttpUserCallbackWrapper<BaseHttpBean>() {
			@Override
			public void onSuccess(BaseHttpBean baseHttpBean) {
				super.onSuccess(baseHttpBean);
				progressTitle = null;
				if (AbDataUtils.isSuccess(baseHttpBean)) {
					CityBean bean = AbJsonUtils.parseObject(baseHttpBean, CityBean.class);
					setData(bean);
				} else {
					ToastUtils.showToast(mContext, baseHttpBean.getResultDesc());
				}
			}

			@Override
			public void onFail() {
				super.onFail();
			}
		});
		httpStringParams.post();
	}



	private boolean isHotCity;

	/**
	 * Order matters: all_unified must be filled before setAllData groups it. hotList is whatever
	 * the last startActivity call stored.
	 */
	public void setData(CityBean bean) {
		all_unified.addAll(bean.data);
		setAllData();
		setHotData(hotList);
		setHistoryData(bean);
	}

	/**
	 * Hot mode shows the saved type-0 cities as stored; the other mode builds the list around the
	 * city name saved under locationAddress.
	 */
	private void setHistoryData(CityBean bean) {
		if (isHotCity) {
			List<UnifiedBase> list = SqlUtils.findCityList(0);
			if (list != null)
				this.history.addAll(list);
		} else {
			String remoteLocation = FileUtils.getSetting("locationAddress");
			List<UnifiedBase> list = SqlUtils.findCityList(1);
			addCity(bean, remoteLocation, list);
		}
		list_adapter.setHistory(history);
	}

	/**
	 * Finds the first response city whose name equals remoteLocation. That city goes first,
	 * followed by the saved cities except any with the same name: location X with saved [Y, X, Z]
	 * gives [X, Y, Z]. If no city matches, history gets nothing, saved entries included.
	 */
	private void addCity(CityBean bean, String remoteLocation, List<UnifiedBase> list) {
		for (int i = 0; i < bean.data.size(); i++) {
			UnifiedBase base = bean.data.get(i);
			if (base.cityName.equals(remoteLocation)) {
				if (list != null) {
					this.history.add(0, base);
					for (int j = 0; j < list.size(); j++) {
						UnifiedBase base2 = list.get(j);
						if (!base.cityName.equals(base2.cityName) ) {
							this.history.add(base2);
						}
					}
				} else {
					this.history.add(base);
				}
				break;
			}
		}
	}
}
