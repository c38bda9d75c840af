/*
 * Shows one company listing (a PublishModel passed in the intent) and lets the viewer favourite,
 * call, chat with, buy, share or report it. initData reads the model from the intent and finishes
 * at once if it is absent; otherwise it sets up the action bar, the recommendation list and the
 * views. Each onResume sends two requests: one reloads the listing by pid, the other fetches
 * recommended listings from the same publisher. A successful detail reply replaces the shared
 * publishModel field and refills every view through initBaseData. All buttons except the avatar
 * need a logged-in user from Constant.getUserInfo.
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
 * Implements the action bar callbacks so the share and report icons added in initData are routed
 * to onMenuAction.
 */
public class CompanyDetailsActivity extends BaseFragmentActivity implements ActionbarBasicLayout.ActionbarBasicAction {


    /**
     * Ids given to the two action bar icons; onMenuAction only tests for MENU_ID_SHARE, so any
     * other id, MENU_ID_SERVICE included, opens the report dialog.
     */
    public static final int MENU_ID_SHARE = 2001;
    public static final int MENU_ID_SERVICE = 2000;
    /**
     * Extra key under which startActivity stores the model and initData reads it back with
     * getSerializableExtra.
     */
    public static final String IKEY_MODEL = "publishModel";
    public static final String TAG_CALL = "TAG_CALL";

    /**
     * 沉浸式
     */
    @ViewInject(R.id.view_status_bar_mask)
    public View viewStatusBarMask;

    @ViewInject(R.id.actionbarnormallayout)
    private ActionbarNormalLayout mActionbarBasic;

    @ViewInject(R.id.iv_mine_avatar)
    private ImageView iv_mine_avatar;

    /**
     * 公司
     */
    @ViewInject(R.id.tv_tel_num)
    private TextView tv_tel_num;

    /**
     * 公司位置
     */
    @ViewInject(R.id.tv_address)
    private TextView tv_address;

    /**
     * 纳税
     */
    @ViewInject(R.id.tv_pay_duty)
    private TextView tv_pay_duty;

    /**
     * 注册资金
     */
    @ViewInject(R.id.tv_registerMoney)
    private TextView tv_registerMoney;

    /**
     * 转让股份
     */
    @ViewInject(R.id.tv_stock)
    private TextView tv_stock;

    /**
     * 发布数
     */
    @ViewInject(R.id.tv_all)
    private TextView tv_all;

    /**
     * 成交量
     */
    @ViewInject(R.id.tv_volume)
    private TextView tv_volume;


    /**
     * 车友名
     */
    @ViewInject(R.id.tv_mine_carname)
    private TextView tv_mine_carname;

    /**
     * 车友等级
     */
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

    /**
     * 留言板
     */
    @ViewInject(R.id.tv_remark)
    private TextView tv_remark;


    @ViewInject(R.id.tv_buy)
    private TextView tv_buy;

    @ViewInject(R.id.tv_call)
    private TextView tv_call;

    /**
     * 是否已经被收藏
     */
    @ViewInject(R.id.tv_collection_status)
    private TextView tv_collection_status;

    @ViewInject(R.id.iv_fav)
    public ImageView iv_fav;

    @ViewInject(R.id.recyclerView)
    private XRecyclerView recyclerView;
    /**
     * Backing list shared by reference with mainfirstAdapter; selPubTJCB refills it in place and
     * then notifies the adapter.
     */
    private LinearLayoutManager layoutManager = new LinearLayoutManager(this);
    private List<PublishModel> list = new ArrayList<>();
    private MainFirstAdapter mainfirstAdapter;
    /**
     * Current listing; every click, share and pay path reads it, and loadNetPublishDetailsData
     * replaces it with the server copy.
     */
    private PublishModel publishModel;
    @ViewInject(R.id.tv_assets)
    private TextView tv_assets;
    @ViewInject(R.id.ll_assets)
    private LinearLayout ll_assets;

    //引入外部的item样式
    private ItemForun3 itemForun3;
    @ViewInject(R.id.ll_advertisement)
    private LinearLayout ll_advertisement;
    @ViewInject(R.id.layout_recommend)
    private LinearLayout layoutRecommend;
    @ViewInject(R.id.main_detail_bottom_ll)
    public RelativeLayout main_detail_bottom_ll;
    @ViewInject(R.id.rl_not_start)
    public RelativeLayout rl_not_start;

    @ViewInject(R.id.phone_sale_style_tv)
    public TextView phone_sale_style_tv;
    @ViewInject(R.id.phone_price_tv)
    private TextView phone_price_tv;
    @ViewInject(R.id.phone_price_small_tv)
    private TextView phone_price_small_tv;
    @ViewInject(R.id.phone_product_tv)
    private TextView phone_product_tv;
    @ViewInject(R.id.phone_address_tv)
    private TextView phone_address_tv;


    /**
     * The model is put as an extra, so it must survive the intent as a Serializable for initData
     * to cast it back.
     */
    public static void startActivity(Context context, PublishModel model) {
        Intent intent = new Intent(context, CompanyDetailsActivity.class);
        intent.putExtra(IKEY_MODEL, model);
        context.startActivity(intent);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_company_details;
    }

    @Override
    protected void release_BaseFragmentActivity() {

    }

    @Override
    protected void initData() {
        super.initData();
        mActionbarBasic.setTitle("详情");
        mActionbarBasic.setActionbarBasicAction(this);
        // Sizes the status bar mask so the coloured title bar extends under the status bar.
        setupFillStatusBar(viewStatusBarMask);
        TextView title = mActionbarBasic.findViewById(R.id.tule_layout_actionbar_title);
        title.setTextColor(getResources().getColor(R.color.white));
        ImageView back = mActionbarBasic.findViewById(R.id.tule_layout_actionbar_back);
        back.setImageResource(R.drawable.ic_arrow_back_white);
        mActionbarBasic.findViewById(R.id.tule_layout_actionbar_title_layout).setBackgroundResource(R.color.color_bg_details);
        // Light status bar icons over the details background colour; skipped when the base class
        // has no immersion bar.
        if (mImmersionBar!= null) {
            mImmersionBar.statusBarDarkFont(false,0.2f);
            mImmersionBar.keyboardEnable(true);
            mImmersionBar.statusBarColor(R.color.color_bg_details);
            mImmersionBar.init();
        }
        ActionbarMenuImageView menu = (ActionbarMenuImageView) LayoutInflaterUtils.inflateView(this, R.layout.layout_actionbar_menu_icon);
        menu.setMenuItemId(MENU_ID_SHARE);
        menu.setImageDrawable(getResources().getDrawable(R.drawable.ic_share));
        menu.setPadding(0, 0, 0, 0);
        mActionbarBasic.addMenuItem(menu);
        ActionbarMenuImageView menu2 = (ActionbarMenuImageView) LayoutInflaterUtils.inflateView(this, R.layout.layout_actionbar_menu_icon);
        menu2.setMenuItemId(MENU_ID_SERVICE);
        menu2.setImageDrawable(getResources().getDrawable(R.drawable.ic_report));
        menu2.setPadding(0, 0, 0, 0);
        mActionbarBasic.addMenuItem(menu2);

        // Everything below reads publishModel, so a missing extra ends the screen before any view
        // is filled.
        publishModel = (PublishModel) getIntent().getSerializableExtra(IKEY_MODEL);

        if (publishModel == null) {
            finish();
            return;
        }
        // Must be created before initBaseData, which hands it the model through setData.
        itemForun3 = new ItemForun3(ll_advertisement, this);
        // Creates mainfirstAdapter before any request can run, since selPubTJCB calls
        // notifyDataSetChanged on it.
        initRV();
        initBaseData();

    }

    @Override
    public void onSearchAction(String actionString) {

    }

    @Override
    public void onMenuAction(int menuId) {
        if (menuId == MENU_ID_SHARE) {
            showShareDialog();
        } else {
            showReportDialog();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Reloads on every resume, so changes made on other screens (editing, paying, favouriting)
        // show when the user comes back.
        loadNetData();
    }

    private void loadNetData() {
        // Two independent requests; their replies may arrive in either order and touch separate
        // views.
        loadNetPublishTJData();
        loadNetPublishDetailsData();
    }

    /**
     * 加载当前的详情页面的数据，用于修改状态
     */
    private void loadNetPublishDetailsData() {
        HashMap<String, String> maps = new HashMap<>();
        // loginId is sent only when someone is logged in, presumably so the reply can carry that
        // user's isCollect flag; pid alone identifies the listing.
        if (Constant.getUserInfo() != null) {
            maps.put("loginId", Constant.getUserInfo().getLoginId());
        }
        maps.put("pid", publishModel.getPid());
        new HttpStringParams(Api.URL_SELECT_PUBLISH_BY_ID, mContext, maps, this.progressTitle, new HttpUtil.HttpUserCallbackWrapper<BaseHttpBean>() {

            @Override
            public void onSuccess(BaseHttpBean data) {
                super.onSuccess(data);
                Logger.e("公司详情",data.toString());
                // Only the first element of the returned list is used; an empty or unparsable
                // reply keeps the current model and views unchanged.
                if (data.isOK()) {
                    SelectPublishListParamsBean paramsBean = AbJsonUtils.parseObject(data, SelectPublishListParamsBean.class);
                    if (paramsBean != null && !StringUtils.isEmptyList(paramsBean.getData())) {
                        publishModel = paramsBean.getData().get(0);
                        initBaseData();
                    }
                } else {
                    ToastUtils.showToast(mContext, data.getResultDesc());
                }


            }

            @Override
            public void onFail() {
                super.onFail();
            }
        }).post();

    }

    private void loadNetPublishTJData() {
        Map<String, String> maps = new HashMap<>();
        // The empty-string prefix turns the values into strings, so a null login id is sent as the
        // text "null".
        maps.put("loginId", "" + publishModel.getLoginId());
        maps.put("publishType", "" + publishModel.getType());
        new SelectPublishTJParams(maps, selPubTJCB).post();
    }

    private void loadNetPublishFavData() {
        Map<String, String> maps = new HashMap<>();
        // Assumes a logged-in user; it is only reached from the click handler after its login
        // check.
        maps.put("loginId", Constant.getUserInfo().getLoginId());
        maps.put("publishId", publishModel.getPid());
        new SavePublishCollectParams(maps, favCB).post();

    }

    //第二层网络接口请求：公司收藏
    private HttpUtil.HttpUserCallbackWrapper<BaseHttpBean<FavBean>> favCB = new HttpUtil.HttpUserCallbackWrapper<BaseHttpBean<FavBean>>() {

        @Override
        public void onSuccess(BaseHttpBean<FavBean> data) {
            super.onSuccess(data);
            // A PushUtils message carrying the listing goes out before the UI is updated, so a
            // collection list elsewhere in the app can refresh.
            if (data.isOK()) {
                //发送推送，收藏指定的公司信息
                MessageModel messageModel = new MessageModel();
                messageModel.setType(MessageModel.crefresh_colletion_fragment);
                messageModel.setObject(publishModel);
                PushUtils.PushMessage(messageModel);

                FavBean favBean = data.getResult();
                // The reply's isCollect decides both the icon and which toast appears, so the same
                // request serves favouriting and unfavouriting.
                isCollection(favBean.getIsCollect(), true);
            } else {
                ToastUtils.showToast(mContext, data.getResultDesc());

            }
        }

        @Override
        public void onFail() {
            super.onFail();
        }
    };

    //第三层推荐，获取
    private HttpUtil.HttpUserCallbackWrapper<BaseHttpBean<SelectPublishListParamsBean>> selPubTJCB = new HttpUtil.HttpUserCallbackWrapper<BaseHttpBean<SelectPublishListParamsBean>>() {

        @Override
        public void onSuccess(BaseHttpBean<SelectPublishListParamsBean> data) {
            super.onSuccess(data);

            // The recommendation block appears only when the reply has a non-empty data list; a
            // null at any level hides it.
            if (data != null && data.getResult() != null && data.getResult().getData() != null && !data.getResult().getData().isEmpty()) {
                layoutRecommend.setVisibility(View.VISIBLE);
                // 每次 onResume 都会重新请求，先清空避免重复
                list.clear();
                list.addAll(data.getResult().getData());
                mainfirstAdapter.notifyDataSetChanged();
            }else {
                // Hidden on an empty reply as well as on failure, so stale recommendations from an
                // earlier resume do not stay on screen.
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
     * 加载列表
     */
    private void initRV() {
        // The list sits inside a scrolling page, so nested scrolling, pull-to-refresh and
        // load-more are all off and it shows one static batch.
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
     * 根据解析的publishModel填充UI
     */
    private void initBaseData() {

        // String concatenation shows a null company name as "null" rather than failing.
        tv_tel_num.setText("" + publishModel.getCompanyName());

        // The "面议" price marker is shown verbatim; any other value is formatted by
        // AbMathUtil.getPriceUnit. The small price view is hidden in both cases.
        if ("面议".equals(publishModel.getSalePrice())) {
            phone_price_small_tv.setVisibility(View.GONE);
            phone_price_tv.setText(publishModel.getSalePrice());
        } else {
            phone_price_tv.setText(AbMathUtil.getPriceUnit(publishModel.getSalePrice()) + "");
            phone_price_small_tv.setVisibility(View.GONE);
        }

        // Empty tax type and city fall back to "无"; an empty assets value hides its whole row
        // instead.
        if (StringUtils.isEmpty(publishModel.getTaxType())) {
            tv_pay_duty.setText("无");
        } else {
            tv_pay_duty.setText(publishModel.getTaxType());
        }
        if (StringUtils.isEmpty(publishModel.getCityName())) {
            tv_address.setText("无");
        } else {
            tv_address.setText(publishModel.getCityName());
        }
        if (StringUtils.isEmpty(publishModel.getAssets())) {
            ll_assets.setVisibility(View.GONE);
        } else {
            ll_assets.setVisibility(View.VISIBLE);
            tv_assets.setText(publishModel.getAssets());
        }
        // showToast is false because this runs on every refresh, not on a user action.
        isCollection(publishModel.getIsCollect(), false);
        // The isPaidIn value is printed directly in front of the formatted registered amount.
        tv_registerMoney.setText(publishModel.isPaidIn() + "" + AbMathUtil.getPriceUnit(publishModel.getRegisteredAmount()));
        // Share transfer is shown as a percentage, e.g. 30 becomes "30%".
        tv_stock.setText(publishModel.getShareTransfer() + "%");
        tv_all.setText(publishModel.getAllPublishNum() + "");
        // Volume is derived from the publisher level, not from a separate field.
        tv_volume.setText(AbMathUtil.getVolume(publishModel.getLevel()) + "");

        AbViewUtils.glideImage(publishModel.getUserIcon(), iv_mine_avatar, R.drawable.avate_bg);
        itemForun3.setData(publishModel);

        tv_remark.setText(publishModel.getDescribe() + "");
        tv_mine_carname.setText(publishModel.getUserName() + "");

        // Spreads the level across the five mark icons.
        LevelMarkUtils.setLevelMark(publishModel.getLevel(), iv_icon_1, iv_icon_2, iv_icon_3, iv_icon_4, iv_icon_5);

        TbUserInfo tuInfo = Constant.getUserInfo();

        AbSetLabel.setLabel(publishModel, phone_address_tv, phone_product_tv, phone_sale_style_tv);

        // On your own listing the buy/call/chat bar is hidden and rl_not_start is shown; a
        // logged-out viewer always gets the buy bar.
        if (tuInfo != null && tuInfo.getLoginId().equals(publishModel.getLoginId())) {
            main_detail_bottom_ll.setVisibility(View.GONE);
            rl_not_start.setVisibility(View.VISIBLE);
        } else {
            rl_not_start.setVisibility(View.GONE);
            main_detail_bottom_ll.setVisibility(View.VISIBLE);
        }


    }

    /**
     * Bound through xUtils event injection; all seven ids share this handler.
     */
    @Event(value = {R.id.tv_call, R.id.tv_chat, R.id.cd_avatar, R.id.ll_fav, R.id.bt_edit, R.id.bt_delete, R.id.tv_buy})
    private void onClickListener(View view) {
        // Avatar taps work without login. A logged-out viewer always opens the publisher's page, a
        // logged-in viewer only when it is not their own listing, and a tap on your own avatar
        // does nothing.
        if (view.getId() == R.id.cd_avatar) {

            if (Constant.getUserInfo() == null) {
                OtherPublishPhoneNewActicity.startActivity(mContext, publishModel.getLoginId());
                return;
            }

            if (!Constant.getUserInfo().getLoginId().equals(publishModel.getLoginId())) {

                OtherPublishPhoneNewActicity.startActivity(mContext, publishModel.getLoginId());
            }
            return;
        }

        // Every other button needs a login; a logged-out tap goes to LoginActivity.
        if (Constant.getUserInfo() == null) {
            LoginActivity.startActivity(mContext, true);
            return;
        }
        switch (view.getId()) {
            //编辑
            case R.id.bt_edit:
                AbPublishUtils.reeditPublish(mContext, publishModel);
                break;
            //删除
            case R.id.bt_delete:
                AbPublishUtils.deletePublish(this, true, publishModel);
                break;
            case R.id.ll_fav:
                loadNetPublishFavData();
                break;
            case R.id.tv_call:
                // The phone number appears in the confirmation text and is also passed separately
                // for dialling.
                CallPhoneDialog.getInstance("是否拨打电话\n" + publishModel.getPhoneNum(), publishModel.getPhoneNum()).show(getSupportFragmentManager(), TAG_CALL);
                break;
            case R.id.tv_chat:
                ChatActivity.startActivity(mContext, publishModel.getLoginId(), publishModel.getUserName(), publishModel);
                break;
            case R.id.tv_buy:
                pay();
                break;

        }
    }

    /**
     * A "面议" price cannot be paid in the app and only shows a toast; any other price must pass the
     * payment notice first.
     */
    private void pay() {
        if ("面议".equals(publishModel.getSalePrice())) {
            payInPerson();
        } else {
            showAgreement();
        }
    }

    private void payInPerson() {
        Toast.makeText(this, R.string.label_mianyi, Toast.LENGTH_SHORT).show();
    }

    private static final String TAG_AGREEMENT = "TAG_AGREEMENT";

    private void showAgreement() {
        // The notice body comes from publishModel.getFkxz().
        AgreementDialog dialog = AgreementDialog.getInstance("付款须知", publishModel.getFkxz());
        dialog.setHandler(new AgreementDialog.AgreementHandler() {
            @Override
            public void reach() {
                // Payment opens only when the agreement is accepted; decline just closes the
                // dialog.
                PayActivity.startActivity(mContext, publishModel, false);
            }

            @Override
            public void decline() {

            }
        });
        dialog.show(getSupportFragmentManager(), TAG_AGREEMENT);
    }

    private static final String TAG_SHARE = "TAG_SHARE";

    private static final String TAG_REPORT = "TAG_REPORT";

    /**
     * 分享到微信（0）或朋友圈
     *
     * @param position
     */
    private void share(int position) {

        // Position 0 shares to WEIXIN; any other position goes to WEIXIN_CIRCLE.
        new ShareAction(this)
                .withMedia(getShareContent())
                .setCallback(new ShareListener())
                .setPlatform(position == 0 ? SHARE_MEDIA.WEIXIN : SHARE_MEDIA.WEIXIN_CIRCLE)
                .share();
    }

    @NonNull
    private UMWeb getShareContent() {
        // Title and description use the same sentence built from AbSetLabel.getTitle; the link and
        // the app-icon thumbnail are fixed and do not depend on the listing.
        String title = AbSetLabel.getTitle(publishModel);
        UMImage umImage = new UMImage(this, R.drawable.icon_carfriend);
        UMWeb umWeb = new UMWeb("http://www.wandoujia.com/apps/net.nordetec.wzj");
        umWeb.setTitle("靓号之家App刚刚更新了一条出售" + title + "信息");//标题
        umWeb.setThumb(umImage);  //缩略图
        umWeb.setDescription("靓号之家App刚刚更新了一条出售" + title + "信息");//描述
        return umWeb;
    }

    /**
     * All callbacks are empty, so share results, errors and cancels are ignored.
     */
    private class ShareListener implements UMShareListener {
        @Override
        public void onStart(SHARE_MEDIA share_media) {
        }

        @Override
        public void onResult(SHARE_MEDIA platform) {

        }

        @Override
        public void onError(SHARE_MEDIA platform, Throwable t) {

        }

        @Override
        public void onCancel(SHARE_MEDIA platform) {

        }
    }


    private void showReportDialog() {
        OptionsDialog dialog = OptionsDialog.Companion.getInstance(R.string.label_options_report_title,
                R.array.label_call_police_for_number);
        // Choosing any report reason only shows a success toast; this code sends nothing further.
        dialog.setOnItemClickedListener(i -> Toast.makeText(this, "举报成功", Toast.LENGTH_SHORT)
                .show());
        dialog.show(getSupportFragmentManager(), TAG_REPORT);
    }

    private void showShareDialog() {
        OptionsDialog shareDialog = OptionsDialog.Companion.getInstance(R.string.label_options_share_title,
                R.array.label_array_share);
        // The chosen row index goes straight to share, so row 0 of label_array_share must be the
        // WEIXIN entry.
        shareDialog.setOnItemClickedListener(i -> share(i));
        shareDialog.show(getSupportFragmentManager(), TAG_SHARE);
    }


    @Override
    public void onPointerCaptureChanged(boolean hasCapture) {

    }

    /**
     * @param isCollect
     * @param showToast 是否显示toast
     */
    private void isCollection(String isCollect, boolean showToast) {

        // Only the string "1" counts as collected; null or any other value shows the uncollected
        // state.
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

}
