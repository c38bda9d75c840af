/*
 * Shows another user's profile and lets the viewer chat with, befriend, report or unfriend them.
 * initData reads the user's login id and a friend flag from the launching intent. It then embeds a
 * ForumDetailAllFragment for that user and fetches the profile from the server; setDataView fills
 * the header and car list and also saves the name and avatar as a cached chat contact. The
 * action-bar icon opens an ItemSelectPopupWindow, and its clicks, like those of the report-reason
 * ItemMaleSelectPopupWindow, arrive in onClick. isFriend decides whether the add-friend button
 * shows and whether the cancel_tv item deletes the friendship.
 */
package net.nordetec.wzj.ui.main.activity;

import android.content.Intent;
import android.support.v4.app.FragmentTransaction;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.hyphenate.EMCallBack;
import com.hyphenate.chat.EMClient;
import com.hyphenate.chatuidemo.DemoHelper;
import com.hyphenate.chatuidemo.ui.ChatActivity;
import com.hyphenate.easeui.domain.EaseUser;
import com.hyphenate.easeui.model.ApplyId;
import com.hyphenate.easeui.utils.EaseUserUtils;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import net.nordetec.wzj.R;
import net.nordetec.wzj.bean.MessageModel;
import net.nordetec.wzj.bean.CarkuModel;
import net.nordetec.wzj.bean.net.BaseHttpBean;
import net.nordetec.wzj.bean.net.Params.AddFriendsApplyParams;
import net.nordetec.wzj.bean.net.Params.RemoveFriendParams;
import net.nordetec.wzj.bean.net.Params.SaveReportParams;
import net.nordetec.wzj.bean.net.Params.UserViewParams;
import net.nordetec.wzj.bean.net.RegisterParamsBean;
import net.nordetec.wzj.bean.net.UserViewParamsBean;
import net.nordetec.wzj.ui.base.activity.BaseLoadingFragmentActivity;
import net.nordetec.wzj.ui.forum.fragment.ForumDetailAllFragment;
import net.nordetec.wzj.ui.mine.adapter.CarKuAdapter;
import net.nordetec.wzj.utils.Constant;
import net.nordetec.wzj.utils.HttpUtil;
import net.nordetec.wzj.utils.PushUtils;
import net.nordetec.wzj.utils.ImageUtil;
import net.nordetec.wzj.utils.LayoutInflaterUtils;
import net.nordetec.wzj.utils.ToastUtils;
import net.nordetec.wzj.utils.dialog.ItemMaleSelectPopupWindow;
import net.nordetec.wzj.utils.dialog.ItemSelectPopupWindow;
import net.nordetec.wzj.widget.MyHorizontalScrollView;
import net.nordetec.wzj.widget.MySelfDialog;
import net.nordetec.wzj.widget.actionbar.menu.ActionbarMenuImageView;

import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;

public class OtherPeopleInfoActivity extends BaseLoadingFragmentActivity {
    @ViewInject(R.id.tv_age)
    private TextView tv_age;
    @ViewInject(R.id.tv_mine_car_sign_number)
    private TextView tv_mine_car_sign_number;
    @ViewInject(R.id.tv_mine_name)
    private TextView tv_mine_name;
    @ViewInject(R.id.tv_mine_carname)
    private TextView tv_mine_carname;
    @ViewInject(R.id.iv_mine_male)
    private ImageView iv_mine_male;
    @ViewInject(R.id.iv_mine_avatar)
    private ImageView iv_mine_avatar;
    @ViewInject(R.id.iv_mine_avatar_vip)
    private ImageView iv_mine_avatar_vip;
    @ViewInject(R.id.line)
    private RelativeLayout line;
    @ViewInject(R.id.tv_other_add_friend)
    private TextView tv_other_add_friend;
    @ViewInject(R.id.tv_send_msg)
    private TextView tv_send_msg;
    @ViewInject(R.id.mine_scroll)
    private MyHorizontalScrollView mine_scroll;
    /**
     * Id of the profile owner; it keys the profile, add-friend, report and delete requests, the
     * chat screen and the cached contact, and stays empty until initData runs.
     */
    private String loginId = "";
    /**
     * Raw friend flag from the intent; only the exact string "1" marks the user as a friend.
     */
    private String myFriend = "";

    private CarKuAdapter mCarKuAdapter;
    private ForumDetailAllFragment forumDetailAllFragment;
    private ActionbarMenuImageView mActionbarMenuImageView;
    private boolean isFriend = false;//true 已是好友


    /**
     * Adds a single "more" icon to the action bar; tapping it reaches onMenuAction.
     */
    @Override
    public void addActionbarMenus() {
        super.addActionbarMenus();
        mActionbarMenuImageView = (ActionbarMenuImageView) LayoutInflaterUtils.inflateView
                (mContext, R.layout.layout_actionbar_menu_icon);
        mActionbarMenuImageView.setMenuItemId(R.id.layout_actionbar_menu_icon);
        mActionbarMenuImageView.setImageResource(R.drawable.icon_more);
        addMenuItem(mActionbarMenuImageView);

    }

    /**
     * Rebuilt on every menu tap; onClick dismisses it in the give_admin_tv and cancel_tv branches.
     */
    ItemSelectPopupWindow popupWindow;

    /**
     * The menuId is not checked, so any action-bar menu opens the popup. Friends get the labels
     * report and delete, others report and cancel. Passing this activity as the listener sends
     * item clicks to onClick.
     */
    @Override
    public void onMenuAction(int menuId) {
        super.onMenuAction(menuId);
        if (isFriend) {
            popupWindow = new ItemSelectPopupWindow(OtherPeopleInfoActivity.this,
                    this, "举报", "删除");

        } else {
            popupWindow = new ItemSelectPopupWindow(OtherPeopleInfoActivity.this,
                    this, "举报", "取消");

        }
        popupWindow.showAtLocation(line, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);

    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_other_people_info;
    }

    @Override
    protected void initViews_BaseLoadingFragmentActivity() {

    }

    @Override
    protected void release_BaseLoadingFragmentActivity() {

    }

    /**
     * The ids must be read before initFragmentView and initViewData, since both use loginId. When
     * the first extra is empty, the "username" extra is used instead.
     */
    @Override
    protected void initData() {
        super.initData();
        loginId = getIntent().getStringExtra(" intent_logineId");
        myFriend = getIntent().getStringExtra("isFriend");
        if (TextUtils.isEmpty(loginId)) {
            loginId = getIntent().getStringExtra("username");
        }
        // For example, "1" hides the add-friend button at once; null, "" or "0" leave isFriend
        // false.
        if (!TextUtils.isEmpty(myFriend) && myFriend.equals("1")) {
            tv_other_add_friend.setVisibility(View.GONE);
            isFriend = true;
        } else {
            isFriend = false;
        }
        initFragmentView();
        initViewData();
    }

    /**
     * Puts extras into this activity's own intent and hands the whole bundle to the fragment. The
     * fragment therefore gets fromActivity, loginId and every extra the caller sent.
     */
    public void initFragmentView() {

        FragmentTransaction transaction = mFragmentManager.beginTransaction();
        // These puts change getIntent() itself, so any later read of these keys in this activity
        // sees the new values.
        getIntent().putExtra("fromActivity", "MinePublishActivity");
        getIntent().putExtra("loginId", loginId);
        forumDetailAllFragment = new ForumDetailAllFragment();
        forumDetailAllFragment.setArguments(getIntent().getExtras());
        transaction.add(R.id.fr_other_forum, forumDetailAllFragment);
        transaction.commit();

    }

    /**
     * Posts the login id to the profile endpoint. A null result leaves the views unfilled, and a
     * failure is only logged.
     */
    public void initViewData() {
        Map<String, String> map = new HashMap<>();
        map.put("loginId", loginId);
        new UserViewParams(map, new HttpUtil.HttpUserCallbackWrapper<BaseHttpBean<UserViewParamsBean>>() {
            @Override
            public void onSuccess(final BaseHttpBean<UserViewParamsBean> bean) {
                super.onSuccess(bean);
                UserViewParamsBean result = bean.getResult();
                if (result != null) {
                    setDataView(result);
                }
            }

            @Override
            public void onFail() {
                super.onFail();
                Log.i("edit", "onFail");
            }
        }).post();
    }

    /**
     * Empty birthday, plate or gender fields leave the layout's default text and icons, while the
     * car name and user name are always overwritten.
     */
    public void setDataView(UserViewParamsBean bean) {
        String gender = bean.getGender();

        List<CarkuModel> carKu = bean.getCarKu();

        tv_mine_carname.setText(bean.getCarName());
        if (!TextUtils.isEmpty(bean.getBirthDay())) {
            tv_age.setText(bean.getBirthDay());
        }

        // Reuses the cached chat user for this id or creates one. It then overwrites the nickname
        // and avatar with server values and saves it, so chat screens show the current profile.
        EaseUser userInfo = EaseUserUtils.getUserInfo(loginId);
        if (userInfo == null) {
            userInfo = new EaseUser(loginId);
        }
        if (isFriend) {
            tv_other_add_friend.setVisibility(View.GONE);
        } else {
            tv_other_add_friend.setVisibility(View.VISIBLE);
        }
        userInfo.setNickname(bean.getUserName());
        userInfo.setAvatar(bean.getUserIcon());
        DemoHelper.getInstance().saveContact(userInfo);

        // The server returns a relative icon path, which is prefixed with Constant.APP_IP to form
        // the URL.
        ImageUtil.loadImage(iv_mine_avatar,  Constant.APP_IP+ bean.getUserIcon(), 2);

        tv_mine_name.setText(bean.getUserName());
        if (!TextUtils.isEmpty(bean.getPlateNumber())) {
            tv_mine_car_sign_number.setText(bean.getPlateNumber());
        }

        // "1" selects the man icon and any other non-empty value the woman icon; for example, "2"
        // and "0" both show the woman icon.
        if (!TextUtils.isEmpty(gender)) {
            if (bean.getGender().equals("1")) {
                iv_mine_male.setImageResource(R.drawable.icon_man);
            } else {
                iv_mine_male.setImageResource(R.drawable.icon_woman);
            }
        }

        // A null or empty car list sets no adapter, so the scroll view keeps whatever it already
        // had.
        if (carKu != null) {
            if (carKu.size() > 0) {
                mCarKuAdapter = new CarKuAdapter(this, carKu);
                mine_scroll.setAdapter(mCarKuAdapter);
            }
        }
    }


    @Event(R.id.tv_other_add_friend)
    private void btnConfirm(View view) {
        showAddFriendDialog(loginId);
    }

    /**
     * Yes sends the friend request and then closes the dialog; no only closes it.
     */
    public void showAddFriendDialog(final String loginid) {
        final MySelfDialog selfDialog = new MySelfDialog(this);
        selfDialog.setTitle("提示");
        selfDialog.setMessage("是否添加其为好友");
        selfDialog.setYesOnclickListener("确定", new MySelfDialog.onYesOnclickListener() {
            @Override
            public void onYesClick() {
                addFriends(loginid);
                selfDialog.dismiss();

            }
        });
        selfDialog.setNoOnclickListener("取消", new MySelfDialog.onNoOnclickListener() {
            @Override
            public void onNoClick() {
                selfDialog.dismiss();
            }
        });
        selfDialog.show();

    }

    /**
     * Opens the chat screen with the profile owner's id as the "userId" extra.
     */
    private void sendMessage() {
        Intent intent = new Intent(this, ChatActivity.class);
        intent.putExtra("userId", loginId);
        startActivity(intent);

    }

    /**
     * Works in two steps: the server records the friend application and returns an ApplyId, whose
     * id is then sent with the chat SDK contact request. SDK success and server failure show
     * nothing. The SDK error toast goes through runOnUiThread so it is shown on the main thread
     * whatever thread the callback uses.
     */
    private void addFriends(final String loginId) {
        Map<String, String> map = new HashMap<>();
        map.put("loginId", loginId);
        new AddFriendsApplyParams(map, new HttpUtil.HttpUserCallbackWrapper<BaseHttpBean<ApplyId>>() {
            @Override
            public void onSuccess(BaseHttpBean<ApplyId> bean) {
                super.onSuccess(bean);
                ApplyId result = bean.getResult();
                EMClient.getInstance().contactManager().aysncAddContact(loginId, result.getApplyId(), new EMCallBack() {
                    @Override
                    public void onSuccess() {
                    }

                    @Override
                    public void onError(int i, String s) {
                        runOnUiThread(() -> ToastUtils.showToast(OtherPeopleInfoActivity.this, "好友请求发送失败，请重试"));
                    }

                    @Override
                    public void onProgress(int i, String s) {
                    }
                });
            }

            @Override
            public void onFail() {
                super.onFail();
            }
        }).post();
    }

    @Event(R.id.tv_send_msg)
    private void chatToOthers(View view) {
        sendMessage();

    }

    /**
     * Handles items from both popups. btn_pick_video, btn_man and btn_woman each submit one of the
     * three reason strings also used as labels in the give_admin_tv branch, then close the reason
     * popup.
     */
    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            case R.id.btn_pick_video:
                saveReport("涉黄、暴力。侵权");
                itemMaleSelectPopupWindow.dismiss();
                break;
            case R.id.btn_man:
                saveReport("谩骂语言攻击");
                itemMaleSelectPopupWindow.dismiss();
                break;
            case R.id.btn_woman:
                saveReport("违反国家法律法规");
                itemMaleSelectPopupWindow.dismiss();
                break;
            case R.id.tv_cancel:
                // The reason-popup branches assume itemMaleSelectPopupWindow was created earlier
                // by the give_admin_tv branch.
                itemMaleSelectPopupWindow.dismiss();
                break;
            // Swaps the first popup for the reason popup: three reasons plus cancel, anchored at
            // the bottom centre of the same view.
            case R.id.give_admin_tv:
                itemMaleSelectPopupWindow = new ItemMaleSelectPopupWindow(this, this,
                        "涉黄、暴力。侵权", "谩骂语言攻击","违反国家法律法规",
                        "取消");
                itemMaleSelectPopupWindow.showAtLocation(line, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
                popupWindow.dismiss();
                break;
            // For non-friends this item only closes the popup; for friends it also starts the
            // delete request.
            case R.id.cancel_tv:
                if (isFriend) {
                    deleteFriend(loginId);
                }
                popupWindow.dismiss();
                break;
        }
    }

    ItemMaleSelectPopupWindow itemMaleSelectPopupWindow;

    /**
     * Sends the reported user's id under "reloginId" with the chosen reason text. A toast is shown
     * only on success.
     */
    public void saveReport(String content) {
        Map<String, String> map = new HashMap<>();
        map.put("reloginId",loginId);
        map.put("content",content);
        new SaveReportParams(map, new HttpUtil.HttpUserCallbackWrapper<BaseHttpBean<RegisterParamsBean>>() {
            @Override
            public void onSuccess(BaseHttpBean<RegisterParamsBean> bean) {
                super.onSuccess(bean);

                ToastUtils.showToast(OtherPeopleInfoActivity.this, "举报已提交");
            }

            @Override
            public void onFail() {
                super.onFail();
            }
        }).post();
    }
    /**
     * Removes the friendship on the server using the "friendLoginId" key. On success it pushes a
     * refresh_contact message and closes this screen.
     */
    private void deleteFriend(String userId) {
        Map<String, String> map = new HashMap<>();
        map.put("friendLoginId", userId);
        new RemoveFriendParams(map, new HttpUtil.HttpUserCallbackWrapper<BaseHttpBean>() {
            @Override
            public void onSuccess(BaseHttpBean bean) {
                super.onSuccess(bean);
                // The contact list reloads without the friend.
                MessageModel model = new MessageModel();
                model.setType(MessageModel.refresh_contact);
                PushUtils.PushMessage(model);
                finish();
            }

            @Override
            public void onFail() {
                super.onFail();
            }
        }).post();
    }
}
