/*
 * Shows the details of one published listing handed in through the launch intent and fills the
 * screen from that model. On every resume it asks the server for a recommendation list and a fresh
 * copy of the listing, and redraws from whichever copy is current. Favouriting, calling, chatting,
 * deleting, editing, sharing and reporting are all started from here. The field publishModel is
 * shared by all the callbacks and click handlers, and is set before any of them run. The
 * recommendation list is owned by the activity and is shared with the RecyclerView adapter.
 */
package net.nordetec.wzj.ui.details;

import android.content.Context;
import android.content.Intent;
import android.support.annotation.NonNull;
import android.support.v7.widget.LinearLayoutManager;
import android.view.View;
import android.widget.Button;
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
import net.nordetec.wzj.dialog.CallPhoneDialog;
import net.nordetec.wzj.dialog.OptionsDialog;
import net.nordetec.wzj.ui.base.activity.BaseFragmentActivity;
import net.nordetec.wzj.ui.forum.holder.ItemForun3;
import net.nordetec.wzj.ui.main.activity.LoginActivity;
import net.nordetec.wzj.ui.main.adapter.MainFirstAdapter;
import net.nordetec.wzj.ui.mine.activity.OtherPublishPhoneNewActicity;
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
 * Implements the action-bar callbacks so that menu taps reach onMenuAction. Most views are
 * injected through annotations, so they are only usable once the base activity has bound the
 * layout.
 */
public class ExchangeDetailsActivity extends BaseFragmentActivity implements ActionbarBasicLayout.ActionbarBasicAction {

    /**
     * Intent extra key. Its value must be a Serializable PublishModel, and startActivity below is
     * the one place in this class that writes it.
     */
    public static final String IKEY_MODEL = "publishModel";

    @Override
    protected int getLayoutId() {
        return R.layout.activity_exchange_details;
    }

    /**
     * Use this launcher rather than a bare Intent, so that initData finds the model under
     * IKEY_MODEL and does not finish right away.
     */
    public static void startActivity(Context context,PublishModel model){
        Intent intent=new Intent(context,ExchangeDetailsActivity.class);
        intent.putExtra(IKEY_MODEL,model);
        context.startActivity(intent);
    }

    @ViewInject(R.id.recyclerView)
    private XRecyclerView recyclerView;

    /**
     * Built with the activity as its context when the instance is created. initRV later sets it to
     * vertical and attaches it.
     */
    private LinearLayoutManager layoutManager=new LinearLayoutManager(this);

    @Override
    public void onPointerCaptureChanged(boolean hasCapture) {

    }

    /**
     * Fragment tag for the call-confirmation dialog shown from onClickListener.
     */
    public static  final String TAG_CALL="TAG_CALL";

    /**
     * Fills the ll_advertisement container. It is created in initData and then handed the current
     * model on each initBaseData pass.
     */
    private ItemForun3 itemForun3;

    /**
     * Sets up the action bar and its two menu icons, then reads the model. The list and the views
     * are only set up when a model exists, because initRV and initBaseData both read publishModel.
     */
    @Override
    protected void initData() {
        super.initData();
        mActionbarBasic.setTitle("详情");
        mActionbarBasic.setActionbarBasicAction(this);
        setupFillStatusBar(viewStatusBarMask);
        ((TextView) mActionbarBasic.findViewById(R.id.tule_layout_actionbar_title)).setTextColor(getResources().getColor(R.color.white));

        ((ImageView) mActionbarBasic.findViewById(R.id.tule_layout_actionbar_back)).setImageResource(R.drawable.ic_arrow_back_white);
        mActionbarBasic.findViewById(R.id.tule_layout_actionbar_title_layout).setBackgroundResource(R.color.color_bg_details);
        // Status-bar styling is applied only when the base class has made an immersion bar. It
        // uses light icons over the details background colour.
        if(mImmersionBar != null){
            mImmersionBar.statusBarDarkFont(false, 0.2f);
            mImmersionBar.keyboardEnable(true);
            mImmersionBar.statusBarColor(R.color.color_bg_details);
            mImmersionBar.init();
        }

        // Its menu id is what onMenuAction checks.
        ActionbarMenuImageView menuShare = (ActionbarMenuImageView)
                LayoutInflaterUtils.inflateView(this, R.layout.layout_actionbar_menu_icon);
        menuShare.setMenuItemId(MENU_ID_SHARE);
        menuShare.setImageDrawable(getResources().getDrawable(R.drawable.ic_share));
        menuShare.setPadding(0, 0, 0, 0);
        mActionbarBasic.addMenuItem(menuShare);

        // A second icon with MENU_ID_SERVICE. onMenuAction sends every id other than MENU_ID_SHARE
        // to the report dialog.
        ActionbarMenuImageView menuService = (ActionbarMenuImageView)
                LayoutInflaterUtils.inflateView(this, R.layout.layout_actionbar_menu_icon);
        menuService.setMenuItemId(MENU_ID_SERVICE);
        menuService.setImageDrawable(getResources().getDrawable(R.drawable.ic_report));
        menuService.setPadding(0, 0, 0, 0);
        mActionbarBasic.addMenuItem(menuService);

        // With no model in the intent the screen has nothing to show, so it closes and the rest of
        // the setup is skipped.
        publishModel= (PublishModel) getIntent().getSerializableExtra(IKEY_MODEL);
        if(publishModel==null){
            finish();
            return;
        }
        // Must come before initBaseData, which calls itemForun3.setData.
        itemForun3=new ItemForun3(ll_advertisement,this);
        initRV();
        initBaseData();
    }

    /**
     * Callback for the recommendation request. The recommend section is shown only when a
     * non-empty list comes back; a null result, a null list or an empty list hides it.
     */
    private HttpUtil.HttpUserCallbackWrapper<BaseHttpBean<SelectPublishListParamsBean>> selPubTJCB=new HttpUtil.HttpUserCallbackWrapper<BaseHttpBean<SelectPublishListParamsBean>>() {
        @Override
        public void onSuccess(BaseHttpBean<SelectPublishListParamsBean> data) {
            super.onSuccess(data);
            if(data==null||data.getResult()==null||data.getResult().getData()==null||data.getResult().getData().isEmpty()){
                layoutRecommend.setVisibility(View.GONE);
            }else{
                layoutRecommend.setVisibility(View.VISIBLE);
                // The list the adapter holds is refilled, then the adapter is told to redraw.
                list.clear();
                list.addAll(data.getResult().getData());
                mainfirstAdapter.notifyDataSetChanged();
            }

        }

        // A failed request hides the section too, so stale or empty recommendations are not left
        // on screen.
        @Override
        public void onFail() {
            super.onFail();
            layoutRecommend.setVisibility(View.GONE);
        }


    };

    /**
     * Fragment tags for the dialogs. They let the fragment manager tell each shown dialog apart.
     */
    private static final String TAG_SHARE = "TAG_SHARE";
    private static final String TAG_AGREEMENT = "TAG_AGREEMENT";
    private static final String TAG_REPORT = "TAG_REPORT";
    /**
     * Ids given to the action-bar menu icons in initData and compared in onMenuAction.
     */
    public static final int MENU_ID_SERVICE = 2000;
    public static final int MENU_ID_SHARE = 2001;

    /**
     * Reloads on every resume, so the listing and its favourite state are fetched again after
     * returning from edit, chat or login screens.
     */
    @Override
    protected void onResume() {
        super.onResume();
        loadNetData();
    }

    private void loadNetData() {
        //拉取推荐信息列表
        loadNetPublishTJData();
        //拉取发布详情
        loadNetPublishDetailsData();
    }

    /**
     * Asks for the listing by its pid. loginId is sent only when a user is logged in, so an
     * anonymous request carries just the pid.
     */
    private void loadNetPublishDetailsData() {
        Map<String, String> map=new HashMap<>();
        TbUserInfo userInfo = Constant.getUserInfo();
        if(userInfo!=null){
            map.put("loginId",userInfo.getLoginId());
        }
        map.put("pid",publishModel.getPid());
        SelectPublishByIdParams selectPublishByIdParams=new SelectPublishByIdParams(map,detailsCB);
        selectPublishByIdParams.post();
    }

    /**
     * Callback for the details request. On success the first returned item replaces publishModel
     * and the screen is redrawn. A null or empty answer, or a failure, leaves the intent's model
     * in place.
     */
    private HttpUtil.HttpUserCallbackWrapper<BaseHttpBean<SelectPublishListParamsBean>> detailsCB=new HttpUtil.HttpUserCallbackWrapper<BaseHttpBean<SelectPublishListParamsBean>>() {
        @Override
        public void onSuccess(BaseHttpBean<SelectPublishListParamsBean> data) {
            super.onSuccess(data);
            if(data==null||data.getResult()==null||data.getResult().getData()==null||data.getResult().getData().isEmpty()){
                return;
            }
            // Later clicks, favourite calls and shares all read publishModel, so from here on they
            // use the server's copy.
            publishModel=data.getResult().getData().get(0);
            initBaseData();
        }

        @Override
        public void onFail() {
            super.onFail();
        }


    };


    /**
     * 加载网络推荐的列表数据
     */
    private void loadNetPublishTJData() {
        // Recommendations are chosen by the poster's loginId and the listing type, both turned
        // into strings by concatenation with an empty string.
        Map map=new HashMap<>();
        map.put("loginId",""+publishModel.getLoginId());
        map.put("publishType",""+publishModel.getType());
        SelectPublishTJParams selectPublishTJParams= new SelectPublishTJParams(map,selPubTJCB);
        selectPublishTJParams.post();
    }

    /**
     * Made in initRV over the shared list field. The recommendation callback notifies it after
     * refilling that list.
     */
    private MainFirstAdapter mainfirstAdapter;

    /**
     * 加载网络收藏或取消收藏数据
     */
    private void loadNetPublishFavData() {
        Map<String,String> map=new HashMap<>();
        TbUserInfo userInfo= Constant.getUserInfo();
        // Without a logged-in user there is no loginId to send, so the login screen opens instead.
        if(userInfo==null){
            LoginActivity.startActivity(mContext,true);
            return;
        }
        map.put("loginId",userInfo.getLoginId());
        map.put("publishId",publishModel.getPid());
        SavePublishCollectParams savePublishCollect=new SavePublishCollectParams(map,favCB);
        savePublishCollect.post();
    }

    /**
     * Callback for the favourite toggle. The server reply carries the new state, and isCollection
     * is run with toast set to true so the user sees the result.
     */
    private HttpUtil.HttpUserCallbackWrapper<BaseHttpBean<FavBean>> favCB=new HttpUtil.HttpUserCallbackWrapper<BaseHttpBean<FavBean>>() {
        @Override
        public void onSuccess(BaseHttpBean<FavBean> data) {
            super.onSuccess(data);
            if(data.isOK()){

                //收藏
                MessageModel messageModel=new MessageModel();
                // Posts a refresh message that carries this listing before the local icon changes.
                messageModel.setType(MessageModel.crefresh_colletion_fragment);
                messageModel.setObject(publishModel);
                PushUtils.PushMessage(messageModel);

                // The new state comes from the server reply, not from flipping the old value, so
                // the icon follows what the server stored.
                FavBean favBean= data.getResult();
                isCollection(favBean.getIsCollect(),true);

            }else{
                // On a non-OK reply the server's own description is shown instead of a state
                // change.
                ToastUtils.showToast(mContext,data.getResultDesc());
            }

        }

        @Override
        public void onFail() {
            super.onFail();
        }
        

    };

    /**
     * Sets up the recommendation list as a fixed, non-refreshing list inside the page.
     */
    private void initRV() {
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setHasFixedSize(true);
        // Nested scrolling is turned off, and pull-refresh and load-more are disabled, so the list
        // does not start its own scroll or fetch more items.
        recyclerView.setNestedScrollingEnabled(false);
        recyclerView.setNoMore(true);
        recyclerView.setLoadingMoreEnabled(false);
        recyclerView.setPullRefreshEnabled(false);
        recyclerView.setLoadingListener(this);
        recyclerView.setRefreshProgressStyle(22);
        recyclerView.setLoadingMoreProgressStyle(7);
        // The adapter gets the same list instance that selPubTJCB clears and refills, so changes
        // show up only after notifyDataSetChanged.
        mainfirstAdapter=new MainFirstAdapter(list,this);
        mainfirstAdapter.setAdapterType(1);
        recyclerView.setAdapter(mainfirstAdapter);
    }

    @ViewInject(R.id.actionbarnormallayout)
    private ActionbarNormalLayout mActionbarBasic;

    @ViewInject(R.id.view_status_bar_mask)
    public View viewStatusBarMask;

    @ViewInject(R.id.ll_advertisement)
    private LinearLayout ll_advertisement;

    @ViewInject(R.id.layout_recommend)
    private LinearLayout layoutRecommend;

    @ViewInject(R.id.ll_exchange)
    private LinearLayout ll_exchange;


    @ViewInject(R.id.tv_tel_num)
    private TextView tv_tel_num;

    @ViewInject(R.id.tv_exchange)
    private TextView tv_exchange;


    @ViewInject(R.id.tv_collection_status)
    private  TextView tv_collection_status;

    /**
     * One handler for the six clickable views listed in the annotation, told apart by view id.
     */
    @Event(value = {R.id.ll_fav,R.id.tv_call,R.id.bt_delete,R.id.bt_edit,R.id.tv_chat,R.id.cd_avatar})
    private void onClickListener(View view){
        switch (view.getId()){
            case R.id.ll_fav://收藏
                loadNetPublishFavData();
                break;
            case R.id.tv_call://拨打
                // The dialog gets a prompt line followed by the number, plus the bare number as a
                // separate argument.
                CallPhoneDialog  infoDialog= CallPhoneDialog.getInstance("是否拨打电话\n"+publishModel.getPhoneNum(),publishModel.getPhoneNum());
                infoDialog.show(getSupportFragmentManager(),TAG_CALL);
                break;
            case R.id.tv_chat://聊天
              // Opens chat with the poster by their loginId and user name, and passes the listing
              // along.
              ChatActivity.startActivity(mContext,publishModel.getLoginId(),publishModel.getUserName(),publishModel);
                break;

            case R.id.bt_delete://删除
                // Delete and edit are handed to shared helpers, which receive the current model.
                AbPublishUtils.deletePublish(this,true,publishModel);
                break;

            case R.id.bt_edit://编辑
                AbPublishUtils.reeditPublish(mContext,publishModel);
                break;

            case R.id.cd_avatar://头像的点击
                // An empty publishNum means the detailed data has not loaded, so avatar taps are
                // ignored until it has.
                if(StringUtils.isEmpty(publishModel.getPublishNum()))
                    return;
                TbUserInfo userInfo= Constant.getUserInfo();
                if(userInfo==null){
                    OtherPublishPhoneNewActicity.startActivity(mContext,publishModel.getLoginId());
                }else{
                    // A logged-in user only opens the poster's page for someone else's listing, so
                    // tapping your own avatar does nothing. A logged-out user always opens it.
                    if(!userInfo.getLoginId().equals(publishModel.getLoginId())){
                        OtherPublishPhoneNewActicity.startActivity(mContext,publishModel.getLoginId());
                    }
                }

                break;

        }
    }


    @ViewInject(R.id.phone_product_tv)
    private TextView phone_product_tv;

    @ViewInject(R.id.phone_price_tv)
    private TextView phone_price_tv;

    @ViewInject(R.id.phone_price_small_tv)
    private TextView phone_price_small_tv;


    @ViewInject(R.id.phone_sale_style_tv)
    public TextView phone_sale_style_tv;


    @ViewInject(R.id.tv_volume)
    private TextView tv_volume;


    @ViewInject(R.id.main_detail_bottom_ll)
    public RelativeLayout main_detail_bottom_ll;

    @ViewInject(R.id.rl_not_start)
    public RelativeLayout rl_not_start;

    @ViewInject(R.id.bt_refresh)
    public Button bt_refresh;

    @Override
    protected void release_BaseFragmentActivity() {

    }

    @Override
    public void onSearchAction(String s) {

    }

    /**
     * The share id opens the share dialog, and any other id opens the report dialog.
     */
    @Override
    public void onMenuAction(int menuId) {
        if(menuId==MENU_ID_SHARE){
            showShareDialog();
        }else{
            showReportDialog();
        }
    }

    /**
     * Picking any item in the report options only shows a short toast from this class.
     */
    private void showReportDialog() {
        OptionsDialog optionsDialog=OptionsDialog.Companion.getInstance(R.string.label_options_report_title,R.array.label_call_police_for_number);
        optionsDialog.setOnItemClickedListener(index -> Toast.makeText(ExchangeDetailsActivity.this, "举报成功", Toast.LENGTH_SHORT).show());
        optionsDialog.show(getSupportFragmentManager(),TAG_REPORT);
    }


    /**
     * The chosen item index is passed straight to share.
     */
    private void showShareDialog() {
        OptionsDialog optionsDialog=OptionsDialog.Companion.getInstance(R.string.label_options_share_title,R.array.label_array_share);
        optionsDialog.setOnItemClickedListener(this::share);
        optionsDialog.show(getSupportFragmentManager(),TAG_SHARE);
    }

    /**
     * Index 0 shares to SHARE_MEDIA.WEIXIN, and every other index to WEIXIN_CIRCLE, each with the
     * same web card from getShareContent.
     */
    private  void  share(int index){
        new ShareAction(this)
                .withMedia(getShareContent())
                .setCallback(new ShareListener())
                .setPlatform(index==0?SHARE_MEDIA.WEIXIN:SHARE_MEDIA.WEIXIN_CIRCLE)
                .share();
    }

    /**
     * Receives share events. Every callback is empty, so share results change nothing on this
     * screen.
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
    /**
     * Builds the share card. The same text is used for the title and the description, and the
     * thumbnail comes from a bundled drawable.
     */
    @NonNull
    private UMWeb getShareContent() {
        String type="置换";
        // The type label defaults to the exchange text, and dType 4 swaps it for the zero-price
        // text. For example, with dType 4 and a label title T, the title becomes the fixed prefix,
        // then the zero-price text, then T, then the trailing word.
        if(publishModel.getdType()==4){
            type="0元购";
        }

        String title= AbSetLabel.getTitle(publishModel);
        UMImage image = new UMImage(this, R.drawable.icon_carfriend);//资源文件
        UMWeb web = new UMWeb("http://www.wandoujia.com/apps/net.nordetec.wzj");
        web.setTitle("靓号之家App刚刚更新了一条"+type+title+"信息");//标题
        web.setThumb(image);  //缩略图
        web.setDescription("靓号之家App刚刚更新了一条"+type+title+"信息");//描述
        return web;
    }

    /**
     * The listing shown on screen. It is set from the intent in initData and replaced by
     * detailsCB, and is non-null after initData has gone on past its finish check.
     */
    private PublishModel publishModel;
    /**
     * Copies the model into every view. It returns early when publishNum is empty, so a thin model
     * from the intent leaves the views untouched until the details request brings a complete one.
     */
    private void initBaseData() {
        if(StringUtils.isEmpty(publishModel.getPublishNum())){
            return;
        }
        // dType 4 listings hide the exchange block completely, and other types show their exchange
        // description.
        if(publishModel.getdType()==4){
            ll_exchange.setVisibility(View.GONE);
        }else{
            //置换数
            tv_exchange.setText(publishModel.getExchangeDesc());
        }
        //是否收藏
        isCollection(publishModel.getIsCollect(),false);
        //发布数
        tv_tel_num.setText(""+publishModel.getPublishNum());
        tv_all.setText(""+publishModel.getAllPublishNum());
        //加载卖号信息
        tv_volume.setText(""+ AbMathUtil.getVolume(publishModel.getLevel()));
        //标签
        AbSetLabel.setLabel(publishModel,phone_address_tv,phone_product_tv,phone_sale_style_tv);
        //头像
        AbViewUtils.glideImage(publishModel.getUserIcon(),iv_mine_avatar,R.drawable.avate_bg);
        //广告位
        itemForun3.setData(publishModel);
        //描述
        tv_remark.setText(""+publishModel.getDescribe());

        //加载个人信息
        //名字
        tv_mine_carname.setText(""+publishModel.getUserName());
        //等级
        LevelMarkUtils.setLevelMark(publishModel.getLevel(),iv_icon_1,iv_icon_2,iv_icon_3,iv_icon_4,iv_icon_5);


        //控制底部拨打还是编辑
        TbUserInfo userInfo= Constant.getUserInfo();
        // When the logged-in user is the poster, the normal bottom bar is hidden and rl_not_start
        // is shown. Otherwise, including when nobody is logged in, the reverse applies.
        if(userInfo!=null&&userInfo.getLoginId().equals(publishModel.getLoginId())){
            //隐藏底部
            main_detail_bottom_ll.setVisibility(View.GONE);
            rl_not_start.setVisibility(View.VISIBLE);
        }else{
            rl_not_start.setVisibility(View.GONE);
            main_detail_bottom_ll.setVisibility(View.VISIBLE);
        }


    }

    /**
     * Only the string "1" counts as favourited, so null or any other value shows the normal state.
     * toast is true only after a user toggle, so that loading the page shows no message.
     */
    private void isCollection(String isCollect,boolean toast) {
        // 1收藏，其他未收藏
        if("1".equals(isCollect)){
            tv_collection_status.setText("已收藏");
            tv_collection_status.setTextColor(getResources().getColor(R.color.colorPrimary));
            iv_fav.setImageResource(R.drawable.icon_fav_seled);
            if(toast){
                ToastUtils.showToast(mContext,"收藏成功");
            }
        }else{
            tv_collection_status.setText("收藏");
            tv_collection_status.setTextColor(getResources().getColor(R.color.black));
            iv_fav.setImageResource(R.drawable.icon_fav_normal);
            if(toast){
                ToastUtils.showToast(mContext,"取消成功");
            }
        }
    }

    @ViewInject(R.id.iv_mine_avatar)
    private ImageView iv_mine_avatar;


    @ViewInject(R.id.iv_fav)
    public ImageView iv_fav;

    @ViewInject(R.id.tv_mine_carname)
    private TextView tv_mine_carname;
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
    @ViewInject(R.id.phone_address_tv)
    private TextView phone_address_tv;
    @ViewInject(R.id.tv_all)
    private  TextView tv_all;
    /**
     * Backing list for the recommendation adapter. It is only changed by clear and addAll in
     * selPubTJCB.
     */
    private List<PublishModel> list=new ArrayList<>();

}
