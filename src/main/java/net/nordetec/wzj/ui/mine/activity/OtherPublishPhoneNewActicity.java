/*
 * Shows another user's public profile, picked by the loginId passed in the start intent, with
 * follow, chat and call actions and three tabs for that user's listings, sales and reviews.
 * initData builds the tabs and the permission helper from loginId, and each onResume posts a
 * user-view request whose result fills userInfo and, through showView and setCount, the header.
 * The chat and call actions read userInfo, so they do nothing until a request has succeeded.
 * Follow state and fan count are kept in the view selection and fansCount, which the follow calls
 * change locally instead of reloading the profile.
 */
package net.nordetec.wzj.ui.mine.activity;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.hyphenate.chatuidemo.ui.ChatActivity;

import java.util.HashMap;
import java.util.Map;

import net.nordetec.wzj.R;
import net.nordetec.wzj.adapter.AllTabAdapter;
import net.nordetec.wzj.bean.HttpPublishInfo;
import net.nordetec.wzj.bean.net.BaseHttpBean;
import net.nordetec.wzj.bean.net.Params.UserViewParams;
import net.nordetec.wzj.bean.net.UserViewParamsBean;
import net.nordetec.wzj.dialog.CallPhoneDialog;
import net.nordetec.wzj.ui.base.activity.BaseFragmentActivity;
import net.nordetec.wzj.ui.main.activity.LoginActivity;
import net.nordetec.wzj.ui.mine.fragment.MineOrderCommentFragment;
import net.nordetec.wzj.ui.mine.fragment.MineSellOrderFragment;
import net.nordetec.wzj.ui.mine.fragment.OtherPublishPubFragment;
import net.nordetec.wzj.utils.AbFollowUtil;
import net.nordetec.wzj.utils.AbViewUtils;
import net.nordetec.wzj.utils.Constant;
import net.nordetec.wzj.utils.HttpUtil;
import net.nordetec.wzj.utils.LevelMarkUtils;
import net.nordetec.wzj.utils.PermissionUtil;
import net.nordetec.wzj.utils.ToastUtils;

import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;

public class OtherPublishPhoneNewActicity extends BaseFragmentActivity {
    /**
     * Id of the user being shown, read from the "loginId" extra in initData and sent with the
     * user-view request and with each follow or unfollow call.
     */
    private String loginId = "";
    /**
     * Last successful user-view result; it stays null until a request returns an OK response with
     * a non-null body, and chat and call skip their work while it is null.
     */
    private UserViewParamsBean userInfo;
    @ViewInject(R.id.iv_real_name)
    private ImageView iv_real_name;
    @ViewInject(R.id.tv_fans)
    private TextView tv_fans;
    @ViewInject(R.id.tv_follow)
    private TextView tv_follow;
    @ViewInject(R.id.bt_chat)
    private Button bt_chat;
    @ViewInject(R.id.rl_bg)
    private View rl_bg;
    @ViewInject(R.id.iv_follow)
    private ImageView iv_follow;
    @ViewInject(R.id.ll_follow)
    private View ll_follow;
    @ViewInject(R.id.tv_followCount)
    private TextView tv_followCount;
    @ViewInject(R.id.tabLayout)
    private TabLayout tabLayout;
    @ViewInject(R.id.viewPager)
    private ViewPager viewPager;
    @ViewInject(R.id.tv_mine_carname)
    private TextView tv_mine_carname;
    @ViewInject(R.id.iv_mine_avatar)
    private ImageView iv_mine_avatar;
    @ViewInject(R.id.tv_all)
    private TextView tv_all;
    @ViewInject(R.id.tv_deal)
    private TextView tv_deal;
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

    private PermissionUtil permissionUtil;
    private String[] permissions = {Manifest.permission.CALL_PHONE};
    /**
     * Fan count shown in tv_fans, seeded from getFouseCount in showView and then moved by one on
     * each successful follow or unfollow, so the header stays current without a new request.
     */
    private int fansCount;


    @Override
    protected void initData() {
        super.initData();
        // The extra key must match the one written by startActivity below.
        loginId = getIntent().getStringExtra("loginId");
        bt_chat.setSelected(true);

        getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN);//内容延伸到状态栏下方
        mImmersionBar.statusBarDarkFont(false, 0.2f);
        mImmersionBar.transparentStatusBar();  //透明状态栏
        mImmersionBar.init();

        //权限
        permissionUtil = new PermissionUtil(mContext, "打电话", mPermissionParams -> {
            // A true result opens the call dialog; otherwise the CALL_PHONE permission is
            // requested through the same helper.
            if (mPermissionParams) {
                callPhone();
            } else {
                requestPermissions(permissions, permissionUtil);
            }
        });
        // Each tab gets its own argument: the first a HttpPublishInfo carrying loginId with dType
        // left null, the other two the bare loginId.
        AllTabAdapter allTabAdapter = new AllTabAdapter(this, viewPager);
        HttpPublishInfo httpPublishInfo = new HttpPublishInfo();
        httpPublishInfo.loginId = loginId;
        httpPublishInfo.dType = null;
        allTabAdapter.addTab("Ta发布的", httpPublishInfo, OtherPublishPubFragment.class);
        allTabAdapter.addTab("Ta卖出的", loginId, MineSellOrderFragment.class);
        allTabAdapter.addTab("评价", loginId, MineOrderCommentFragment.class);
        // With a limit equal to the tab count (three here) every page stays alive, so switching
        // tabs does not recreate the fragments or reload their data.
        viewPager.setOffscreenPageLimit(allTabAdapter.getCount());
        tabLayout.setupWithViewPager(viewPager);
    }

    @Override
    public void onPageSelected(int position) {

    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_other_publish_phone_new_acticity;
    }

    @Override
    protected void release_BaseFragmentActivity() {

    }

    @Override
    public void onResume() {
        super.onResume();
        // Runs on every resume, so the header refreshes when the user returns, for example after
        // logging in or chatting; it needs loginId to have been read in initData first.
        getUserView();
    }

    @Event(value = {R.id.iv_back, R.id.ll_follow, R.id.bt_chat, R.id.tv_call})
    private void onClickListener(View view) {
        switch (view.getId()) {
            case R.id.iv_back:
                finish();
                break;
            case R.id.ll_follow:
                // The selected state of ll_follow holds the current follow status, so a tap
                // toggles it: selected means unfollow, otherwise follow.
                if (ll_follow.isSelected()) {
                    deleteFollow();
                } else {
                    follow();
                }
                break;
            case R.id.bt_chat:
                // Chat and call both need a logged-in user; without one the login screen opens and
                // the tap ends here.
                if (Constant.getUserInfo() == null) {
                    LoginActivity.startActivity(mContext, true);
                    return;
                }
                // Before the first successful profile load userInfo is null and the tap does
                // nothing.
                if (userInfo != null) {
                    ChatActivity.startActivity(mContext, userInfo.getLoginId(), userInfo.getUserName());
                }
                break;
            case R.id.tv_call:
                if (Constant.getUserInfo() == null) {
                    LoginActivity.startActivity(mContext, true);
                    return;
                }
                callPhone();
                break;
        }
    }

    private void callPhone() {
        // The dialog gets the phone number twice: once inside the prompt text and once as the
        // number to dial.
        if (userInfo != null) {
            CallPhoneDialog.getInstance("是否拨打电话\n" + userInfo.getPhoneNum(), userInfo.getPhoneNum()).show(getSupportFragmentManager(), "TAG_SERVICE");
        }
    }

    /**
     * 关注
     */
    private void follow() {
        params.put("shopId", loginId);
        params.put("fouseType", "2");
        AbFollowUtil.addFollow(mContext, params, 0, result -> {
            // The UI changes only inside the success callback, so a failed request leaves the
            // follow button and fan count unchanged.
            ll_follow.setSelected(true);
            tv_follow.setText("已关注");
            iv_follow.setVisibility(View.GONE);
            // For example, a count of 10 becomes 11 and tv_fans shows "粉丝11".
            fansCount++;
            tv_fans.setText("粉丝" + fansCount);
        });
    }

    /**
     * 取消关注
     */
    private void deleteFollow() {
        params.put("shopId", loginId);
        params.put("fouseType", "2");
        AbFollowUtil.deleteFollow(mContext, params, 0, result -> {
            ll_follow.setSelected(false);
            tv_follow.setText("关注");
            iv_follow.setVisibility(View.VISIBLE);
            // Mirrors follow(): a count of 11 drops back to 10.
            fansCount--;
            tv_fans.setText("粉丝" + fansCount);
        });
    }

    /**
     * 获取用户信息
     */
    public void getUserView() {
        Map<String, String> maps = new HashMap<>();
        maps.put("loginId", loginId);
        new UserViewParams(maps, new HttpUtil.HttpUserCallbackWrapper<BaseHttpBean<UserViewParamsBean>>() {
            @Override
            public void onSuccess(BaseHttpBean<UserViewParamsBean> result) {
                super.onSuccess(result);
                // A non-OK response shows its resultDesc as a toast and leaves userInfo and the
                // header as they were.
                if (result.isOK()) {
                    userInfo = result.getResult();
                    // showView dereferences userInfo throughout, so it runs only for a non-null
                    // body.
                    if (userInfo != null) {
                        showView();
                    }
                } else {
                    ToastUtils.showToast(mContext, result.getResultDesc());
                }
            }

            @Override
            public void onFail() {
                super.onFail();
            }
        }).post();
    }

    private void showView() {
        //显示星星
        LevelMarkUtils.setLevelMark(userInfo.getLevel(), iv_icon_1, iv_icon_2, iv_icon_3, iv_icon_4, iv_icon_5);
        //显示头像
        AbViewUtils.glideImage(userInfo.getUserIcon(), iv_mine_avatar, R.drawable.avate_bg);

        //用户名
        tv_mine_carname.setText(userInfo.getUserName());
        //粉丝数
        fansCount = userInfo.getFouseCount();

        //是否实名认证
        if (userInfo.getIsAuthority() == 1) {
            // Only an isAuthority value of 1 selects the real-name icon; any other value clears
            // it.
            iv_real_name.setSelected(true);
        } else {
            iv_real_name.setSelected(false);
        }
        // The follow state is set in both branches, so a refresh also corrects a state changed by
        // earlier follow taps.
        if (userInfo.getIsFouse() == 1) {
            ll_follow.setSelected(true);
            tv_follow.setText("已关注");
            iv_follow.setVisibility(View.GONE);
        } else {
            tv_follow.setText("关注");
            iv_follow.setVisibility(View.VISIBLE);
            ll_follow.setSelected(false);
        }
        //全部靓号/成交/关注/粉丝
        setCount();
    }


    /**
     * Needs fansCount to be set before it runs, which showView does, since tv_fans is filled from
     * that field rather than from userInfo.
     */
    private void setCount() {
        tv_all.setText("全部靓号" + userInfo.getAllPublishNum());
        tv_deal.setText("成交" + userInfo.getDealCount());
        tv_followCount.setText("关注" + userInfo.getFollowCount());
        tv_fans.setText("粉丝" + fansCount);
    }

    public static void startActivity(Context context, String loginId) {
        Intent intent = new Intent(context, OtherPublishPhoneNewActicity.class);
        // The key must match the one initData reads back.
        intent.putExtra("loginId", loginId);
        context.startActivity(intent);
    }
}
