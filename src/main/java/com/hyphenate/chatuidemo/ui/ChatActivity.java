/*
 * Shows one conversation and sends text messages in it. The chat id and chat type come from the
 * intent, and every method uses them. The shared messages list is rebuilt from the SDK
 * conversation on each resume, after each successful send and on each refresh_conversation
 * broadcast, and MessageAdapter draws it. Marking messages read and sending both broadcast
 * refresh_conversation, so the conversation lists reload.
 */
package com.hyphenate.chatuidemo.ui;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.hyphenate.EMCallBack;
import com.hyphenate.chat.EMClient;
import com.hyphenate.chat.EMConversation;
import com.hyphenate.chat.EMGroup;
import com.hyphenate.chat.EMMessage;
import com.hyphenate.easeui.utils.EaseGroupUtils;
import com.hyphenate.easeui.utils.EaseUserUtils;

import net.nordetec.wzj.R;
import net.nordetec.wzj.bean.MessageModel;
import net.nordetec.wzj.bean.PublishModel;
import net.nordetec.wzj.bean.net.GroupInfoModel;
import net.nordetec.wzj.ui.base.activity.BaseLoadingFragmentActivity;
import net.nordetec.wzj.ui.message.activity.GroupDetailsActivity;
import net.nordetec.wzj.ui.message.chat.ChatFriendSettingActivity;
import net.nordetec.wzj.utils.LayoutInflaterUtils;
import net.nordetec.wzj.utils.PushUtils;
import net.nordetec.wzj.utils.ToastUtils;
import net.nordetec.wzj.widget.actionbar.menu.ActionbarMenuTextView;

import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;

import java.util.ArrayList;
import java.util.List;

/**
 * 聊天: the conversation with a user or a group. Extras: "userId" (the user, or the chat group id),
 * "userName", "chatType" (1 one to one, 2 group) and "publishModel" (the listing the chat is about).
 */
public class ChatActivity extends BaseLoadingFragmentActivity {
    /**
     * These are the values of the "chatType" extra; the default in
     * initViews_BaseLoadingFragmentActivity and both startActivity overloads use CHATTYPE_SINGLE.
     */
    public static final int CHATTYPE_SINGLE = 1;
    public static final int CHATTYPE_GROUP = 2;

    @ViewInject(R.id.chat_publish_ll)
    private LinearLayout chat_publish_ll;
    @ViewInject(R.id.chat_publish_num_tv)
    private TextView chat_publish_num_tv;
    @ViewInject(R.id.chat_publish_price_tv)
    private TextView chat_publish_price_tv;
    @ViewInject(R.id.chat_message_lv)
    private ListView chat_message_lv;
    @ViewInject(R.id.chat_input_et)
    private EditText chat_input_et;

    /**
     * This is a user's login id or a group id, used both as the SDK conversation id and as the
     * send target.
     */
    private String userId;
    private int chatType;
    /**
     * Owned here and read directly by MessageAdapter, so every change must be followed by
     * notifyDataSetChanged.
     */
    private final List<EMMessage> messages = new ArrayList<>();
    private MessageAdapter adapter;

    public static void startActivity(Context context, String userId, String userName) {
        startActivity(context, userId, userName, null);
    }

    /**
     * Both overloads always open a one-to-one chat; group chats are opened with an intent that
     * sets "chatType" itself, as ConversationListFragment does.
     */
    public static void startActivity(Context context, String userId, String userName, PublishModel publishModel) {
        Intent intent = new Intent(context, ChatActivity.class);
        intent.putExtra("userId", userId);
        intent.putExtra("userName", userName);
        intent.putExtra("chatType", CHATTYPE_SINGLE);
        intent.putExtra("publishModel", publishModel);
        context.startActivity(intent);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.chat_activity;
    }

    @Override
    public void addActionbarMenus() {
        ActionbarMenuTextView menu = (ActionbarMenuTextView) LayoutInflaterUtils.inflateView(this, R.layout.layout_actionbar_menu_text);
        menu.setMenuItemId(R.id.layout_actionbar_menu_text);
        menu.setText("设置");
        addMenuItem(menu);
    }

    @Override
    protected void initViews_BaseLoadingFragmentActivity() {
        userId = getIntent().getStringExtra("userId");
        // A missing extra falls back to a one-to-one chat.
        chatType = getIntent().getIntExtra("chatType", CHATTYPE_SINGLE);
    }

    @Override
    protected void initData() {
        // getChatName reads userId and chatType, so both must already be read from the intent.
        setTitle(getChatName());
        PublishModel publishModel = (PublishModel) getIntent().getSerializableExtra("publishModel");
        if (publishModel != null) {
            chat_publish_ll.setVisibility(View.VISIBLE);
            chat_publish_num_tv.setText("号码：" + publishModel.getPublishNum());
            String price = publishModel.getSalePrice();
            // The price "面议" is shown as it is, and any other value gets a yuan sign: "1200"
            // becomes "￥1200".
            chat_publish_price_tv.setText("面议".equals(price) ? price : "￥" + price);
        }
        // loadMessages calls adapter.notifyDataSetChanged, so the adapter must exist before the
        // first onResume.
        adapter = new MessageAdapter();
        chat_message_lv.setAdapter(adapter);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Reloading on each resume picks up messages that arrived while the screen was hidden.
        loadMessages();
    }

    /**
     * The user's nickname (or the name passed in), the group's name, else the id.
     */
    private String getChatName() {
        String name = getIntent().getStringExtra("userName");
        if (chatType == CHATTYPE_GROUP) {
            EMGroup group = EMClient.getInstance().groupManager().getGroup(userId);
            GroupInfoModel groupInfo = EaseGroupUtils.getGroupInfoModel(userId);
            // For groups the passed name is ignored: the SDK group name comes first, then the
            // cached GroupInfoModel, then null, which falls back to the id.
            name = group != null ? group.getGroupName() : groupInfo != null ? groupInfo.getGroupName() : null;
        } else if (TextUtils.isEmpty(name)) {
            name = EaseUserUtils.getUserInfo(userId).getNickname();
        }
        return TextUtils.isEmpty(name) ? userId : name;
    }

    /**
     * Shows the conversation's messages and marks them read; the lists of conversations reload then.
     */
    private void loadMessages() {
        // The whole list is rebuilt on each call rather than appended to, so repeated calls never
        // duplicate messages.
        messages.clear();
        EMConversation conversation = EMClient.getInstance().chatManager().getConversation(userId);
        // A null conversation leaves the list empty.
        if (conversation != null) {
            messages.addAll(conversation.getAllMessages());
            if (conversation.getUnreadMsgCount() > 0) {
                conversation.markAllMessagesAsRead();
                // If this screen receives its own broadcast, the second loadMessages finds no
                // unread messages, so it does not broadcast again.
                pushRefreshConversation();
            }
        }
        adapter.notifyDataSetChanged();
        if (!messages.isEmpty()) {
            // Scrolls to the newest message, which is the last entry.
            chat_message_lv.setSelection(messages.size() - 1);
        }
    }

    private void pushRefreshConversation() {
        MessageModel model = new MessageModel();
        model.setType(MessageModel.refresh_conversation);
        PushUtils.PushMessage(model);
    }

    @Event(R.id.chat_send_btn)
    private void send(View view) {
        String text = chat_input_et.getText().toString().trim();
        if (TextUtils.isEmpty(text)) {
            ToastUtils.showToast(this, "请输入消息内容");
            return;
        }
        // The message is addressed to userId; without the next step, a group id would be sent as a
        // one-to-one chat.
        EMMessage message = EMMessage.createTxtSendMessage(text, userId);
        if (chatType == CHATTYPE_GROUP) {
            message.setChatType(EMMessage.ChatType.GroupChat);
        }
        // The callback is attached before sendMessage, so the outcome is reported. runOnUiThread
        // moves the view work onto the UI thread.
        message.setMessageStatusCallback(new EMCallBack() {
            @Override
            public void onSuccess() {
                runOnUiThread(() -> {
                    // The input is cleared only on success, so failed text stays for a retry.
                    chat_input_et.setText("");
                    loadMessages();
                    // The broadcast tells the conversation lists to show the new last message.
                    pushRefreshConversation();
                });
            }

            @Override
            public void onError(int code, String error) {
                // Error code 605 gets its own message; any other error shows the SDK's error text.
                runOnUiThread(() -> ToastUtils.showToast(ChatActivity.this, code == 605 ? "你还不是该群成员" : "发送失败：" + error));
            }

            @Override
            public void onProgress(int progress, String status) {
            }
        });
        EMClient.getInstance().chatManager().sendMessage(message);
    }

    /**
     * 设置: the friend's settings, or the group's details.
     */
    @Override
    public void onMenuAction(int menuId) {
        Intent intent;
        // The same id goes out under different keys: "rlGroupId" for group details, "loginId" for
        // friend settings.
        if (chatType == CHATTYPE_GROUP) {
            intent = new Intent(this, GroupDetailsActivity.class);
            intent.putExtra("rlGroupId", userId);
        } else {
            intent = new Intent(this, ChatFriendSettingActivity.class);
            intent.putExtra("loginId", userId);
        }
        startActivity(intent);
    }

    @Override
    public void PushMessage(MessageModel messageModel) {
        // Other broadcast types are ignored here.
        if (messageModel.getType() == MessageModel.refresh_conversation) {
            loadMessages();
        }
    }

    @Override
    protected void release_BaseLoadingFragmentActivity() {
    }

    /**
     * Own messages on the right, the other side's on the left under the sender's name.
     */
    private class MessageAdapter extends BaseAdapter {
        @Override
        public int getCount() {
            return messages.size();
        }

        @Override
        public Object getItem(int position) {
            return messages.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            // The row root is cast to LinearLayout because the row's side is set with its gravity.
            LinearLayout view = (LinearLayout) (convertView != null ? convertView
                    : getLayoutInflater().inflate(R.layout.chat_message_item, parent, false));
            TextView fromTv = (TextView) view.findViewById(R.id.chat_message_from_tv);
            TextView contentTv = (TextView) view.findViewById(R.id.chat_message_content_tv);
            EMMessage message = messages.get(position);
            boolean mine = message.direct() == EMMessage.Direct.SEND;
            // The sender's nickname falls back to the raw sender id when it is empty; own messages
            // show "我".
            String from = EaseUserUtils.getUserInfo(message.getFrom()).getNickname();
            view.setGravity(mine ? Gravity.END : Gravity.START);
            fromTv.setText(mine ? "我" : TextUtils.isEmpty(from) ? message.getFrom() : from);
            contentTv.setText(message.getBody().getMessage());
            // Both branches set background and text colour on every bind, so a recycled row never
            // keeps the other side's colours.
            contentTv.setBackgroundResource(mine ? R.color.colorPrimary : R.color.white);
            contentTv.setTextColor(getResources().getColor(mine ? R.color.white : R.color.color_text_black));
            return view;
        }
    }
}
