/*
 * Message home tab that shows unread badges for replies and praises, taken from the cached
 * signed-in user's counters. Tapping a row opens its list. For replies and praises, the badge and
 * the cached counter are zeroed first, the user info is saved back to settings as JSON, and two
 * refresh messages are pushed so other screens can redraw their counts. Without a signed-in user,
 * any tap goes to login instead.
 */
package net.nordetec.wzj.ui.message.fragment;

import android.view.View;

import com.alibaba.fastjson.JSON;

import me.majiajie.pagerbottomtabstrip.internal.RoundMessageView;

import net.nordetec.wzj.R;
import net.nordetec.wzj.bean.JPushModel;
import net.nordetec.wzj.bean.MessageModel;
import net.nordetec.wzj.bean.Tb.TbUserInfo;
import net.nordetec.wzj.ui.base.fragment.BaseLoadingFragment;
import net.nordetec.wzj.ui.main.activity.LoginActivity;
import net.nordetec.wzj.ui.message.activity.OrderMsgActivity;
import net.nordetec.wzj.ui.message.activity.PraiseMeActivity;
import net.nordetec.wzj.ui.message.activity.ReplyMeActivity;
import net.nordetec.wzj.utils.Constant;
import net.nordetec.wzj.utils.FileUtils;
import net.nordetec.wzj.utils.PushUtils;

import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;

/**
 * 消息主页
 *
 */

public class MessageFragment extends BaseLoadingFragment {

    @ViewInject(R.id.reply_messages)
    RoundMessageView reply_messages;
    @ViewInject(R.id.praise_messages)
    RoundMessageView praise_messages;
    /**
     * Snapshot taken once in initViews; the click handler and setMsgCount read and change this
     * same object.
     */
    private TbUserInfo userInfo;

    @Override
    protected void initViews(View view) {

        userInfo = Constant.getUserInfo();
        if (userInfo!=null) {
            // The thumb count goes to the praise badge and the comment-and-reply count to the
            // reply badge; a guest's badges are left as the layout sets them.
            setMsgNumber(userInfo.getForumCardThumbNum(),userInfo.getCommentAndReplyNum());
        }
    }

    /**
     * The argument order is praise count first and reply count second, the reverse of the order
     * the badges are set in below.
     */
    private void setMsgNumber(int formTHNum, int commentNum) {

        reply_messages.setMessageNumber(commentNum);
        praise_messages.setMessageNumber(formTHNum);
    }

    @Override
    public void onMenuAction(int index) {

        super.onMenuAction(index);
    }

    @Event({ R.id.rl_praise,R.id.rl_reply,R.id.rl_order})
    private void onClickListener(View v){
        // The lists are the signed-in user's: a guest signs in first.
        if (userInfo == null) {
            LoginActivity.startActivity(mParent, true);
            return;
        }
        switch (v.getId()){
            // Orders open directly; no badge or counter is touched for them.
            case R.id.rl_order:
                OrderMsgActivity.startActivity(mParent);
                break;
            case R.id.rl_reply:

                // Zeroes the badge and the cached count before opening the list.
                if (userInfo!=null) {
                    reply_messages.setMessageNumber(0);
                    userInfo.setCommentAndReplyNum(0);
                    setMsgCount();
                }
                ReplyMeActivity.startActivity(mParent);
                break;
            case R.id.rl_praise:
                //赞
                if (userInfo!=null) {
                    praise_messages.setMessageNumber(0);
                    userInfo.setForumCardThumbNum(0);
                    setMsgCount();
                }
                PraiseMeActivity.startActivity(mParent);
                break;
        }
    }

    private void setMsgCount() {

        // Persists the zeroed counters as JSON under loginIdUserInfo before any other screen is
        // notified.
        FileUtils.setSetting("loginIdUserInfo", JSON.toJSONString(userInfo));

        // Both messages carry the same userInfo object; their type constants tell receivers which
        // view should redraw its count.
        MessageModel messageModel3 = new MessageModel();
        messageModel3.setType(MessageModel.refresh_message_center_fragment1);
        messageModel3.setObject(userInfo);
        PushUtils.PushMessage(messageModel3);

        MessageModel messageModel = new MessageModel();
        messageModel.setType(MessageModel.refresh_main_bottom_msg1);
        messageModel.setObject(userInfo);
        PushUtils.PushMessage(messageModel);
    }

    @Override
    public void PushMessage(MessageModel messageModel) {

        super.PushMessage(messageModel);
        switch (messageModel.getType()) {
            case MessageModel.refresh_message_fragment:
                JPushModel jPushModel = (JPushModel) messageModel.getObject();
                break;
        }
    }

    @Override
    public void onDetach() {

        super.onDetach();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.message_layout;
    }

    @Override
    protected void releaseBaseLoadingFragment() {

    }

    private void loadNetData() {

    }
}
