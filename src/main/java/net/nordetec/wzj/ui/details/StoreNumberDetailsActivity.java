/*
 * Shows one number-store listing. The listing first comes from the launching intent, then is
 * refreshed from the server on every resume. initData reads the intent copy and renders it with
 * initBaseData(false). onResume sends two requests: one for recommended listings, which fill the
 * lower recycler, and one for the listing's full details, which replace publishModel and render
 * again with initBaseData(true). Click handlers use the current publishModel to open the shop,
 * chat, call, favourite, edit or delete, or to buy through an agreement dialog, optionally
 * choosing a 3, 6 or 12 period installment plan. The action-bar menu offers WeChat sharing or a
 * report dialog.
 */
package net.nordetec.wzj.ui.details;

import android.content.Context;
import android.content.Intent;
import android.support.annotation.NonNull;
import android.support.v7.widget.CardView;
import android.support.v7.widget.GridLayoutManager;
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
import net.nordetec.wzj.ui.main.adapter.FamilyNumberDetailAdapter;
import net.nordetec.wzj.ui.main.adapter.MainFirstAdapter;
import net.nordetec.wzj.ui.pay.PayActivity;
import net.nordetec.wzj.ui.store.StoreActivity;
import net.nordetec.wzj.utils.AbPublishUtils;
import net.nordetec.wzj.utils.AbSetLabel;
import net.nordetec.wzj.utils.Constant;
import net.nordetec.wzj.utils.HttpUtil;
import net.nordetec.wzj.utils.LayoutInflaterUtils;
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
 * 号码商店详情
 */
public class StoreNumberDetailsActivity extends BaseFragmentActivity implements ActionbarBasicLayout.ActionbarBasicAction {

    /**
     * Intent extra key under which startActivity stores the listing and initData reads it back
     * with getSerializableExtra.
     */
    public static final String IKEY_MODEL = "publishModel";
    @ViewInject(R.id.view_status_bar_mask)
    public View viewStatusBarMask;
    @ViewInject(R.id.actionbarnormallayout)
    private ActionbarNormalLayout mActionbarBasic;
    @ViewInject(R.id.ll_advertisement)
    private LinearLayout ll_advertisement;
    @ViewInject(R.id.phone_sale_style_tv)
    public TextView phone_sale_style_tv;
    @ViewInject(R.id.phone_product_tv)
    private TextView phone_product_tv;
    @ViewInject(R.id.phone_address_tv)
    private TextView phone_address_tv;
    @ViewInject(R.id.phone_price_tv)
    private TextView phone_price_tv;
    @ViewInject(R.id.phone_price_small_tv)
    private TextView phone_price_small_tv;
    @ViewInject(R.id.ll_normal)
    public View ll_normal;
    @ViewInject(R.id.tv_tel_num)
    private TextView tv_tel_num;
    @ViewInject(R.id.tv_collection_status)
    private TextView tv_collection_status;
    @ViewInject(R.id.iv_fav)
    public ImageView iv_fav;
    @ViewInject(R.id.recyclerView)
    private XRecyclerView recyclerView;
    @ViewInject(R.id.tv_jx)
    private TextView tv_jx;
    @ViewInject(R.id.ll_jx)
    private LinearLayout ll_jx;
    @ViewInject(R.id.tv_remark)
    private TextView tv_remark;
    @ViewInject(R.id.tv_mine_carname)
    private TextView tv_mine_carname;
    @ViewInject(R.id.ll_transfer)
    private LinearLayout ll_transfer;

    @ViewInject(R.id.transfer)
    private TextView transfer;
    @ViewInject(R.id.tv_transfer)
    private TextView tv_transfer;
    @ViewInject(R.id.main_detail_bottom_ll)
    public RelativeLayout main_detail_bottom_ll;

    @ViewInject(R.id.ll_is_by_stages)
    private LinearLayout ll_is_by_stages;
    @ViewInject(R.id.tv_is_by_stages)
    private TextView tv_is_by_stages;
    @ViewInject(R.id.ll_by_stages)
    private CardView ll_by_stages;

    @ViewInject(R.id.tv_by_3)
    private TextView tv_by_3;
    @ViewInject(R.id.tv_by_3_price)
    private TextView tv_by_3_price;
    @ViewInject(R.id.tv_by_3_price_unit)
    private TextView tv_by_3_price_unit;
    @ViewInject(R.id.tv_by_6)
    private TextView tv_by_6;
    @ViewInject(R.id.tv_by_6_price)
    private TextView tv_by_6_price;
    @ViewInject(R.id.tv_by_6_price_unit)
    private TextView tv_by_6_price_unit;
    @ViewInject(R.id.tv_by_12)
    private TextView tv_by_12;
    @ViewInject(R.id.tv_by_12_price)
    private TextView tv_by_12_price;
    @ViewInject(R.id.tv_by_12_price_unit)
    private TextView tv_by_12_price_unit;
    @ViewInject(R.id.ll_3)
    private LinearLayout ll_3;
    @ViewInject(R.id.ll_6)
    private LinearLayout ll_6;
    @ViewInject(R.id.ll_12)
    private LinearLayout ll_12;

    @ViewInject(R.id.rl_not_start)
    public RelativeLayout rl_not_start;
    @ViewInject(R.id.iv_mine_avatar)
    private ImageView iv_mine_avatar;

    @ViewInject(R.id.layout_recommend)
    private LinearLayout layoutRecommend;
    @ViewInject(R.id.numberRecycleView)
    private RecyclerView numberRecycleView;
    /**
     * Fragment-manager tags for the agreement, call, report and share dialogs shown by this
     * screen.
     */
    private static final String TAG_AGREEMENT = "TAG_AGREEMENT";
    public static final String TAG_CALL = "TAG_CALL";
    private static final String TAG_REPORT = "TAG_REPORT";
    private static final String TAG_SHARE = "TAG_SHARE";
    /**
     * Menu ids given to the two action-bar icons; onMenuAction compares the id it receives against
     * MENU_ID_SHARE only.
     */
    public static final int MENU_ID_SERVICE = 2000;
    public static final int MENU_ID_SHARE = 2001;
    /**
     * Binds the listing to the ll_advertisement container; it is created in initData before the
     * first initBaseData call, which passes it the model.
     */
    private ItemForun3 itemForun3;

    /**
     * The listing is put in the intent as an extra and later read with getSerializableExtra, so
     * the PublishModel passed here must be Serializable to be recovered.
     */
    public static void startActivity(Context mContext, PublishModel publishModel) {
        Intent intent = new Intent(mContext, StoreNumberDetailsActivity.class);
        intent.putExtra(IKEY_MODEL, publishModel);
        mContext.startActivity(intent);
    }

    /**
     * Vertical manager for the recommended-listings recycler, attached in initRV.
     */
    private LinearLayoutManager layoutManager = new LinearLayoutManager(StoreNumberDetailsActivity.this);
    /**
     * Backing list shared with mainfirstAdapter; selPubTJCB refills this same instance in place,
     * so the adapter never needs a new list reference.
     */
    private List<PublishModel> list = new ArrayList<>();
    private MainFirstAdapter mainfirstAdapter;


    @Override
    protected int getLayoutId() {
        return R.layout.activity_store_number_details;
    }

    /**
     * Builds the action bar and its two menu icons before anything else, then reads the listing.
     * If the extra is missing, the activity finishes and skips the rest. itemForun3 and the
     * recycler adapter are created before initBaseData and before onResume's requests, because
     * both use them.
     */
    @Override
    protected void initData() {
        super.initData();

        mActionbarBasic.setTitle("详情");
        mActionbarBasic.setActionbarBasicAction(this);
        setupFillStatusBar(viewStatusBarMask);
        ((TextView) mActionbarBasic.findViewById(R.id.tule_layout_actionbar_title)).setTextColor(
                getResources().getColor(R.color.white));
        ((ImageView) mActionbarBasic.findViewById(R.id.tule_layout_actionbar_back)).setImageResource(
                R.drawable.ic_arrow_back_white);
        mActionbarBasic.findViewById(R.id.tule_layout_actionbar_title_layout).setBackgroundResource(
                R.color.color_bg_details);

        // The status bar is recoloured to the details header colour with light icons, matching the
        // white title and back arrow set above.
        if (null != mImmersionBar) {
            mImmersionBar.statusBarDarkFont(false, 0.2f);
            mImmersionBar.keyboardEnable(true);
            mImmersionBar.statusBarColor(R.color.color_bg_details);
            mImmersionBar.init();
        }

        // The share icon is added first, then the report icon. Each carries its menu id so
        // onMenuAction can tell them apart.
        ActionbarMenuImageView imageView = (ActionbarMenuImageView) LayoutInflaterUtils.inflateView(this, R.layout
                .layout_actionbar_menu_icon);
        imageView.setMenuItemId(MENU_ID_SHARE);
        imageView.setImageDrawable(getResources().getDrawable(R.drawable.ic_share));
        imageView.setPadding(0, 0, 0, 0);
        mActionbarBasic.addMenuItem(imageView);

        ActionbarMenuImageView itemView = (ActionbarMenuImageView) LayoutInflaterUtils.inflateView(this, R.layout
                .layout_actionbar_menu_icon);
        itemView.setMenuItemId(MENU_ID_SERVICE);
        itemView.setImageDrawable(getResources().getDrawable(R.drawable.ic_report));
        itemView.setPadding(0, 0, 0, 0);
        mActionbarBasic.addMenuItem(itemView);

        publishModel = (PublishModel) getIntent().getSerializableExtra(IKEY_MODEL);
        if (null == publishModel) {
            finish();
            return;
        }
        itemForun3 = new ItemForun3(ll_advertisement, StoreNumberDetailsActivity.this);
        initRV();

        // This first render uses only the intent copy. The installment block stays hidden until
        // the server copy arrives through initBaseData(true).
        initBaseData(false);
    }

    /**
     * Runs on every return to the screen, so the recommendations and details, including favourite
     * status and ownership, are fetched again after paying, editing or logging in elsewhere.
     */
    @Override
    protected void onResume() {
        super.onResume();

        loadNetData();
    }

    private void loadNetData() {
        loadNetPublishTJData();
        loadNetPublishDetailsData();
    }

    /**
     * Handles the detail response. Only a non-empty data list is used: its first element replaces
     * publishModel, and the screen is re-rendered with the network flag set. A null or empty
     * result leaves the intent copy on screen.
     */
    private HttpUtil.HttpUserCallbackWrapper<BaseHttpBean<SelectPublishListParamsBean>> detailsCB = new HttpUtil
            .HttpUserCallbackWrapper<BaseHttpBean<SelectPublishListParamsBean>>() {

        @Override
        public void onSuccess(BaseHttpBean<SelectPublishListParamsBean> response) {
            super.onSuccess(response);
            Logger.e("result", response.toString());
            if (null != response && null != response.getResult() && null != response.getResult().getData() && !response
                    .getResult().getData().isEmpty()) {
            } else {
                return;
            }
            // Later clicks, sharing and favourite requests all read this field, so they act on the
            // server copy from here on.
            publishModel = response.getResult().getData().get(0);
            initBaseData(true);
        }

        @Override
        public void onFail() {
            super.onFail();
        }
    };

    /**
     * loginId is sent only when someone is logged in. pid identifies the listing and comes from
     * whichever copy publishModel currently holds.
     */
    private void loadNetPublishDetailsData() {
        Map<String, String> params = new HashMap<>();
        if (null != Constant.getUserInfo()) {
            params.put("loginId", Constant.getUserInfo().getLoginId());
        }
        params.put("pid", publishModel.getPid());
        new SelectPublishByIdParams(params, detailsCB).post();
    }


    /**
     * Fills the recommended section. It is shown only when the response carries a non-empty list,
     * and it is hidden on an empty result or on failure, so a stale section never remains visible
     * after a failed refresh.
     */
    private HttpUtil.HttpUserCallbackWrapper<BaseHttpBean<SelectPublishListParamsBean>> selPubTJCB = new HttpUtil
            .HttpUserCallbackWrapper<BaseHttpBean<SelectPublishListParamsBean>>() {

        @Override
        public void onSuccess(BaseHttpBean<SelectPublishListParamsBean> response) {
            super.onSuccess(response);
            if (null != response && null != response.getResult() && null != response.getResult().getData() &&
                    !response.getResult().getData().isEmpty()) {
                layoutRecommend.setVisibility(View.VISIBLE);
            } else {
                layoutRecommend.setVisibility(View.GONE);
                return;
            }

            // The list the adapter already holds is refilled, and then the adapter is notified of
            // the change.
            list.clear();
            list.addAll(response.getResult().getData());
            mainfirstAdapter.notifyDataSetChanged();

        }

        @Override
        public void onFail() {
            super.onFail();
            layoutRecommend.setVisibility(View.GONE);
        }
    };
    /**
     * The listing currently displayed, first from the intent and then replaced by detailsCB. It is
     * non-null after initData unless the activity finished.
     */
    private PublishModel publishModel;

    /**
     * Recommendations are asked for by the listing owner's loginId and the listing type, each
     * turned into text by string concatenation.
     */
    private void loadNetPublishTJData() {
        Map<String, String> params = new HashMap<>();
        params.put("loginId", "" + publishModel.getLoginId());
        params.put("publishType", "" + publishModel.getType());
        new SelectPublishTJParams(params, selPubTJCB).post();
    }


    /**
     * On an OK response, it broadcasts a collection-refresh message carrying the listing, then
     * shows the favourite state the server returns, with a toast. On a non-OK response, it shows
     * the server's description instead and leaves the icon unchanged.
     */
    private HttpUtil.HttpUserCallbackWrapper<BaseHttpBean<FavBean>> favCB = new HttpUtil
            .HttpUserCallbackWrapper<BaseHttpBean<FavBean>>() {

        @Override
        public void onSuccess(BaseHttpBean<FavBean> response) {
            super.onSuccess(response);
            if (response.isOK()) {
                MessageModel messageModel = new MessageModel();
                messageModel.setType(MessageModel.crefresh_colletion_fragment);
                messageModel.setObject(publishModel);
                PushUtils.PushMessage(messageModel);
                FavBean favBean = response.getResult();
                // The server's isCollect decides the new state, so the same button both adds and
                // removes a favourite. Example: a result of "1" shows the filled icon and the
                // success toast; any other value shows the empty icon and the cancelled toast.
                isCollection(favBean.getIsCollect(), true);
            } else {
                ToastUtils.showToast(mContext, response.getResultDesc());
            }
        }

        @Override
        public void onFail() {
            super.onFail();
        }
    };

    /**
     * Reached only from onListener after its logged-in check, which is why the user info is read
     * here without a null test.
     */
    private void loadNetPublishFavData() {
        Map<String, String> params = new HashMap<>();
        params.put("loginId", Constant.getUserInfo().getLoginId());
        params.put("publishId", publishModel.getPid());
        new SavePublishCollectParams(params, favCB).post();
    }

    @Override
    public void onPointerCaptureChanged(boolean hasCapture) {

    }

    @Override
    protected void release_BaseFragmentActivity() {

    }

    @Override
    public void onSearchAction(String mString) {

    }

    /**
     * Used for listings whose uidType is 1 or 2. The plain number row is swapped for a two-column
     * grid of the listing's publishList. A new adapter is built on each call, so the grid is
     * rebuilt on every initBaseData.
     */
    private void initNumberRv() {
        ll_normal.setVisibility(View.GONE);
        numberRecycleView.setVisibility(View.VISIBLE);
        numberRecycleView.setLayoutManager(new GridLayoutManager(mContext, 2));
        numberRecycleView.setFocusable(false);
        FamilyNumberDetailAdapter familyNumberDetailAdapter = new FamilyNumberDetailAdapter(mContext, R.layout
                .item_family_detail_layout, publishModel.getPublishList());
        numberRecycleView.setAdapter(familyNumberDetailAdapter);
    }


    /**
     * Sets up the recommended-listings recycler as a static list inside the page. Nested
     * scrolling, pull-to-refresh and load-more are all turned off, and it is marked as having no
     * more pages. The adapter wraps the shared list field and is given adapter type 1.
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
        mainfirstAdapter = new MainFirstAdapter(list, StoreNumberDetailsActivity.this);
        mainfirstAdapter.setAdapterType(1);
        recyclerView.setAdapter(mainfirstAdapter);
    }

    /**
     * Shop and avatar taps open the listing's shop without requiring login. Every other button
     * first checks that a user is logged in and opens the login screen if not, so none of the
     * actions below run anonymously.
     */
    @Event({R.id.tv_buy, R.id.tv_chat, R.id.cd_avatar, R.id.ll_store, R.id.ll_call, R.id.ll_fav, R.id
            .bt_edit, R.id.bt_delete})
    private void onListener(View view) {
        if (view.getId() == R.id.cd_avatar || view.getId() == R.id.ll_store) {
            StoreActivity.startActivity(mContext, publishModel.getShopId());
            return;
        }
        if (null == Constant.getUserInfo()) {
            LoginActivity.startActivity(mContext, true);
            return;
        }
        switch (view.getId()) {
            case R.id.bt_delete:
                AbPublishUtils.deletePublish(this, true, publishModel);
                break;
            case R.id.bt_edit:
                AbPublishUtils.reeditPublish(mContext, publishModel);
                break;
            case R.id.ll_call:
                // The dialog text joins a prompt and the listing's phone number with a newline,
                // and the same number is passed separately for dialing.
                String string = "是否拨打电话" + "\n" + publishModel.getPhoneNum();
                CallPhoneDialog.getInstance(string, publishModel.getPhoneNum()).show(getSupportFragmentManager(), TAG_CALL);
                break;
            case R.id.ll_fav:
                loadNetPublishFavData();
                break;
            case R.id.tv_chat:
                ChatActivity.startActivity(mContext, publishModel.getLoginId(), publishModel.getUserName(),
                        publishModel);
                break;
            case R.id.tv_buy:
                // dType 3 is a wanted-to-buy listing
                if (publishModel.getdType() == 3) {
                    ToastUtils.showToast(mContext, "求购号码不能购买！");
                    return;
                }
                pay();
                break;
        }
    }

    /**
     * Records the tapped installment period in number, then toggles the highlight. isSelect may
     * clear number again when the tapped tile was already selected.
     */
    @Event({R.id.ll_12, R.id.ll_3, R.id.ll_6})
    private void onClickListener(View view) {
        switch (view.getId()) {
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
     * Toggles one installment tile. All three tiles are reset to unselected first, then the tapped
     * tile is highlighted only if it was not already selected. Example: with 6 selected, tapping 3
     * sets number to "3" and moves the highlight to 3. Tapping 3 again finds it selected, leaves
     * every tile cleared and sets number to "".
     */
    private void isSelect(boolean isSelect, LinearLayout ll, TextView first, TextView second, TextView
            three) {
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

        if (!isSelect) {
            ll.setBackgroundResource(R.drawable.shape_by_stages_select);
            first.setSelected(true);
            second.setSelected(true);
            three.setSelected(true);
        } else {
            // Deselecting a tile empties the period, so showAgreement falls back to the plain
            // payment notice and PayActivity is started without installments.
            number = "";
        }
    }

    /**
     * A negotiable sale price, stored as the literal "面议" string, has no online payment, so the
     * user only gets a toast. Any other price goes to the agreement dialog.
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

    /**
     * Selected installment period as text ("3", "6" or "12"), or empty once deselected. It is
     * written by onClickListener and isSelect and read by showAgreement.
     */
    private String number;

    /**
     * Picks the dialog content by whether a period is chosen. With no period, it shows the payment
     * notice from getFkxz; with one, it shows the installment agreement from getFqxy. Accepting
     * opens PayActivity with the matching arguments; declining does nothing.
     */
    private void showAgreement() {
        String title = "付款须知";
        String text = publishModel.getFkxz();
        if (!StringUtils.isEmpty(number)) {
            title = "分期协议";
            text = publishModel.getFqxy();
        }
        AgreementDialog dialog = AgreementDialog.getInstance(title, text);
        dialog.setHandler(new AgreementDialog.AgreementHandler() {
            @Override
            public void reach() {
                // number is read when the user accepts, not when the dialog opens, but tiles can't
                // be tapped while the dialog is showing, so both readings normally agree.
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
     * Renders publishModel into every view. It is safe to call repeatedly, because each branch
     * sets visibility both ways, except the transfer row and installment block, which are only
     * ever shown. isfromNet is true only for the server copy. It gates the installment section,
     * whose prices and support flag are read only from that copy.
     */
    private void initBaseData(boolean isfromNet) {
        tv_tel_num.setText("" + publishModel.getPublishNum());

        // The small price prefix is hidden for a negotiable price, since the big price text then
        // shows the negotiable label itself.
        if ("面议".equals(publishModel.getSalePrice())) {
            phone_price_small_tv.setVisibility(View.GONE);
        } else {
            phone_price_small_tv.setVisibility(View.VISIBLE);
        }
        phone_price_tv.setText("" + publishModel.getSalePrice());

        // Only type 1 listings show the transfer row. If both values are present, lease time is
        // applied second and overwrites the change-way label and text.
        if (publishModel.getType() == 1) {
            if (!StringUtils.isEmpty(publishModel.getChangeWay())) {
                ll_transfer.setVisibility(View.VISIBLE);
                transfer.setText("过户方式：");
                tv_transfer.setText("" + publishModel.getChangeWay());
            }
            if (!StringUtils.isEmpty(publishModel.getLeaseTime())) {
                ll_transfer.setVisibility(View.VISIBLE);
                transfer.setText("出租时间：");
                tv_transfer.setText("" + publishModel.getLeaseTime());
            }
        }

        // uidType 2 and 1 each get their own price prefix and the number grid. Any other value
        // keeps the single-number layout with a plain currency prefix.
        if (publishModel.getUidType() == 2) {
            phone_price_small_tv.setText("牵手价：¥");
            initNumberRv();
        } else if (publishModel.getUidType() == 1) {
            phone_price_small_tv.setText("团员价：¥");
            initNumberRv();
        } else {
            phone_price_small_tv.setText("¥ ");
            ll_normal.setVisibility(View.VISIBLE);
            numberRecycleView.setVisibility(View.GONE);
        }
        // No toast here, since this only reflects the stored favourite state.
        isCollection(publishModel.getIsCollect(), false);

        AbSetLabel.setLabel(publishModel, phone_address_tv, phone_product_tv, phone_sale_style_tv);
        iv_mine_avatar.setImageResource(R.drawable.icon_carfriend);
        itemForun3.setData(publishModel);

        // isJx "0", "1" and "2" map to three fortune labels. Any other value leaves jx empty, and
        // the row is then hidden, as it also is for non-type-1 listings.
        String jx = "";
        if ("0".equals(publishModel.getIsJx())) {
            jx = "【吉】";
        } else if ("1".equals(publishModel.getIsJx())) {
            jx = "【中吉】";
        } else if ("2".equals(publishModel.getIsJx())) {
            jx = "【大吉】";
        }
        if (!StringUtils.isEmpty(jx)&&publishModel.getType()==1) {
            tv_jx.setText("" + jx);
            ll_jx.setVisibility(View.VISIBLE);
        } else {
            ll_jx.setVisibility(View.GONE);
        }

        tv_remark.setText("" + publishModel.getDescribe());
        tv_mine_carname.setText("" + publishModel.getUserName());

        // The installment row appears only for the network copy with a non-empty flag. "1" shows
        // the card with the 3, 6 and 12 period prices; any other value shows the unsupported label
        // and hides the card.
        if (isfromNet && !StringUtils.isEmpty(publishModel.getIsByStages())) {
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
        // When the logged-in user owns the listing, the buyer bottom bar is swapped for
        // rl_not_start. Without a login, or for another user's listing, the buyer bar is shown.
        TbUserInfo userInfo = Constant.getUserInfo();
        if (null != userInfo && userInfo.getLoginId().equals(publishModel.getLoginId())) {
            main_detail_bottom_ll.setVisibility(View.GONE);
            rl_not_start.setVisibility(View.VISIBLE);
        } else {
            rl_not_start.setVisibility(View.GONE);
            main_detail_bottom_ll.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Only the exact string "1" counts as collected; any other value, including null, shows the
     * uncollected state. showToast is true only for the result of a favourite request.
     */
    private void isCollection(String isCollection, boolean showToast) {
        if ("1".equals(isCollection)) {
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


    /**
     * Position 0 from the share dialog goes to WeChat friends; every other position goes to WeChat
     * Moments.
     */
    private void share(int i) {
        new ShareAction(StoreNumberDetailsActivity.this).withMedia(getShareContent())
                .setCallback(new ShareListener())
                .setPlatform(i == 0 ? SHARE_MEDIA.WEIXIN : SHARE_MEDIA.WEIXIN_CIRCLE)
                .share();
    }

    /**
     * Builds the share card. A web link is used, with a fixed app icon as the thumbnail, and the
     * same sentence serves as title and description. That sentence combines the deal type and the
     * listing title from AbSetLabel.
     */
    @NonNull
    private UMWeb getShareContent() {

        String dtString = "出售";
        // dType 1 gives the rent wording and 3 the wanted-to-buy wording. 2 and any other value
        // keep the default sale wording.
        if (publishModel.getdType() == 1) {
            dtString = "出租";
        } else if (publishModel.getdType() == 2) {
            dtString = "出售";
        } else if (publishModel.getdType() == 3) {
            dtString = "求购";
        }
        String title = AbSetLabel.getTitle(publishModel);

        UMImage image = new UMImage(StoreNumberDetailsActivity.this, R.drawable
                .icon_carfriend);//资源文件

        UMWeb web = new UMWeb("http://www.wandoujia.com/apps/net.nordetec.wzj");
        web.setTitle("靓号之家App刚刚更新了一条" + dtString + title + "信息");//标题
        web.setThumb(image);  //缩略图
        web.setDescription("靓号之家App刚刚更新了一条" + dtString + title + "信息");//描述
        return web;
    }

    /**
     * Only MENU_ID_SHARE opens sharing. Any other menu id, including MENU_ID_SERVICE, opens the
     * report dialog.
     */
    @Override
    public void onMenuAction(int menuId) {
        if (menuId == MENU_ID_SHARE) {
            showShareDialog();
        } else {
            showReportDialog();
        }
    }

    /**
     * Lists report reasons from a string array. Choosing any item only shows a success toast.
     */
    private void showReportDialog() {
        OptionsDialog dialog = OptionsDialog.Companion.getInstance(R.string
                .label_options_report_title, R.array.label_call_police_for_number);
        dialog.setOnItemClickedListener(position ->
                Toast.makeText(StoreNumberDetailsActivity.this, "举报成功", Toast.LENGTH_SHORT).show());
        dialog.show(getSupportFragmentManager(), TAG_REPORT);
    }

    /**
     * The clicked position is passed straight to share, so the order of the share array decides
     * which platform each entry targets.
     */
    private void showShareDialog() {
        OptionsDialog dialog = OptionsDialog.Companion.getInstance(R.string
                .label_options_share_title, R.array.label_array_share);
        dialog.setOnItemClickedListener(position -> share(position));
        dialog.show(getSupportFragmentManager(), TAG_SHARE);
    }

    /**
     * Receives the share library's start, result, error and cancel callbacks. Every body is empty,
     * so the screen does not react to the share outcome.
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
