/*
 * Shows a paged list of PublishModel items filtered by the love type passed in the "type"
 * argument. initViews wires the RecyclerView, MainFirstAdapter, refresh layout and LoadView, and
 * the first request waits until onFragmentShow reports the fragment visible. Pull-to-refresh and
 * the network retry reset currPage to 1, load-more advances it, and each then calls loadNetData.
 * loadNetData posts the query and either replaces or appends to the list backing the adapter.
 * After every reply, success or failure, the page number comes back from LoadView.hideView.
 */
package net.nordetec.wzj.ui.theme.fragment;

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
import net.nordetec.wzj.bean.PublishModel;
import net.nordetec.wzj.bean.net.BaseHttpBean;
import net.nordetec.wzj.bean.net.Params.SelectLoveNumParams;
import net.nordetec.wzj.bean.net.SelectPublishListParamsBean;
import net.nordetec.wzj.ui.base.fragment.BaseLoadingFragment;
import net.nordetec.wzj.ui.main.adapter.MainFirstAdapter;
import net.nordetec.wzj.utils.AbDataUtils;
import net.nordetec.wzj.utils.AbToolRefreshView;
import net.nordetec.wzj.utils.HttpUtil;
import net.nordetec.wzj.utils.StringUtils;
import net.nordetec.wzj.view.LoadView;

import org.xutils.view.annotation.ViewInject;

/**
 * Description : 收藏主题
 */
public class LoveThemeFragment extends BaseLoadingFragment implements OnRefreshListener, OnLoadMoreListener, LoadView.OnNetWorkListener {

    //返回集合
    private List<PublishModel> list = new ArrayList<>();
    //页码
    private int currPage = 1;
    private String searchNumber;
    //状态
    private String status;

    private MainFirstAdapter adapter;
    //每页显示条数
    private int pageSize = 10;

    private LoadView loadView;
    @ViewInject(R.id.refreshLayout)
    RefreshLayout refreshLayout;
    @ViewInject(R.id.ll_top)
    LinearLayout ll_top;
    @ViewInject(R.id.recycleView)
    RecyclerView recycleView;

    @Override
    protected void initViews(View view) {
        // Read once here; every later request, whether refresh, load-more or retry, reuses this
        // value.
        status = getArguments().getString("type");
        AbToolRefreshView.setRefreshLayout(mParent, refreshLayout, this, this);
        recycleView.setLayoutManager(new LinearLayoutManager(getActivity()));
        adapter = new MainFirstAdapter(list, getActivity());
        recycleView.setAdapter(adapter);
        // LoadView gets the adapter, the refresh layout and this fragment as its network listener,
        // which routes its retries to onNetWorkListener.
        loadView = new LoadView(mParent, ll_top, this)
                .setAdapter(adapter)
                .setRefreshLayout(refreshLayout)
                .setNoDataImg(R.drawable.no_search_img)
                .showText1(false);
    }

    protected void loadNetData(String loveType) {
        Map<String, String> map = new HashMap<String, String>();
        // String concatenation turns a null type into the text "null".
        map.put("loveType", loveType + "");
        map.put("currPage", currPage + "");
        map.put("pageSize", pageSize + "");
        // For "全部" the adapter's search content is left as it was; any other type is handed to the
        // adapter.
        if (!"全部".equals(loveType)) {
            adapter.setSearchContent(loveType);
        }
        new SelectLoveNumParams(mParent, progressTitle, map, new HttpUtil.HttpUserCallbackWrapper<BaseHttpBean<SelectPublishListParamsBean>>() {
            @Override
            public void onSuccess(BaseHttpBean<SelectPublishListParamsBean> baseHttpBean) {
                super.onSuccess(baseHttpBean);
                // Cleared after a successful reply, so later requests pass a null progressTitle.
                progressTitle = null;
                if (AbDataUtils.isSuccess(baseHttpBean)) {
                    // Page 1 replaces the list, so a refresh drops old items, while higher pages
                    // append. A reply whose result code fails leaves the list untouched.
                    if (currPage == 1) {
                        list.clear();
                    }
                    List<PublishModel> currData = baseHttpBean.getResult().getData();
                    if (!StringUtils.isEmptyList(currData)) {
                        list.addAll(currData);
                    }
                }
                // hideView runs on success and on failure, with the flag telling the two apart,
                // and its return value becomes the next currPage.
                currPage = loadView.hideView(currPage, false);

            }

            @Override
            public void onFail() {
                super.onFail();
                currPage = loadView.hideView(currPage, true);
            }
        }).post();
    }

    @Override
    public void onMenuAction(int menuFlag) {
        super.onMenuAction(menuFlag);
    }

    @Override
    public void onLoadMore(RefreshLayout refreshLayout) {
        currPage = currPage + 1;
        loadNetData(status);
    }

    @Override
    public void onRefresh(RefreshLayout refreshLayout) {
        currPage = 1;
        loadNetData(status);
    }

    @Override
    public void onNetWorkListener() {
        currPage = 1;
        loadNetData(status);
    }

    @Override
    public void onFragmentShow(boolean isShow) {
        super.onFragmentShow(isShow);
        // isFirstHttp is cleared only when mParent is set, so a show that happens before then
        // leaves the first fetch for a later show.
        if (isShow && isFirstHttp) {
            if (null != mParent) {
                isFirstHttp = false;
                loadNetData(status);
            }
        }

    }

    @Override
    protected int getLayoutId() {
        return R.layout.include_recycle_view_layout;
    }

    @Override
    protected void releaseBaseLoadingFragment() {

    }


}
