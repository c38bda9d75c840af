/*
 * Shows one auction listing, loaded by the id passed through startActivity, and lets the viewer
 * bid, favourite it, chat with or call the publisher, or delete or edit it when it is their own.
 * Each onResume, swipe refresh or refresh_pay push calls loadData, whose callback hands the parsed
 * bean to setAuctionInfo. setAuctionInfo picks the top and bottom panels from the state string
 * ("2", "0" or "1") and from whether the logged-in user published the auction, then fills the text
 * fields. The bean, bid amount, favourite flag and countdown timer are shared fields that the
 * click handlers read, so most handlers first check that a load has succeeded.
 */
package net.nordetec.wzj.ui.details;

import android.content.Context;
import android.content.Intent;
import android.os.CountDownTimer;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.hyphenate.chatuidemo.ui.ChatActivity;
import com.orhanobut.logger.Logger;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import net.nordetec.wzj.R;
import net.nordetec.wzj.bean.BidInfo;
import net.nordetec.wzj.bean.MessageModel;
import net.nordetec.wzj.bean.PublishModel;
import net.nordetec.wzj.bean.Tb.TbUserInfo;
import net.nordetec.wzj.bean.net.AuctionDetailParamsBean;
import net.nordetec.wzj.bean.net.BaseHttpBean;
import net.nordetec.wzj.bean.net.Params.HttpStringParams;
import net.nordetec.wzj.bean.net.Params.SaveAuctionCollectParams;
import net.nordetec.wzj.config.Api;
import net.nordetec.wzj.dialog.CallPhoneDialog;
import net.nordetec.wzj.ui.base.activity.BaseLoadingFragmentActivity;
import net.nordetec.wzj.ui.main.activity.ApplyAuctionActivity;
import net.nordetec.wzj.ui.main.activity.AuctionRecordListActivity;
import net.nordetec.wzj.ui.main.activity.LoginActivity;
import net.nordetec.wzj.ui.main.adapter.AuctionRecordAdapter;
import net.nordetec.wzj.ui.mine.activity.OtherPublishPhoneNewActicity;
import net.nordetec.wzj.ui.publish.PublishAuctionActivity;
import net.nordetec.wzj.utils.AbDateUtil;
import net.nordetec.wzj.utils.AbJsonUtils;
import net.nordetec.wzj.utils.AbPublishUtils;
import net.nordetec.wzj.utils.AbSetPublishInfo;
import net.nordetec.wzj.utils.AbToolAlert;
import net.nordetec.wzj.utils.AbToolRefreshView;
import net.nordetec.wzj.utils.AbViewUtils;
import net.nordetec.wzj.utils.Constant;
import net.nordetec.wzj.utils.HttpUtil;
import net.nordetec.wzj.utils.LevelMarkUtils;
import net.nordetec.wzj.utils.StringUtils;
import net.nordetec.wzj.utils.ToastUtils;

import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;

public class AuctionDetailActivity extends BaseLoadingFragmentActivity implements SwipeRefreshLayout.OnRefreshListener {

    @ViewInject(R.id.loadingLL)
    private RelativeLayout loadingLL;
    @ViewInject(R.id.view_status_bar)
    private View view_status_bar;
    @ViewInject(R.id.swipeRefreshLayout)
    private SwipeRefreshLayout swipeRefreshLayout;
    @ViewInject(R.id.tv_status)
    public TextView tv_status;
    @ViewInject(R.id.auction_count_down)
    public TextView auction_count_down;
    @ViewInject(R.id.auction_end)
    public TextView auction_end;
    @ViewInject(R.id.ll_not_started)
    public LinearLayout top_not_started;
    @ViewInject(R.id.ll_end)
    public LinearLayout ll_end;
    @ViewInject(R.id.ll_have_in_hand)
    public LinearLayout top_have_in_hand;

    @ViewInject(R.id.jin_pai_hao_ma_tv)
    private TextView jin_pai_hao_ma_tv;
    @ViewInject(R.id.jin_pai_comment_tv)
    private TextView jin_pai_comment_tv;
    @ViewInject(R.id.jin_pai_day_time_tv)
    private TextView jin_pai_day_time_tv;
    @ViewInject(R.id.jin_pai_price_tv)
    private TextView jin_pai_price_tv;
    @ViewInject(R.id.jin_pai_add_price_tv)
    private TextView jin_pai_add_price_tv;
    @ViewInject(R.id.jin_pai_start_price_tv)
    private TextView jin_pai_start_price_tv;
    @ViewInject(R.id.tv_bidNum)
    private TextView tv_bidNum;
    @ViewInject(R.id.tv_look)
    private TextView tv_look;
    @ViewInject(R.id.tv_collection)
    private TextView tv_collection;
    @ViewInject(R.id.jin_pai_qi_pai_time_tv)
    private TextView jin_pai_qi_pai_time_tv;
    @ViewInject(R.id.jin_pai_end_time_tv)
    private TextView jin_pai_end_time_tv;
    @ViewInject(R.id.jin_pai_add_prce_show_tv)
    private TextView jin_pai_add_prce_show_tv;
    @ViewInject(R.id.tv_money)
    private TextView tv_money;
    @ViewInject(R.id.ll_fav)
    public LinearLayout ll_fav;
    @ViewInject(R.id.iv_fav)
    public ImageView iv_fav;
    @ViewInject(R.id.tv_collection_status)
    public TextView tv_collection_status;
    @ViewInject(R.id.phone_product_tv)
    private TextView phone_product_tv;
    @ViewInject(R.id.phone_address_tv)
    private TextView phone_address_tv;
    @ViewInject(R.id.phone_sale_style_tv)
    public TextView phone_sale_style_tv;
    @ViewInject(R.id.ll_mine)
    public LinearLayout ll_mine;
    @ViewInject(R.id.rl_mine)
    public RelativeLayout rl_mine;
    @ViewInject(R.id.iv_mine_avatar)
    public ImageView iv_mine_avatar;
    @ViewInject(R.id.iv_icon_1)
    public ImageView iv_icon_1;
    @ViewInject(R.id.iv_icon_2)
    public ImageView iv_icon_2;
    @ViewInject(R.id.iv_icon_3)
    public ImageView iv_icon_3;
    @ViewInject(R.id.iv_icon_4)
    public ImageView iv_icon_4;
    @ViewInject(R.id.iv_icon_5)
    public ImageView iv_icon_5;
    @ViewInject(R.id.tv_mine_carname)
    public TextView tv_mine_carname;
    @ViewInject(R.id.fav_line)
    public View fav_line;
    @ViewInject(R.id.bt_other_not_start)
    public Button bt_other_not_start;
    @ViewInject(R.id.rl_not_start)
    public RelativeLayout bottom_rl_not_start;
    @ViewInject(R.id.auction_have_in_hand)
    public LinearLayout bottom_have_in_hand;

    @ViewInject(R.id.ll_price_record)
    public LinearLayout ll_price_record;
    @ViewInject(R.id.recycleView)
    public RecyclerView recycleView;


    /**
     * Null until the first successful detail load; the click handlers test it and show a refresh
     * hint while it is still null.
     */
    private AuctionDetailParamsBean bean;
    private PublishModel publishModel;
    /**
     * Holds the action the next favourite tap asks for, not the current state: true means the tap
     * adds the favourite. setAuctionInfo sets it to the inverse of bean.isCollection(), and favCB
     * flips it after each successful toggle.
     */
    private boolean isCollection;

    //获取详情
    private HttpUtil.HttpUserCallbackWrapper<BaseHttpBean> httpCall = new HttpUtil.HttpUserCallbackWrapper<BaseHttpBean>() {
        @Override
        public void onSuccess(BaseHttpBean bean) {
            super.onSuccess(bean);
            // Clearing progressTitle means every later loadData call passes null as the progress
            // title, so the first load and the reloads can show different loading feedback. The
            // refresh spinner is stopped in both onSuccess and onFail so a swipe never leaves it
            // spinning.
            progressTitle = null;
            swipeRefreshLayout.setRefreshing(false);
            if (bean.isOK()) {
                AuctionDetailParamsBean bean1 = AbJsonUtils.parseObject(bean, AuctionDetailParamsBean.class);
                setAuctionInfo(bean1);
            }
        }

        @Override
        public void onFail() {
            super.onFail();
            swipeRefreshLayout.setRefreshing(false);
        }
    };
    private String aid;
    //出价
    private int auctionPrice;
    /**
     * Reused by submit on every bid; its two keys are overwritten each time, so no stale values
     * build up. loadData builds its own map instead.
     */
    private Map<String, String> map = new HashMap<>();
    //收藏
    private HttpUtil.HttpUserCallbackWrapper<BaseHttpBean> favCB = new HttpUtil.HttpUserCallbackWrapper<BaseHttpBean>() {
        @Override
        public void onSuccess(BaseHttpBean bean) {
            super.onSuccess(bean);
            if (bean.isOK()) {
                // Here isCollection still says which action was sent, so true means the favourite
                // was just added. The local count moves by one to match the server instead of
                // reloading the whole page.
                if (isCollection) {
                    AuctionDetailActivity.this.bean.setCollectionNum(AuctionDetailActivity.this.bean.getCollectionNum() + 1);
                    tv_collection.setText(AuctionDetailActivity.this.bean.getCollectionNum() + "次");
                    iv_fav.setImageResource(R.drawable.icon_fav_seled);
                    tv_collection_status.setText("已收藏");
                    ToastUtils.showToast(mContext, "收藏成功");
                    isCollection = false;
                } else {
                    AuctionDetailActivity.this.bean.setCollectionNum(AuctionDetailActivity.this.bean.getCollectionNum() - 1);
                    tv_collection.setText(AuctionDetailActivity.this.bean.getCollectionNum() + "次");
                    iv_fav.setImageResource(R.drawable.icon_fav_normal);
                    tv_collection_status.setText("收藏");
                    isCollection = true;
                    ToastUtils.showToast(mContext, "取消收藏");
                }
            } else {
                ToastUtils.showToast(mContext, bean.getResultDesc());
            }
        }

        @Override
        public void onFail() {
            super.onFail();
        }
    };
    /**
     * Only one countdown runs at a time: initNoStartCount cancels the old timer before making a
     * new one, and release_BaseLoadingFragmentActivity cancels it when the screen is released.
     */
    private CountDownTimer timer;
    /**
     * The adapter is built on this same list object, so reloads clear and refill it in place
     * rather than replacing it.
     */
    private List<BidInfo> bidInfoList = new ArrayList<>();
    private AuctionRecordAdapter adapter;
    public static final String TAG_CALL = "TAG_CALL";

    @Override
    protected void initViews_BaseLoadingFragmentActivity() {

    }

    @Override
    protected void release_BaseLoadingFragmentActivity() {
        // Cancelling stops onTick and onFinish from touching views once the screen is released.
        if (timer != null) {
            timer.cancel();
            timer = null;
        }
    }

    /**
     * The id travels as the "aid" extra, which initData reads back into the aid field.
     */
    public static void startActivity(Context context, String aid) {
        Intent intent = new Intent(context, AuctionDetailActivity.class);
        intent.putExtra("aid", aid);
        context.startActivity(intent);
    }

    @Override
    protected void initData() {
        super.initData();
        setTitle("竞拍详情");
        setupFillStatusBar(view_status_bar);
        AbToolRefreshView.setRefreshLayout(mContext, swipeRefreshLayout, this);
        recycleView.setLayoutManager(new LinearLayoutManager(mContext));
        adapter = new AuctionRecordAdapter(mContext, R.layout.item_auction_record_layout, bidInfoList);
        recycleView.setAdapter(adapter);
        // aid is read here, and loadData first runs in onResume, so the id is in place before the
        // first request.
        aid = getIntent().getStringExtra("aid");
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_auction_detail;
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Loading on every resume picks up changes made in screens opened from here, such as a bid
        // placed or an edit made in PublishAuctionActivity.
        loadData();
    }

    //获取竞拍信息
    private void loadData() {
        Map<String, String> map = new HashMap<>();
        map.put("id", aid);
        new HttpStringParams(Api.URL_GET_AUCTION_INFO, mContext, map, progressTitle, httpCall).post();
    }

    private void setAuctionInfo(AuctionDetailParamsBean bean) {
        this.bean = bean;
        publishModel = new PublishModel();
        AbSetPublishInfo.setPublishInfo(bean, publishModel);
        // Example: the server says the auction is already favourited (true), so isCollection
        // becomes false and the next tap sends "0" to remove it.
        isCollection = !bean.isCollection();
        if (bean.isCollection()) {
            tv_collection_status.setText("已收藏");
            iv_fav.setImageResource(R.drawable.icon_fav_seled);
        } else {
            tv_collection_status.setText("收藏");
            iv_fav.setImageResource(R.drawable.icon_fav_normal);
        }
        // When the server sends no bids, the section is hidden and the adapter's list is left as
        // it was.
        if (StringUtils.isEmptyList(bean.getBidInfoList())) {
            ll_price_record.setVisibility(View.GONE);
        } else {
            if (bidInfoList.size() > 0) {
                bidInfoList.clear();
            }
            bidInfoList.addAll(bean.getBidInfoList());
            adapter.notifyDataSetChanged();
            ll_price_record.setVisibility(View.VISIBLE);
        }
        // userinfo is null when nobody is logged in. Every owner check below tests for null first,
        // and all of them compare loginId with the publisher's loginId.
        TbUserInfo userinfo = Constant.getUserInfo();
        // State "2" is not started: the countdown starts, and the bottom bar shows the owner's
        // delete and edit bar or, for anyone else, the plain button.
        if ("2".equals(bean.getState())) {
            //未开始
            initNoStartCount(bean);
            top_not_started.setVisibility(View.VISIBLE);
            top_have_in_hand.setVisibility(View.GONE);

            ll_end.setVisibility(View.GONE);
            bottom_have_in_hand.setVisibility(View.GONE);
            bottom_rl_not_start.setVisibility(View.GONE);
            bt_other_not_start.setVisibility(View.GONE);
            // The owner gets the delete and edit bar; other viewers get bt_other_not_start.
            if (userinfo != null && userinfo.getLoginId().equals(bean.getLoginId())) {
                bottom_rl_not_start.setVisibility(View.VISIBLE);
            } else {
                bt_other_not_start.setVisibility(View.VISIBLE);
            }
        } else if ("0".equals(bean.getState())) {
            //已结束
            String s = AbDateUtil.getStringByFormat(bean.getEndTime(), "MM月dd日 HH : mm");
            auction_end.setText(s + "结束");
            bt_other_not_start.setText("已结束");
            // For state "0" the same bottom button is reused, with its text set to "已结束" and drawn
            // pressed.
            bt_other_not_start.setPressed(true);

            ll_end.setVisibility(View.VISIBLE);
            bt_other_not_start.setVisibility(View.VISIBLE);
            bottom_rl_not_start.setVisibility(View.GONE);
            top_have_in_hand.setVisibility(View.GONE);
            top_not_started.setVisibility(View.GONE);
            bottom_have_in_hand.setVisibility(View.GONE);
        } else if ("1".equals(bean.getState())) {
            //竞拍中
            String s = AbDateUtil.getStringByFormat(bean.getEndTime(), "MM月dd日 HH : mm");
            jin_pai_day_time_tv.setText(s + "结束");

            ll_end.setVisibility(View.GONE);
            top_not_started.setVisibility(View.GONE);
            bottom_rl_not_start.setVisibility(View.GONE);
            bt_other_not_start.setVisibility(View.GONE);

            top_have_in_hand.setVisibility(View.VISIBLE);
            // In state "1" the bid bar is shown only to viewers who are not the publisher, so
            // owners cannot bid on their own auction.
            if (userinfo != null && userinfo.getLoginId().equals(bean.getLoginId())) {
                bottom_have_in_hand.setVisibility(View.GONE);
            } else {
                bottom_have_in_hand.setVisibility(View.VISIBLE);
            }
        }

        // For the owner the favourite control and the publisher card are hidden. Anyone else sees
        // the publisher's avatar, name and level marks.
        if (userinfo != null && userinfo.getLoginId().equals(bean.getLoginId())) {
            //自己竞拍
            fav_line.setVisibility(View.GONE);
            ll_fav.setVisibility(View.GONE);
            ll_mine.setVisibility(View.GONE);
        } else {
            if (bean != null) {
                ll_mine.setVisibility(View.VISIBLE);
            } else {
                ll_mine.setVisibility(View.GONE);
            }
            AbViewUtils.glideImage(bean.getUserIcon(), iv_mine_avatar, R.drawable.avate_bg);
            tv_mine_carname.setText(bean.getUserName());
            LevelMarkUtils.setLevelMark(bean.getLevel(), iv_icon_1, iv_icon_2, iv_icon_3, iv_icon_4, iv_icon_5);
        }

        tv_bidNum.setText(bean.getBidNum() + "次");
        tv_look.setText(bean.getLookNum() + "次");
        tv_collection.setText(bean.getCollectionNum() + "次");
        jin_pai_hao_ma_tv.setText(bean.getPublishNum() + "");
        jin_pai_comment_tv.setText(bean.getDescriber());
        jin_pai_price_tv.setText("¥ " + bean.getNowPrice());
        jin_pai_add_price_tv.setText("¥ " + bean.getAddPrice());
        jin_pai_start_price_tv.setText("¥ " + bean.getAucTionPrice());
        jin_pai_qi_pai_time_tv.setText(bean.getStartTime() + "");
        jin_pai_end_time_tv.setText(bean.getEndTime() + "");
        // The starting offer is one step above the current price. Example: nowPrice 100 and
        // addPrice 10 give 110, which is also the floor that removePrice enforces.
        auctionPrice = bean.getNowPrice() + bean.getAddPrice();
        jin_pai_add_prce_show_tv.setText(auctionPrice + "");
        tv_money.setText("¥ " + bean.getAddPrice());

        phone_address_tv.setVisibility(View.VISIBLE);
        // Ids "1", "2", "3", "4", "32" and "33" get a fixed name here; any other id shows the
        // server's cityName. An empty id hides the address view.
        String cityId = bean.getCityId();
        if (!StringUtils.isEmpty(cityId)) {
            switch (cityId) {
                case "1":
                    phone_address_tv.setText("北京");
                    break;
                case "2":
                    phone_address_tv.setText("上海");
                    break;
                case "3":
                    phone_address_tv.setText("天津");
                    break;
                case "4":
                    phone_address_tv.setText("重庆");
                    break;
                case "32":
                    phone_address_tv.setText("香港");
                    break;
                case "33":
                    phone_address_tv.setText("澳门");
                    break;
                default:
                    phone_address_tv.setText(bean.getCityName());
                    break;
            }
        } else {
            phone_address_tv.setVisibility(View.GONE);
        }
        // Shows operatorType when the server sends one, otherwise falls back to typeDesc.
        if (!StringUtils.isEmpty(bean.getOperatorType())) {
            phone_product_tv.setText(bean.getOperatorType());
        } else {
            phone_product_tv.setText(bean.getTypeDesc() + "");
        }

        // This label reads the status copied into publishModel by AbSetPublishInfo, not
        // bean.getState(). A status outside "0" to "2" leaves the text as it was.
        if ("0".equals(publishModel.getStatus())) {
            phone_sale_style_tv.setText("已结束");
        } else if ("1".equals(publishModel.getStatus())) {
            phone_sale_style_tv.setText("竞拍中");
        } else if ("2".equals(publishModel.getStatus())) {
            phone_sale_style_tv.setText("暂未开始");
        }
    }

    //倒计时
    private void initNoStartCount(AuctionDetailParamsBean bean) {
        // Called again on every reload of a not-started auction, so the old timer must be stopped
        // or two timers would write to the same text view.
        if (this.timer != null) {
            timer.cancel();
            timer = null;
        }
        // toBegin is the number of milliseconds left until the start. When it is zero or below,
        // only a fixed label is shown and no timer starts.
        if (bean.getToBegin() > 0) {
            timer = new CountDownTimer(bean.getToBegin(), 1000) {
                @Override
                public void onTick(long millisUntilFinished) {
                    // Splits the remaining milliseconds into days, hours, minutes and seconds.
                    // Example: 90061000 ms gives 1 day, 1 hour, 1 minute and 1 second, which is
                    // shown as 01天01时01分01秒.
                    long day = millisUntilFinished / (24 * 3600 * 1000);
                    long hour = millisUntilFinished % (24 * 3600 * 1000) / (3600 * 1000);
                    long minute = millisUntilFinished % (24 * 3600 * 1000) % (3600 * 1000) / (60 * 1000);
                    long second = millisUntilFinished % (24 * 3600 * 1000) % (3600 * 1000) % (60 * 1000) / 1000;
                    StringBuffer sb = new StringBuffer();
                    sb.append("距离竞拍开始还有 ");
                    // Values below 10 get a leading zero. Days of 10 or more are printed as they
                    // are, so 123 days shows as 123天.
                    if (day >= 10) {
                        sb.append(day + "天");
                    } else {
                        sb.append("0" + day + "天");
                    }
                    if (hour >= 10) {
                        sb.append(hour + "时");
                    } else {
                        sb.append("0" + hour + "时");
                    }
                    if (minute >= 10) {
                        sb.append(minute + "分");
                    } else {
                        sb.append("0" + minute + "分");
                    }
                    if (second >= 10) {
                        sb.append(second + "秒");
                    } else {
                        sb.append("0" + second + "秒");
                    }

                    String s = sb.toString();
                    auction_count_down.setText(s + "");
                }

                @Override
                public void onFinish() {
                    // Switches the layout to the in-progress state locally, with the same owner
                    // rule as setAuctionInfo, without reloading. Prices and bid records stay as
                    // they were until the next load.
                    top_not_started.setVisibility(View.GONE);
                    bottom_rl_not_start.setVisibility(View.GONE);
                    bt_other_not_start.setVisibility(View.GONE);
                    // Reads the login again at finish time, so a login or logout during the
                    // countdown is taken into account.
                    bottom_have_in_hand.setVisibility(Constant.getUserInfo() != null && Constant.getUserInfo().getLoginId().equals(bean.getLoginId()) ? View.GONE : View.VISIBLE);
                    top_have_in_hand.setVisibility(View.VISIBLE);
                    String s = AbDateUtil.getStringByFormat(bean.getEndTime(), "MM月dd日 HH : mm");
                    jin_pai_day_time_tv.setText(s + "结束");
                    // Dropping the reference lets the next initNoStartCount or release skip
                    // cancelling a timer that has already ended.
                    if (timer != null) {
                        timer.cancel();
                        timer = null;
                    }
                }
            };
            timer.start();
        } else {
            auction_count_down.setText("竞拍未开始");
        }
    }

    //删除、编辑自己的竞拍
    @Event(value = {R.id.bt_delete,R.id.bt_edit,R.id.tv_delete_iv})
    private void onClickListener(View view) {
        // publishModel and bean come from the last load. These buttons are only visible in the
        // owner's not-started bar, so a successful load has already happened before either can be
        // tapped.
        switch (view.getId()) {
            case R.id.bt_delete:
                AbPublishUtils.deletePublish(this, true,  publishModel);
                break;
            case R.id.bt_edit:
                PublishAuctionActivity.startActivity(mContext, bean,bean.getType());
                break;
        }
    }

    //查看竞拍人个人信息
    @Event(value = R.id.iv_mine_avatar)
    private void iv_mine_avatar(View view) {
        // A guest always opens the publisher's profile; a logged-in viewer opens it only when they
        // are not the publisher.
        if (Constant.getUserInfo() == null) {
            OtherPublishPhoneNewActicity.startActivity(mContext, bean.getLoginId());
        } else {
            if (!Constant.getUserInfo().getLoginId().equals(bean.getLoginId())) {
                OtherPublishPhoneNewActicity.startActivity(mContext, bean.getLoginId());
            }
        }
    }

    //查看价格记录
    @Event(value = R.id.tv_more)
    private void tv_more(View view) {
        if (bean == null) {
            ToastUtils.showToast(mContext, "数据加载失败，请刷新");
            return;
        }
        // Opens the full bid history with the auction's aId; the inline list only holds the bids
        // sent with the detail.
        AuctionRecordListActivity.startActivity(mContext, bean.getaId());
    }

    @Event(value = R.id.bt_message)
    private void chat(View view) {
        if (bean == null) {
            ToastUtils.showToast(mContext, "数据加载失败，请刷新");
            return;
        }
        // Chatting needs a login, so a guest is sent to LoginActivity first. publishModel is
        // passed along to describe the listing in the chat.
        if (Constant.getUserInfo() == null) {
            LoginActivity.startActivity(mContext, true);
        } else {
            //与竞拍人聊天
            ChatActivity.startActivity(mContext, bean.getLoginId(), bean.getUserName(), publishModel);
        }
    }

    //打电话
    @Event(value = R.id.ll_call)
    private void call(View view) {
        if (bean == null) {
            ToastUtils.showToast(mContext, "数据加载失败，请刷新");
            return;
        }
        // The dialog is shown under TAG_CALL and carries the publisher's phone number both in its
        // message and as the number to dial.
        CallPhoneDialog.getInstance("是否拨打电话\n" + bean.getPhoneNum(), bean.getPhoneNum()).show(getSupportFragmentManager(), TAG_CALL);
    }

    //减价
    @Event(value = R.id.tv_add)
    private void removePrice(View view) {
        if (bean == null) {
            ToastUtils.showToast(mContext, "数据加载失败，请刷新");
            return;
        }
        // Each tap lowers the amount by one step, down to the lowest valid bid: nowPrice plus
        // addPrice.
        auctionPrice = auctionPrice - bean.getAddPrice();
        // Example with nowPrice 100 and addPrice 10: 130 drops to 120, but 110 would drop to 100
        // and is clamped back to 110.
        if (auctionPrice < bean.getNowPrice() + bean.getAddPrice()) {
            auctionPrice = bean.getNowPrice() + bean.getAddPrice();
        }
        jin_pai_add_prce_show_tv.setText(auctionPrice + "");
    }

    //加价
    @Event(value = R.id.tv_remove)
    private void addPrice(View view) {
        if (bean == null) {
            ToastUtils.showToast(mContext, "数据加载失败，请刷新");
            return;
        }
        // There is no upper limit, so each tap raises the offer by one step. Example: 110 becomes
        // 120.
        auctionPrice = auctionPrice + bean.getAddPrice();
        jin_pai_add_prce_show_tv.setText(auctionPrice + "");
    }

    //出价，未缴纳定金时先去缴纳定金
    @Event(value = R.id.bt_pay)
    private void pay(View view) {
        if (bean == null) {
            ToastUtils.showToast(mContext, "数据加载失败，请刷新");
            return;
        }
        if (Constant.getUserInfo() == null) {
            LoginActivity.startActivity(mContext, true);
        } else {
            // A bid goes straight to the server only when the earnest deposit is already paid.
            // Otherwise ApplyAuctionActivity receives the bean and the chosen amount, and a
            // refresh_pay push later reloads this screen.
            if (bean.isPayEarnest()) {
               submit();
            } else {
                ApplyAuctionActivity.startActivity(mContext, bean, auctionPrice + "");
            }
        }
    }

    //收藏
    @Event(value = R.id.ll_fav)
    private void fav(View view) {
        if (bean == null) {
            ToastUtils.showToast(mContext, "数据加载失败，请刷新");
            return;
        }
        // Favourites need a login. collection() relies on bean being non-null, which the check
        // above ensures.
        if (Constant.getUserInfo() == null) {
            LoginActivity.startActivity(mContext, true);
        } else {
            collection();
        }
    }


    private void submit() {
        // Sends the amount currently shown in jin_pai_add_prce_show_tv. The server's reply decides
        // whether the bid is accepted, and its resultDesc is shown on failure.
        map.put("auctionId", bean.getaId());
        map.put("bidAmount", auctionPrice + "");
        new HttpStringParams(Api.URL_SAVE_BID, mContext, map, "正在请求", new HttpUtil.HttpUserCallbackWrapper<BaseHttpBean>() {
            @Override
            public void onSuccess(BaseHttpBean bean) {
                super.onSuccess(bean);
                Logger.e("竞拍出价", bean.toString());
                if (bean.isOK()) {
                    AbToolAlert.showToast(mContext, "出价成功");
                    // Reloads after a successful bid so the price, bid count, records and next
                    // offer reflect the new bid.
                    loadData();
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
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void PushMessage(MessageModel model) {
        super.PushMessage(model);
        // Only refresh_pay pushes trigger a reload; other message types are left to the base
        // class.
        if (model.getType() == MessageModel.refresh_pay) {
            loadData();
        }
    }

    @Override
    public void onRefresh() {
        // The spinner started by the swipe is stopped in httpCall's onSuccess or onFail.
        loadData();
    }

    //收藏
    private void collection() {
        Map<String, String> map = new HashMap<>();
        map.put("auctionId", bean.getaId());
        // Sends "1" to add and "0" to remove, based on isCollection. favCB then updates the count
        // and icon and flips the flag only when the server reports success.
        map.put("isCollection", isCollection ? "1" : "0");
        new SaveAuctionCollectParams(map, favCB).post();
    }
}
