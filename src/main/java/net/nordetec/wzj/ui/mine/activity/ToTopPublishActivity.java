/*
 * Shows the price options for pinning a publish to the top or marking it as a special offer, and
 * takes payment for the chosen one. initData reads the mode, publish id and publish type from the
 * Intent, derives whether the scope is nationwide or local, labels the screen and loads the
 * options. The loaded list fills a two-column grid, with its first item preselected; the optional
 * first entry of a second list becomes a separate "forever" panel. selectInfo and isForever are
 * shared by the grid callback, the panel click, the pay request and the success message, so
 * whichever option was chosen last is the one paid for.
 */
package net.nordetec.wzj.ui.mine.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.Paint;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.orhanobut.logger.Logger;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import net.nordetec.wzj.R;
import net.nordetec.wzj.bean.MessageModel;
import net.nordetec.wzj.bean.PublishModel;
import net.nordetec.wzj.bean.TopPublishModel;
import net.nordetec.wzj.bean.net.BaseHttpBean;
import net.nordetec.wzj.bean.net.Params.HttpStringParams;
import net.nordetec.wzj.bean.net.Params.PayPublishTopOrSpecialPriceParams;
import net.nordetec.wzj.bean.net.Params.TopPublishParams;
import net.nordetec.wzj.bean.net.PayInfoParamsBean;
import net.nordetec.wzj.config.Api;
import net.nordetec.wzj.ui.base.activity.BaseLoadingFragmentActivity;
import net.nordetec.wzj.ui.mine.adapter.TopPublishAdapter;
import net.nordetec.wzj.utils.AbDataUtils;
import net.nordetec.wzj.utils.AbJsonUtils;
import net.nordetec.wzj.utils.HttpUtil;
import net.nordetec.wzj.utils.SpaceItemDecoration;
import net.nordetec.wzj.utils.StringUtils;
import net.nordetec.wzj.utils.ToastUtils;
import net.nordetec.wzj.view.PayView;
import net.nordetec.wzj.widget.CustomView;
import net.nordetec.wzj.wxapi.PaySuccessActivity;

import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;

/**
 * 置顶
 */
public class ToTopPublishActivity extends BaseLoadingFragmentActivity {
    @ViewInject(R.id.recycleView)
    private RecyclerView recycleView;
    @ViewInject(R.id.view_status_bar)
    private View view_status_bar;
    @ViewInject(R.id.ll_top_publish_bg)
    private LinearLayout ll_top_publish_bg;
    @ViewInject(R.id.to_top_address_customView)
    private CustomView to_top_address_customView;
    @ViewInject(R.id.payview_ll)
    private LinearLayout payview_ll;
    @ViewInject(R.id.tv_day)
    private TextView tv_day;
    @ViewInject(R.id.tv_price)
    private TextView tv_price;
    @ViewInject(R.id.tv_price_2)
    private TextView tv_price_2;
    private List<TopPublishModel.TopPublishInfo> list = new ArrayList<>();
    private TopPublishAdapter adapter;
    /**
     * Publish type from the Intent; it only decides isCity in initData.
     */
    private int type;
    private String publishId;
    private PayView payView;
    private String isCity;//0:全国 1:归属地
    /**
     * Set from the showType given to startActivity and drives the labels, the list request and the
     * pay request.
     */
    private String toPayShowType; //1置顶,2特价;
    /**
     * Chosen option: the first grid item after loading, a tapped grid item, or foreverInfo after a
     * panel tap; the pay request sends its days and nowPrice.
     */
    private TopPublishModel.TopPublishInfo selectInfo;
    /**
     * True while the forever panel is chosen instead of a grid item.
     */
    private boolean isForever;
    private TopPublishModel.TopPublishInfo foreverInfo;


    @Event({R.id.ll_top_publish_bg})
    private void onClickListener(View view) {
        switch (view.getId()) {
            case R.id.ll_top_publish_bg:
                // Acts only on the switch into forever mode, so repeated taps on an already chosen
                // panel change nothing.
                if (!isForever) {
                    selectInfo = foreverInfo;
                    isForever = true;
                    adapter.setForever(isForever);
                    setSelectBg();
                }
                break;
        }
    }

    private void setSelectBg() {
        // The selected state drives the highlighted look of the panel and both of its texts; grid
        // items are told separately through adapter.setForever.
        ll_top_publish_bg.setSelected(isForever);
        tv_day.setSelected(isForever);
        tv_price.setSelected(isForever);
    }

    /**
     * getPid and getType must give a String and an int respectively, because initData reads them
     * back with getStringExtra and getIntExtra; extras of any other type would read back as null
     * or 0.
     */
    public static void startActivity(Context context, PublishModel publishModel, String showType) {
        Intent intent = new Intent(context, ToTopPublishActivity.class);
        intent.putExtra("publishId", publishModel.getPid());
        intent.putExtra("type", publishModel.getType());
        intent.putExtra("toPayShowType", showType);
        context.startActivity(intent);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_to_top_publish;
    }

    @Override
    protected void initViews_BaseLoadingFragmentActivity() {

    }

    @Override
    protected void initData() {
        super.initData();
        setupFillStatusBar(view_status_bar);
        recycleView.setLayoutManager(new GridLayoutManager(mContext, 2));
        // Two-column grid spaced by SpaceItemDecoration.
        recycleView.addItemDecoration(new SpaceItemDecoration(0, 60, 30, 30));
        adapter = new TopPublishAdapter(mContext, R.layout.item_top_publish, list);
        // isForever is still false here, so the grid starts in normal item mode.
        adapter.setForever(isForever);
        recycleView.setAdapter(adapter);
        // Tapping a grid item takes the choice away from the forever panel and clears its
        // highlight.
        adapter.setOnItemListener(selectInfo -> {
            this.selectInfo = selectInfo;
            isForever = false;
            setSelectBg();
        });
        toPayShowType = getIntent().getStringExtra("toPayShowType");
        type = getIntent().getIntExtra("type", 0);
        publishId = getIntent().getStringExtra("publishId");
        // Types 1, 2, 3 and 5 use the local scope ("1"); any other type, including the default 0,
        // uses the nationwide scope ("0").
        if (1 == type || 2 == type || 3 == type || 5 == type) {
            isCity = "1";
        } else {
            isCity = "0";
        }
        // A switch on a String throws NullPointerException when the extra is missing; values other
        // than "1" and "2" leave the header and title unset.
        switch (toPayShowType) {
            case "1"://置顶
                to_top_address_customView.setTvLeftTitle("置顶类型");
                to_top_address_customView.getTvRightTitle().setText(isCity.equals("0") ? "全国置顶" : "归属地置顶");
                setTitle("我的置顶");
                break;
            case "2": //特价
                to_top_address_customView.setTvLeftTitle("特价类型");
                to_top_address_customView.getTvRightTitle().setText(isCity.equals("0") ? "全国特价" : "归属地特价");
                setTitle("我的特价");
                break;
        }

        // The list is requested before the pay panel is built; until it loads selectInfo stays
        // null and toPay only shows a prompt.
        loadNetData();
        initPay();
    }

    private void initPay() {
        payView = new PayView(payview_ll, this, new PayView.PayViewCallBack() {
            @Override
            public void toPay(int type) {
                Map<String, String> params = new HashMap<>();
                // With no option chosen, either before the list loads or when it came back empty,
                // no request is made.
                if (selectInfo == null) {
                    ToastUtils.showToast(mContext, "请选择支付金额");
                    return;
                }
                params.put("publishId", publishId + "");
                params.put("topOrSp", toPayShowType + "");
                // The pay request encodes scope differently from isCity: nationwide "0" is sent as
                // type "1" and local "1" as type "2"; for example, a publish of type 3 sends "2".
                params.put("type", isCity.equals("0") ? "1" : "2");
                params.put("days", selectInfo.days + "");
                // For the forever panel these come from foreverInfo, since the panel click copies
                // it into selectInfo.
                params.put("money", selectInfo.nowPrice + "");
                switch (type) {
                    case 1:
                        params.put("payChannel", "1");
                        break;
                    case 2:
                        params.put("payChannel", "2");

                        break;
                }
                // The response arrives already typed, so the pay data is read from getResult
                // without parsing, unlike ToTopLevelPublishActivity.
                new PayPublishTopOrSpecialPriceParams(params, new HttpUtil.HttpUserCallbackWrapper<BaseHttpBean<PayInfoParamsBean>>() {
                    @Override
                    public void onSuccess(BaseHttpBean<PayInfoParamsBean> bean) {
                        super.onSuccess(bean);
                        if (AbDataUtils.isSuccess(bean)) {
                            switch (type) {
                                case 1:
                                    payView.zfbPay(bean.getResult().getAliPaySign());
                                    break;
                                case 2:
                                    payView.payWcAli(bean.getResult().getWxPay());

                                    break;
                            }
                        } else {
                            ToastUtils.showToast(mContext, bean.getResultDesc());
                        }
                    }

                    @Override
                    public void onFail() {
                        super.onFail();
                    }
                }).post();
            }
        });

    }

    private void loadNetData() {
        // The list request uses its own coding: mode "1" (top) is sent as "0" and mode "2"
        // (special) as "1", while isCity is sent as "0" or "1" unchanged.
        params.put(TopPublishParams.topOrSpecial, toPayShowType.equals("1") ? "0" : "1");
        params.put(TopPublishParams.isCity, isCity.equals("0") ? "0" : "1");
        new HttpStringParams(Api.URL_SELECT_TOP_OR_SPECIAL_LIST, mContext, params, progressTitle, new HttpUtil.HttpUserCallbackWrapper<BaseHttpBean>() {
            @Override
            public void onSuccess(BaseHttpBean bean) {
                super.onSuccess(bean);
                Logger.e("置顶", bean.toString());
                if (AbDataUtils.isSuccess(bean)) {
                    TopPublishModel model = AbJsonUtils.parseObject(bean, TopPublishModel.class);
                    List<TopPublishModel.TopPublishInfo> data = model.data;
                    List<TopPublishModel.TopPublishInfo> data1 = model.data1;
                    // An empty or missing data list leaves the grid, selectInfo and the forever
                    // panel unchanged, since the data1 handling sits inside this check.
                    if (!StringUtils.isEmptyList(data)) {
                        // Clearing first keeps a repeated load from appending a second copy of the
                        // options.
                        if (list.size() > 0)
                            list.clear();
                        for (int i = 0; i < data.size(); i++) {
                            TopPublishModel.TopPublishInfo info = data.get(i);
                            // The first option is both marked isSelect for the adapter and stored
                            // as selectInfo, so paying without a tap uses it.
                            if (i == 0) {
                                selectInfo = info; //默认选中第一个
                                info.isSelect = true;
                            }
                            list.add(info);
                        }
                        if (!StringUtils.isEmptyList(data1)) {
                            foreverInfo = data1.get(0);
                            tv_price_2.getPaint().setAntiAlias(true);//抗锯齿
                            // The strike-through flag is OR-ed onto the existing paint flags so
                            // anti-aliasing stays on, and the old price shows crossed out beside
                            // the current one.
                            tv_price_2.getPaint().setFlags(tv_price_2.getPaint().getFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
                            // The forever panel appears only when data1 has at least one entry.
                            ll_top_publish_bg.setVisibility(View.VISIBLE);
                            tv_price.setText(foreverInfo.nowPrice + "元");
                            tv_price_2.setText(foreverInfo.oldPrice + "元");
                        }
                        adapter.notifyDataSetChanged();
                    }
                } else {
                    ToastUtils.showToast(mContext, bean.getResultDesc());
                }
            }

            @Override
            public void onFail() {
                super.onFail();
            }
        }).post();

    }

    @Override
    public void PushMessage(MessageModel msg) {
        super.PushMessage(msg);
        if (msg.getType() == MessageModel.refresh_pay_advertisement) {
            // The amount reported is nowPrice of the option paid for, which is the forever price
            // when the panel was chosen.
            PaySuccessActivity.startActivity(mContext, payView.getPay_type() + "", selectInfo.nowPrice, false);
        }
    }

    @Override
    protected void release_BaseLoadingFragmentActivity() {

    }
}
