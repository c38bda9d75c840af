/*
 * A shop's home tab, which fetches the shop index and turns it into blocks for StoreHomeAdapter. A
 * load starts on the first show, on pull-to-refresh, on a retry from LoadView, or on a type-37
 * message. loadNetData posts shopId, parses the reply into StoreHomeInfo, broadcasts it as a
 * refresh_store_home_title message and passes it to setList. A type-36 message carrying a
 * StoreHomeInfo also goes straight to setList. setList rebuilds the shared list in a fixed order.
 */
package net.nordetec.wzj.ui.store;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.orhanobut.logger.Logger;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import java.util.ArrayList;
import java.util.List;

import net.nordetec.wzj.R;
import net.nordetec.wzj.bean.MessageModel;
import net.nordetec.wzj.bean.StoreHomeInfo;
import net.nordetec.wzj.bean.net.BaseHttpBean;
import net.nordetec.wzj.bean.net.Params.HttpStringParams;
import net.nordetec.wzj.config.Api;
import net.nordetec.wzj.ui.base.fragment.BaseLoadingFragment;
import net.nordetec.wzj.utils.AbDataUtils;
import net.nordetec.wzj.utils.AbJsonUtils;
import net.nordetec.wzj.utils.AbToolRefreshView;
import net.nordetec.wzj.utils.HttpUtil;
import net.nordetec.wzj.utils.PushUtils;
import net.nordetec.wzj.utils.StringUtils;
import net.nordetec.wzj.utils.ToastUtils;
import net.nordetec.wzj.view.LoadView;

import org.xutils.view.annotation.ViewInject;

public class StoreHomeFragment extends BaseLoadingFragment implements OnRefreshListener, LoadView.OnNetWorkListener {
    @ViewInject(R.id.refreshLayout)
    RefreshLayout refreshLayout;
    @ViewInject(R.id.recycleView)
    RecyclerView recycleView;
    @ViewInject(R.id.rl_top)
    View rl_top;

    private LoadView loadView;
    /**
     * The same instance goes to the adapter; setList clears and refills it in place, so it must
     * not be reassigned.
     */
    private List<StoreHomeInfo> list = new ArrayList<>();
    private StoreHomeAdapter adapter;
    private String shopId;


    @Override
    protected void initViews(View view) {
        Bundle bundle = getArguments();
        // Requires arguments with a "type" string, which is then sent to the server as shopId;
        // with no arguments, getArguments() is null and this line throws.
        shopId = bundle.getString("type");
        AbToolRefreshView.setRefreshLayout(mParent, refreshLayout, this);
        recycleView.setLayoutManager(new LinearLayoutManager(mParent));
        adapter = new StoreHomeAdapter(list, getActivity());
        recycleView.setAdapter(adapter);

        // LoadView receives the adapter and refresh layout; each request ends with a hideView call
        // on it.
        loadView = new LoadView(mParent, rl_top, this).setAdapter(adapter)
                .setRefreshLayout(refreshLayout).setNoDataImg(R.drawable.no_qq_data).setText1("暂无数据");
    }


    private void loadNetData() {
        // params comes from the base fragment; put replaces any shopId left from an earlier call.
        params.put("shopId", shopId);
        new HttpStringParams(Api.URL_GET_SHOP_INDEX, mParent, params, null, new HttpUtil
                .HttpUserCallbackWrapper<BaseHttpBean>() {

            @Override
            public void onSuccess(BaseHttpBean bean) {
                super.onSuccess(bean);
                Logger.e("result", bean.toString());

                if (AbDataUtils.isSuccess(bean)) {
                    StoreHomeInfo info = AbJsonUtils.parseObject(bean, StoreHomeInfo.class);

                    // The parsed info is broadcast before the local list is rebuilt, so other
                    // listeners get the same object.
                    MessageModel model = new MessageModel();
                    model.setType(MessageModel.refresh_store_home_title);
                    model.setObject(info);
                    PushUtils.PushMessage(model);

                    setList(info);
                } else {
                    ToastUtils.showToast(mParent, bean.getResultDesc());
                }
                // Runs after both a success and a server-side error status, with false; only
                // onFail passes true.
                loadView.hideView(1, false);
            }

            @Override
            public void onFail() {
                super.onFail();
                loadView.hideView(1, true);
            }
        }).post();
    }


    @Override
    protected void releaseBaseLoadingFragment() {
    }

    @Override
    protected int getLayoutId() {
        return R.layout.store_fragment_home_layout;
    }

    @Override
    public void onMenuAction(int action) {
        super.onMenuAction(action);
    }

    @Override
    public void onFragmentShow(boolean beginShow) {
        // The first show loads the page itself: the shop's type 36 message may have come before
        // this fragment existed.
        super.onFragmentShow(beginShow);
        //第一次加载
        if (beginShow && isFirstHttp) {
            // If mParent is still null, isFirstHttp stays true, so a later show tries the first
            // load again.
            if (mParent != null) {//页面已加载完成时才标记
                isFirstHttp = false;
                loadNetData();
            }
        }
    }

    @Override
    public void PushMessage(MessageModel model) {
        super.PushMessage(model);
        //接收店铺首页数据
        if (36 == model.getType()) {
            // A null object is handled like a failed request, with the same hideView(1, true) call
            // as onFail.
            StoreHomeInfo object = (StoreHomeInfo) model.getObject();
            if (object != null) {
                setList(object);
            } else {
                //加载异常！点击重新加载
                loadView.hideView(1, true);
            }
        } else if (37 == model.getType()) {
            //动态刷新首页
            loadNetData();
        }
    }

    /**
     * The category block (0) always comes first and the tool block (4) always comes next-but-one;
     * the others appear only when their list is non-empty. With data1 and data3 filled and data2
     * empty, the order is 0, 1, 4, 3.
     */
    private void setList(StoreHomeInfo info) {
        list.clear();
        //号码分类
        list.add(new StoreHomeInfo(StoreHomeAdapter.VIEW_TYPE_DEFAULT));
        if (!StringUtils.isEmptyList(info.data1)) {
            //活动精选
            StoreHomeInfo info1 = new StoreHomeInfo(StoreHomeAdapter.VIEW_TYPE_ONE);
            // Each block entry carries only its own list, which is the one the adapter's set…List
            // method reads.
            info1.data1 = info.data1;
            list.add(info1);
        }
        //号码功能
        list.add(new StoreHomeInfo(StoreHomeAdapter.VIEW_TYPE_UTIL));

        if (!StringUtils.isEmptyList(info.data2)) {
            //最新上新
            StoreHomeInfo info1 = new StoreHomeInfo(StoreHomeAdapter.VIEW_TYPE_TOW);
            info1.data2 = info.data2;
            list.add(info1);
        }
        if (!StringUtils.isEmptyList(info.data3)) {
            //动态评论
            StoreHomeInfo info1 = new StoreHomeInfo(StoreHomeAdapter.VIEW_TYPE_THREE);
            info1.data3 = info.data3;
            list.add(info1);
        }
        // Even when all three lists are empty, the two fixed entries remain, so the adapter never
        // ends up with zero items after setList.
        adapter.notifyDataSetChanged();
    }

    //刷新
    @Override
    public void onRefresh(@NonNull RefreshLayout refreshLayout) {
        loadNetData();
    }

    @Override
    public void onNetWorkListener() {
        loadNetData();
    }

}
