/*
 * Lists friend requests stored locally and answers pending ones. refresh filters the shared table
 * to the signed-in user, newest row first, and the adapter shows answer buttons only on pending
 * rows. An answer runs two network steps in order, starting the chat service step only after the
 * app server accepts. The list is then reread from the table, and other screens learn of an
 * acceptance through a refresh_contact broadcast.
 */
package com.hyphenate.chatuidemo.ui;

import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.hyphenate.easeui.model.ApplyId;
import com.hyphenate.easeui.utils.EaseUserUtils;

import net.nordetec.wzj.R;
import net.nordetec.wzj.bean.InviteMessageStatus;
import net.nordetec.wzj.bean.MessageModel;
import net.nordetec.wzj.bean.Tb.TbNewFriendsMsg;
import net.nordetec.wzj.bean.net.BaseHttpBean;
import net.nordetec.wzj.bean.net.Params.AddFriendsParams;
import net.nordetec.wzj.ui.base.activity.BaseLoadingFragmentActivity;
import net.nordetec.wzj.utils.Constant;
import net.nordetec.wzj.utils.HttpUtil;
import net.nordetec.wzj.utils.PushUtils;
import net.nordetec.wzj.utils.SqlUtils;
import net.nordetec.wzj.utils.ToastUtils;
import net.nordetec.wzj.utils.chat.ChatFriendsUtils;
import net.nordetec.wzj.utils.chat.ChatFriendsUtilsCallBackWrapper;

import org.xutils.view.annotation.ViewInject;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 申请与通知: the friend requests of the signed-in user (local table TbNewFriendsMsg). A request's
 * reason is the app server's applyId: 同意 / 拒绝 answer it on the server (decision 1 / 2), then in
 * the chat service; an accepted request is marked AGREED, a refused one is removed. A request of this
 * user's that the other accepted is BEAGREED.
 */
public class NewFriendsMsgActivity extends BaseLoadingFragmentActivity {
    @ViewInject(R.id.chat_new_friends_lv)
    private ListView chat_new_friends_lv;
    @ViewInject(R.id.chat_new_friends_empty_tv)
    private TextView chat_new_friends_empty_tv;

    /**
     * This is a filtered, reversed copy of the table and is rebuilt on each refresh.
     */
    private final List<TbNewFriendsMsg> list = new ArrayList<>();
    private RequestAdapter adapter;

    @Override
    protected int getLayoutId() {
        return R.layout.chat_new_friends_msg;
    }

    @Override
    protected void initViews_BaseLoadingFragmentActivity() {
    }

    @Override
    protected void initData() {
        setTitle("申请与通知");
        adapter = new RequestAdapter();
        chat_new_friends_lv.setAdapter(adapter);
        refresh();
    }

    private void refresh() {
        list.clear();
        List<TbNewFriendsMsg> all = SqlUtils.findNewFriendsMsgAll();
        String loginId = Constant.getUserInfo() == null ? null : Constant.getUserInfo().getLoginId();
        if (all != null && loginId != null) {
            // The rows are walked backwards, so the last row findNewFriendsMsgAll returns is shown
            // first: this user's rows A, B, C appear as C, B, A.
            for (int i = all.size() - 1; i >= 0; i--) {
                if (loginId.equals(all.get(i).loginId)) {
                    list.add(all.get(i));
                }
            }
        }
        adapter.notifyDataSetChanged();
        chat_new_friends_empty_tv.setVisibility(list.isEmpty() ? View.VISIBLE : View.GONE);
    }

    /**
     * Answers the request on the app server, then in the chat service.
     */
    private void answer(final TbNewFriendsMsg msg, final boolean agree) {
        Map<String, String> map = new HashMap<>();
        // The row's reason column carries the server applyId.
        map.put(AddFriendsParams.applyId, msg.reason);
        map.put(AddFriendsParams.decision, agree ? "1" : "2");
        new AddFriendsParams(map, new HttpUtil.HttpUserCallbackWrapper<BaseHttpBean<ApplyId>>() {
            @Override
            public void onSuccess(BaseHttpBean<ApplyId> bean) {
                // Any resultType other than "1" stops here with the server's text or a fallback,
                // so the chat service is not called.
                if (!"1".equals(bean.getResultType())) {
                    ToastUtils.showToast(NewFriendsMsgActivity.this, TextUtils.isEmpty(bean.getResultDesc()) ? "操作失败" : bean.getResultDesc());
                    return;
                }
                // One callback serves both answers; agree tells it which branch to run.
                ChatFriendsUtilsCallBackWrapper callBack = new ChatFriendsUtilsCallBackWrapper() {
                    @Override
                    public void succeess() {
                        // An acceptance leaves the row as it is here and tells the contact screens
                        // to reload.
                        if (agree) {
                            MessageModel model = new MessageModel();
                            model.setType(MessageModel.refresh_contact);
                            PushUtils.PushMessage(model);
                        } else {
                            // A refused request's row is deleted, so the refresh below drops it.
                            SqlUtils.deleteNewFriendsMsg(msg);
                        }
                        ToastUtils.showToast(NewFriendsMsgActivity.this, agree ? "已同意" : "已拒绝");
                        refresh();
                    }

                    @Override
                    public void onFail() {
                        // At this point the server has already recorded the decision; only the
                        // toast is shown and the row stays as it was.
                        ToastUtils.showToast(NewFriendsMsgActivity.this, "操作失败");
                    }
                };
                if (agree) {
                    // The chat service is addressed by the requester's username.
                    ChatFriendsUtils.acceptInvitation(callBack, msg.getUsername());
                } else {
                    ChatFriendsUtils.declineInvitation(callBack, msg.getUsername());
                }
            }

            @Override
            public void onFail() {
                ToastUtils.showToast(NewFriendsMsgActivity.this, "操作失败");
            }
        }).post();
    }

    @Override
    public void PushMessage(MessageModel messageModel) {
        // Other screens send this broadcast when requests change, so the list rereads the table.
        if (messageModel.getType() == MessageModel.refresh_new_friend_statue) {
            refresh();
        }
    }

    @Override
    protected void release_BaseLoadingFragmentActivity() {
    }

    private class RequestAdapter extends BaseAdapter {
        @Override
        public int getCount() {
            return list.size();
        }

        @Override
        public Object getItem(int position) {
            return list.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            View view = convertView != null ? convertView
                    : getLayoutInflater().inflate(R.layout.chat_new_friends_msg_item, parent, false);
            final TbNewFriendsMsg msg = list.get(position);
            String name = EaseUserUtils.getUserInfo(msg.getUsername()).getNickname();
            // Only rows still waiting for an answer get the two buttons; all other rows show the
            // status text.
            boolean waiting = msg.status == InviteMessageStatus.BEINVITEED.ordinal();
            View agreeBtn = view.findViewById(R.id.chat_new_friends_agree_btn);
            View refuseBtn = view.findViewById(R.id.chat_new_friends_refuse_btn);
            TextView statusTv = (TextView) view.findViewById(R.id.chat_new_friends_status_tv);
            ((TextView) view.findViewById(R.id.chat_new_friends_name_tv)).setText(TextUtils.isEmpty(name) ? msg.getUsername() : name);
            // BEAGREED: the other user accepted this user's request
            ((TextView) view.findViewById(R.id.chat_new_friends_reason_tv)).setText(msg.status == InviteMessageStatus.BEAGREED.ordinal() ? "已同意你的好友请求" : "请求添加你为好友");
            agreeBtn.setVisibility(waiting ? View.VISIBLE : View.GONE);
            refuseBtn.setVisibility(waiting ? View.VISIBLE : View.GONE);
            statusTv.setVisibility(waiting ? View.GONE : View.VISIBLE);
            // Any answered status other than AGREED reads "已添加"; for example, a BEAGREED row shows
            // it.
            statusTv.setText(msg.status == InviteMessageStatus.AGREED.ordinal() ? "已同意" : "已添加");
            // Listeners are reset on every bind, so a recycled row answers the request it
            // currently shows.
            agreeBtn.setOnClickListener(v -> answer(msg, true));
            refuseBtn.setOnClickListener(v -> answer(msg, false));
            return view;
        }
    }
}
