/*
 * Shows the detail page of one listing of type 13, 14 or 15, starting from a PublishModel passed
 * as an intent extra. initData reads that model, sets up the action bar, the recommendation list
 * and the advertisement holder, then draws the page at once with initBaseData. loadNetData runs on
 * every onResume: it fetches the listing again, replacing publishModel and redrawing, and fetches
 * recommendations into the list shared with the adapter. Tapping the avatar opens the publisher's
 * page; every other button needs a logged-in user and then toggles the collection, edits, deletes,
 * pays, chats or calls. The action bar menu opens a share dialog or a report dialog.
 */
package net.nordetec.wzj.ui.details;

import android.content.Context;
import android.content.Intent;
import android.support.annotation.NonNull;
import android.support.v7.widget.LinearLayoutManager;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.hyphenate.chatuidemo.ui.ChatActivity;
import com.orhanobut.logger.Logger;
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
import net.nordetec.wzj.bean.net.Params.HttpStringParams;
import net.nordetec.wzj.bean.net.Params.SavePublishCollectParams;
import net.nordetec.wzj.bean.net.Params.SelectPublishTJParams;
import net.nordetec.wzj.bean.net.SelectPublishListParamsBean;
import net.nordetec.wzj.config.Api;
import net.nordetec.wzj.dialog.AgreementDialog;
import net.nordetec.wzj.dialog.CallPhoneDialog;
import net.nordetec.wzj.dialog.OptionsDialog;
import net.nordetec.wzj.ui.base.activity.BaseFragmentActivity;
import net.nordetec.wzj.ui.forum.holder.ItemForun3;
import net.nordetec.wzj.ui.main.activity.LoginActivity;
import net.nordetec.wzj.ui.main.adapter.MainFirstAdapter;
import net.nordetec.wzj.ui.mine.activity.OtherPublishPhoneNewActicity;
import net.nordetec.wzj.ui.pay.PayActivity;
import net.nordetec.wzj.utils.AbJsonUtils;
import net.nordetec.wzj.utils.AbMathUtil;
import net.nordetec.wzj.utils.AbPublishUtils;
import net.nordetec.wzj.utils.AbSetLabel;
import net.nordetec.wzj.utils.AbViewUtils;
import net.nordetec.wzj.utils.Constant;
import net.nordetec.wzj.utils.HttpUtil;
import net.nordetec.wzj.utils.LayoutInflaterUtils;
import net.nordetec.wzj.utils.LevelMarkUtils;
import net.nordetec.wzj.utils.PushUtils;
import net.nordetec.wzj.utils.StringUtils;
import net.nordetec.wzj.utils.ToastUtils;
import net.nordetec.wzj.view.XRecycleView.XRecyclerView;
import net.nordetec.wzj.widget.actionbar.ActionbarBasicLayout;
import net.nordetec.wzj.widget.actionbar.ActionbarNormalLayout;
import net.nordetec.wzj.widget.actionbar.menu.ActionbarMenuImageView;

import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;

/**
 * 版权类信息详情
 * type----13,14,15
 */
public class ShopDetailsActivity extends BaseFragmentActivity implements ActionbarBasicLayout.ActionbarBasicAction {

    /**
     * Extra key used by startActivity to store the model and by initData to read it back.
     */
    public static final String IKEY_MODEL = "publishModel";
    /**
     * onMenuAction checks only MENU_ID_SHARE; any other id, this one included, opens the report
     * dialog.
     */
    public final static int MENU_ID_SERVICE = 2000;
    public final static int MENU_ID_SHARE = 2001;
    /**
     * Fragment tags for the share and report dialogs shown through the support fragment manager.
     */
    private static final String TAG_SHARE = "TAG_SHARE";
    private static final String TAG_REPORT = "TAG_REPORT";
    @ViewInject(R.id.actionbarnormallayout)
    private ActionbarNormalLayout mActionbarBasic;
    @ViewInject(R.id.view_status_bar_mask)
    public View viewStatusBarMask;
    //信息详情
    @ViewInject(R.id.phone_sale_style_tv)
    public TextView phone_sale_style_tv;
    /**
     * The listing shown on this page. initData sets it from the intent, and the detail response
     * replaces it with the server's first entry, so every render and click handler reads the
     * latest copy.
     */
    private PublishModel publishModel;
    @ViewInject(R.id.phone_address_tv)
    private TextView phone_address_tv;
    @ViewInject(R.id.phone_product_tv)
    private TextView phone_product_tv;
    @ViewInject(R.id.tv_tel_num)
    private TextView tv_tel_num;
    @ViewInject(R.id.phone_price_tv)
    private TextView phone_price_tv;
    @ViewInject(R.id.phone_price_small_tv)
    private TextView phone_price_small_tv;
    @ViewInject(R.id.tv_one_key)
    private TextView tv_one_key;
    @ViewInject(R.id.tv_one_value)
    private TextView tv_one_value;
    @ViewInject(R.id.tv_tow_key)
    private TextView tv_tow_key;
    @ViewInject(R.id.tv_tow_value)
    private TextView tv_tow_value;
    @ViewInject(R.id.tv_address_value)
    private TextView tv_address_value;
    @ViewInject(R.id.tv_industry_value)
    private TextView tv_industry_value;
    @ViewInject(R.id.tv_link_value)
    private TextView tv_link_value;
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
    @ViewInject(R.id.iv_mine_avatar)
    private ImageView iv_mine_avatar;
    @ViewInject(R.id.tv_volume)
    private TextView tv_volume;
    @ViewInject(R.id.tv_all)
    private TextView tv_all;
    @ViewInject(R.id.main_detail_bottom_ll)//底部联系栏
    public RelativeLayout main_detail_bottom_ll;
    @ViewInject(R.id.tv_mine_carname)
    private TextView tv_mine_carname;
    @ViewInject(R.id.tv_remark)
    private TextView tv_remark;
    /**
     * Created in initData around ll_advertisement; initBaseData hands it the model on every
     * redraw.
     */
    private ItemForun3 itemForun3;
    @ViewInject(R.id.ll_advertisement)
    private LinearLayout ll_advertisement;
    @ViewInject(R.id.layout_recommend)
    private LinearLayout layoutRecommend;
    @ViewInject(R.id.recyclerView)
    private XRecyclerView recyclerView;
    /**
     * Built in initRV over the shared list; selPubTJCB calls it, so initRV must run before
     * recommendations arrive.
     */
    private MainFirstAdapter mainfirstAdapter;
    /**
     * Created during field initialisation with the activity as context; initRV sets its
     * orientation before attaching it.
     */
    private LinearLayoutManager layoutManager = new LinearLayoutManager(this);
    /**
     * Backing list owned by mainfirstAdapter. selPubTJCB changes it in place and then notifies the
     * adapter, so the field must never be reassigned.
     */
    private List<PublishModel> list = new ArrayList<>();
    @ViewInject(R.id.iv_fav)
    public ImageView iv_fav;
    @ViewInject(R.id.tv_collection_status)
    private TextView tv_collection_status;

    @ViewInject(R.id.tv_buy)
    private TextView tv_buy;

    @ViewInject(R.id.tv_call)
    private TextView tv_call;

    /**
     * Edit and delete bar; initBaseData shows it only when the logged-in user published the
     * listing, and shows main_detail_bottom_ll otherwise.
     */
    @ViewInject(R.id.rl_not_start)
    public RelativeLayout rl_not_start;//自己发布的信息显示的操作栏

    /**
     * Fragment tags for the payment-notice dialog and the call dialog.
     */
    private static final String TAG_AGREEMENT = "TAG_AGREEMENT";
    public static final String TAG_CALL = "TAG_CALL";


    /**
     * initData reads the extra with getSerializableExtra and finishes the page if it is missing,
     * so callers must pass a non-null model.
     */
    public static void startActivity(Context context, PublishModel publishModel) {
        Intent intent = new Intent(context, ShopDetailsActivity.class);
        intent.putExtra(IKEY_MODEL, publishModel);
        context.startActivity(intent);
    }

    /**
     * Called from onResume on every return to the page. The two requests run independently, so
     * their responses may arrive in either order.
     */
    private void loadNetData() {//加载网络数据
        loadNetPublishTJData();//推荐接口
        //查询单个信息,获取是否收藏
        loadNetPublishDetailsData();
    }

    /**
     * loginId is sent only when a user is logged in. With an OK result and a non-empty data list,
     * the first entry replaces publishModel and the page is redrawn. An empty list keeps the
     * current model. A failed result shows the server's resultDesc as a toast.
     */
    private void loadNetPublishDetailsData() {
        HashMap<String, String> params = new HashMap<>();
        if (Constant.getUserInfo() != null) {
            params.put("loginId", Constant.getUserInfo().getLoginId());
        }

        params.put("pid", publishModel.getPid());
        HttpStringParams httpStringParams = new HttpStringParams(Api.URL_SELECT_PUBLISH_BY_ID, mContext, params, progressTitle, new HttpUtil.HttpUserCallbackWrapper<BaseHttpBean>() {
            @Override
            public void onSuccess(BaseHttpBean himiBaseBean) {
                super.onSuccess(himiBaseBean);
                Logger.e("版权详情", himiBaseBean.toString());
                if (himiBaseBean.isOK()) {
                    SelectPublishListParamsBean selectPublishListParamsBean = AbJsonUtils.parseObject(himiBaseBean, SelectPublishListParamsBean.class);
                    if (selectPublishListParamsBean != null && !StringUtils.isEmptyList(selectPublishListParamsBean.getData())) {
                        publishModel = selectPublishListParamsBean.getData().get(0);
                        initBaseData();
                    }
                } else {
                    ToastUtils.showToast(mContext, himiBaseBean.getResultDesc());
                }
            }

            @Override
            public void onFail() {
                super.onFail();
            }
        });
        httpStringParams.post();
    }

    /**
     * Asks for recommendations using the publisher's loginId and the listing's type; both are sent
     * as text through string concatenation.
     */
    private void loadNetPublishTJData() {//推荐版权
        Map<String, String> params = new HashMap<>();
        params.put("loginId", "" + publishModel.getLoginId());
        params.put("publishType", "" + publishModel.getType());
        new SelectPublishTJParams(params, selPubTJCB).post();
    }

    /**
     * Toggles the collection state. getUserInfo is dereferenced without a check, so this must only
     * be reached through onClickListener's login guard. The new state comes from the server in
     * favCB.
     */
    private void loadNetPublishFavData() {//收藏或取消收藏
        Map<String, String> params = new HashMap<>();
        params.put("loginId", Constant.getUserInfo().getLoginId());
        params.put("publishId", publishModel.getPid());
        new SavePublishCollectParams(params, favCB).post();
    }

    /**
     * 推荐列表
     */
    private HttpUtil.HttpUserCallbackWrapper<BaseHttpBean<SelectPublishListParamsBean>> selPubTJCB = new HttpUtil.HttpUserCallbackWrapper<BaseHttpBean<SelectPublishListParamsBean>>() {
        @Override
        public void onSuccess(BaseHttpBean<SelectPublishListParamsBean> carTuple) {
            super.onSuccess(carTuple);
            if (carTuple != null && carTuple.getResult() != null && carTuple.getResult().getData() != null && !carTuple.getResult().getData().isEmpty()) {
                layoutRecommend.setVisibility(View.VISIBLE);
                // Clearing first means repeated onResume loads replace the entries instead of
                // appending duplicates.
                list.clear();
                list.addAll(carTuple.getResult().getData());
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
     * 收藏
     */
    private HttpUtil.HttpUserCallbackWrapper<BaseHttpBean<FavBean>> favCB = new HttpUtil.HttpUserCallbackWrapper<BaseHttpBean<FavBean>>() {
        @Override
        public void onSuccess(BaseHttpBean<FavBean> bean) {
            super.onSuccess(bean);
            if (bean.isOK()) {
                MessageModel messageModel = new MessageModel();
                messageModel.setType(MessageModel.crefresh_colletion_fragment);
                messageModel.setObject(publishModel);
                PushUtils.PushMessage(messageModel);
                FavBean favBean = bean.getResult();
                isCollection(favBean.getIsCollect(), true);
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
     * Sets up the recommendation list as a fixed vertical list: nested scrolling, pull-to-refresh
     * and load-more are switched off, and it is marked as having no more data. The adapter uses
     * adapter type 1.
     */
    private void initRV() {
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setHasFixedSize(true);
        recyclerView.setNestedScrollingEnabled(false);
        recyclerView.setNoMore(true);
        recyclerView.setLoadingMoreEnabled(false);
        recyclerView.setPullRefreshEnabled(false);
        recyclerView.setLoadingListener(this);
        recyclerView.setRefreshProgressStyle(22);
        recyclerView.setLoadingMoreProgressStyle(7);
        mainfirstAdapter = new MainFirstAdapter(list, this);
        mainfirstAdapter.setAdapterType(1);
        recyclerView.setAdapter(mainfirstAdapter);
    }

    /**
     * 初始化页面的方法
     */
    @Override
    protected void initData() {
        // Sets up the action bar title, turns the title and back icon white over the details
        // background colour, and styles the status bar through mImmersionBar when the base class
        // provides one.
        super.initData();
        mActionbarBasic.setTitle("详情");
        mActionbarBasic.setActionbarBasicAction(this);

        setupFillStatusBar(viewStatusBarMask);
        TextView mtitle = (TextView) mActionbarBasic.findViewById(R.id.tule_layout_actionbar_title);
        mtitle.setTextColor(getResources().getColor(R.color.white));
        ImageView mLeftIcon = (ImageView) mActionbarBasic.findViewById(R.id.tule_layout_actionbar_back);
        mLeftIcon.setImageResource(R.drawable.ic_arrow_back_white);
        View myView = mActionbarBasic.findViewById(R.id.tule_layout_actionbar_title_layout);
        myView.setBackgroundResource(R.color.color_bg_details);
        if (mImmersionBar != null) {
            mImmersionBar.statusBarDarkFont(false, 0.2f);
            mImmersionBar.keyboardEnable(true);
            mImmersionBar.statusBarColor(R.color.color_bg_details);
            mImmersionBar.init();
        }

        // Adds the share icon and then the report icon to the action bar; their menu ids route
        // taps in onMenuAction.
        ActionbarMenuImageView actionbarMenuImageView = (ActionbarMenuImageView) LayoutInflaterUtils.inflateView(this, R.layout.layout_actionbar_menu_icon);
        actionbarMenuImageView.setMenuItemId(MENU_ID_SHARE);
        actionbarMenuImageView.setImageDrawable(getResources().getDrawable(R.drawable.ic_share));
        actionbarMenuImageView.setPadding(0, 0, 0, 0);
        mActionbarBasic.addMenuItem(actionbarMenuImageView);
        ActionbarMenuImageView actionbarMenuImageView1 = (ActionbarMenuImageView) LayoutInflaterUtils.inflateView(this, R.layout.layout_actionbar_menu_icon);
        actionbarMenuImageView1.setMenuItemId(MENU_ID_SERVICE);
        actionbarMenuImageView1.setImageDrawable(getResources().getDrawable(R.drawable.ic_report));
        actionbarMenuImageView1.setPadding(0, 0, 0, 0);
        mActionbarBasic.addMenuItem(actionbarMenuImageView1);
        //获取传值
        Intent intent = getIntent();
        // Without the model the page closes. The return stops initRV and initBaseData from running
        // with a null publishModel.
        if (intent.getSerializableExtra(IKEY_MODEL) == null) {
            finish();
            return;
        } else {
            publishModel = (PublishModel) intent.getSerializableExtra(IKEY_MODEL);
        }
        // Order matters: itemForun3 and the adapter must exist before initBaseData draws and
        // before recommendation results arrive.
        itemForun3 = new ItemForun3(ll_advertisement, this);
        initRV();
        initBaseData();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_shop_details;
    }

    @Override
    public void onSearchAction(String text) {

    }

    @Override
    protected void release_BaseFragmentActivity() {

    }

    @Override
    public void onPointerCaptureChanged(boolean hasCapture) {

    }

    /**
     * Reloading on every resume refreshes the collect state and details after returning from
     * editing, paying or logging in.
     */
    @Override
    protected void onResume() {
        super.onResume();
        loadNetData();
    }

    /**
     * xUtils binds this handler to the seven ids. A tap on the avatar works logged in or not: it
     * opens the publisher's page unless the logged-in user is the publisher, in which case nothing
     * happens. Any other id opens LoginActivity when no user is logged in.
     */
    @Event({R.id.cd_avatar, R.id.ll_fav, R.id.bt_edit, R.id.bt_delete, R.id.tv_buy, R.id.tv_chat, R.id.tv_call})
    private void onClickListener(View view) {
        if (view.getId() == R.id.cd_avatar) {
            if (Constant.getUserInfo() == null) {
                OtherPublishPhoneNewActicity.startActivity(mContext, publishModel.getLoginId());
            } else {
                if (!Constant.getUserInfo().getLoginId().equals(publishModel.getLoginId())) {
                    OtherPublishPhoneNewActicity.startActivity(mContext, publishModel.getLoginId());
                }
            }
        } else if (Constant.getUserInfo() == null) {
            // 未登录
            LoginActivity.startActivity(mContext, true);
        } else {
            switch (view.getId()) {
                case R.id.ll_fav:
                    //点击收藏
                    loadNetPublishFavData();
                    break;
                case R.id.bt_edit:

                    AbPublishUtils.reeditPublish(mContext, publishModel);
                    break;
                case R.id.bt_delete:
                    AbPublishUtils.deletePublish(ShopDetailsActivity.this, true, publishModel);
                    break;
                case R.id.tv_buy:
                    pay();
                    break;
                case R.id.tv_chat:
                    ChatActivity.startActivity(mContext, publishModel.getLoginId(), publishModel.getUserName(), publishModel);
                    break;
                case R.id.tv_call:
                    // The dialog shows a confirmation prompt followed by the listing's phone
                    // number and receives the same number separately.
                    CallPhoneDialog.getInstance("是否拨打电话\n" + publishModel.getPhoneNum(), publishModel.getPhoneNum())
                            .show(getSupportFragmentManager(), TAG_CALL);
                    break;
            }
        }
    }

    /**
     * 详情
     */
    private void initBaseData() {
        //价格详情
        if ("面议".equals(publishModel.getSalePrice())) {
            // A price of exactly "面议" is shown as that text. Any other value is formatted by
            // AbMathUtil.getPriceUnit. The small price view is hidden in both cases.
            phone_price_small_tv.setVisibility(View.GONE);
            phone_price_tv.setText(publishModel.getSalePrice());
        } else {
            phone_price_tv.setText("" + AbMathUtil.getPriceUnit(publishModel.getSalePrice()));
            phone_price_small_tv.setVisibility(View.GONE);
        }
        //判断是否收藏
        //收藏
        isCollection(publishModel.getIsCollect(), false);
        //头部标题
        AbSetLabel.setTitle(publishModel, tv_tel_num);
        //类型----13,14,15
        if (publishModel.getType() == 13) {
            tv_one_key.setText("企业店铺：");
            tv_one_value.setText("" + publishModel.getIsBusinesses());
            tv_tow_key.setText("信用等级：");
            tv_tow_value.setText("" + publishModel.getCreditRating());
        } else if (publishModel.getType() == 14) {
            tv_one_key.setText("店铺类型：");
            tv_one_value.setText("" + publishModel.getStoreType());
            tv_tow_key.setText("商标类型：");
            tv_tow_value.setText("" + publishModel.getTrademarkType());
        } else if (publishModel.getType() == 15) {
            tv_one_key.setText("注册类型：");
            tv_one_value.setText("" + publishModel.getRegisteredType());
            tv_tow_key.setText("商标类型：");
            tv_tow_value.setText("" + publishModel.getTrademarkType());
        }
        //地址
        tv_address_value.setText("" + publishModel.getArea());
        //所属行业
        tv_industry_value.setText("" + publishModel.getIndustry());
        //链接
        tv_link_value.setText("" + publishModel.getOnlineStoreUrl());
        //发布总数
        tv_all.setText("" + publishModel.getAllPublishNum());
        //销量
        tv_volume.setText("" + AbMathUtil.getVolume(publishModel.getLevel()));

        AbViewUtils.glideImage(publishModel.getUserIcon(), iv_mine_avatar, R.drawable.avate_bg);
        //广告
        itemForun3.setData(publishModel);
        //备注
        tv_remark.setText("" + publishModel.getDescribe());
        //头像名称
        tv_mine_carname.setText("" + publishModel.getUserName());
        //等级
        LevelMarkUtils.setLevelMark(publishModel.getLevel(), iv_icon_1, iv_icon_2,
                iv_icon_3, iv_icon_4, iv_icon_5);
        //自己发布的隐藏底部联系栏，显示操作栏

        TbUserInfo userInfo = Constant.getUserInfo();

        // Fills the three label views at the top from the model.
        AbSetLabel.setLabel(publishModel, phone_address_tv, phone_product_tv, phone_sale_style_tv);

        // Compares the logged-in user's loginId with the publisher's. For their own listing the
        // contact bar is hidden and the edit/delete bar shown; for anyone else, or when logged
        // out, it is the reverse.
        if (userInfo != null && userInfo.getLoginId().equals(publishModel.getLoginId())) {
            main_detail_bottom_ll.setVisibility(View.GONE);
            rl_not_start.setVisibility(View.VISIBLE);
        } else {
            rl_not_start.setVisibility(View.GONE);
            main_detail_bottom_ll.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Only the exact string "1" counts as collected. Null or any other value draws the uncollected
     * state. showToast is true only when called from favCB, so the toast reports the result of a
     * toggle.
     */
    private void isCollection(String isCollect, boolean showToast) {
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

    /**
     * A negotiable price ("面议") only shows a toast. Any other price first shows the payment-notice
     * dialog, and payment starts only if the user accepts it.
     */
    private void pay() {
        if (!"面议".equals(publishModel.getSalePrice())) {
            showAgreement();
        } else {
            payInPerson();
        }
    }

    private void payInPerson() {
        Toast.makeText(this, R.string.label_mianyi, Toast.LENGTH_SHORT).show();
    }

    private void showAgreement() {
        // The dialog body is the listing's getFkxz text. Accepting opens PayActivity for the
        // current model; declining does nothing.
        AgreementDialog agreementDialog = AgreementDialog.getInstance("付款须知", publishModel.getFkxz());
        agreementDialog.setHandler(new AgreementDialog.AgreementHandler() {
            @Override
            public void reach() {
                PayActivity.startActivity(mContext, publishModel, false);
            }

            @Override
            public void decline() {
            }
        });
        agreementDialog.show(getSupportFragmentManager(), TAG_AGREEMENT);
    }

    /**
     * ActionbarBasicLayout.ActionbarBasicAction实现
     */
    @Override
    public void onMenuAction(int menuItemId) {
        // Reached through ActionbarBasicAction when one of the two menu icons added in initData is
        // tapped.
        if (menuItemId == MENU_ID_SHARE) {
            showShareDialog();
        } else {
            showReportDialog();
        }
    }

    private void showReportDialog() {
        // Any chosen reason shows a success toast; this code sends no request.
        OptionsDialog reportDialog = OptionsDialog.Companion.getInstance(R.string.label_options_report_title, R.array.label_call_police_for_number);
        reportDialog.setOnItemClickedListener((position) -> {
            Toast.makeText(this, "举报成功", Toast.LENGTH_SHORT).show();
        });
        reportDialog.show(getSupportFragmentManager(), TAG_REPORT);
    }

    private void showShareDialog() {
        OptionsDialog shareDialog = OptionsDialog.Companion.getInstance(R.string.label_options_share_title, R.array.label_array_share);
        // The chosen row index goes straight to share, which maps index 0 to WeChat friends and
        // every other index to Moments.
        shareDialog.setOnItemClickedListener((position) -> {
            share(position);
        });
        shareDialog.show(getSupportFragmentManager(), TAG_SHARE);
    }

    /**
     * 分享内容
     *
     * @param type 0 微信好友，其他为朋友圈
     */
    private void share(int type) {
        // Builds the share with the web card from getShareContent and ShareListener as callback,
        // then starts it.
        ShareAction share = new ShareAction(ShopDetailsActivity.this)
                .withMedia(getShareContent())
                .setCallback(new ShareListener())
                .setPlatform(type == 0 ? SHARE_MEDIA.WEIXIN : SHARE_MEDIA.WEIXIN_CIRCLE);
        share.share();
    }

    @NonNull
    private UMWeb getShareContent() {
        // A null industry becomes an empty string, so it does not appear as "null" in the share
        // text.
        String strClass = publishModel.getIndustry() == null ? "" : publishModel.getIndustry();
        String strtitle = AbSetLabel.getTitle(publishModel);
        //分享的图片
        UMImage image = new UMImage(this, R.drawable.icon_carfriend);//资源文件
        // The link is a fixed page, the same for every listing. The title and description use the
        // same text built from the industry and the label title, and the thumbnail is a bundled
        // drawable.
        UMWeb web = new UMWeb("http://www.wandoujia.com/apps/net.nordetec.wzj");
        web.setTitle("靓号之家App刚刚更新了一条 " + strClass + strtitle + "信息");//标题
        web.setThumb(image);  //缩略图
        web.setDescription("靓号之家App刚刚更新了一条" + strClass + strtitle + "信息");//描述
        return web;
    }

    /**
     * 自定义分享回调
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
