/*
 * Settings screen for one chat contact, whose id arrives in the loginId intent extra. The
 * contact's nickname is looked up in the chat library's user cache and shown. The rows open a
 * nickname editor, clear the local conversation, show a report popup, or delete the friend after a
 * confirm dialog. Deleting and reporting post to the server through parameter objects with
 * HttpUtil callbacks. A successful delete pushes a contact-list refresh and closes the screen, and
 * a renamed nickname comes back through onActivityResult.
 */
package net.nordetec.wzj.ui.message.chat;

import android.content.Intent;
import android.view.Gravity;
import android.view.View;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.hyphenate.chat.EMClient;
import com.hyphenate.easeui.domain.EaseUser;
import com.hyphenate.easeui.utils.EaseUserUtils;

import java.util.HashMap;
import java.util.Map;

import net.nordetec.wzj.R;
import net.nordetec.wzj.bean.MessageModel;
import net.nordetec.wzj.bean.net.BaseHttpBean;
import net.nordetec.wzj.bean.net.Params.RemoveFriendParams;
import net.nordetec.wzj.bean.net.Params.SaveReportParams;
import net.nordetec.wzj.bean.net.RegisterParamsBean;
import net.nordetec.wzj.ui.base.activity.BaseLoadingFragmentActivity;
import net.nordetec.wzj.ui.mine.activity.EditOtherNameActivity;
import net.nordetec.wzj.utils.HttpUtil;
import net.nordetec.wzj.utils.PushUtils;
import net.nordetec.wzj.utils.StringUtils;
import net.nordetec.wzj.utils.ToastUtils;
import net.nordetec.wzj.utils.dialog.ItemMaleSelectPopupWindow;
import net.nordetec.wzj.widget.MySelfDialog;

import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;

public class ChatFriendSettingActivity extends BaseLoadingFragmentActivity {

    /**
     * Id of the contact this screen manages; the server requests, the conversation delete and the
     * editor intent all use it.
     */
    private String loginId;
    @ViewInject(R.id.set_line)
    private LinearLayout set_line;
    @ViewInject(R.id.delete_friend_tv)
    private TextView delete_friend_tv;
    @ViewInject(R.id.setting_nick_name_ll)
    private RelativeLayout setting_nick_name_ll;
    @ViewInject(R.id.chat_clearn_ll)
    private RelativeLayout chat_clearn_ll;
    @ViewInject(R.id.cb_family_set_top)
    private CheckBox cb_family_set_top;
    @ViewInject(R.id.cb_family_set_message)
    private CheckBox cb_family_set_message;
    @ViewInject(R.id.chat_complaint_ll)
    private RelativeLayout chat_complaint_ll;
    @ViewInject(R.id.friend_name_tv)
    private TextView friend_name_tv;
    private EaseUser easeUser;
    private String name;
    /**
     * Report popup built in initData; report shows it and onClick dismisses it after each choice.
     */
    private ItemMaleSelectPopupWindow itemMaleSelectPopupWindow;

    @Override
    protected int getLayoutId() {

        return R.layout.activity_chat_friend_setting;
    }

    @Override
    protected void initViews_BaseLoadingFragmentActivity() {

        // easeUser is filled here and read in initData and settingNickName, so this must run
        // before either of them.
        loginId = getIntent().getStringExtra("loginId");
        easeUser = EaseUserUtils.getUserInfo(loginId);
    }

    @Override
    protected void initData() {

        super.initData();

        friend_name_tv.setText(easeUser.getNickname());
        // The activity itself is handed to the popup along with three reason strings and a cancel
        // label; the same reason strings are what onClick passes to saveReport.
        itemMaleSelectPopupWindow = new ItemMaleSelectPopupWindow(this, this, "涉黄、暴力。侵权", "谩骂语言攻击", "违反国家法律法规", "取消");

    }

    @Override
    protected void release_BaseLoadingFragmentActivity() {

    }

    @Event(R.id.setting_nick_name_ll)
    private void settingNickName(View view) {

        Intent intent = new Intent(this, EditOtherNameActivity.class);
        // The editor gets the id under the lowercase key loginid and is started with request code
        // 1001, which onActivityResult matches.
        intent.putExtra("loginid", loginId);
        intent.putExtra("fromActivity", "ChatFriendSettingActivity");
        intent.putExtra("name", easeUser.getNickname());
        startActivityForResult(intent, 1001);
    }

    /**
     * 置顶聊天
     *
     * @param view
     */
    @Event(R.id.chat_top_ll)
    private void chat_top_ll(View view) {
    }

    /**
     * 消息免打扰
     *
     * @param view
     */
    @Event(R.id.chat_message_ll)
    private void chat_message_ll(View view) {
    }

    /**
     * 清除聊天
     *
     * @param view
     */
    @Event(R.id.chat_clearn_ll)
    private void chat_clearn_ll(View view) {
        showClearData();
    }

    /**
     * 投诉
     *
     * @param view
     */
    @Event(R.id.chat_complaint_ll)
    private void chat_complaint_ll(View view) {
        report();
    }

    /**
     * 删除好友
     *
     * @param view
     */
    @Event(R.id.delete_friend_tv)
    private void deleteFriend(View view) {
        showAddFriendDialog(loginId);
    }

    /**
     * Asks the server to remove the friendship; on failure nothing happens beyond the wrapper's
     * default handling, and the screen stays open.
     */
    private void delFriends() {
        Map<String, String> params = new HashMap<>();
        params.put("friendLoginId", loginId);
        new RemoveFriendParams(params, new HttpUtil.HttpUserCallbackWrapper<BaseHttpBean>() {

            @Override
            public void onSuccess(BaseHttpBean bean) {
                super.onSuccess(bean);
                // The contact list reloads without the friend.
                MessageModel model = new MessageModel();
                model.setType(MessageModel.refresh_contact);
                PushUtils.PushMessage(model);
                // The screen closes only after the server reports success, following the
                // contact-list refresh pushed just above.
                finish();
            }

            @Override
            public void onFail() {
                super.onFail();
            }
        }).post();
    }

    public void showAddFriendDialog(String loginId) {
        final MySelfDialog selfDialog = new MySelfDialog(this);
        selfDialog.setTitle("提示");
        selfDialog.setMessage("是否刪除好友");
        // Only the confirm button triggers delFriends; both buttons dismiss the dialog.
        selfDialog.setYesOnclickListener("确定", new MySelfDialog.onYesOnclickListener() {
            @Override
            public void onYesClick() {
                delFriends();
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

    public void showClearData() {
        final MySelfDialog selfDialog = new MySelfDialog(this);
        selfDialog.setTitle("提示");
        selfDialog.setMessage("是否清除聊天记录?");
        selfDialog.setYesOnclickListener("确定", new MySelfDialog.onYesOnclickListener() {
            @Override
            public void onYesClick() {
                // The true flag makes the chat library drop the stored messages as well as the
                // conversation entry; no request to this app's server is made here.
                EMClient.getInstance().chatManager().deleteConversation(loginId, true);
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

    public void report() {
        // Shows the popup at the bottom centre of the window, with set_line as the parent view
        // that showAtLocation needs for its window.
        itemMaleSelectPopupWindow.showAtLocation(set_line,
                Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        // Runs after the base class has handled the click. Each reason button sends its reason
        // text and closes the popup, tv_cancel only closes it, and other ids are ignored here.
        switch (v.getId()) {
            case R.id.btn_pick_video:
                saveReport("涉黄、暴力。侵权");
                itemMaleSelectPopupWindow.dismiss();
                break;
            case R.id.btn_woman:
                saveReport("违反国家法律法规");
                itemMaleSelectPopupWindow.dismiss();
                break;
            case R.id.tv_cancel:
                itemMaleSelectPopupWindow.dismiss();
                break;
            case R.id.btn_man:
                saveReport("谩骂语言攻击");
                itemMaleSelectPopupWindow.dismiss();

                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {

        super.onActivityResult(requestCode, resultCode, data);

        switch (requestCode) {
            case 1001:
                // 1002 is the result code the editor must set for a saved name; an empty returned
                // name keeps the current label.
                if (resultCode == 1002) {
                    name = data.getStringExtra("name");
                    if (!StringUtils.isEmpty(name)) {
                        friend_name_tv.setText(name);
                    }
                }
                break;
            default:
                break;
        }
    }

    public void saveReport(String content) {

        Map<String, String> params = new HashMap<>();
        // The reported contact goes under reloginId and the chosen reason text under content;
        // success only shows a toast, and failure gets the wrapper's default handling.
        params.put("reloginId", loginId);
        params.put("content", content);
        new SaveReportParams(params, new HttpUtil.HttpUserCallbackWrapper<BaseHttpBean<RegisterParamsBean>>() {

            @Override
            public void onSuccess(BaseHttpBean<RegisterParamsBean> bean) {

                super.onSuccess(bean);
                ToastUtils.showToast(ChatFriendSettingActivity.this, "举报已提交");
            }

            @Override
            public void onFail() {
                super.onFail();
            }
        }).post();
    }
}
