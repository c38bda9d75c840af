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
 * 版权详情
 */
public class CopyrightDetailsActivity extends BaseFragmentActivity implements ActionbarBasicLayout.ActionbarBasicAction {
    @ViewInject(R.id.actionbarnormallayout)
    private ActionbarNormalLayout mActionbarBasic;

    @ViewInject(R.id.view_status_bar_mask)
    public View viewStatusBarMask;

    @ViewInject(R.id.main_detail_bottom_ll)
    public RelativeLayout main_detail_bottom_ll;

    /**
     * Built in initData over ll_advertisement and handed the current publishModel on every
     * initBaseData pass, so it must exist before the first render.
     */
    private ItemForun3 itemForun3;
    @ViewInject(R.id.ll_advertisement)
    private LinearLayout ll_advertisement;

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

    @ViewInject(R.id.tv_text1_key)
    private TextView tv_text1_key;

    @ViewInject(R.id.tv_text1_value)
    private TextView tv_text1_value;

    @ViewInject(R.id.tv_text2_key)
    private TextView tv_text2_key;

    @ViewInject(R.id.tv_text2_value)
    private TextView tv_text2_value;

    @ViewInject(R.id.tv_merchant_des)
    private TextView tv_merchant_des;

    @ViewInject(R.id.tv_tel_num)
    private TextView tv_tel_num;
    @ViewInject(R.id.tv_all)
    private TextView tv_all;

    @ViewInject(R.id.tv_volume)
    private TextView tv_volume;

    /**
     * Intent extra key: startActivity stores the model under it and initData reads it back with
     * getSerializableExtra and a cast to PublishModel.
     */
    public static final String IKEY_MODEL = "publishModel";

    @ViewInject(R.id.tv_collection_status)
    private TextView tv_collection_status;

    @ViewInject(R.id.iv_fav)
    public ImageView iv_fav;

    /**
     * Ids given to the two inflated action-bar icons in initData. onMenuAction compares only
     * against MENU_ID_SHARE, so any other id, including MENU_ID_SERVICE, opens the report dialog.
     */
    public static final int MENU_ID_SERVICE = 2000;
    public static final int MENU_ID_SHARE = 2001;
    @ViewInject(R.id.rl_not_start)
    public RelativeLayout rl_not_start;

    @ViewInject(R.id.tv_remark)
    private TextView tv_remark;

    @ViewInject(R.id.tv_mine_carname)
    private TextView tv_mine_carname;

    @ViewInject(R.id.phone_price_tv)
    private TextView phone_price_tv;

    @ViewInject(R.id.phone_price_small_tv)
    private TextView phone_price_small_tv;

    @ViewInject(R.id.tv_call)
    private TextView tv_call;

    @ViewInject(R.id.tv_buy)
    private TextView tv_buy;

    @ViewInject(R.id.phone_address_tv)
    private TextView phone_address_tv;

    @ViewInject(R.id.phone_product_tv)
    private TextView phone_product_tv;

    @ViewInject(R.id.phone_sale_style_tv)
    public TextView phone_sale_style_tv;

    /**
     * The listing on screen. It starts as the Intent model and is replaced by the first element of
     * each successful details response, so the fields read by other methods can change after every
     * onResume.
     */
    private PublishModel publishModel;

    /**
     * Starts this screen for a listing. Callers must pass a non-null model, because initData
     * finishes the activity at once when the extra is missing.
     */
    public static void startActivity(Context context, PublishModel model) {
        Intent starter = new Intent(context, CopyrightDetailsActivity.class);

        starter.putExtra(IKEY_MODEL, model);
        context.startActivity(starter);
    }

    /**
     * Fires two independent requests from onResume. Their responses may arrive in either order,
     * since each callback updates its own views. Both read publishModel, so it must already hold
     * the Intent model.
     */
    private void loadNetData() {
        loadNetPublishTJData();

        loadNetPublishDetailsData();
    }

    /**
     * Re-fetches the listing by pid. The viewer's loginId is added only when someone is logged in,
     * so the response's isCollect can reflect that user.
     */
    private void loadNetPublishDetailsData() {
        HashMap<String, String> paramsMap = new HashMap<>();
        TbUserInfo userInfo = Constant.getUserInfo();
        if (userInfo != null)
            paramsMap.put("loginId", userInfo.getLoginId());
        paramsMap.put("pid", publishModel.getPid());
        HttpStringParams params = new HttpStringParams(Api.URL_SELECT_PUBLISH_BY_ID, mContext, paramsMap, progressTitle, new HttpUtil.HttpUserCallbackWrapper<BaseHttpBean>() {
            @Override
            public void onSuccess(BaseHttpBean baseBean) {
                super.onSuccess(baseBean);
                Logger.e("版权详情",baseBean.toString());
                if (baseBean.isOK()) {
                    // Only the first element of the parsed list is used. A null bean or an empty
                    // list leaves the current publishModel and views unchanged.
                    SelectPublishListParamsBean resultBean = AbJsonUtils.parseObject(baseBean,
                            SelectPublishListParamsBean.class);
                    if (null != resultBean && !StringUtils.isEmptyList(resultBean.getData())) {
                        publishModel = resultBean.getData().get(0);
                        initBaseData();
                    }
                } else {
                    // A non-OK result keeps the old data on screen and shows the server's
                    // resultDesc as a toast.
                    ToastUtils.showToast(mContext, baseBean.getResultDesc());
                }
            }

            @Override
            public void onFail() {
                super.onFail();
            }
        });
        params.post();
    }

    /**
     * Callback for loadNetPublishTJData, kept as a field so it is built once per activity.
     * layoutRecommend is shown only when the response carries a non-empty list, and it is hidden
     * on an empty result or on failure.
     */
    private HttpUtil.HttpUserCallbackWrapper<BaseHttpBean<SelectPublishListParamsBean>> selPubTJCB = new HttpUtil.HttpUserCallbackWrapper<BaseHttpBean<SelectPublishListParamsBean>>() {
        @Override
        public void onSuccess(BaseHttpBean<SelectPublishListParamsBean> baseBean) {
            super.onSuccess(baseBean);
            if (null != baseBean && null != baseBean.getResult() && null != baseBean.getResult().getData() && !baseBean.getResult().getData().isEmpty()) {

                layoutRecommend.setVisibility(View.VISIBLE);
                // The list is cleared and refilled in place rather than reassigned, because it is
                // the object handed to MainFirstAdapter in initRV. Clearing first means repeated
                // onResume calls replace entries instead of appending duplicates.
                list.clear();
                list.addAll(baseBean.getResult().getData());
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
     * Requests the list shown under the listing, keyed by the poster's loginId and the listing
     * type. The empty-string concatenation turns the values into Strings, so a null loginId is
     * sent as "null".
     */
    private void loadNetPublishTJData() {
        Map<String, String> params = new HashMap<>();

        params.put("loginId", publishModel.getLoginId() + "");
        params.put("publishType", publishModel.getType() + "");
        SelectPublishTJParams publishListParams = new SelectPublishTJParams(params,
                selPubTJCB);
        publishListParams.post();
    }

    /**
     * Only called from the ll_fav branch of onClickListener, after its login check, which is why
     * Constant.getUserInfo() is dereferenced without a null test.
     */
    private void loadNetPublishFavData() {
        Map<String, String> paramsMap = new HashMap<>();
        paramsMap.put("loginId", Constant.getUserInfo().getLoginId());
        paramsMap.put("publishId", publishModel.getPid());

        SavePublishCollectParams favParams = new SavePublishCollectParams(paramsMap,
                favCB);
        favParams.post();
    }

    /**
     * The displayed state after a tap comes from the response's isCollect rather than from
     * flipping the local flag, so the screen follows the server even if the two were out of step.
     */
    private HttpUtil.HttpUserCallbackWrapper<BaseHttpBean<FavBean>> favCB = new HttpUtil.HttpUserCallbackWrapper<BaseHttpBean<FavBean>>() {

        @Override
        public void onSuccess(BaseHttpBean<FavBean> basebean) {
            super.onSuccess(basebean);

            if(basebean.isOK()){
                // On success, a MessageModel of type crefresh_colletion_fragment carrying the
                // current publishModel is sent through PushUtils.PushMessage before the local
                // views are updated.
                MessageModel message = new MessageModel();
                message.setType(MessageModel.crefresh_colletion_fragment);
                message.setObject(publishModel);
                PushUtils.PushMessage(message);
            FavBean bean = basebean.getResult();
            // Passing true makes isCollection show the success or cancel toast that matches the
            // new state.
            isCollection(bean.getIsCollect(), true);
            }else{
                ToastUtils.showToast(mContext, basebean.getResultDesc());
            }
        }

        @Override
        public void onFail() {
            super.onFail();

        }
    };

    @ViewInject(R.id.recyclerView)
    private XRecyclerView recyclerView;
    /**
     * Created at field initialisation with the activity as its Context; initRV sets it to vertical
     * before attaching it.
     */
    private LinearLayoutManager layoutManager = new LinearLayoutManager(this);
    private List<PublishModel> list = new ArrayList<>();
    private MainFirstAdapter mainfirstAdapter;

    @ViewInject(R.id.layout_recommend)
    private LinearLayout layoutRecommend;

    /**
     * Must run before the first selPubTJCB response, because that callback notifies
     * mainfirstAdapter, which is created here.
     */
    private void initRV() {
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setHasFixedSize(true);
        // The list scrolls with its parent rather than on its own, and pull-refresh and load-more
        // are both turned off. Its contents therefore change only when onResume re-runs
        // loadNetPublishTJData.
        recyclerView.setNestedScrollingEnabled(false);
        recyclerView.setNoMore(true);
        recyclerView.setLoadingMoreEnabled(false);
        recyclerView.setPullRefreshEnabled(false);
        recyclerView.setLoadingListener(this);
        recyclerView.setRefreshProgressStyle(22);
        recyclerView.setLoadingMoreProgressStyle(7);
        //adapter
        mainfirstAdapter = new MainFirstAdapter(list, this);
        mainfirstAdapter.setAdapterType(1);
        recyclerView.setAdapter(mainfirstAdapter);
    }

    /**
     * Setup order matters: the action bar and status bar are styled first, then the Intent model
     * is read, and only a non-null model reaches initRV and initBaseData, which both depend on it.
     */
    @Override
    protected void initData() {
        super.initData();

        mActionbarBasic.setTitle("详情");
        mActionbarBasic.setActionbarBasicAction(this);
        setupFillStatusBar(viewStatusBarMask);
        TextView tvTitle = (TextView) mActionbarBasic.findViewById(R.id.tule_layout_actionbar_title);
        tvTitle.setTextColor(getResources().getColor(R.color.white));
        ImageView iv=(ImageView)mActionbarBasic.findViewById(R.id.tule_layout_actionbar_back);
        iv.setImageResource(R.drawable.ic_arrow_back_white);
        View view=mActionbarBasic.findViewById(R.id.tule_layout_actionbar_title_layout);
        view.setBackgroundResource(R.color.color_bg_details);
        // mImmersionBar is checked for null, and the status-bar styling is skipped when there is
        // none.
        if (mImmersionBar != null) {
            mImmersionBar.statusBarDarkFont(false, 0.2f);
            mImmersionBar.keyboardEnable(true);
            mImmersionBar.statusBarColor(R.color.color_bg_details);
            mImmersionBar.init();
        }

        // The share icon is added before the service icon, and both use the same inflated layout,
        // told apart only by their menu item ids.
        ActionbarMenuImageView menuShare = (ActionbarMenuImageView) LayoutInflaterUtils
                .inflateView(this, R.layout.layout_actionbar_menu_icon);
        menuShare.setMenuItemId(MENU_ID_SHARE);
        menuShare.setImageDrawable(getResources().getDrawable(R.drawable.ic_share));
        menuShare.setPadding(0, 0, 0, 0);
        mActionbarBasic.addMenuItem(menuShare);
        ActionbarMenuImageView menuService = (ActionbarMenuImageView) LayoutInflaterUtils
                .inflateView(this, R.layout.layout_actionbar_menu_icon);
        menuService.setMenuItemId(MENU_ID_SERVICE);
        menuService.setImageDrawable(getResources().getDrawable(R.drawable.ic_report));
        menuService.setPadding(0, 0, 0, 0);
        mActionbarBasic.addMenuItem(menuService);


        publishModel = (PublishModel) getIntent().getSerializableExtra(IKEY_MODEL);
        // Without a model nothing can be drawn or requested, so the activity finishes and returns
        // before any view that reads publishModel is set up.
        if (null == publishModel) {
            finish();
            return;
        }
        itemForun3 = new ItemForun3(ll_advertisement, this);

        initRV();
        initBaseData();
    }

    /**
     * Reloads on every resume, so coming back from payment, login, editing or chat shows fresh
     * details, favourite state and list.
     */
    @Override
    protected void onResume() {
        super.onResume();
        loadNetData();
    }

    /**
     * The click handler is bound to seven views. The avatar branch runs before the login check, so
     * even a visitor with no logged-in user can open the poster's page.
     */
    @Event(value = {R.id.tv_call, R.id.tv_buy, R.id.tv_chat, R.id.bt_edit, R.id.bt_delete, R.id.ll_fav, R.id.cd_avatar})
    private void onClickListener(View v) {
        if (v.getId() == R.id.cd_avatar) {
            if (Constant.getUserInfo() == null) {
                OtherPublishPhoneNewActicity.startActivity(mContext, publishModel.getLoginId());
            } else {
                // A logged-in user tapping their own avatar gets no navigation; any other poster's
                // page opens.
                if (!Constant.getUserInfo().getLoginId().equals(publishModel.getLoginId())) {
                    OtherPublishPhoneNewActicity.startActivity(mContext, publishModel.getLoginId());
                }
            }
            return;
        }
        // Every other button needs a logged-in user. Without one, LoginActivity opens and the tap
        // is dropped, so the user must tap again after logging in.
        if (Constant.getUserInfo() == null) {
            LoginActivity.startActivity(mContext,true);
            return;
        }
        switch (v.getId()) {
            case R.id.tv_call:
                // The dialog receives the prompt text with the phone number appended after a line
                // break, plus the bare number as a separate argument.
                CallPhoneDialog.getInstance("是否拨打电话\n" + publishModel.getPhoneNum(), publishModel.getPhoneNum())
                        .show(getSupportFragmentManager(), TAG_CALL);
                break;
            case R.id.tv_buy:
                pay();
                break;
            case R.id.tv_chat:
                ChatActivity.startActivity(mContext, publishModel.getLoginId(), publishModel.getUserName(), publishModel);
                break;
            case R.id.ll_fav:
                loadNetPublishFavData();
                break;
            case R.id.bt_edit:
                AbPublishUtils.reeditPublish(mContext,publishModel);
                break;
            case R.id.bt_delete:

               AbPublishUtils.deletePublish(this,true,publishModel);

                break;

        }
    }

    /**
     * A sale price exactly equal to "面议" (negotiable) cannot be paid in the app and only shows a
     * toast. Any other value, including null, goes through the payment agreement first.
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

    /**
     * Shows the listing's getFkxz text under the title "付款须知". PayActivity opens only when the
     * user confirms through reach().
     */
    private void showAgreement() {
        AgreementDialog dialog = AgreementDialog.getInstance("付款须知", publishModel.getFkxz());
        dialog.setHandler(new AgreementDialog.AgreementHandler() {
            @Override
            public void decline() {

            }

            @Override
            public void reach() {
                PayActivity.startActivity(mContext, publishModel, false);
            }
        });

        dialog.show(getSupportFragmentManager(), TAG_AGREEMENT);

    }

    public static final String TAG_CALL = "TAG_CALL";

    @Override
    protected int getLayoutId() {
        return R.layout.activity_copyright_details;
    }

    /**
     * Redraws every field from publishModel. It runs once from initData and again after each
     * successful details response, so it must set each view in both branches rather than rely on
     * earlier state.
     */
    private void initBaseData() {
        // For a "面议" price the text is shown as is. Any other price is formatted by
        // AbMathUtil.getPriceUnit. Either way phone_price_small_tv ends up hidden.
        if ("面议".equals(publishModel.getSalePrice())) {
            phone_price_small_tv.setVisibility(View.GONE);
            phone_price_tv.setText(publishModel.getSalePrice());
        } else {
            phone_price_tv.setText("" + AbMathUtil.getPriceUnit(publishModel.getSalePrice()));
            phone_price_small_tv.setVisibility(View.GONE);
        }

        // false suppresses the toast, since this is a redraw and not the result of the user
        // tapping favourite.
        isCollection(publishModel.getIsCollect(), false);
        AbSetLabel.setTitle(publishModel, tv_tel_num);
        if (publishModel.getType() == 18) {
            tv_text1_key.setText("版权分类：");
            tv_text1_value.setText(publishModel.getCopyrightClass() + "");
            tv_text2_key.setText("授权方式：");
            tv_text2_value.setText(publishModel.getAccreditWay() + "");
            tv_merchant_des.setText("版权描述：");
        } else if (publishModel.getType() == 19) {
            tv_text1_key.setText("商标类型：");
            tv_text1_value.setText(publishModel.getBrandType() + "");
            tv_text2_key.setText("组合类型：");
            tv_text2_value.setText(publishModel.getCombinationType() + "");
            tv_merchant_des.setText("商标描述：");
        } else if (publishModel.getType() == 20) {
            tv_text1_key.setText("专利类型：");
            tv_text1_value.setText(publishModel.getPatentType() + "");
            tv_text2_key.setText("所属行业：");
            tv_text2_value.setText(publishModel.getIndustry() + "");
            tv_merchant_des.setText("专利描述：");
        }
        // The empty-string concatenations turn numbers and possibly null values into text. A null
        // description or user name would show as "null".
        tv_all.setText("" + publishModel.getAllPublishNum());
        tv_volume.setText("" + AbMathUtil.getVolume(publishModel.getLevel()));
        AbViewUtils.glideImage(publishModel.getUserIcon(), iv_mine_avatar, R.drawable.avate_bg);
        itemForun3.setData(publishModel);
        tv_remark.setText("" + publishModel.getDescribe());
        tv_mine_carname.setText("" + publishModel.getUserName());
        LevelMarkUtils.setLevelMark(publishModel.getLevel(),
                iv_icon_1, iv_icon_2, iv_icon_3, iv_icon_4, iv_icon_5);
        TbUserInfo userInfo = Constant.getUserInfo();
        AbSetLabel.setLabel(publishModel, phone_address_tv, phone_product_tv, phone_sale_style_tv);
        // The logged-in user is the owner when their loginId equals the listing's loginId. The
        // owner gets rl_not_start and a visitor gets the main_detail_bottom_ll bar, so only one of
        // the two is ever visible.
        if (userInfo != null && userInfo.getLoginId().equals(publishModel.getLoginId())) {
            main_detail_bottom_ll.setVisibility(View.GONE);
            rl_not_start.setVisibility(View.VISIBLE);
        } else {
            rl_not_start.setVisibility(View.GONE);
            main_detail_bottom_ll.setVisibility(View.VISIBLE);
        }

    }


    /**
     * Only the exact string "1" counts as collected. Null, "0" or any other value shows the
     * uncollected text, colour and icon. The toast appears only when showToast is true, which
     * favCB passes after a tap.
     */
    private void isCollection(String isCollect, boolean showToast) {
        if ("1".equals(isCollect)) {
            tv_collection_status.setText("已收藏");
            tv_collection_status.setTextColor(getResources().getColor(R.color.colorPrimary));
            iv_fav.setImageResource(R.drawable.icon_fav_seled);
            if (showToast)
                ToastUtils.showToast(mContext, "收藏成功");
        } else {
            tv_collection_status.setText("收藏");
            tv_collection_status.setTextColor(getResources().getColor(R.color.black));
            iv_fav.setImageResource(R.drawable.icon_fav_normal);
            if (showToast)
                ToastUtils.showToast(mContext, "取消成功");
        }
    }

    @NonNull
    private UMWeb getShareContent() {

        // The category follows the publish type: brand type for 19, patent type for 20,
        // copyright class otherwise.
        String type;
        if (publishModel.getType() == 19) {
            type = publishModel.getBrandType() + "";
        } else if (publishModel.getType() == 20) {
            type = publishModel.getPatentType() + "";
        } else {
            type = publishModel.getCopyrightClass();
        }
        // Builds the share card: a fixed page address, the icon_carfriend thumbnail, and one
        // sentence used as both title and description, made from the category above joined to
        // AbSetLabel.getTitle.
        String title = AbSetLabel.getTitle(publishModel);
        
        UMImage thumb = new UMImage(this,R.drawable.icon_carfriend);
        UMWeb web = new UMWeb("http://www.wandoujia.com/apps/net.nordetec.wzj");
        web.setTitle("靓号之家App刚刚更新了一条 " + type+ title+"信息");
        web.setThumb(thumb);  //缩略图
        web.setDescription("靓号之家App刚刚更新了一条" + type+ title+"信息");
        return web;
    }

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

    /**
     * index is the position picked in showShareDialog. Position 0 maps to SHARE_MEDIA.WEIXIN and
     * every other position to WEIXIN_CIRCLE.
     */
    private void share(int index) {
        new ShareAction(this).withMedia(getShareContent())
                .setCallback(new ShareListener())
                .setPlatform(index == 0 ? SHARE_MEDIA.WEIXIN : SHARE_MEDIA.WEIXIN_CIRCLE)
                .share();
    }

    @Override
    protected void release_BaseFragmentActivity() {

    }

    @Override
    public void onSearchAction(String keyword) {

    }

    @Override
    public void onPointerCaptureChanged(boolean hasCapture) {

    }

    private static final String TAG_SHARE = "TAG_SHARE";

    /**
     * Called by the action bar with the id set on the tapped icon in initData.
     */
    @Override
    public void onMenuAction(int menuItemId) {
        if (menuItemId == MENU_ID_SHARE) {
            showShareDialog();
        } else {
            showReportDialog();
        }
    }

    private static final String TAG_REPORT = "TAG_REPORT";

    /**
     * The options come from R.array.label_call_police_for_number. The picked position is not read:
     * any choice shows the same "举报成功" toast.
     */
    private void showReportDialog() {
        OptionsDialog dialog = OptionsDialog.Companion.getInstance(R.string.label_options_report_title, R.array.label_call_police_for_number);
        dialog.setOnItemClickedListener(position -> {
            Toast.makeText(this, "举报成功", Toast.LENGTH_SHORT).show();
        });
        dialog.show(getSupportFragmentManager(), TAG_REPORT);
    }

    /**
     * The options come from R.array.label_array_share, and the picked position is passed straight
     * to share, which uses only whether it is 0.
     */
    private void showShareDialog() {
        OptionsDialog dialog = OptionsDialog.Companion.getInstance(R.string.label_options_share_title, R.array.label_array_share);
        dialog.setOnItemClickedListener(position -> {
            share(position);
        });
        dialog.show(getSupportFragmentManager(), TAG_SHARE);
    }

}
