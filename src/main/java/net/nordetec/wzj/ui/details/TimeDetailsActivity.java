/*
 * Shows a detail screen for one time-limited listing, passed in as a PublishModel extra. Setup
 * fills the views from that model. Each resume posts two requests: one for recommended listings
 * and one for the latest copy of this listing. The latest copy replaces the held model and refills
 * the views. A CountDownTimer counts down to the listing's start and is cancelled before it is
 * rebuilt and when the activity releases. Buy, chat and favourite require login and open the login
 * screen otherwise. The action bar's two menu items open the share or report option dialogs.
 */
package net.nordetec.wzj.ui.details;

import android.content.Context;
import android.content.Intent;
import android.os.CountDownTimer;
import android.support.annotation.NonNull;
import android.support.v7.widget.LinearLayoutManager;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.hyphenate.chatuidemo.ui.ChatActivity;
import com.umeng.socialize.ShareAction;
import com.umeng.socialize.UMShareListener;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMImage;
import com.umeng.socialize.media.UMWeb;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import net.nordetec.wzj.R;
import net.nordetec.wzj.bean.MessageModel;
import net.nordetec.wzj.bean.PublishModel;
import net.nordetec.wzj.bean.Tb.TbUserInfo;
import net.nordetec.wzj.bean.net.BaseHttpBean;
import net.nordetec.wzj.bean.net.FavBean;
import net.nordetec.wzj.bean.net.Params.SavePublishCollectParams;
import net.nordetec.wzj.bean.net.Params.SelectPublishByIdParams;
import net.nordetec.wzj.bean.net.Params.SelectPublishTJParams;
import net.nordetec.wzj.bean.net.SelectPublishListParamsBean;
import net.nordetec.wzj.dialog.AgreementDialog;
import net.nordetec.wzj.dialog.CallPhoneDialog;
import net.nordetec.wzj.dialog.OptionsDialog;
import net.nordetec.wzj.ui.base.activity.BaseFragmentActivity;
import net.nordetec.wzj.ui.forum.holder.ItemForun3;
import net.nordetec.wzj.ui.main.activity.LoginActivity;
import net.nordetec.wzj.ui.main.adapter.MainFirstAdapter;
import net.nordetec.wzj.ui.mine.activity.OtherPublishPhoneNewActicity;
import net.nordetec.wzj.ui.pay.PayActivity;
import net.nordetec.wzj.utils.AbMathUtil;
import net.nordetec.wzj.utils.AbPublishUtils;
import net.nordetec.wzj.utils.AbSetLabel;
import net.nordetec.wzj.utils.AbViewUtils;
import net.nordetec.wzj.utils.Constant;
import net.nordetec.wzj.utils.HttpUtil;
import net.nordetec.wzj.utils.LayoutInflaterUtils;
import net.nordetec.wzj.utils.LevelMarkUtils;
import net.nordetec.wzj.utils.PushUtils;
import net.nordetec.wzj.utils.ToastUtils;
import net.nordetec.wzj.view.XRecycleView.XRecyclerView;
import net.nordetec.wzj.widget.actionbar.ActionbarBasicLayout;
import net.nordetec.wzj.widget.actionbar.ActionbarNormalLayout;
import net.nordetec.wzj.widget.actionbar.menu.ActionbarMenuImageView;

import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;

public class TimeDetailsActivity extends BaseFragmentActivity implements ActionbarBasicLayout.ActionbarBasicAction {
    /**
     * Intent extra key for the listing, written by startActivity and read back in initData.
     */
    public static final String IKEY_MODEL = "publishModel";
    public static final int MENU_ID_SERVICE = 2000;
    public static final int MENU_ID_SHARE = 2001;
    public static final String TAG_CALL = "TAG_CALL";
    private static final String TAG_SHARE = "TAG_SHARE";
    private static final String TAG_REPORT = "TAG_REPORT";
    private static final String TAG_AGREEMENT = "TAG_AGREEMENT";
    /**
     * Starts as the intent's model and is later replaced by the first entry of the details
     * response. Every view fill, click handler and request reads this field, so it must be
     * non-null once initData has passed its null check.
     */
    private PublishModel publishModel;
    /**
     * Only live countdown. It is cancelled before any new timer is made and on release, so no two
     * timers update the same text views.
     */
    private CountDownTimer timer;
    @ViewInject(R.id.tv_hour)
    public TextView tv_hour;
    @ViewInject(R.id.tv_min)
    public TextView tv_min;
    @ViewInject(R.id.tv_second)
    public TextView tv_second;
    @ViewInject(R.id.rl_not_start)
    public RelativeLayout rl_not_start;
    @ViewInject(R.id.iv_fav)
    public ImageView iv_fav;
    @ViewInject(R.id.ll_end)
    private LinearLayout ll_end;
    @ViewInject(R.id.ll_top)
    private LinearLayout ll_top;
    @ViewInject(R.id.iv_mine_avatar)
    private ImageView iv_mine_avatar;
    @ViewInject(R.id.tv_collection_status)
    private TextView tv_collection_status;
    @ViewInject(R.id.phone_price_small_tv)
    private TextView phone_price_small_tv;
    @ViewInject(R.id.phone_price_tv)
    private TextView phone_price_tv;
    @ViewInject(R.id.tv_all)
    private TextView tv_all;
    @ViewInject(R.id.tv_tel_num)
    private TextView tv_tel_num;
    @ViewInject(R.id.tv_volume)
    private TextView tv_volume;
    @ViewInject(R.id.phone_address_tv)
    private TextView phone_address_tv;
    @ViewInject(R.id.phone_product_tv)
    private TextView phone_product_tv;
    @ViewInject(R.id.phone_sale_style_tv)
    public TextView phone_sale_style_tv;
    @ViewInject(R.id.ll_advertisement)
    private LinearLayout ll_advertisement;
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
    @ViewInject(R.id.tv_remark)
    private TextView tv_remark;
    @ViewInject(R.id.tv_mine_carname)
    private TextView tv_mine_carname;
    @ViewInject(R.id.tv_buy)
    public TextView tv_buy;
    @ViewInject(R.id.main_detail_bottom_ll)
    public RelativeLayout main_detail_bottom_ll;
    @ViewInject(R.id.tv_chat)
    public TextView tv_chat;
    @ViewInject(R.id.view_status_bar_mask)
    public View viewStatusBarMask;
    private ItemForun3 itemForun3;
    @ViewInject(R.id.recyclerView)
    private XRecyclerView recyclerView;
    @ViewInject(R.id.actionbarnormallayout)
    private ActionbarNormalLayout mActionbarBasic;
    /**
     * Built at field initialisation with the activity as context, before any view exists. initRV
     * later sets it to vertical.
     */
    private LinearLayoutManager layoutManager = new LinearLayoutManager(this);
    private MainFirstAdapter mainfirstAdapter;
    /**
     * The same list instance is handed to the adapter in initRV. Results are cleared and refilled
     * into it rather than swapped for a new list, so the adapter keeps seeing current data.
     */
    private List<PublishModel> list = new ArrayList<>();
    @ViewInject(R.id.layout_recommend)
    private LinearLayout layoutRecommend;

    /**
     * Entry point for other screens. The model is stored as a Serializable extra because initData
     * reads it with getSerializableExtra.
     */
    public static void startActivity(Context context, PublishModel item) {
        Intent intent = new Intent(context, TimeDetailsActivity.class);
        intent.putExtra(IKEY_MODEL, item);
        context.startActivity(intent);
    }

    /**
     * Both requests run on every onResume, so returning from pay, login or edit screens refreshes
     * the recommendations and this listing's data.
     */
    private void loadNetData() {
        //推荐信息
        loadNetPublishTJData();
        //详情信息
        loadNetPublishDetailsData();
    }

    /**
     * 获取其他的单条数据
     */
    private void loadNetPublishDetailsData() {
        // loginId is added only for a signed-in user. Anonymous viewers send just the listing id,
        // so any per-user fields in the reply, such as the favourite flag, depend on login.
        Map<String, String> mapParams = new HashMap<>();
        if (Constant.getUserInfo() != null) {
            mapParams.put("loginId", Constant.getUserInfo().getLoginId());
        }
        mapParams.put("pid", publishModel.getPid());
        new SelectPublishByIdParams(mapParams, detailsCB).post();
    }

    /**
     * 获取推荐信息
     */
    private void loadNetPublishTJData() {
        // Recommendations are keyed by the publisher's login id and the listing type. Appending ""
        // turns each value into a string for the raw map.
        Map mapParams = new HashMap();
        mapParams.put("loginId", publishModel.getLoginId() + "");
        mapParams.put("publishType", publishModel.getType() + "");
        new SelectPublishTJParams(mapParams, selPubTJCB).post();
    }


    /**
     * Shows the recommendation section only when the reply carries a non-empty data list. A
     * missing bean, result or data, an empty list, or a failed request all hide the section.
     */
    private HttpUtil.HttpUserCallbackWrapper<BaseHttpBean<SelectPublishListParamsBean>> selPubTJCB = new HttpUtil.HttpUserCallbackWrapper<BaseHttpBean<SelectPublishListParamsBean>>() {
        @Override
        public void onSuccess(BaseHttpBean<SelectPublishListParamsBean> selectPublishListHttpBean) {
            super.onSuccess(selectPublishListHttpBean);
            if (selectPublishListHttpBean != null && selectPublishListHttpBean.getResult() != null && selectPublishListHttpBean.getResult().getData() != null && !selectPublishListHttpBean.getResult().getData().isEmpty()) {
                layoutRecommend.setVisibility(View.VISIBLE);
                // Clears the list first so repeated resumes do not add duplicate items.
                list.clear();
                list.addAll(selectPublishListHttpBean.getResult().getData());
                mainfirstAdapter.notifyDataSetChanged();
            } else {
                layoutRecommend.setVisibility(View.GONE);
            }
        }

        @Override
        public void onFail() {
            super.onFail();
            layoutRecommend.setVisibility(View.GONE);
        }
    };
    /**
     * Handles the reply to a favourite toggle. On success it tells other screens, such as the
     * favourites list, to refresh with this listing, then redraws the icon from the server's
     * isCollect value.
     */
    private HttpUtil.HttpUserCallbackWrapper<BaseHttpBean<FavBean>> favCB = new HttpUtil.HttpUserCallbackWrapper<BaseHttpBean<FavBean>>() {


        @Override
        public void onSuccess(BaseHttpBean<FavBean> favBeanBaseHttpBean) {
            super.onSuccess(favBeanBaseHttpBean);
            if (favBeanBaseHttpBean.isOK()) {
                //刷新列表
                MessageModel messageModel = new MessageModel();
                messageModel.setType(MessageModel.crefresh_colletion_fragment);
                messageModel.setObject(publishModel);
                PushUtils.PushMessage(messageModel);
                FavBean data = favBeanBaseHttpBean.getResult();
                // showToast is true here, so the user sees a toast for added or removed.
                isCollection(data.getIsCollect(),true);
            } else {
                // A non-OK reply leaves the icon unchanged and shows the server's description
                // text.
                ToastUtils.showToast(mContext, favBeanBaseHttpBean.getResultDesc());
            }
        }

        @Override
        public void onFail() {
            super.onFail();
        }
    };


    /**
     * Takes the first item of a non-empty reply as the current listing and re-runs initBaseData.
     * That redraws every field and restarts the countdown from the fresh value. An empty or failed
     * reply keeps the model that is already shown.
     */
    private HttpUtil.HttpUserCallbackWrapper<BaseHttpBean<SelectPublishListParamsBean>> detailsCB = new HttpUtil.HttpUserCallbackWrapper<BaseHttpBean<SelectPublishListParamsBean>>() {
        @Override
        public void onSuccess(BaseHttpBean<SelectPublishListParamsBean> selectPublishListHttpBean) {
            super.onSuccess(selectPublishListHttpBean);
            if (selectPublishListHttpBean != null && selectPublishListHttpBean.getResult() != null && selectPublishListHttpBean.getResult().getData() != null && !selectPublishListHttpBean.getResult().getData().isEmpty()) {
                publishModel = selectPublishListHttpBean.getResult().getData().get(0);
                initBaseData();
            }
        }

        @Override
        public void onFail() {
            super.onFail();
        }
    };


    /**
     * 收藏
     */
    private void loadNetPublishFavData() {
        // Reads the login id without a null check. The only caller, fav, sends users who are not
        // signed in to login first.
        Map<String, String> mapParams = new HashMap<>();
        mapParams.put("loginId", Constant.getUserInfo().getLoginId());//登陆人
        mapParams.put("publishId", publishModel.getPid());//信息id
        new SavePublishCollectParams(mapParams, favCB).post();

    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_time_details;
    }

    private void initRV() {
        // Sets up a plain non-paging list of recommendations: no pull-to-refresh, no load-more,
        // and nested scrolling off so it scrolls with its parent.
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setHasFixedSize(true); // 如果Item够简单，高度是确定的，打开FixSize将提高性能
        recyclerView.setNestedScrollingEnabled(false); // 使用ScrollView等时，建议关闭嵌套滚动，提高滑动的丝滑度。
        recyclerView.setNoMore(true);
        recyclerView.setLoadingMoreEnabled(false);
        recyclerView.setPullRefreshEnabled(false);
        recyclerView.setLoadingListener(this);
        recyclerView.setRefreshProgressStyle(22);
        recyclerView.setLoadingMoreProgressStyle(7);
        mainfirstAdapter = new MainFirstAdapter(list, this);
        // Adapter type 1 is passed through to MainFirstAdapter, which decides what it means.
        mainfirstAdapter.setAdapterType(1);
        recyclerView.setAdapter(mainfirstAdapter);

    }

    @Override
    protected void initData() {
        super.initData();
        mActionbarBasic.setTitle("详情");
        mActionbarBasic.setActionbarBasicAction(this);
        setupFillStatusBar(viewStatusBarMask);
        if (null != mImmersionBar) {
            mImmersionBar.statusBarDarkFont(true, 0.2f);
            mImmersionBar.keyboardEnable(true);
            mImmersionBar.statusBarColor(R.color.white);
            mImmersionBar.init();
        }
        // 右侧分享
        ActionbarMenuImageView shareMenu = (ActionbarMenuImageView) LayoutInflaterUtils.inflateView(this, R.layout.layout_actionbar_menu_icon);
        // The menu ids set here are what onMenuAction receives. MENU_ID_SHARE opens sharing, and
        // any other id opens reporting.
        shareMenu.setMenuItemId(MENU_ID_SHARE);
        shareMenu.setImageDrawable(getResources().getDrawable(R.drawable.ic_gray_share));
        shareMenu.setPadding(0, 0, 0, 0);
        mActionbarBasic.addMenuItem(shareMenu);
        // 右侧举报
        ActionbarMenuImageView serviceMenu = (ActionbarMenuImageView) LayoutInflaterUtils.inflateView(this, R.layout.layout_actionbar_menu_icon);
        serviceMenu.setMenuItemId(MENU_ID_SERVICE);
        serviceMenu.setImageDrawable(getResources().getDrawable(R.drawable.icon_report));
        serviceMenu.setPadding(0, 0, 0, 0);
        mActionbarBasic.addMenuItem(serviceMenu);

        // Without a model the activity finishes and returns before initRV and the ItemForun3
        // setup. Code after this point therefore assumes publishModel is present.
        publishModel = (PublishModel) getIntent().getSerializableExtra(IKEY_MODEL);
        if (null == publishModel) {
            finish();
            return;
        }
        // Must run before initBaseData, which calls itemForun3.setData.
        itemForun3 = new ItemForun3(ll_advertisement, this);
        initRV();
        initBaseData();
    }

    @Override
    protected void release_BaseFragmentActivity() {
        // Stops the countdown so no further ticks write to this activity's views after release.
        if (timer != null) {
            timer.cancel();
            timer = null;
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        loadNetData();
    }

    private void initNoStartCount() {
        // Cancels any running timer first, since initBaseData and so this method run again on
        // every details reply.
        if (timer != null) {
            timer.cancel();
            timer = null;
        }
        //距离开始的剩余时间
        final long millisToStart = publishModel.getSeconds();
        if (millisToStart > 0) {
            show();
            // Ticks once per second. Each tick recomputes the fields from millisUntilFinished
            // rather than counting down stored values, so delayed ticks show the true remaining
            // time.
            timer = new CountDownTimer(millisToStart, 1000) {
                @Override
                public void onTick(long millisUntilFinished) {
                    // Days are folded into the hour field, so it can exceed 23.
                    // Example: 90,061,000 ms is 1 day (86,400,000), then 1 h, 1 min, 1 s,
                    // displayed as 25:01:01. The int constants stay within int range because
                    // 86,400,000 is below 2^31.
                    long days = millisUntilFinished / (1000 * 60 * 60 * 24);
                    long hours = (millisUntilFinished - days * (1000 * 60 * 60 * 24)) / (1000 * 60 * 60);
                    long minutes = (millisUntilFinished - days * (1000 * 60 * 60 * 24) - hours * (1000 * 60 * 60))
                            / (1000 * 60);
                    long second = (millisUntilFinished - days * (1000 * 60 * 60 * 24) - hours * (1000 * 60 * 60) - minutes * (1000 * 60))
                            / 1000;
                    StringBuffer txtHour = new StringBuffer();
                    // Hours include whole days and get a leading zero only below 10. For example,
                    // 5 total hours shows as "05" and 37 shows as "37". Below 10 total hours days
                    // is 0, so appending hours alone is the same value.
                    if (hours + days * 24 >= 10) {
                        txtHour.append(hours + days * 24);
                    } else {
                        txtHour.append("0" + hours);
                    }
                    StringBuffer txtMinute = new StringBuffer();
                    if (minutes >= 10) {
                        txtMinute.append(minutes);
                    } else {
                        txtMinute.append("0" + minutes);
                    }
                    StringBuffer txtSecond = new StringBuffer();
                    if (second >= 10) {
                        txtSecond.append(second);
                    } else {
                        txtSecond.append("0" + second);
                    }
                    tv_hour.setText(txtHour.toString());
                    tv_min.setText(txtMinute.toString());
                    tv_second.setText(txtSecond.toString());
                }

                @Override
                public void onFinish() {
                    // At the end all three sections are hidden, and the timer clears itself so the
                    // field does not keep a finished timer.
                    ll_end.setVisibility(View.GONE);
                    ll_top.setVisibility(View.GONE);
                    rl_not_start.setVisibility(View.GONE);
                    if (timer != null) {
                        timer.cancel();
                        timer = null;
                    }
                }
            };
            timer.start();
        }
    }

    /**
     * State used while a countdown runs: the top and not-started sections are shown, buy is
     * enabled and chat is not selected. hide is the inverse of each of these settings.
     */
    private void show() {
        ll_end.setVisibility(View.GONE);
        ll_top.setVisibility(View.VISIBLE);
        rl_not_start.setVisibility(View.VISIBLE);
        tv_buy.setEnabled(true);
        tv_chat.setSelected(false);
    }

    private void hide() {
        ll_end.setVisibility(View.VISIBLE);
        ll_top.setVisibility(View.GONE);
        rl_not_start.setVisibility(View.GONE);
        tv_buy.setEnabled(false);
        tv_chat.setSelected(true);
    }

    @Event(value = R.id.tv_buy)
    private void toPay(View view) {
        if (Constant.getUserInfo() == null) {
            signin();
        } else {
            pay();
        }
    }

    private void signin() {
        LoginActivity.startActivity(mContext, true);
    }

    private void pay() {
        // A sale price equal to the 面议 marker shows a toast instead of a payment flow. Any other
        // price goes through the agreement dialog.
        if ("面议".equals(publishModel.getSalePrice())) {
            payInPerson();
        } else {
            showAgreement();
        }
    }

    private void payInPerson() {
        Toast.makeText(this, R.string.label_mianyi, Toast.LENGTH_SHORT).show();
    }

    private void showAgreement() {
        // The dialog shows the listing's payment notes. Only accepting it opens PayActivity, and
        // declining does nothing.
        AgreementDialog dialog = AgreementDialog.getInstance("付款须知", publishModel.getFkxz());
        dialog.setHandler(new AgreementDialog.AgreementHandler() {
            @Override
            public void reach() {
                PayActivity.startActivity(mContext, publishModel, false);
            }

            @Override
            public void decline() {
            }
        });
        dialog.show(getSupportFragmentManager(), TAG_AGREEMENT);
    }

    @Event(value = R.id.iv_mine_avatar)
    private void iv_mine_avatar(View view) {
        // Opens the publisher's page for anonymous viewers and for other users. A signed-in
        // publisher tapping their own avatar gets no action.
        if (Constant.getUserInfo() == null) {
            OtherPublishPhoneNewActicity.startActivity(mContext, publishModel.getLoginId());
        } else {
            if (!Constant.getUserInfo().getLoginId().equals(publishModel.getLoginId())) {
                OtherPublishPhoneNewActicity.startActivity(mContext, publishModel.getLoginId());
            }
        }
    }

    private void initBaseData() {
        // Fills every view from the current model. Appending "" shows values as text. It runs both
        // at setup and after each details reply.
        tv_tel_num.setText(publishModel.getPublishNum() + "");
        if ("面议".equals(publishModel.getSalePrice())) {
            phone_price_small_tv.setVisibility(View.GONE);
        } else {
            phone_price_small_tv.setVisibility(View.VISIBLE);
        }
        isCollection(publishModel.getIsCollect(),false);

        // Runs before the ownership check below, so that check's rl_not_start visibility wins over
        // the one set by show.
        initNoStartCount();
        phone_price_tv.setText(publishModel.getSalePrice() + "");
        tv_all.setText(publishModel.getAllPublishNum() + "");
        tv_volume.setText(AbMathUtil.getVolume(publishModel.getLevel()) + "");
        AbSetLabel.setLabel(publishModel, phone_address_tv, phone_product_tv, phone_sale_style_tv);
        AbViewUtils.glideImage(publishModel.getUserIcon(), iv_mine_avatar, R.drawable.avate_bg);
        itemForun3.setData(publishModel);
        tv_remark.setText(publishModel.getDescribe() + "");
        tv_mine_carname.setText(publishModel.getUserName() + "");
        LevelMarkUtils.setLevelMark(publishModel.getLevel(), iv_icon_1, iv_icon_2, iv_icon_3, iv_icon_4, iv_icon_5);
        // The bottom action bar is hidden only when the signed-in user published this listing. In
        // that case the not-started section is shown. For other users and anonymous viewers the
        // bar is shown and that section hidden.
        TbUserInfo user = Constant.getUserInfo();
        if (user != null) {
            if (user.getLoginId().equals(publishModel.getLoginId())) {
                main_detail_bottom_ll.setVisibility(View.GONE);
                rl_not_start.setVisibility(View.VISIBLE);
            } else {
                rl_not_start.setVisibility(View.GONE);
                main_detail_bottom_ll.setVisibility(View.VISIBLE);
            }
        } else {
            rl_not_start.setVisibility(View.GONE);
            main_detail_bottom_ll.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Any value other than "1", including null, is drawn as not collected. showToast is false when
     * drawing from the model and true after a toggle request succeeds.
     */
    private void isCollection(String isCollect,boolean showToast) {
        //"1"表示已收藏，其他表示未收藏
        if ("1".equals(isCollect)) {
            tv_collection_status.setText("已收藏");
            tv_collection_status.setTextColor(getResources().getColor(R.color.colorPrimary));
            iv_fav.setImageResource(R.drawable.icon_fav_seled);
            if (showToast) {
                ToastUtils.showToast(mContext, "收藏成功");
            }
        } else {
            tv_collection_status.setText("收藏");
            tv_collection_status.setTextColor(getResources().getColor(R.color.black));
            iv_fav.setImageResource(R.drawable.icon_fav_normal);
            if (showToast) {
                ToastUtils.showToast(mContext, "取消成功");
            }
        }
    }


    @Event(value = {R.id.bt_delete, R.id.bt_edit})
    private void onClickListener(View v) {
        // Delete and edit are handled by AbPublishUtils using the current model. Delete is given
        // this activity and the flag true.
        switch (v.getId()) {
            case R.id.bt_delete:
                AbPublishUtils.deletePublish(TimeDetailsActivity.this, true, publishModel);
                break;
            case R.id.bt_edit:
                AbPublishUtils.reeditPublish(mContext, publishModel);
                break;
        }
    }

    @Event(value = R.id.iv_fav)
    private void fav(View view) {
        if (Constant.getUserInfo() == null) {
            LoginActivity.startActivity(mContext, true);
        } else {
            loadNetPublishFavData();
        }

    }

    @Event(value = R.id.tv_chat)
    private void chat(View view) {
        if (Constant.getUserInfo() == null) {
            // Chat requires login and opens a conversation with the publisher, passing their id,
            // name and this listing.
            LoginActivity.startActivity(mContext, true);
        } else {
            ChatActivity.startActivity(mContext, publishModel.getLoginId(), publishModel.getUserName(), publishModel);
        }
    }

    private void share(int index) {
        // The index is the position picked in the share dialog. 0 shares to WEIXIN, and any other
        // position shares to WEIXIN_CIRCLE.
        ShareAction shareAction = new ShareAction(this);
        shareAction.withMedia(getShareContent())
                .setCallback(new ShareListener())
                .setPlatform(index == 0?SHARE_MEDIA.WEIXIN: SHARE_MEDIA.WEIXIN_CIRCLE)
                .share();
    }

    @NonNull
    private UMWeb getShareContent() {
        // The title and description use the same text, built from the listing's label title. The
        // thumbnail is a bundled drawable.
        String title = AbSetLabel.getTitle(publishModel);
        UMImage image = new UMImage(this, R.drawable.icon_carfriend);
        UMWeb web = new UMWeb("http://www.wandoujia.com/apps/net.nordetec.wzj");
        web.setTitle("靓号之家App刚刚更新了一条限时" + title + "信息");
        web.setThumb(image);
        web.setDescription("靓号之家App刚刚更新了一条限时" + title + "信息");
        return web;
    }

    /**
     * 电话
     */
    @Event(value = R.id.tv_tel_num)
    private void call(View view) {
        // The dialog text and the number to dial both come from the listing's phone number.
        CallPhoneDialog dialog = CallPhoneDialog.getInstance("是否拨打电话\n" + publishModel.getPhoneNum(), publishModel.getPhoneNum());
        dialog.show(getSupportFragmentManager(), TAG_CALL);
    }

    @Override
    public void onSearchAction(String keyword) {

    }

    @Override
    public void onMenuAction(int id) {
        if (id == MENU_ID_SHARE) {
            showShareDialog();
        } else {
            showReportDialog();
        }
    }

    private void showReportDialog() {
        // Every report option shows the same success toast. No request is made in this handler.
        OptionsDialog dialog = OptionsDialog.Companion.getInstance(R.string.label_options_report_title, R.array.label_call_police_for_number);
        dialog.setOnItemClickedListener(position -> Toast.makeText(TimeDetailsActivity.this, "举报成功", Toast.LENGTH_SHORT).show());
        dialog.show(getSupportFragmentManager(), TAG_REPORT);
    }

    private void showShareDialog() {
        OptionsDialog dialog = OptionsDialog.Companion.getInstance(R.string.label_options_share_title, R.array.label_array_share);
        // The picked position goes straight to share, so the order of the share array decides
        // which platform is used.
        dialog.setOnItemClickedListener(position -> share(position));
        dialog.show(getSupportFragmentManager(), TAG_SHARE);
    }

    @Override
    public void onPointerCaptureChanged(boolean hasCapture) {

    }

    /**
     * Gets share results from the share SDK. All four callbacks are empty, so success, error and
     * cancel give no feedback to the user.
     */
    private class ShareListener implements UMShareListener {

        @Override
        public void onStart(SHARE_MEDIA share_media) {

        }

        @Override
        public void onResult(SHARE_MEDIA share_media) {

        }

        @Override
        public void onError(SHARE_MEDIA share_media, Throwable throwable) {

        }

        @Override
        public void onCancel(SHARE_MEDIA share_media) {

        }
    }
}
