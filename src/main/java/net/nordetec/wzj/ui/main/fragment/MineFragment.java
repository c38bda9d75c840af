/*
 * Builds the "mine" tab: a header with the user's avatar, name, level icons and real-name status,
 * a four-column grid of eight entry tiles, and a set of clickable rows that open account screens.
 * Each resume, pull-to-refresh or pushed user-info message runs getUserView. When nobody is logged
 * in, it resets the header. Otherwise it fires three asynchronous posts (verification status,
 * counts, user profile) and redraws from the cached user. The callbacks fill the shared fields
 * authInfo, info and plateNumber, which the click handlers later read, and most clicks send a
 * logged-out user to the login screen first.
 */
package net.nordetec.wzj.ui.main.fragment;

import android.content.Intent;
import android.net.Uri;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.hyphenate.chatuidemo.ui.MainActivity;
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
import net.nordetec.wzj.bean.AuthModel;
import net.nordetec.wzj.bean.MessageModel;
import net.nordetec.wzj.bean.NumberCountInfo;
import net.nordetec.wzj.bean.PublishDialogInfo;
import net.nordetec.wzj.bean.Tb.TbUserInfo;
import net.nordetec.wzj.bean.net.BaseHttpBean;
import net.nordetec.wzj.bean.net.Params.AuthParams;
import net.nordetec.wzj.bean.net.Params.HttpStringParams;
import net.nordetec.wzj.bean.net.Params.UserViewParams;
import net.nordetec.wzj.bean.net.UserViewParamsBean;
import net.nordetec.wzj.config.Api;
import net.nordetec.wzj.ui.about.AboutActivity;
import net.nordetec.wzj.ui.base.fragment.BaseMultiplyFragment;
import net.nordetec.wzj.ui.browser.BrowserActivity;
import net.nordetec.wzj.ui.main.activity.LoginActivity;
import net.nordetec.wzj.ui.main.activity.SettingActivity;
import net.nordetec.wzj.ui.mine.activity.AdActivity;
import net.nordetec.wzj.ui.mine.activity.AuctionOrderActivity;
import net.nordetec.wzj.ui.mine.activity.ByStagesOrderActivity;
import net.nordetec.wzj.ui.mine.activity.EditPersonalInfoActivity;
import net.nordetec.wzj.ui.mine.activity.MineSellOrderActivity;
import net.nordetec.wzj.ui.mine.activity.MyCollectionLoveActivity;
import net.nordetec.wzj.ui.mine.activity.MyFollowActivity;
import net.nordetec.wzj.ui.mine.activity.MyFootMarkActivity;
import net.nordetec.wzj.ui.mine.activity.MyHomePublishActivity;
import net.nordetec.wzj.ui.mine.activity.OrderActivity;
import net.nordetec.wzj.ui.mine.activity.SuggestActivity;
import net.nordetec.wzj.ui.mine.activity.UnderTheLineActivity;
import net.nordetec.wzj.ui.mine.adapter.MineEntryDialogAdapter;
import net.nordetec.wzj.ui.mortgage.activity.MortgageOrderActivity;
import net.nordetec.wzj.ui.ocr.activity.IDCardActivity;
import net.nordetec.wzj.ui.store.StoreActivity;
import net.nordetec.wzj.utils.AbDataUtils;
import net.nordetec.wzj.utils.AbJsonUtils;
import net.nordetec.wzj.utils.AbSercicePhoneUtil;
import net.nordetec.wzj.utils.AbToolRefreshView;
import net.nordetec.wzj.utils.AbViewUtils;
import net.nordetec.wzj.utils.Constant;
import net.nordetec.wzj.utils.FileUtils;
import net.nordetec.wzj.utils.HttpUtil;
import net.nordetec.wzj.utils.IntentUtils;
import net.nordetec.wzj.utils.LevelMarkUtils;
import net.nordetec.wzj.utils.StringUtils;
import net.nordetec.wzj.utils.ToastUtils;
import net.nordetec.wzj.utils.dialog.ItemBottomSelectPopupWindow;

import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;

/**
 * Implements OnRefreshListener so the swipe layout registered in initData calls onRefresh.
 */
public class MineFragment extends BaseMultiplyFragment implements SwipeRefreshLayout.OnRefreshListener {

    @ViewInject(R.id.ll_my_mortgage)
    private LinearLayout ll_my_mortgage;

    @ViewInject(R.id.swipeRefreshLayout)
    private SwipeRefreshLayout swipeRefreshLayout;

    @ViewInject(R.id.rl_title)
    private RelativeLayout rl_title;
    @ViewInject(R.id.tv_notReal)
    private TextView tv_notReal;
    @ViewInject(R.id.recycleView)
    private RecyclerView recycleView;
    @ViewInject(R.id.mine_line)
    private LinearLayout forumDetailActivityLoadLL;
    @ViewInject(R.id.line_mine_info)
    private RelativeLayout line_mine_info;
    @ViewInject(R.id.iv_real_name)
    public ImageView iv_real_name;
    @ViewInject(R.id.iv_mine_avatar)
    private ImageView iv_mine_avatar;//用户图像
    @ViewInject(R.id.tv_mine_carname)
    private TextView tv_mine_carname;//车牌号或用户名
    @ViewInject(R.id.lever_contain_ll)
    private LinearLayout lever_contain_ll;//用户等级ui
    /**
     * Stays empty until a successful getUserInfo copies it from the profile; the avatar and name
     * clicks pass it to EditPersonalInfoActivity under the key "plateNumber".
     */
    private String plateNumber = "";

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

    @Override
    public void onFragmentShow(boolean isShow) {
        super.onFragmentShow(isShow);
    }

    /**
     * Filled once per initViews call with one PublishDialogInfo per entry of title, carrying the
     * title, icon and index i.
     */
    private List<PublishDialogInfo> list = new ArrayList<>();

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_mine_info;
    }

    @Override
    protected void setSelection(int type, boolean activity) {

    }

    /**
     * title and imgRes are parallel arrays, so the loop in initViews reads imgRes[i] for every
     * title[i] and both must keep the same length (8 now). The titles also act as the keys matched
     * in the tile listener and in clickValue, so renaming one here needs the matching case changed
     * too.
     */
    private String[] title = {"交易须知", "合作加盟", "线下门店", "广告投放", "我要反馈", "分享给好友", "关于我们", "去评分"};
    private int[] imgRes = {R.drawable.ic_notice, R.drawable.ic_cooperate, R.drawable.ic_store, R.drawable.cv_ad, R.drawable.img_suggest, R.drawable.ic_my_share, R.drawable.ic_about, R.drawable.ic_comment};

    @Override
    protected void initViews(View currentView) {
        super.initViews(currentView);
        //全屏
        currentView.setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN);
        for (int i = 0; i < title.length; i++) {
            list.add(new PublishDialogInfo(title[i], imgRes[i], i));
        }
        resizeNaviBar(rl_title);
        resizeNaviBar(line_mine_info);

        // The grid is not focusable and does not nested-scroll on its own, so it moves with the
        // page's outer scroll.
        recycleView.setNestedScrollingEnabled(false);
        recycleView.setFocusable(false);
        // Four columns, so the eight tiles form two rows.
        recycleView.setLayoutManager(new GridLayoutManager(mParent, 4));
        adapter = new MineEntryDialogAdapter(mParent, R.layout.item_mine_enter_dialog, list);
        recycleView.setAdapter(adapter);
        // The offline-store tile opens without login; every other tile needs
        // Constant.getUserInfo() to be non-null and otherwise opens the login screen.
        adapter.setOnEnterClickListener(info -> {
            if ("线下门店".equals(info.title)) {
                UnderTheLineActivity.startActivity(mParent);
            } else {
                if (Constant.getUserInfo() == null) {
                    LoginActivity.startActivity(mParent, true);
                } else {
                    clickValue(info.title);
                }
            }
        });
    }

    /**
     * Maps a tile title to its destination screen. A title with no case, such as the store tile
     * handled earlier, does nothing.
     */
    private void clickValue(String title) {
        switch (title) {
            case "我的收藏": {
                Intent intent = new Intent();
                intent.setClass(mParent, MyCollectionLoveActivity.class);
                startActivity(intent);
                break;
            }
            case "交易须知":
                BrowserActivity.Companion.startActivity(mParent, Api.URL_PAY);
                break;
            case "合作加盟":
                BrowserActivity.Companion.startActivity(mParent, Api.URL_JOIN, title);
                break;
            case "我要反馈":
                SuggestActivity.startActivity(mParent);
                break;
            case "分享给好友":
                // Shows the share popup built in initData, anchored at the mine_line view, so
                // initData must have run before this tile is tapped.
                itemMoreSelectPopupWindow.showAtLocation(forumDetailActivityLoadLL);
                break;
            case "关于我们":
                IntentUtils.startActivity(mParent, AboutActivity.class);
                break;
            case "去评分":
                try {
                    Intent intent = new Intent();
                    Uri uri = Uri.parse("market://details?id=" + mParent.getPackageName());
                    Intent goToMarket = new Intent(Intent.ACTION_VIEW, uri);
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    startActivity(goToMarket);
                } catch (Exception e) {
                    ToastUtils.showToast(mParent, "您的手机没有安装Android应用市场");
                    e.printStackTrace();
                }
                break;
            case "广告投放":
                AdActivity.startActivity(mParent);
                break;
        }
    }


    private MineEntryDialogAdapter adapter;

    /**
     * xUtils binds each listed view id to this method, so adding a row needs its id both here and
     * in the switch below.
     */
    @Event(value = {R.id.line_mine_info, R.id.tv_mine_carname,
            R.id.iv_mine_avatar, R.id.iv_setting,
            R.id.cv_server, R.id.iv_real_name, R.id.ll_notRealName,
            R.id.ll_by_stages, R.id.ll_my_collection, R.id.ll_my_foot_mark,
            R.id.ll_my_publish, R.id.ll_my_sells,R.id.ll_my_orders, R.id.ll_my_follow,
            R.id.iv_answer, R.id.ll_my_mortgage, R.id.ll_my_auction})
    private void onClickListener(View view) {
        // The answer icon opens the store with "1" even when logged out; every id after this point
        // requires login.
        if (view.getId() == R.id.iv_answer) {
            StoreActivity.startActivity(mParent, "1");
            return;
        }
        if (Constant.getUserInfo() == null) {
            LoginActivity.startActivity(mParent, true);
            return;
        }
        Intent intent = new Intent();
        switch (view.getId()) {
            case R.id.ll_my_collection:
                intent.setClass(mParent, MyCollectionLoveActivity.class);
                startActivity(intent);
                break;
            case R.id.ll_my_follow:
                intent.setClass(mParent, MyFollowActivity.class);
                startActivity(intent);
                break;
            case R.id.ll_my_sells:
                intent.setClass(mParent, MineSellOrderActivity.class);
                startActivity(intent);
                break;
            case R.id.ll_my_publish:
                MyHomePublishActivity.startActivity(mParent, 0, false, false);
                break;
            case R.id.iv_setting:
                // Passes the latest profile, which is still null until the first getUserInfo
                // success.
                SettingActivity.startActivity(mParent, info);
                break;
            case R.id.ll_my_foot_mark:
                MyFootMarkActivity.startActivity(mParent);
                break;
            case R.id.cv_server:
                AbSercicePhoneUtil.toServiceCenter(mParent);
                break;
            case R.id.ll_by_stages:
                ByStagesOrderActivity.startActivity(mParent, false, false);
                break;
            case R.id.ll_my_mortgage:
                MortgageOrderActivity.startActivity(mParent);
                break;
            case R.id.ll_my_auction:
                AuctionOrderActivity.startActivity(mParent, false, false);
                break;
            // Three outcomes: with no authInfo (logged out, failed, or no record), IDCardActivity
            // opens with null. If the card id or bank card id is empty, it opens with the record
            // so the missing part can be completed. When both are present, the join page opens in
            // the browser under the title 合作加盟.
            case R.id.ll_notRealName:
                if (authInfo != null) {
                    if (StringUtils.isEmpty(authInfo.cardId) || StringUtils.isEmpty(authInfo.bankCardId)) {
                        IDCardActivity.startActivity(mParent, authInfo);
                    } else {
                        BrowserActivity.Companion.startActivity(mParent, Api.URL_JOIN, "合作加盟");
                    }
                } else {
                    IDCardActivity.startActivity(mParent, null);
                }
                break;
            // Name text and avatar share one destination.
            case R.id.tv_mine_carname:
            case R.id.iv_mine_avatar:
                IntentUtils.startActivity(mParent, EditPersonalInfoActivity.class, "plateNumber", plateNumber);
                break;
            case R.id.ll_my_orders:
                OrderActivity.startActivity(mParent, false, false);
                break;
        }
    }

    @Override
    public void onMenuAction(int viewId) {
        super.onMenuAction(viewId);
    }

    /**
     * info holds the last profile returned by getUserInfo. userInfo is the logged-in user as read
     * at the start of getUserView.
     */
    private UserViewParamsBean info;
    private TbUserInfo userInfo;

    @Override
    protected void initData() {
        super.initData();
        // Registers this fragment as the swipe layout's listener, which routes pulls to onRefresh.
        AbToolRefreshView.setRefreshLayout(mParent, swipeRefreshLayout, this);
        String[] ss = {"分享到微信好友", "分享到微信朋友圈"};
        // Two share choices plus a cancel label. An empty item string is ignored, so nothing is
        // shared.
        itemMoreSelectPopupWindow = new ItemBottomSelectPopupWindow(getActivity(), ss, "取消", new ItemBottomSelectPopupWindow.BottomSelectCallBack() {
            @Override
            public void call(String item) {
                if (!StringUtils.isEmpty(item)) {
                    // Builds a web-link card with title, thumbnail and description; the item text
                    // below only chooses the target platform.
                    UMImage image = new UMImage(getActivity(), R.drawable.icon_carfriend);
                    UMWeb web = new UMWeb("http://www.wandoujia.com/apps/net.nordetec.wzj");
                    web.setTitle("靓号之家");//标题
                    web.setThumb(image);  //缩略图
                    web.setDescription("靓号改变未来，数字成就明天。");//描述
                    ShareAction action = new ShareAction(getActivity()).withMedia(web)
                            .setCallback(shareListener);
                    // Any other item string builds the action but never calls share.
                    switch (item) {
                        case "分享到微信好友":
                            action.setPlatform(SHARE_MEDIA.WEIXIN).share();
                            break;
                        case "分享到微信朋友圈":
                            action.setPlatform(SHARE_MEDIA.WEIXIN_CIRCLE).share();
                            break;
                    }
                }
            }
        });
    }

    @Override
    public void onResume() {
        super.onResume();
        // Reloads on every resume so the header reflects logins, logouts or edits made on other
        // screens.
        getUserView();
    }


    /**
     * Refreshes the whole header from the current login state; called from onResume, onRefresh and
     * PushMessage.
     */
    public void getUserView() {
        userInfo = Constant.getUserInfo();
        // Logged-out branch. It clears authInfo so the real-name row opens IDCardActivity with
        // null, hides the mortgage row, the real-name icon and the level icons, and stops the
        // spinner here because no request will run to stop it.
        if (userInfo == null) {
            authInfo = null;
            ll_my_mortgage.setVisibility(View.GONE);
            iv_real_name.setVisibility(View.GONE);
            lever_contain_ll.setVisibility(View.GONE);
            tv_mine_carname.setText("登录 | 注册");
            iv_mine_avatar.setImageResource(R.drawable.avate_bg);
            swipeRefreshLayout.setRefreshing(false);
            iv_real_name.setSelected(false);
            return;
        }
        ll_my_mortgage.setVisibility(View.VISIBLE);
        iv_real_name.setVisibility(View.VISIBLE);
        lever_contain_ll.setVisibility(View.VISIBLE);
        // All three requests are asynchronous posts. showView draws at once from the cached user
        // so the header is not blank, then getUserInfo redraws on success; only getUserInfo's
        // callbacks end the refresh spinner.
        loadData();
        getCount();
        // Reached only after the null return above, because showView reads Constant.getUserInfo()
        // without its own check.
        showView();
        getUserInfo();
    }

    private void getUserInfo() {
        Map<String, String> map = new HashMap<>();
        // Uses the snapshot taken in getUserView, not a fresh read.
        map.put("loginId", userInfo.getLoginId());
        new UserViewParams(map, new HttpUtil.HttpUserCallbackWrapper<BaseHttpBean<UserViewParamsBean>>() {
            @Override
            public void onSuccess(BaseHttpBean<UserViewParamsBean> bean) {
                super.onSuccess(bean);
                // The spinner stops on any success response, even when the result is null.
                swipeRefreshLayout.setRefreshing(false);
                info = bean.getResult();
                // Constant.getUserInfo() is checked again because the user may have logged out
                // while the request was in flight. Name and icon are written into the cached user
                // so showView and other screens read the fresh values.
                if (info != null && Constant.getUserInfo() != null) {
                    plateNumber = info.getPlateNumber();
                    Constant.getUserInfo().setUserName(info.getUserName());
                    Constant.getUserInfo().setUserIcon(info.getUserIcon());
                    showView();
                    setLevel(info);
                    // Only works when the host activity is MainActivity; a cast failure or a
                    // detached fragment (null activity) throws, and the empty catch drops the
                    // error.
                    try {
                        ((MainActivity) getActivity()).updateUnreadLabel();
                    } catch (Exception e) {

                    }
                }
            }

            @Override
            public void onFail() {
                super.onFail();
                // Failure also ends the spinner so pull-to-refresh does not spin forever.
                swipeRefreshLayout.setRefreshing(false);
            }
        }).post();

    }

    /**
     * First verification record from loadData. It is null when logged out, when the request fails
     * or is not a success, or when the list is empty.
     */
    private AuthModel.AuthInfo authInfo;

    /**
     * Queries the user's verification status with an empty parameter map and updates the real-name
     * icon and banner text.
     */
    private void loadData() {
        HashMap<String, String> map = new HashMap<>();
        new AuthParams(mParent, null, map, new HttpUtil.HttpUserCallbackWrapper<BaseHttpBean<AuthModel>>() {
            @Override
            public void onSuccess(BaseHttpBean<AuthModel> bean) {
                super.onSuccess(bean);
                if (AbDataUtils.isSuccess(bean)) {
                    AuthModel result = bean.getResult();
                    if (!StringUtils.isEmptyList(result.data)) {
                        // Only the first record is used; any others are ignored.
                        authInfo = result.data.get(0);
                        if (authInfo != null) {
                            // The icon is selected only when both ids are present. cardId is
                            // tested first, so with both empty the banner asks for real-name
                            // verification. With cardId set and bankCardId empty, it asks for a
                            // bank card.
                            if (StringUtils.isEmpty(authInfo.cardId) || StringUtils.isEmpty(authInfo.bankCardId)) {
                                iv_real_name.setSelected(false);
                                if (StringUtils.isEmpty(authInfo.cardId)) {
                                    tv_notReal.setText("为保障您的收款快速到账，请完成实名认证");
                                } else {
                                    tv_notReal.setText("为保障您的收款快速到账，请完成绑定银行卡");
                                }
                            } else {
                                iv_real_name.setSelected(true);
                                // Once both are set, the banner switches to the merchant
                                // invitation.
                                tv_notReal.setText("靓号之家诚邀商家入驻，来电咨询021-55501234！");
                            }
                        }
                    } else {
                        authInfo = null;
                    }
                } else {
                    authInfo = null;
                    // A non-success response shows the server's resultDesc as a toast.
                    ToastUtils.showToast(mParent, bean.getResultDesc());
                }
            }

            @Override
            public void onFail() {
                super.onFail();
                authInfo = null;
            }
        }).post();
    }

    private ItemBottomSelectPopupWindow itemMoreSelectPopupWindow;


    /**
     * Fetches counts and keeps only mortgageRule, saving it as text under the setting
     * "mortgageRule"; the + "" turns a value such as 1 into "1". Failures leave the stored setting
     * unchanged.
     */
    private void getCount() {
        new HttpStringParams(Api.URL_GET_COLLECTIN_COUNT, mParent, params, null, new HttpUtil.HttpUserCallbackWrapper<BaseHttpBean>() {
            @Override
            public void onSuccess(BaseHttpBean bean) {
                super.onSuccess(bean);
                if (AbDataUtils.isSuccess(bean)) {
                    NumberCountInfo info = AbJsonUtils.parseObject(bean, NumberCountInfo.class);
                    if (info != null) {
                        FileUtils.setSetting("mortgageRule", info.mortgageRule + "");
                    }
                }
            }

            @Override
            public void onFail() {
                super.onFail();
            }
        }).post();
    }

    /**
     * Reports the share outcome to the user by toast; onStart does nothing.
     */
    private UMShareListener shareListener = new UMShareListener() {
        @Override
        public void onStart(SHARE_MEDIA share_media) {

        }

        @Override
        public void onResult(SHARE_MEDIA platform) {

            Toast.makeText(getActivity(), "成功了", Toast.LENGTH_LONG).show();
        }

        @Override
        public void onError(SHARE_MEDIA platform, Throwable t) {
            // The throwable's message is appended to "失败" (failed).
            Toast.makeText(getActivity(), "失败" + t.getMessage(), Toast.LENGTH_LONG).show();
        }

        @Override
        public void onCancel(SHARE_MEDIA platform) {
            Toast.makeText(getActivity(), "取消了", Toast.LENGTH_LONG).show();
        }
    };


    public static final String TAG_SERVICE = "TAG_SERVICE";
    public static final int MENU_ID_SERVICE = 2000;
    public static final int MENU_ID_SHARE = 2001;

    @Override
    public void addFragments() {
    }

    /**
     * Hands the profile's level to LevelMarkUtils together with the five icon views.
     */
    private void setLevel(UserViewParamsBean result) {
        LevelMarkUtils.setLevelMark(result.getLevel(), iv_icon_1, iv_icon_2, iv_icon_3, iv_icon_4, iv_icon_5);
    }

    /**
     * 接收推送消息
     */
    @Override
    public void PushMessage(MessageModel mm) {
        super.PushMessage(mm);
        // Only update_userinfo messages reload the header; other types go only to the base class.
        if (mm.getType() == MessageModel.update_userinfo) {
            getUserView();
        }
    }

    /**
     * Redraws avatar and name from the cached user. An empty icon shows the default avatar
     * directly; otherwise Glide loads the icon with the same default as placeholder.
     */
    private void showView() {
        if (StringUtils.isEmpty(Constant.getUserInfo().getUserIcon())) {
            iv_mine_avatar.setImageResource(R.drawable.avate_bg);
        } else
            AbViewUtils.glideImage(Constant.getUserInfo().getUserIcon(), iv_mine_avatar, R.drawable.avate_bg);
        tv_mine_carname.setText(Constant.getUserInfo().getUserName());
    }

    @Override
    public void onRefresh() {
        // A pull does the same work as a resume; when logged out, getUserView stops the spinner
        // straight away.
        getUserView();
    }

    @Override
    protected void releaseBaseMultiplyFragment() {
    }

}
