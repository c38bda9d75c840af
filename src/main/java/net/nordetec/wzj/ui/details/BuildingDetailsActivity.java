/*
 * Shows the detail page for one published listing passed in through the intent: price, trade type,
 * location, seller info, a qualification list and recommended listings. initData reads the model
 * from the intent, builds the action bar menu and both lists, and renders the page. onResume then
 * refetches the listing by pid and the recommendations by publisher and type, and replaces
 * publishModel and re-renders when the server returns data. The shared publishModel field feeds
 * every view binding, click handler, payment, favourite and share action, so each of them sees the
 * latest fetched copy. Favourite toggles go to the server, and the state it returns drives the
 * icon.
 */
package net.nordetec.wzj.ui.details;

import android.content.Context;
import android.content.Intent;
import android.support.annotation.NonNull;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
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
import net.nordetec.wzj.bean.BuildingChildListInfo;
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
import net.nordetec.wzj.ui.main.adapter.BuildingChildItemAdapter;
import net.nordetec.wzj.ui.main.adapter.MainFirstAdapter;
import net.nordetec.wzj.ui.mine.activity.OtherPublishPhoneNewActicity;
import net.nordetec.wzj.ui.pay.PayActivity;
import net.nordetec.wzj.utils.AbBuildingDataUtil;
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
 * Implements the action bar callbacks so that onMenuAction receives the share and report menu ids
 * registered in initData.
 */
public class BuildingDetailsActivity extends BaseFragmentActivity implements ActionbarBasicLayout.ActionbarBasicAction {

    @ViewInject(R.id.actionbarnormallayout)
    private ActionbarNormalLayout mActionbarBasic;

    @ViewInject(R.id.view_status_bar_mask)
    public View viewStatusBarMask;

    @ViewInject(R.id.iv_mine_avatar)
    private ImageView iv_mine_avatar;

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

    @ViewInject(R.id.iv_fav)
    public ImageView iv_fav;

    @ViewInject(R.id.tv_type)
    private TextView tv_type;

    @ViewInject(R.id.tv_address)
    private TextView tv_address;

    @ViewInject(R.id.tv_safety)
    private TextView tv_safety;

    @ViewInject(R.id.tv_all)
    private TextView tv_all;


    @ViewInject(R.id.tv_volume)
    private TextView tv_volume;

    @ViewInject(R.id.phone_price_tv)
    private TextView phone_price_tv;

    @ViewInject(R.id.phone_price_small_tv)
    private TextView phone_price_small_tv;

    @ViewInject(R.id.tv_mine_carname)
    private TextView tv_mine_carname;

    @ViewInject(R.id.tv_collection_status)
    private TextView tv_collection_status;

    @ViewInject(R.id.tv_remark)
    private TextView tv_remark;

    @ViewInject(R.id.ll_advertisement)
    private LinearLayout ll_advertisement;

    @ViewInject(R.id.recyclerView)
    private XRecyclerView recyclerView;

    @ViewInject(R.id.main_detail_bottom_ll)
    public RelativeLayout main_detail_bottom_ll;

    @ViewInject(R.id.rl_not_start)
    public RelativeLayout rl_not_start;

    @ViewInject(R.id.layout_recommend)
    private LinearLayout layoutRecommend;

    @ViewInject(R.id.build_recycleView)
    private RecyclerView build_recycleView;

    private BuildingChildItemAdapter buildAdapter;

    /**
     * Binds the listing into ll_advertisement. initData creates it before the first initBaseData
     * call, which uses it without a null check.
     */
    private ItemForun3 itemForun3;

    /**
     * Created at construction with this activity as context, and used only by the recommendation
     * list.
     */
    private LinearLayoutManager layoutManager = new LinearLayoutManager((this));

    /**
     * Backing list shared with mainfirstAdapter. selPubTJCB clears and refills it in place, so the
     * adapter keeps the same reference and notifyDataSetChanged is enough.
     */
    private List<PublishModel> list = new ArrayList<>();

    private MainFirstAdapter mainfirstAdapter;

    /**
     * Current listing: set first from the intent, later replaced by the first item loadNetData
     * receives. Every handler reads it, so it must be non-null once initData has passed its null
     * check.
     */
    private PublishModel publishModel;

    /**
     * Fragment tags identifying each dialog shown through the support fragment manager.
     */
    public static final String TAG_CALL = "TAG_CALL";

    private static final String TAG_AGREEMENT = "TAG_AGREEMENT";

    private static final String TAG_REPORT = "TAG_REPORT";

    private static final String TAG_SHARE = "TAG_SHARE";

    /**
     * Intent extra key; startActivity writes it and initData reads it back, so both must use this
     * same constant.
     */
    public static final String IKEY_MODEL = "publishModel";

    /**
     * Menu item ids set on the action bar icons; onMenuAction treats any id other than
     * MENU_ID_SHARE as the report action.
     */
    public static final int MENU_ID_SERVICE = 2000;

    public static final int MENU_ID_SHARE = 2001;

    /**
     * The model travels as a Serializable extra, which initData reads back with
     * getSerializableExtra.
     */
    public static void startActivity(Context context, PublishModel fmModel) {
        Intent intent = new Intent(context, BuildingDetailsActivity.class);
        intent.putExtra(IKEY_MODEL, fmModel);
        context.startActivity(intent);
    }

    private void loadNetData() {
        // Recommendations are requested first and independently; their callback does not depend on
        // the detail request below.
        loadNetPublishTJData();
        HashMap<String, String> map = new HashMap<>();
        // loginId is added only for a logged-in viewer, so anonymous viewers still get the
        // listing, and the isCollect value in the reply drives the favourite state.
        if (Constant.getUserInfo() != null) {
            map.put("loginId", Constant.getUserInfo().getLoginId());
        }
        map.put("pid", publishModel.getPid());
        new HttpStringParams(Api.URL_SELECT_PUBLISH_BY_ID, mContext, map, this.progressTitle, new HttpUtil.HttpUserCallbackWrapper<BaseHttpBean>() {
            @Override
            public void onSuccess(BaseHttpBean bean) {
                super.onSuccess(bean);
                Logger.e("建筑详情", bean.toString());
                if (bean.isOK()) {
                    SelectPublishListParamsBean listBean = AbJsonUtils.parseObject(bean, SelectPublishListParamsBean.class);
                    // A null bean or an empty data list keeps the current model and the views
                    // unchanged.
                    if (listBean != null && !StringUtils.isEmptyList(listBean.getData())) {
                        // Only the first element is used; it replaces the intent copy so that
                        // later clicks and payments see server data.
                        publishModel = listBean.getData().get(0);
                        initBaseData();
                    }
                } else {
                    // A non-OK reply shows the server's resultDesc and leaves the page as it was.
                    ToastUtils.showToast(mContext, bean.getResultDesc());
                }

            }

            @Override
            public void onFail() {
                super.onFail();
            }
        }).post();

    }

    /**
     * Both keys describe the publisher, not the viewer, so recommendations come from the same
     * publisher and publish type. Concatenating with "" turns each value into a string; for
     * example, type 2 becomes "2".
     */
    private void loadNetPublishTJData() {
        Map map = new HashMap();
        map.put("loginId", "" + publishModel.getLoginId());// 用户ID
        map.put("publishType", "" + publishModel.getType());// 发布类型
        new SelectPublishTJParams(map, selPubTJCB).post();
    }

    private void loadNetPublishFavData() {
        // Without a logged-in user it opens LoginActivity and sends no request. The page refreshes
        // in onResume when the user comes back.
        if (Constant.getUserInfo() == null) {
            LoginActivity.startActivity(mContext, true);
            return;
        }
        Map<String, String> map = new HashMap<>();
        map.put("loginId", Constant.getUserInfo().getLoginId());// 用户ID
        map.put("publishId", publishModel.getPid());
        new SavePublishCollectParams(map, favCB).post();
    }

    // 获取推荐信息
    private HttpUtil.HttpUserCallbackWrapper<BaseHttpBean<SelectPublishListParamsBean>> selPubTJCB = new HttpUtil.HttpUserCallbackWrapper<BaseHttpBean<SelectPublishListParamsBean>>() {
        @Override
        public void onSuccess(BaseHttpBean<SelectPublishListParamsBean> bean) {
            super.onSuccess(bean);
            if (bean != null && bean.getResult() != null && bean.getResult().getData() != null && !bean.getResult().getData().isEmpty()) {
                layoutRecommend.setVisibility(View.VISIBLE);
                list.clear();
                list.addAll(bean.getResult().getData());
                mainfirstAdapter.notifyDataSetChanged();
            } else {
                // A null result, null data or an empty list hides the whole section instead of
                // showing an empty list.
                layoutRecommend.setVisibility(View.GONE);
            }
        }

        @Override
        public void onFail() {
            super.onFail();
            layoutRecommend.setVisibility(View.GONE);
        }

    };

    // 收藏回调
    private HttpUtil.HttpUserCallbackWrapper<BaseHttpBean<FavBean>> favCB = new HttpUtil.HttpUserCallbackWrapper<BaseHttpBean<FavBean>>() {
        @Override
        public void onSuccess(BaseHttpBean<FavBean> bean) {
            // On success it first broadcasts the change through PushUtils with the current model,
            // so other screens can refresh their favourite lists.
            super.onSuccess(bean);
            if (bean.isOK()) {
                MessageModel model = new MessageModel();
                model.setType(MessageModel.crefresh_colletion_fragment);
                model.setObject(publishModel);
                PushUtils.PushMessage(model);// 发送收藏状态改变的事件
                FavBean result = bean.getResult();
                // The icon follows the isCollect value the server returns, not a local toggle, so
                // the display matches the server. Passing true shows the matching toast.
                isCollection(result.getIsCollect(), true);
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
     * The recommendation list is static: refresh and load-more are off and no-more is set. Nested
     * scrolling is disabled, so the list scrolls with the enclosing page instead of on its own.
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
     * Built once from the intent model's aptitude type list. Later reloads call only initBaseData,
     * so this list is not rebuilt from fetched data.
     */
    private void initBuildRv() {
        List<BuildingChildListInfo> buildingList = AbBuildingDataUtil.getBuildingList(publishModel.getAptitudeTypeList());
        build_recycleView.setLayoutManager(new LinearLayoutManager(mContext));
        build_recycleView.setFocusable(false);
        buildAdapter = new BuildingChildItemAdapter(mContext, R.layout.item_building_child_list, buildingList, null);
        build_recycleView.setAdapter(buildAdapter);
    }

    /**
     * Action bar styling and menus are set up before the model is read. A missing extra finishes
     * the activity and returns before any code that reads publishModel runs.
     */
    @Override
    protected void initData() {
        super.initData();

        mActionbarBasic.setTitle("详情");
        mActionbarBasic.setActionbarBasicAction(this);

        setupFillStatusBar(viewStatusBarMask);

        TextView tvTitle = mActionbarBasic.findViewById(R.id.tule_layout_actionbar_title);
        tvTitle.setTextColor(getResources().getColor(R.color.white));

        ImageView mActionbarBack =  mActionbarBasic.findViewById(R.id.tule_layout_actionbar_back);
        mActionbarBack.setImageResource(R.drawable.ic_arrow_back_white);

        View mActionbarTitleLayout =  mActionbarBasic.findViewById(R.id.tule_layout_actionbar_title_layout);
        mActionbarTitleLayout.setBackgroundResource(R.color.color_bg_details);

        // Status bar styling applies only when the base activity has provided mImmersionBar.
        if (mImmersionBar != null) {
            mImmersionBar.statusBarDarkFont(false, 0.2f);
            mImmersionBar.keyboardEnable(true);
            mImmersionBar.statusBarColor(R.color.color_bg_details);
            mImmersionBar.init();
        }

        // Share is added before report; each icon carries its menu id, which is later passed to
        // onMenuAction.
        ActionbarMenuImageView menuShare = (ActionbarMenuImageView) LayoutInflaterUtils.inflateView(this,
                R.layout.layout_actionbar_menu_icon);
        menuShare.setMenuItemId(MENU_ID_SHARE);
        menuShare.setImageDrawable(getResources().getDrawable(R.drawable.ic_share));
        menuShare.setPadding(0, 0, 0, 0);
        mActionbarBasic.addMenuItem(menuShare);

        ActionbarMenuImageView menuReport = (ActionbarMenuImageView) LayoutInflaterUtils.inflateView(this,
                R.layout.layout_actionbar_menu_icon);
        menuReport.setMenuItemId(MENU_ID_SERVICE);
        menuReport.setImageDrawable(getResources().getDrawable(R.drawable.ic_report));
        menuReport.setPadding(0, 0, 0, 0);
        mActionbarBasic.addMenuItem(menuReport);

        publishModel = (PublishModel) getIntent().getSerializableExtra(IKEY_MODEL);
        if (publishModel == null) {
            finish();
            return;
        }
        // These must run in this order: itemForun3 and both adapters have to exist before
        // initBaseData binds the model into them.
        itemForun3 = new ItemForun3(ll_advertisement, this);
        initRV();
        initBuildRv();
        initBaseData();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_building_details;
    }

    @Override
    protected void release_BaseFragmentActivity() {

    }

    /**
     * Runs each time the activity returns to the foreground, so price, favourite state and owner
     * panels are refetched, for example after the login screen opened by loadNetPublishFavData.
     */
    @Override
    protected void onResume() {
        super.onResume();
        loadNetData();
    }

    /**
     * xUtils binds each listed view id to this method; ids not listed never reach it.
     */
    @Event(value = {R.id.bt_delete, R.id.bt_edit, R.id.ll_fav, R.id.tv_buy, R.id.tv_chat, R.id.tv_call, R.id.cd_avatar})
    private void onClickListener(View view) {
        // Tapping the avatar opens the publisher's profile for anonymous viewers and for other
        // users. When the owner taps their own avatar, nothing happens.
        if (view.getId() == R.id.cd_avatar) {
            if (Constant.getUserInfo() == null) {
                OtherPublishPhoneNewActicity.startActivity(mContext, publishModel.getLoginId());
            } else {
                if (!Constant.getUserInfo().getLoginId().equals(publishModel.getLoginId())) {
                    OtherPublishPhoneNewActicity.startActivity(mContext, publishModel.getLoginId());
                }
            }
        } else {
            switch (view.getId()) {
                case R.id.bt_delete:
                    AbPublishUtils.deletePublish(BuildingDetailsActivity.this, true, publishModel);
                    break;
                case R.id.bt_edit:
                    AbPublishUtils.reeditPublish(mContext, publishModel);
                    break;
                case R.id.ll_fav:
                    loadNetPublishFavData();
                    break;
                case R.id.tv_buy:
                    // dType 3 is the type that initBaseData labels 求购, so such listings cannot be
                    // bought and only show a toast.
                    if (publishModel.getdType() == 3) {
                        ToastUtils.showToast(mContext, "求购号码不能购买！");
                    } else {
                        pay();
                    }
                    break;
                case R.id.tv_call:
                    // The dialog text is a prompt followed by the number on a new line; the number
                    // is also passed separately for the call.
                    CallPhoneDialog.getInstance("是否拨打电话\n" + publishModel.getPhoneNum(), publishModel.getPhoneNum()).show(getSupportFragmentManager(), TAG_CALL);
                    break;
                case R.id.tv_chat:
                    ChatActivity.startActivity(mContext, publishModel.getLoginId(), publishModel.getUserName() ,publishModel);
                    break;
            }
        }
    }

    /**
     * A fixed price leads through the payment agreement to PayActivity. The literal 面议 price shows
     * only a toast, with no payment path.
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
        // Shows the listing's own payment notice (getFkxz) as the agreement body.
        AgreementDialog dialog = AgreementDialog.getInstance("付款须知", publishModel.getFkxz());
        dialog.setHandler(new AgreementDialog.AgreementHandler() {
            @Override
            public void reach() {
                // PayActivity starts only when the user accepts; decline starts nothing.
                PayActivity.startActivity(mContext, publishModel, false);
            }

            @Override
            public void decline() {

            }
        });
        dialog.show(getSupportFragmentManager(), TAG_AGREEMENT);
    }


    /**
     * Binds every view from publishModel, so it is safe to call again after each refetch; initData
     * calls it first and loadNetData calls it later.
     */
    private void initBaseData() {

        // 面议 is shown verbatim; any other price is formatted by AbMathUtil.getPriceUnit.
        if ("面议".equals(publishModel.getSalePrice())) {
            phone_price_tv.setText(publishModel.getSalePrice());
        } else {
            phone_price_tv.setText("" + AbMathUtil.getPriceUnit(publishModel.getSalePrice()));
        }
        // Only types 1, 2 and 3 set a label; any other value leaves the text from the layout or
        // the previous render.
        switch (publishModel.getdType()) {
            case 1:
                tv_type.setText("出租");
                break;
            case 2:
                tv_type.setText("出售");
                break;
            case 3:
                tv_type.setText("求购");
                break;
        }

        // false suppresses the toast, because this is plain rendering and not a user toggle.
        isCollection(publishModel.getIsCollect(), false);
        tv_address.setText("" + publishModel.getCityName());
        tv_safety.setText(publishModel.isSecurity() ? "有" : "无");
        tv_all.setText("" + publishModel.getAllPublishNum());

        tv_volume.setText("" + AbMathUtil.getVolume(publishModel.getLevel()));
        tv_mine_carname.setText("" + publishModel.getUserName());
        AbViewUtils.glideImage(publishModel.getUserIcon(), iv_mine_avatar, R.drawable.avate_bg);
        // Fills the five level icons from the listing's level; the volume above is also derived
        // from that same level.
        LevelMarkUtils.setLevelMark(publishModel.getLevel(), iv_icon_1, iv_icon_2, iv_icon_3, iv_icon_4, iv_icon_5);

        itemForun3.setData(publishModel);

        tv_remark.setText("" + publishModel.getDescribe());

        TbUserInfo userInfo = Constant.getUserInfo();
        // The owner sees rl_not_start and the bottom action bar is hidden. Both branches set both
        // visibilities, so the view flips correctly when a re-render finds a different user.
        if (userInfo != null && userInfo.getLoginId().equals(publishModel.getLoginId())) {
            main_detail_bottom_ll.setVisibility(View.GONE);
            rl_not_start.setVisibility(View.VISIBLE);
        } else {
            rl_not_start.setVisibility(View.GONE);
            main_detail_bottom_ll.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Only the exact string "1" counts as favourited; null or any other value shows the
     * un-favourited state. showToast picks the success or cancel message.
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
     * The platform is the index chosen in the share dialog: 0 maps to WEIXIN and any other index
     * to WEIXIN_CIRCLE.
     */
    private void share(int platform) {
        new ShareAction(this)
                .withMedia(getShareContent())
                .setCallback(new ShareListener())
                .setPlatform(platform == 0 ? SHARE_MEDIA.WEIXIN : SHARE_MEDIA.WEIXIN_CIRCLE)
                .share();
    }

    @Override
    public void onSearchAction(String text) {
    }

    @Override
    public void onMenuAction(int actionId) {
        if (actionId == MENU_ID_SHARE) {
            showShareDialog();
        } else {
            showReportDialog();
        }
    }

    /**
     * The chosen item is ignored; choosing any entry shows the success toast, and no request is
     * sent here.
     */
    private void showReportDialog() {
        OptionsDialog dialog =
                OptionsDialog.Companion.getInstance(R.string.label_options_report_title, R.array.label_call_police_for_number);
        dialog.setOnItemClickedListener(item -> Toast.makeText(BuildingDetailsActivity.this, "举报成功", Toast.LENGTH_SHORT).show());
        dialog.show(getSupportFragmentManager(), TAG_REPORT);
    }

    private void showShareDialog() {
        OptionsDialog dialog =
                OptionsDialog.Companion.getInstance(R.string.label_options_share_title, R.array.label_array_share);
        // The clicked item index is forwarded unchanged as the platform argument of share.
        dialog.setOnItemClickedListener(platform -> share(platform));
        dialog.show(getSupportFragmentManager(), TAG_SHARE);
    }

    @NonNull
    private UMWeb getShareContent() {
        String type = "出售";
        if (publishModel.getdType() == 3) {
            type = "求购";
        }

        String label = AbSetLabel.getTitle(publishModel);


        // The thumbnail is a bundled drawable, not the listing's own image.
        UMImage uMAddress = new UMImage(this, R.drawable.icon_carfriend);
        UMWeb web = new UMWeb("http://www.wandoujia.com/apps/net.nordetec.wzj");

        web.setTitle("靓号之家App刚刚更新了一条" + type + label + "信息");

        web.setThumb(uMAddress);

        web.setDescription("靓号之家App刚刚更新了一条" + type + label + "信息");

        return web;
    }

    /**
     * Every callback is empty, so share start, success, error and cancel have no effect on this
     * page.
     */
    private class ShareListener implements UMShareListener {

        @Override
        public void onStart(SHARE_MEDIA platform) {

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

    @Override
    public void onPointerCaptureChanged(boolean hasCapture) {

    }
}
