/*
 * Lists the SDK conversations that hold messages and opens ChatActivity for the one tapped.
 * refresh rebuilds the shared conversations list, which the adapter draws and the click handler
 * indexes. It runs on each resume and when a refresh_conversation broadcast arrives; the fragment
 * listens for broadcasts from onCreateView until onDestroyView.
 */
package com.hyphenate.chatuidemo.ui;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.hyphenate.chat.EMClient;
import com.hyphenate.chat.EMConversation;
import com.hyphenate.chat.EMGroup;
import com.hyphenate.easeui.utils.EaseUserUtils;

import net.nordetec.wzj.R;
import net.nordetec.wzj.bean.MessageModel;
import net.nordetec.wzj.listener.PushObserverListener;
import net.nordetec.wzj.observers.PushOberver;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;

/**
 * 我的会话: the signed-in user's conversations, newest first; a tap opens the chat. Reloads when
 * shown and on the in-app broadcast type 1.
 */
public class ConversationListFragment extends Fragment implements PushObserverListener {
    /**
     * Positions here match adapter positions, so the click handler can index this list directly.
     */
    private final List<EMConversation> conversations = new ArrayList<>();
    private ConversationAdapter adapter;
    private ListView listView;
    private TextView emptyView;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.chat_conversation_list, container, false);
        view.findViewById(R.id.chat_conversation_back_btn).setOnClickListener(v -> getActivity().finish());
        listView = (ListView) view.findViewById(R.id.chat_conversation_lv);
        emptyView = (TextView) view.findViewById(R.id.chat_conversation_empty_tv);
        adapter = new ConversationAdapter();
        listView.setAdapter(adapter);
        listView.setOnItemClickListener((parent, item, position, id) -> {
            EMConversation conversation = conversations.get(position);
            Intent intent = new Intent(getActivity(), ChatActivity.class);
            // No "userName" is passed, so ChatActivity looks up the nickname or group name itself.
            intent.putExtra("userId", conversation.conversationId());
            intent.putExtra("chatType", conversation.getType() == EMConversation.EMConversationType.GroupChat
                    ? ChatActivity.CHATTYPE_GROUP : ChatActivity.CHATTYPE_SINGLE);
            startActivity(intent);
        });
        // Registration is paired with the remove in onDestroyView, so broadcasts reach only a
        // fragment with live views.
        PushOberver.add(this);
        return view;
    }

    @Override
    public void onResume() {
        super.onResume();
        refresh();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        PushOberver.remove(this);
    }

    @Override
    public void PushMessage(MessageModel messageModel) {
        // The adapter check skips refreshes that would arrive before the views exist.
        if (messageModel.getType() == MessageModel.refresh_conversation && adapter != null) {
            refresh();
        }
    }

    /**
     * The conversations that hold messages, the latest message first.
     */
    private void refresh() {
        conversations.clear();
        Map<String, EMConversation> all = EMClient.getInstance().chatManager().getAllConversations();
        // The SDK map is iterated while holding its lock.
        synchronized (all) {
            for (EMConversation conversation : all.values()) {
                // Skipping empty conversations also guarantees that the sort and getView can call
                // getLastMessage safely.
                if (conversation.getLastMessage() != null) {
                    conversations.add(conversation);
                }
            }
        }
        // Comparing b to a sorts by message time in descending order: times 100 and 200 show the
        // 200 one first.
        Collections.sort(conversations, (a, b) -> Long.compare(b.getLastMessage().getMsgTime(), a.getLastMessage().getMsgTime()));
        adapter.notifyDataSetChanged();
        // Either the empty text or the list is shown, never both.
        emptyView.setVisibility(conversations.isEmpty() ? View.VISIBLE : View.GONE);
        listView.setVisibility(conversations.isEmpty() ? View.GONE : View.VISIBLE);
    }

    /**
     * The group name or user nickname is used when it is non-empty; otherwise the conversation id
     * is shown.
     */
    private static String getName(EMConversation conversation) {
        String id = conversation.conversationId();
        String name;
        if (conversation.getType() == EMConversation.EMConversationType.GroupChat) {
            EMGroup group = EMClient.getInstance().groupManager().getGroup(id);
            name = group == null ? null : group.getGroupName();
        } else {
            name = EaseUserUtils.getUserInfo(id).getNickname();
        }
        return TextUtils.isEmpty(name) ? id : name;
    }

    private class ConversationAdapter extends BaseAdapter {
        @Override
        public int getCount() {
            return conversations.size();
        }

        @Override
        public Object getItem(int position) {
            return conversations.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            View view = convertView != null ? convertView
                    : LayoutInflater.from(parent.getContext()).inflate(R.layout.chat_conversation_item, parent, false);
            EMConversation conversation = conversations.get(position);
            int unread = conversation.getUnreadMsgCount();
            TextView unreadTv = (TextView) view.findViewById(R.id.chat_conversation_unread_tv);
            ((TextView) view.findViewById(R.id.chat_conversation_name_tv)).setText(getName(conversation));
            ((TextView) view.findViewById(R.id.chat_conversation_message_tv)).setText(conversation.getLastMessage().getBody().getMessage());
            unreadTv.setText(String.valueOf(unread));
            // The unread badge is hidden at 0 and shows the count otherwise.
            unreadTv.setVisibility(unread > 0 ? View.VISIBLE : View.GONE);
            return view;
        }
    }
}
