/*
 * Shows a search screen for published numbers. The user types a query and taps the search/cancel
 * label, and the activity posts the query with paging parameters to the publish-number search
 * endpoint, filling a RecyclerView whose adapter depends on the launch type. Launch extras (type,
 * dType, shopId) read in initData decide the adapter, the keyboard and which request fields are
 * sent. Past queries live in a local table through SqlUtils; each search saves the query first and
 * then reloads the tag list shown above the results. Pull-to-refresh, load-more and LoadView's
 * retry all set currPage and re-enter loadNetData, and the query stays in searchContent between
 * pages.
 */
package net.nordetec.wzj.ui.numberList;

import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.InputType;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.baidu.mapapi.BMapManager;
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
import net.nordetec.wzj.bean.Tb.TbSearchHistory;
import net.nordetec.wzj.bean.net.BaseHttpBean;
import net.nordetec.wzj.bean.net.Params.HttpStringParams;
import net.nordetec.wzj.bean.net.SelectPublishListParamsBean;
import net.nordetec.wzj.config.Api;
import net.nordetec.wzj.flowlayout.FlowLayout;
import net.nordetec.wzj.flowlayout.TagAdapter;
import net.nordetec.wzj.flowlayout.TagFlowLayout;
import net.nordetec.wzj.ui.base.activity.BaseLoadingFragmentActivity;
import net.nordetec.wzj.ui.main.adapter.MainFirstAdapter;
import net.nordetec.wzj.ui.mine.adapter.MainPubAdapter;
import net.nordetec.wzj.utils.AbDataUtils;
import net.nordetec.wzj.utils.AbJsonUtils;
import net.nordetec.wzj.utils.AbToolRefreshView;
import net.nordetec.wzj.utils.AbViewUtils;
import net.nordetec.wzj.utils.Constant;
import net.nordetec.wzj.utils.HttpUtil;
import net.nordetec.wzj.utils.SpaceItemDecoration;
import net.nordetec.wzj.utils.SqlUtils;
import net.nordetec.wzj.utils.StringUtils;
import net.nordetec.wzj.utils.ToastUtils;
import net.nordetec.wzj.view.LoadView;

import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;

/**
 * Implements the refresh, load-more and network-retry callbacks itself, so each listener only
 * resets or advances currPage and calls loadNetData.
 */
public class FirstSearchActivity extends BaseLoadingFragmentActivity implements OnRefreshListener, OnLoadMoreListener, LoadView.OnNetWorkListener {
    @ViewInject(R.id.search_history)
    TagFlowLayout search_history;  /// 搜索历史

    @ViewInject(R.id.search_edt)
    EditText search_edt;      /// 搜索输入

    @ViewInject(R.id.refreshLayout)
    RefreshLayout refreshLayout;

    @ViewInject(R.id.recycleView)
    RecyclerView recycleView;

    @ViewInject(R.id.ll_top)
    LinearLayout ll_top;

    @ViewInject(R.id.search_history_linear)
    LinearLayout search_history_linear;

    @ViewInject(R.id.tv_search)
    TextView tv_search; //搜索

    private RecyclerView.Adapter adapter;
    /**
     * Shared backing list for whichever adapter initData picks; the request callback clears it on
     * page 1 and appends rows for later pages.
     */
    private List<PublishModel> list = new ArrayList<>();
    private LoadView loadView;

    /**
     * Page index sent with each request; it is 1 for a new search, a refresh or a retry, and
     * onLoadMore advances it.
     */
    private int currPage = 1;
    private int pageSize = 10;

    /**
     * Query captured from search_edt when the search label is tapped; later pages and refreshes
     * reuse it rather than rereading the field.
     */
    private String searchContent;

    /**
     * Request parameters kept across calls; each request overwrites the paging and query keys, and
     * keys put once stay in the map for later requests.
     */
    private Map<String, String> map = new HashMap<>();

    ///搜索历史
    private List<TbSearchHistory> searchHisToryList = new ArrayList<>();
    private TagAdapter<TbSearchHistory> searchAdapter;

    // 传过来的固定类型
    private int type;
    private String shopId;

    /// 查询已发布号码
    private int dType;

    /**
     * Progress text handed to each request; the success callback sets it to null so paging
     * requests pass null, and a new search sets it back.
     */
    private String progressTile = "正在搜索...";

    /**
     * Launch type that switches the screen to MainPubAdapter and makes requests send the logged-in
     * user's loginId instead of a type field.
     */
    public static final int USER_TYPE = 100000;

    @Override
    protected void initData() {
        super.initData();
        setTitle("搜索");
        mActionbarBasic.setVisibility(View.GONE);
        LinearLayoutManager layoutManager = new LinearLayoutManager(BMapManager.getContext());
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        // Registers this activity as both the refresh and the load-more listener for
        // refreshLayout.
        AbToolRefreshView.setRefreshLayout(mContext ,refreshLayout, this, this);
        recycleView.setLayoutManager(layoutManager);
        Intent intent = getIntent();
        type = intent.getIntExtra("type", 0);
        dType = intent.getIntExtra("dType", 0);
        shopId = intent.getStringExtra("shopId");
        // For USER_TYPE, items get a spacing decoration of 30 and MainPubAdapter; any other type
        // uses MainFirstAdapter, which also receives dType when it is positive.
        if (type == USER_TYPE) {
            recycleView.addItemDecoration(new SpaceItemDecoration(0, 30, 0, 0));
            adapter = new MainPubAdapter(list, FirstSearchActivity.this);
        } else {
            adapter = new MainFirstAdapter(list, FirstSearchActivity.this);
            if (this.dType > 0) {
                ((MainFirstAdapter) adapter).setMyPublish(dType);
            }
        }
        recycleView.setAdapter(adapter);
        // LoadView is given the adapter and refresh layout, with the order_no_data image and text
        // for an empty result; this activity is its retry listener.
        loadView = new LoadView(mContext, ll_top, this).setAdapter(adapter).setRefreshLayout(refreshLayout).setNoDataImg(R.drawable.order_no_data).setText1("暂无相关的搜索号码～");
        mActionbarBasic.hideLine();

        // Each history tag is a TextView inflated from search_hos_item showing the entry's
        // content.
        searchAdapter = new TagAdapter<TbSearchHistory>(searchHisToryList) {
            @Override
            public View getView(FlowLayout parent, int position, TbSearchHistory padGroupCateModel) {
                TextView tv = (TextView) View.inflate(mContext, R.layout.search_hos_item, null);
                tv.setText("" + padGroupCateModel.content);
                return tv;
            }
        };

        search_history.setOnTagClickListener(new TagFlowLayout.OnTagClickListener() {
            @Override
            public boolean onTagClick(View view, int position, FlowLayout parent) {
                // Tapping a tag copies its text into the input, which flips the action label to
                // search through the text watcher, but it does not start a search.
                TbSearchHistory model = searchHisToryList.get(position);
                search_edt.setText(model.content);
                // 将光标放在最后
                AbViewUtils.setSelection(search_edt);
                return true;
            }
        });

        search_edt.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // Only key events carrying Enter are swallowed, with a toast saying line breaks
                // are not allowed; IME actions with a null event return false and get default
                // handling.
                if (event != null) {
                    if (KeyEvent.KEYCODE_ENTER == event.getKeyCode()) {
                        ToastUtils.showToast(mContext, "不可以换行哦");
                        return true;
                    }
                }
                return false;
            }
        });
        search_edt.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // The label text doubles as state: search_img reads it back, so a non-empty field
                // makes a tap search and an empty field makes a tap close the screen.
                String text = search_edt.getText().toString();
                if (text.length() > 0) {
                    tv_search.setText("搜索");
                } else {
                    tv_search.setText("取消");
                }
            }
        });

        search_history.setAdapter(searchAdapter);
        // 如果是些固定号码的，需要使用数字键盘
        if (isPhoneNumber())
            search_edt.setInputType(InputType.TYPE_CLASS_NUMBER);
        // Loads history after searchAdapter is attached so its notifyDataChanged redraws the tags.
        findSearchHistory();
    }

    /*
    * 类型 1 或 11 时只按号码搜索*/
    private boolean isPhoneNumber() {
        int mType;
        mType = this.type;
        return mType == 1 || mType == 11;
    }

    private void findSearchHistory() {
        // Reads every saved entry from SqlUtils and rebuilds searchHisToryList in place, because
        // searchAdapter holds this same list object.
        List<TbSearchHistory> list = SqlUtils.findSearchList();
        searchHisToryList.clear();

        if (!StringUtils.isEmptyList(list)) {
            // In numeric mode only entries that StringUtils.isNumber accepts are shown, so text
            // queries saved from other screens stay hidden here.
            if (isPhoneNumber()) {
                for (int i = 0; i < list.size(); i++) {
                    TbSearchHistory db = list.get(i);
                    if (StringUtils.isNumber(db.content)) {
                        searchHisToryList.add(db);
                    }
                }
            } else {
                searchHisToryList.addAll(list);
            }
        }
        searchAdapter.notifyDataChanged();
    }

    /**
     * Validates, records history, builds the request and posts it; callers set currPage first, to
     * 1 for a new search or refresh and to the next page for load-more.
     */
    protected void loadNetData() {

        // An empty query shows a toast and returns before any history is saved or any request is
        // sent.
        if (StringUtils.isEmpty(searchContent)) {
            ToastUtils.showToast(FirstSearchActivity.this, "收搜内容不能为空");
            return;
        }
        saveHistory();
        map.put("publishNum", searchContent);
        map.put("currPage", currPage + "");
        map.put("pageSize", pageSize + "");
        if (!StringUtils.isEmpty(shopId))
            map.put("shopId", shopId + "");

        if (dType > 0)
            map.put("dType", dType + "");

        // USER_TYPE sends loginId from Constant's user info, other non-zero types send type, and
        // type 0 sends neither.
        if (type == USER_TYPE) {
            map.put("loginId", Constant.getUserInfo().getLoginId() + "");
        } else if (type != 0) {
            map.put("type", type + "");

        }
        // MainFirstAdapter receives the query as its search content before the request goes out.
        if (adapter instanceof MainFirstAdapter) {
            ((MainFirstAdapter) adapter).setSearchContent(searchContent);
        }

        new HttpStringParams(Api.URL_SELECT_PUBLISH_BY_PUBLISH_NUM, mContext, map, progressTile, new HttpUtil.HttpUserCallbackWrapper<BaseHttpBean>() {
            @Override
            public void onSuccess(BaseHttpBean result) {
                super.onSuccess(result);
                search_history_linear.setVisibility(View.GONE);
                // After the first success, later pages load with a null progress text.
                progressTile = null;
                if (AbDataUtils.isSuccess(result)) {
                    // A successful first-page result replaces the list and later pages append, so
                    // page 3 adds its rows after those of pages 1 and 2.
                    if (currPage == 1)
                        list.clear();

                    SelectPublishListParamsBean bean = AbJsonUtils.parseObject(result, SelectPublishListParamsBean.class);
                    List<PublishModel> list1 = bean.getData();
                    if (!StringUtils.isEmptyList(list1)) {

                        list.addAll(list1);

                    }
                }
                // currPage is replaced by whatever loadView.hideView returns; the flag passed is
                // false here and true in onFail.
                currPage = loadView.hideView(currPage, false);
            }

            @Override
            public void onFail() {
                super.onFail();
                search_history_linear.setVisibility(View.GONE);
                currPage = loadView.hideView(currPage, true);
            }
        }).post();

    }

    /**
     * 搜索内容存历史
     */
    private void saveHistory() {
        // Walks the displayed history: a matching entry gets a new timestamp and is saved again,
        // and reaching the last entry with no match saves a new one. For example, with entries 138
        // and abc, searching abc updates the second entry, while searching 999 passes both and
        // adds a third.
        if (!StringUtils.isEmptyList(searchHisToryList)) {
            for (int i = 0; i < searchHisToryList.size(); i++) {
                TbSearchHistory db = searchHisToryList.get(i);
                if (db.content.equals(searchContent)) {
                    db.date = System.currentTimeMillis();
                    SqlUtils.saveSearchHistory(db);
                    break;
                } else if (i == searchHisToryList.size() - 1) {
                    db = new TbSearchHistory();
                    db.content = searchContent;
                    db.date = System.currentTimeMillis();
                    SqlUtils.saveSearchHistory(db);
                }
            }
        } else {
            // With no history shown, the query is saved as a new entry.
            TbSearchHistory db = new TbSearchHistory();
            db.content = searchContent;
            db.date = System.currentTimeMillis();
            SqlUtils.saveSearchHistory(db);
        }
        // Reloads the tags so the saved query appears at once.
        findSearchHistory();
    }

    @Event({R.id.iv_del, R.id.tv_search})
    private void search_img(View view) {
        // Clearing deletes all stored history and redraws the tags; the search label either starts
        // a fresh search from page 1 with the current text or, when it reads cancel, hides the
        // keyboard and closes the screen.
        switch (view.getId()) {
            case R.id.iv_del: //清空搜索记录
                SqlUtils.deleteSearchHistory();
                findSearchHistory();
                break;
            case R.id.tv_search: //搜索
                if ("搜索".equals(tv_search.getText().toString())) {
                    progressTile = "正在搜索...";
                    isShowKeyBoag(false);
                    currPage = 1;
                    searchContent = search_edt.getText().toString();
                    // findSearchHistory runs here and again inside saveHistory, so the tags
                    // refresh both before and after the query is stored.
                    findSearchHistory();
                    loadNetData();
                } else {
                    isShowKeyBoag(false);
                    finish();
                }
                break;
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_first_search;
    }

    @Override
    protected void initViews_BaseLoadingFragmentActivity() {

    }


    @Override
    protected void release_BaseLoadingFragmentActivity() {

    }

    @Override
    public void PushMessage(MessageModel model) {
        super.PushMessage(model);
    }

    @Override
    public void onNetWorkListener() {
        // LoadView's retry restarts from page 1 with the stored query.
        currPage = 1;
        loadNetData();
    }

    @Override
    public void onLoadMore(RefreshLayout refreshlayout) {
        // Load-more asks for the next page with the same searchContent.
        currPage += 1;
        loadNetData();
    }

    @Override
    public void onRefresh(RefreshLayout refreshlayout) {
        currPage = 1;
        loadNetData();
    }

    /**
     * Each overload puts only the extras it takes; initData reads a missing type or dType as 0 and
     * a missing shopId as null, so this one opens a general search.
     */
    public static void startActivity(Context context) {
        context.startActivity(new Intent(context, FirstSearchActivity.class));
    }

    public static void startActivity(Context context, int type) {
        Intent intent = new Intent(context, FirstSearchActivity.class);
        intent.putExtra("type", type);
        context.startActivity(intent);
    }

    public static void startActivity(Context context, String shopId, int type) {
        Intent intent = new Intent(context, FirstSearchActivity.class);
        intent.putExtra("shopId", shopId);
        intent.putExtra("type", type);
        context.startActivity(intent);
    }

    public static void startActivity(Context context, int type, int dType) {
        Intent intent = new Intent(context, FirstSearchActivity.class);
        intent.putExtra("type", type);
        intent.putExtra("dType", dType);
        context.startActivity(intent);
    }
}
