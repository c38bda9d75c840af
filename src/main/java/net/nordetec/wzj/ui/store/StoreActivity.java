/*
 * Shop screen with a header showing the shop name, fan count, type label and a follow button,
 * above a TabLayout whose ViewPager holds three fragments that each receive the shop id. initData
 * sets up the transparent status bar and the tabs, then requests the shop index once. A successful
 * response is parsed into StoreHomeInfo, fills the header and is pushed as a
 * refresh_store_home_list message for other receivers. A failure pushes the same message type with
 * a null object. Follow and unfollow update the button and a local fan counter from their
 * callbacks instead of reloading.
 */
package net.nordetec.wzj.ui.store;

import android.content.Context;
import android.content.Intent;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.orhanobut.logger.Logger;

import net.nordetec.wzj.R;
import net.nordetec.wzj.adapter.AllTabAdapter;
import net.nordetec.wzj.bean.MessageModel;
import net.nordetec.wzj.bean.StoreHomeInfo;
import net.nordetec.wzj.bean.net.BaseHttpBean;
import net.nordetec.wzj.bean.net.Params.HttpStringParams;
import net.nordetec.wzj.config.Api;
import net.nordetec.wzj.ui.base.activity.BaseFragmentActivity;
import net.nordetec.wzj.ui.numberList.FirstSearchActivity;
import net.nordetec.wzj.utils.AbDataUtils;
import net.nordetec.wzj.utils.AbFollowUtil;
import net.nordetec.wzj.utils.AbJsonUtils;
import net.nordetec.wzj.utils.AbLoginUtils;
import net.nordetec.wzj.utils.AbSercicePhoneUtil;
import net.nordetec.wzj.utils.HttpUtil;
import net.nordetec.wzj.utils.PushUtils;
import net.nordetec.wzj.utils.ToastUtils;

import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;

public class StoreActivity extends BaseFragmentActivity {

    @ViewInject(R.id.rl_title)
    private View rl_title;
    @ViewInject(R.id.iv_titleImg)
    private ImageView iv_titleImg;
    @ViewInject(R.id.tv_title)
    private TextView tv_title;
    @ViewInject(R.id.tv_fans)
    private TextView tv_fans;
    @ViewInject(R.id.tv_status)
    private Button tv_status;
    @ViewInject(R.id.bt_follow)
    private Button bt_follow;


    @ViewInject(R.id.tabLayout)
    private TabLayout tabLayout;
    @ViewInject(R.id.viewPager)
    private ViewPager viewPager;

    /**
     * This default is replaced in initData by the intent extra, and getStringExtra yields null
     * when that extra is absent.
     */
    private String shopId = "1";
    /**
     * Local copy of the fan count, set from the server in setTitleValue and adjusted by the follow
     * callbacks.
     */
    private int fansCount;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_store;
    }

    @Override
    protected void initData() {
        super.initData();
        // Lays content out behind the status bar, which the following calls make transparent with
        // non-dark text.
        getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN);
        mImmersionBar.statusBarDarkFont(false, 0.2f);
        mImmersionBar.transparentStatusBar();//透明状态栏
        mImmersionBar.init();

        shopId = getIntent().getStringExtra("shopId");
        AllTabAdapter tabAdapter = new AllTabAdapter(this, viewPager);
        tabAdapter.addTab("首页", shopId, StoreHomeFragment.class);
        tabAdapter.addTab("全部商品", shopId, PhoneListFragment.class);
        tabAdapter.addTab("动态", shopId, TrendsListFragment.class);

        // The limit equals the tab count, 3 here, so the ViewPager keeps every tab's fragment
        // alive instead of recreating it when the user swipes away.
        viewPager.setOffscreenPageLimit(tabAdapter.getCount());
        tabLayout.setupWithViewPager(viewPager);
        // Fetches the shop index once per creation; its result is both shown in the header and
        // shared through PushUtils.
        loadNetData();
    }

    /**
     * Callers pass the shop id through the shopId extra that initData reads.
     */
    public static void startActivity(Context context, String shopId) {
        Intent intent = new Intent(context, StoreActivity.class);
        intent.putExtra("shopId", shopId);
        context.startActivity(intent);
    }

    @Event({R.id.iv_back, R.id.ll_search, R.id.bt_follow, R.id.iv_server,})
    private void onClickListener(View v) {
        switch(v.getId()) {
            case R.id.iv_back:
                finish();
                break;
            case R.id.iv_server:
                AbSercicePhoneUtil.toServiceCenter(mContext);
                break;

            case R.id.ll_search:
                FirstSearchActivity.startActivity(mContext, shopId, 1);
                break;
            case R.id.bt_follow:
                // Nothing happens unless AbLoginUtils reports a logged-in user.
                if (AbLoginUtils.isLogin(mContext)) {
                    // The button's selected state doubles as the followed flag, so a tap toggles
                    // between unfollow and follow.
                    if (bt_follow.isSelected()) {
                        deleteFollow();
                    } else {
                        follow();
                    }
                }
                break;
        }
    }

    private void follow() {
        // Both keys go into the inherited params map, the same map loadNetData writes shopId into
        // before its request.
        params.put("shopId", shopId);
        params.put("fouseType", "1");
        AbFollowUtil.addFollow(mContext, params, 0, result -> {
            bt_follow.setSelected(true);
            bt_follow.setText("已关注");
            // The counter changes locally in the callback, so 12 becomes 13 without re-fetching
            // the shop index.
            fansCount += 1;
            tv_fans.setText("粉丝数 " + fansCount);
        });
    }

    private void deleteFollow() {
        params.put("shopId", shopId);
        params.put("fouseType", "1");
        AbFollowUtil.deleteFollow(mContext, params, 0, result -> {
            bt_follow.setSelected(false);
            bt_follow.setText("+ 关注");
            // Clamped at zero: a count of 5 becomes 4, while 0 stays 0.
            fansCount = fansCount - 1 >= 0 ? fansCount - 1 : 0;
            tv_fans.setText("粉丝数 " + fansCount);
        });
    }

    private void loadNetData() {
        params.put("shopId", shopId);
        new HttpStringParams(Api.URL_GET_SHOP_INDEX, mContext, params, progressTitle, new HttpUtil.HttpUserCallbackWrapper<BaseHttpBean>() {
            @Override
            public void onSuccess(BaseHttpBean result) {
                super.onSuccess(result);
                progressTitle = null;
                Logger.e("result", result.toString());
                if (AbDataUtils.isSuccess(result)) {

                    // A null parse result skips both the broadcast and the header update.
                    StoreHomeInfo storeHomeInfo = AbJsonUtils.parseObject(result, StoreHomeInfo.class);
                    if (storeHomeInfo != null) {
                        // The parsed info is broadcast, so any receiver of refresh_store_home_list
                        // gets the same data as this header.
                        MessageModel messageModell = new MessageModel();
                        messageModell.setType(MessageModel.refresh_store_home_list);
                        messageModell.setObject(storeHomeInfo);
                        PushUtils.PushMessage(messageModell);
                        setTitleValue(storeHomeInfo);
                    }
                } else {
                    ToastUtils.showToast(mContext, result.getResultDesc());
                }
            }

            @Override
            public void onFail() {
                super.onFail();
                // On failure, receivers still get a refresh_store_home_list message, but with a
                // null object.
                MessageModel messageModell = new MessageModel();
                messageModell.setType(MessageModel.refresh_store_home_list);
                messageModell.setObject(null);
                PushUtils.PushMessage(messageModell);
            }
        }).post();
    }

    private void setTitleValue(StoreHomeInfo storeHomeInfo) {
        tv_title.setText(storeHomeInfo.shopName + "");
        // Replaces any local follow adjustments with the server's count.
        fansCount = storeHomeInfo.fouseCount;
        tv_fans.setText("粉丝数 " + fansCount);
        // A shopType of "1" picks the official label and any other value picks the personal one;
        // an isFouse of "1" likewise sets the followed text and the selected state.
        if (storeHomeInfo.shopType.equals("1")) {
            tv_status.setText("官方");
        } else {
            tv_status.setText("个人");
        }
        if (storeHomeInfo.isFouse.equals("1")) {
            bt_follow.setText("已关注");
            bt_follow.setSelected(true);
        } else {
            bt_follow.setText("+ 关注");
            bt_follow.setSelected(false);
        }
    }

    @Override
    public void PushMessage(MessageModel messageModel) {
        super.PushMessage(messageModel);
        // A message of type 38 carrying a StoreHomeInfo refreshes the header, and a null object is
        // ignored.
        if (38 == messageModel.getType()) {
            StoreHomeInfo storeHomeInfo = (StoreHomeInfo) messageModel.getObject();
            if (storeHomeInfo != null) {
                setTitleValue(storeHomeInfo);
            }
        }
    }

    @Override
    protected void release_BaseFragmentActivity() {
    }
}
