/*
 * Shows the details of one published listing: the page is first filled from the model passed in
 * the launch intent, then refreshed from the server whenever the activity resumes. loadNetData
 * starts two requests. The details request replaces publishModel and re-runs initBaseData, and
 * only that refresh fills the installment section. The recommendations request refills the shared
 * list shown by the RecyclerView. Click handlers send the user to login, then to call, chat, buy,
 * edit, favourite or delete. The installment choice in number decides which agreement the buy flow
 * shows and which PayActivity overload it opens.
 */
package net.nordetec.wzj.ui.details;

import android.content.Context;
import android.content.Intent;
import android.support.annotation.NonNull;
import android.support.v7.widget.CardView;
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
import net.nordetec.wzj.utils.StringUtils;
import net.nordetec.wzj.utils.ToastUtils;
import net.nordetec.wzj.view.XRecycleView.XRecyclerView;
import net.nordetec.wzj.widget.actionbar.ActionbarBasicLayout;
import net.nordetec.wzj.widget.actionbar.ActionbarNormalLayout;
import net.nordetec.wzj.widget.actionbar.menu.ActionbarMenuImageView;

import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;

public class MainDetailsActivity extends BaseFragmentActivity implements ActionbarBasicLayout.ActionbarBasicAction {

    /**
     * Intent extra key. startActivity writes the model under this key and initData reads it back
     * with getSerializableExtra.
     */
    public static final String IKEY_MODEL = "publishModel";
    public static final String TAG_CALL = "TAG_CALL";
    private static final String TAG_AGREEMENT = "TAG_AGREEMENT";
    private static final String TAG_REPORT = "TAG_REPORT";
    private static final String TAG_SHARE = "TAG_SHARE";
    /**
     * Action bar menu ids; MENU_ID_SHARE is 2001. onMenuAction treats any id other than
     * MENU_ID_SHARE as the report menu.
     */
    public static final int MENU_ID_SERVICE = 2000;
    public static final int MENU_ID_SHARE = MENU_ID_SERVICE + 1;
    @ViewInject(R.id.view_status_bar_mask)
    public View viewStatusBarMask;
    @ViewInject(R.id.actionbarnormallayout)
    private ActionbarNormalLayout mActionbarBasic;
    @ViewInject(R.id.recyclerView)
    private XRecyclerView recyclerView;
    @ViewInject(R.id.ll_advertisement)
    private LinearLayout ll_advertisement;
    private LinearLayoutManager layoutManager = new LinearLayoutManager(this);
    @ViewInject(R.id.tv_tel_num)
    private TextView tv_tel_num;
    @ViewInject(R.id.tv_all)
    private TextView tv_all;
    @ViewInject(R.id.tv_volume)
    private TextView tv_volume;
    @ViewInject(R.id.phone_address_tv)
    private TextView phone_address_tv;
    @ViewInject(R.id.phone_product_tv)
    private TextView phone_product_tv;
    @ViewInject(R.id.phone_sale_style_tv)
    public TextView phone_sale_style_tv;
    @ViewInject(R.id.layout_recommend)
    private LinearLayout layoutRecommend;
    private MainFirstAdapter mainfirstAdapter;
    /**
     * Backing list for the recommendation adapter. It is handed to MainFirstAdapter in initRV and
     * later cleared and refilled in place by selPubTJCB, followed by notifyDataSetChanged.
     */
    private List<PublishModel> list = new ArrayList<>();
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
    @ViewInject(R.id.phone_price_tv)
    private TextView phone_price_tv;
    @ViewInject(R.id.phone_price_small_tv)
    private TextView phone_price_small_tv;
    @ViewInject(R.id.tv_remark)
    private TextView tv_remark;
    @ViewInject(R.id.tv_mine_carname)
    private TextView tv_mine_carname;
    @ViewInject(R.id.iv_mine_avatar)
    private ImageView iv_mine_avatar;
    @ViewInject(R.id.ll_by_stages)
    private CardView ll_by_stages;
    @ViewInject(R.id.ll_is_by_stages)
    private LinearLayout ll_is_by_stages;
    @ViewInject(R.id.tv_is_by_stages)
    private TextView tv_is_by_stages;
    @ViewInject(R.id.ll_transfer)
    private LinearLayout ll_transfer;
    @ViewInject(R.id.transfer)
    private TextView transfer;
    @ViewInject(R.id.tv_transfer)
    private TextView tv_transfer;
    @ViewInject(R.id.ll_jx)
    private LinearLayout ll_jx;
    @ViewInject(R.id.tv_jx)
    private TextView tv_jx;
    @ViewInject(R.id.iv_process)
    private ImageView iv_process;
    @ViewInject(R.id.tv_collection_status)
    private TextView tv_collection_status;
    @ViewInject(R.id.tv_by_3)
    private TextView tv_by_3;
    @ViewInject(R.id.ll_3)
    private LinearLayout ll_3;
    @ViewInject(R.id.tv_by_6)
    private TextView tv_by_6;
    @ViewInject(R.id.ll_6)
    private LinearLayout ll_6;
    @ViewInject(R.id.tv_by_12)
    private TextView tv_by_12;
    @ViewInject(R.id.ll_12)
    private LinearLayout ll_12;
    @ViewInject(R.id.tv_by_3_price)
    private TextView tv_by_3_price;
    @ViewInject(R.id.tv_by_6_price)
    private TextView tv_by_6_price;
    @ViewInject(R.id.tv_by_12_price)
    private TextView tv_by_12_price;
    @ViewInject(R.id.tv_by_3_price_unit)
    private TextView tv_by_3_price_unit;
    @ViewInject(R.id.tv_by_6_price_unit)
    private TextView tv_by_6_price_unit;
    @ViewInject(R.id.tv_by_12_price_unit)
    private TextView tv_by_12_price_unit;
    @ViewInject(R.id.iv_fav)
    public ImageView iv_fav;
    @ViewInject(R.id.rl_not_start)
    public RelativeLayout rl_not_start;
    @ViewInject(R.id.main_detail_bottom_ll)
    public RelativeLayout main_detail_bottom_ll;

    /**
     * 分期期数（空表示不分期）
     */
    private String number;
    /**
     * 实体类
     */
    private PublishModel publishModel;
    /**
     * Created in initData around ll_advertisement, and fed the current model on every initBaseData
     * call.
     */
    private ItemForun3 itemForun3;
    /**
     * 推荐内容
     */
    private HttpUtil.HttpUserCallbackWrapper<BaseHttpBean<SelectPublishListParamsBean>> selPubTJCB =
            new HttpUtil.HttpUserCallbackWrapper<BaseHttpBean<SelectPublishListParamsBean>>() {

                @Override
                public void onSuccess(BaseHttpBean<SelectPublishListParamsBean> bean) {
                    super.onSuccess(bean);
                    // A null bean, a null result, a null data list and an empty data list all hide
                    // the recommendation section, as does onFail.
                    if (bean != null && bean.getResult() != null) {
                        if (bean.getResult().getData() == null || bean.getResult().getData().isEmpty()) {
                            layoutRecommend.setVisibility(View.GONE);
                            return;
                        }
                        layoutRecommend.setVisibility(View.VISIBLE);
                        // The contents are replaced rather than the field being reassigned, so the
                        // list given to the adapter stays the one that is updated.
                        list.clear();
                        list.addAll(bean.getResult().getData());
                        mainfirstAdapter.notifyDataSetChanged();
                    } else {
                        layoutRecommend.setVisibility(View.GONE);
                        return;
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
            // Any successful response pushes a refresh message carrying the current model. The
            // icon, label and toast then follow the server's isCollect value rather than a local
            // toggle.
            if (bean.isOK()) {
                MessageModel messageModel = new MessageModel();
                messageModel.setType(MessageModel.crefresh_colletion_fragment);
                messageModel.setObject(publishModel);
                PushUtils.PushMessage(messageModel);
                FavBean favBean = bean.getResult();
                // A toast is requested here, so the user sees either the collected or the
                // cancelled message, depending on the returned state.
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

    private HttpUtil.HttpUserCallbackWrapper<BaseHttpBean<SelectPublishListParamsBean>> detailsCB =
            new HttpUtil.HttpUserCallbackWrapper<BaseHttpBean<SelectPublishListParamsBean>>() {

                @Override
                public void onSuccess(BaseHttpBean<SelectPublishListParamsBean> bean) {
                    super.onSuccess(bean);
                    // Only the first element of the returned data is used. A null or empty result
                    // leaves the page as it was drawn from the intent model.
                    if (bean != null && bean.getResult() != null) {
                        if (bean.getResult().getData() == null || bean.getResult().getData().isEmpty()) {
                            return;
                        }
                        publishModel = bean.getResult().getData().get(0);
                        // Passing true lets this refresh also fill the installment section, which
                        // the first draw from the intent skips.
                        initBaseData(true);
                    }
                }

                @Override
                public void onFail() {
                    super.onFail();
                }
            };

    /**
     * The model travels as a Serializable extra. Launching without one makes initData finish the
     * activity at once.
     */
    public static void startActivity(Context context, PublishModel _model) {
        Intent intent = new Intent(context, MainDetailsActivity.class);
        intent.putExtra(IKEY_MODEL, _model);
        context.startActivity(intent);
    }

    /**
     * Called from onResume, so both requests run again each time the page comes back to the
     * foreground, for example after returning from payment or editing.
     */
    private void loadNetData() {
        loadNetPublishTJData();
        loadNetPublishDetailsData();
    }

    private void loadNetPublishDetailsData() {
        Map<String, String> map = new HashMap<>();
        // loginId is sent only when a user is logged in. The post is always identified by its pid.
        if (Constant.getUserInfo() != null) {
            map.put("loginId", Constant.getUserInfo().getLoginId());
        }
        map.put("pid", publishModel.getPid());
        new SelectPublishByIdParams(map, detailsCB).post();
    }

    private void loadNetPublishTJData() {
        // Recommendations are requested by the publisher's loginId and the listing type, each
        // turned into a string by concatenating with an empty string.
        Map map = new HashMap<>();
        map.put("loginId", publishModel.getLoginId() + "");
        map.put("publishType", publishModel.getType() + "");
        new SelectPublishTJParams(map, selPubTJCB).post();
    }

    /**
     * This needs a logged-in user, because getUserInfo() is dereferenced without a check. The only
     * caller, the ll_fav branch of onListener, runs after the login guard.
     */
    private void loadNetPublishFavData() {
        Map<String, String> map = new HashMap<>();
        map.put("loginId", Constant.getUserInfo().getLoginId());
        map.put("publishId", publishModel.getPid());
        new SavePublishCollectParams(map, favCB).post();
    }

    /**
     * The list is a fixed, non-scrolling block inside the page: nested scrolling, pull-to-refresh
     * and load-more are all turned off.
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
        // The adapter is built over the shared list field, so later in-place changes to list only
        // need a notify call.
        mainfirstAdapter = new MainFirstAdapter(list, this);
        mainfirstAdapter.setAdapterType(1);
        recyclerView.setAdapter(mainfirstAdapter);
    }

    @Override
    protected void initData() {
        super.initData();
        mActionbarBasic.setTitle("详情");
        mActionbarBasic.setActionbarBasicAction(this);
        setupFillStatusBar(viewStatusBarMask);
        ((TextView) mActionbarBasic.findViewById(R.id.tule_layout_actionbar_title)).setTextColor(getResources().getColor(R.color.white));
        ((ImageView) mActionbarBasic.findViewById(R.id.tule_layout_actionbar_back)).setImageResource(R.drawable.ic_arrow_back_white);
        mActionbarBasic.findViewById(R.id.tule_layout_actionbar_title_layout).setBackgroundResource(R.color.color_bg_details);
        if (mImmersionBar != null) {
            mImmersionBar.statusBarDarkFont(false, 0.2f);
            mImmersionBar.keyboardEnable(true);
            mImmersionBar.statusBarColor(R.color.color_bg_details);
            mImmersionBar.init();
        }
        // The share icon is added before the report icon. Each icon gets a menu id that
        // onMenuAction checks.
        ActionbarMenuImageView action3 = (ActionbarMenuImageView) LayoutInflaterUtils.inflateView(this,
                R.layout.layout_actionbar_menu_icon);
        action3.setMenuItemId(MENU_ID_SHARE);
        action3.setImageDrawable(getResources().getDrawable(R.drawable.ic_share));
        action3.setPadding(0, 0, 0, 0);
        mActionbarBasic.addMenuItem(action3);
        ActionbarMenuImageView action2 = (ActionbarMenuImageView) LayoutInflaterUtils.inflateView(this,
                R.layout.layout_actionbar_menu_icon);
        action2.setMenuItemId(MENU_ID_SERVICE);
        action2.setImageDrawable(getResources().getDrawable(R.drawable.ic_report));
        action2.setPadding(0, 0, 0, 0);
        mActionbarBasic.addMenuItem(action2);
        // The model must be read before anything that touches publishModel. On a missing extra the
        // method returns right after finish(), skipping view setup.
        publishModel = (PublishModel) getIntent().getSerializableExtra(IKEY_MODEL);
        if (publishModel == null) {
            finish();
            return;
        }
        // itemForun3 and the RecyclerView must exist before initBaseData, which calls
        // itemForun3.setData.
        itemForun3 = new ItemForun3(ll_advertisement, this);
        initRV();
        initBaseData(false);
    }

    @Override
    protected void onResume() {
        super.onResume();
        loadNetData();
    }

    @Event(value = {R.id.tv_call,
            R.id.tv_chat,
            R.id.tv_buy,
            R.id.bt_edit,
            R.id.ll_fav,
            R.id.bt_delete,
            R.id.cd_avatar
    })
    private void onListener(View v) {
        // Tapping the avatar needs no login. It opens the publisher's page for anonymous users and
        // for anyone viewing another user's post; on one's own post it does nothing.
        if (v.getId() == R.id.cd_avatar) {
            if (Constant.getUserInfo() == null) {
                OtherPublishPhoneNewActicity.startActivity(mContext, publishModel.getLoginId());
            } else if (!Constant.getUserInfo().getLoginId().equals(publishModel.getLoginId())) {
                OtherPublishPhoneNewActicity.startActivity(mContext, publishModel.getLoginId());
            }
            return;
        }
        // Every other button requires a logged-in user. Without one, the login screen opens and
        // the click is dropped.
        if (Constant.getUserInfo() == null) {
            LoginActivity.startActivity(mContext, true);
            return;
        }
        switch (v.getId()) {
            case R.id.tv_call:
                CallPhoneDialog.getInstance("是否拨打电话\n" + publishModel.getPhoneNum(), publishModel.getPhoneNum()).show(getSupportFragmentManager(), TAG_CALL);
                break;
            case R.id.tv_chat:
                ChatActivity.startActivity(mContext, publishModel.getLoginId(), publishModel.getUserName(), publishModel);
                break;
            case R.id.tv_buy:
                // A listing with dType 3 cannot be bought and only shows a toast. Every other
                // dType goes to pay().
                if (publishModel.getdType() == 3) {
                    ToastUtils.showToast(mContext, "求购号码不能购买！");
                } else {
                    pay();
                }
                break;
            case R.id.bt_edit:
                AbPublishUtils.reeditPublish(mContext, publishModel);
                break;
            case R.id.ll_fav:
                loadNetPublishFavData();
                break;
            case R.id.bt_delete:
                AbPublishUtils.deletePublish(this, true, publishModel);
                break;
        }
    }

    @Event(value = {R.id.ll_3,
            R.id.ll_6,
            R.id.ll_12})
    private void onClickListener(View v) {
        // number is set before isSelect runs, because isSelect may reset it to empty when the
        // tapped option was already selected.
        switch (v.getId()) {
            case R.id.ll_3:
                number = "3";
                isSelect(tv_by_3.isSelected(), ll_3, tv_by_3, tv_by_3_price, tv_by_3_price_unit);
                break;
            case R.id.ll_6:
                number = "6";
                isSelect(tv_by_6.isSelected(), ll_6, tv_by_6, tv_by_6_price, tv_by_6_price_unit);
                break;
            case R.id.ll_12:
                number = "12";
                isSelect(tv_by_12.isSelected(), ll_12, tv_by_12, tv_by_12_price, tv_by_12_price_unit);
                break;
        }
    }

    /**
     * Acts as a single-choice toggle. For example, tapping ll_3 while nothing is selected clears
     * all three options, highlights ll_3 and its texts, and keeps number at "3". Tapping ll_3
     * again clears everything and sets number to "", which means no installments.
     */
    private void isSelect(boolean isSelect, LinearLayout ll, TextView tv_by_price, TextView tv_by_price1, TextView tv_by_price2) {
        ll_3.setBackgroundResource(R.drawable.shape_by_stages_normal);
        ll_6.setBackgroundResource(R.drawable.shape_by_stages_normal);
        ll_12.setBackgroundResource(R.drawable.shape_by_stages_normal);
        tv_by_3.setSelected(false);
        tv_by_3_price.setSelected(false);
        tv_by_3_price_unit.setSelected(false);
        tv_by_6.setSelected(false);
        tv_by_6_price.setSelected(false);
        tv_by_6_price_unit.setSelected(false);
        tv_by_12.setSelected(false);
        tv_by_12_price.setSelected(false);
        tv_by_12_price_unit.setSelected(false);
        // isSelect holds the tapped option's state from before the reset, so a second tap on the
        // same option deselects it.
        if (!isSelect) {
            ll.setBackgroundResource(R.drawable.shape_by_stages_select);
            tv_by_price.setSelected(true);
            tv_by_price1.setSelected(true);
            tv_by_price2.setSelected(true);
        } else {
            number = "";
        }
    }

    /**
     * A sale price equal to the literal 面议 only shows a toast. Any other price, including null,
     * goes to the agreement dialog.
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

    /**
     * The dialog content depends on number. When it is empty or null, the title and text come from
     * getFkxz. When an installment count is chosen, the installment title and getFqxy text are
     * used instead.
     */
    private void showAgreement() {
        String agreement = publishModel.getFkxz();
        String title = "付款须知";
        if (!StringUtils.isEmpty(number)) {
            title = "分期协议";
            agreement = publishModel.getFqxy();
        }

        AgreementDialog dialog = AgreementDialog.getInstance(title,
                agreement);
        dialog.setHandler(new AgreementDialog.AgreementHandler() {
            @Override
            public void reach() {
                // number is read again when the dialog is accepted, not when it is built.
                // Accepting opens PayActivity with false, or with true plus the installment count.
                if (StringUtils.isEmpty(number)) {
                    PayActivity.startActivity(mContext, publishModel, false);
                } else {
                    PayActivity.startActivity(mContext, publishModel, true, number);
                }
            }

            @Override
            public void decline() {

            }
        });

        dialog.show(getSupportFragmentManager(), TAG_AGREEMENT);
    }

    /**
     * Fills every detail view from publishModel. It runs once with false from initData, then with
     * true each time detailsCB receives data; only the true pass touches the installment views.
     */
    private void initBaseData(boolean isFresh) {
        tv_tel_num.setText(publishModel.getPublishNum() + "");
        // The smaller price view is hidden when the sale price is the literal 面议 and shown
        // otherwise.
        if ("面议".equals(publishModel.getSalePrice())) {
            phone_price_small_tv.setVisibility(View.GONE);
        } else {
            phone_price_small_tv.setVisibility(View.VISIBLE);
        }
        phone_price_tv.setText(publishModel.getSalePrice() + "");
        // The transfer row is used only for type 1. When both changeWay and leaseTime are set, the
        // lease time is applied second and replaces the transfer text. When neither is set, the
        // row keeps its current visibility.
        if (publishModel.getType() == 1) {
            if (!StringUtils.isEmpty(publishModel.getChangeWay())) {
                ll_transfer.setVisibility(View.VISIBLE);
                transfer.setText("过户方式：");
                tv_transfer.setText(publishModel.getChangeWay() + "");
            }
            if (!StringUtils.isEmpty(publishModel.getLeaseTime())) {
                ll_transfer.setVisibility(View.VISIBLE);
                transfer.setText("出租时间：");
                tv_transfer.setText(publishModel.getLeaseTime() + "");
            }
        }
        // Passing false updates the favourite icon and label silently, without a toast.
        isCollection(publishModel.getIsCollect(), false);
        tv_all.setText(publishModel.getAllPublishNum() + "");
        tv_volume.setText(AbMathUtil.getVolume(publishModel.getLevel()) + "");
        AbSetLabel.setLabel(publishModel, phone_address_tv, phone_product_tv, phone_sale_style_tv);
        AbViewUtils.glideImage(publishModel.getUserIcon(), iv_mine_avatar, R.drawable.avate_bg);
        itemForun3.setData(publishModel);
        String jx = "";
        // isJx values "0", "1" and "2" each map to a bracketed label. Any other value leaves jx
        // empty.
        if ("0".equals(publishModel.getIsJx())) {
            jx = "【吉】";
        } else if ("1".equals(publishModel.getIsJx())) {
            jx = "【中吉】";
        } else if ("2".equals(publishModel.getIsJx())) {
            jx = "【大吉】";
        }
        // The label row is shown only for type 1 listings that have a label. For example, type 1
        // with isJx "2" shows the third label, while type 2 with the same value hides the row.
        if (StringUtils.isEmpty(jx) || publishModel.getType() != 1) {
            ll_jx.setVisibility(View.GONE);
        } else {
            ll_jx.setVisibility(View.VISIBLE);
            tv_jx.setText(jx + "");
        }
        tv_remark.setText(publishModel.getDescribe() + "");
        tv_mine_carname.setText(publishModel.getUserName() + "");
        LevelMarkUtils.setLevelMark(publishModel.getLevel(), iv_icon_1, iv_icon_2, iv_icon_3, iv_icon_4, iv_icon_5);
        // When isByStages is empty, the installment views keep their layout defaults. When it is
        // "1", the section is shown with the three-, six- and twelve-period prices; any other
        // non-empty value hides the price card.
        if (isFresh) {
            if (!StringUtils.isEmpty(publishModel.getIsByStages())) {
                ll_is_by_stages.setVisibility(View.VISIBLE);
                if ("1".equals(publishModel.getIsByStages())) {
                    ll_by_stages.setVisibility(View.VISIBLE);
                    tv_is_by_stages.setText("支持");
                    tv_by_3_price.setText("¥" + publishModel.getSanqiPrice());
                    tv_by_6_price.setText("¥" + publishModel.getLiuqiPrice());
                    tv_by_12_price.setText("¥" + publishModel.getShierqiPrice());
                } else {
                    ll_by_stages.setVisibility(View.GONE);
                    tv_is_by_stages.setText("不支持");
                }
            }
        }
        // dType 3 swaps the process image for the want-buy tip; all other dType values show the
        // flow chart.
        if (3 == publishModel.getdType()) {
            iv_process.setImageResource(R.drawable.want_buy_tip);
        } else {
            iv_process.setImageResource(R.drawable.flow_chart);
        }

        // When the logged-in user owns the listing, the buy/contact bar is hidden and rl_not_start
        // is shown instead. Anonymous users and non-owners see the bar.
        TbUserInfo userInfo = Constant.getUserInfo();
        if (userInfo != null && userInfo.getLoginId().equals(publishModel.getLoginId())) {
            main_detail_bottom_ll.setVisibility(View.GONE);
            rl_not_start.setVisibility(View.VISIBLE);
        } else {
            rl_not_start.setVisibility(View.GONE);
            main_detail_bottom_ll.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Only the exact string "1" counts as collected; null or any other value shows the uncollected
     * state. toast is true only for responses to the user's own favourite request.
     */
    private void isCollection(String collection, boolean toast) {
        if ("1".equals(collection)) {
            tv_collection_status.setText("已收藏");
            tv_collection_status.setTextColor(getResources().getColor(R.color.colorPrimary));
            iv_fav.setImageResource(R.drawable.icon_fav_seled);
            if (toast) {
                ToastUtils.showToast(mContext, "收藏成功");
            }
        } else {
            tv_collection_status.setText("收藏");
            tv_collection_status.setTextColor(getResources().getColor(R.color.black));
            iv_fav.setImageResource(R.drawable.icon_fav_normal);
            if (toast) {
                ToastUtils.showToast(mContext, "取消成功");
            }
        }
    }

    /**
     * Position 0, the first entry of the share options array, shares to SHARE_MEDIA.WEIXIN. Every
     * other position shares to WEIXIN_CIRCLE.
     */
    private void share(int position) {
        if (position == 0) {
            new ShareAction(MainDetailsActivity.this)
                    .withMedia(getShareContent())
                    .setCallback(new ShareListener())
                    .setPlatform(SHARE_MEDIA.WEIXIN)
                    .share();
        } else {
            new ShareAction(MainDetailsActivity.this)
                    .withMedia(getShareContent())
                    .setCallback(new ShareListener())
                    .setPlatform(SHARE_MEDIA.WEIXIN_CIRCLE)
                    .share();
        }
    }

    /**
     * Builds a web share card with a fixed thumbnail and a fixed link. Its title and description
     * use the same sentence, built from the dType label and AbSetLabel.getTitle.
     */
    @NonNull
    private UMWeb getShareContent() {
        String from = "出售";
        // dType 1, 2 and 3 each pick their own label. Any other dType keeps the default, which is
        // the same label as dType 2.
        if (publishModel.getdType() == 1) {
            from = "出租";
        } else if (publishModel.getdType() == 2) {
            from = "出售";
        } else if (publishModel.getdType() == 3) {
            from = "求购";
        }
        String title = AbSetLabel.getTitle(publishModel);
        UMImage thumb = new UMImage(this, R.drawable.icon_carfriend);
        UMWeb web = new UMWeb("http://www.wandoujia.com/apps/net.nordetec.wzj");
        web.setTitle("靓号之家App刚刚更新了一条" + from + title + "信息");
        web.setThumb(thumb);
        web.setDescription("靓号之家App刚刚更新了一条" + from + title + "信息");
        return web;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_main_details;
    }

    @Override
    public void onPointerCaptureChanged(boolean hasCapture) {

    }

    @Override
    protected void release_BaseFragmentActivity() {

    }

    /**
     * Driven by the ids set in initData. MENU_ID_SHARE opens the share options; MENU_ID_SERVICE
     * and any other id open the report options.
     */
    @Override
    public void onMenuAction(int menuId) {
        if (menuId == MENU_ID_SHARE) {
            showShareDialog();
        } else {
            showReportDialog();
        }
    }

    @Override
    public void onSearchAction(String searchString) {

    }

    /**
     * Any chosen index produces the same toast. Nothing else is done with the selection here.
     */
    private void showReportDialog() {
        OptionsDialog dialog =
                OptionsDialog.Companion.getInstance(R.string.label_options_report_title, R.array.label_call_police_for_number);
        dialog.setOnItemClickedListener(index -> Toast.makeText(this, "举报成功", Toast.LENGTH_SHORT).show());
        dialog.show(getSupportFragmentManager(), TAG_REPORT);
    }

    /**
     * The index picked in the options dialog is passed straight to share(), so the order of the
     * share array decides the target platform.
     */
    private void showShareDialog() {
        OptionsDialog dialog = OptionsDialog.Companion.getInstance(R.string.label_options_share_title, R.array.label_array_share);
        dialog.setOnItemClickedListener(position -> share(position));
        dialog.show(getSupportFragmentManager(), TAG_SHARE);
    }

    private class ShareListener implements UMShareListener {
        @Override
        public void onStart(SHARE_MEDIA media) {
        }

        @Override
        public void onResult(SHARE_MEDIA media) {
        }

        @Override
        public void onError(SHARE_MEDIA media, Throwable t) {
        }

        @Override
        public void onCancel(SHARE_MEDIA media) {
        }
    }
}
