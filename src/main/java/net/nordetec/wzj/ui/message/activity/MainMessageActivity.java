/*
 * Shows the user's chat conversations from the Hyphenate client, newest first, below an inflated
 * header view. initData sets up a list with no paging, hands conversationList to the adapter and
 * calls refresh. refresh also runs from the action-bar menu and from a pushed refresh_conversation
 * message. Each refresh rebuilds conversationList in place from loadConversationList, which drops
 * empty conversations, sorts the rest by last message time and unwraps them from their pairs.
 */
package net.nordetec.wzj.ui.message.activity;

import android.support.v7.widget.LinearLayoutManager;
import android.util.Pair;
import android.view.LayoutInflater;
import android.view.View;

import com.hyphenate.chat.EMClient;
import com.hyphenate.chat.EMConversation;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;
import java.util.Map;

import net.nordetec.wzj.R;
import net.nordetec.wzj.bean.MessageModel;
import net.nordetec.wzj.ui.base.activity.BaseLoadingFragmentActivity;
import net.nordetec.wzj.ui.main.adapter.MainMessageAdapter;
import net.nordetec.wzj.ui.main.fragment.MainMessagHeadView;
import net.nordetec.wzj.view.XRecycleView.XRecyclerView;
import net.nordetec.wzj.widget.actionbar.menu.ActionbarMenuImageView;

import org.xutils.view.annotation.ViewInject;

public class MainMessageActivity extends BaseLoadingFragmentActivity {

    @ViewInject(R.id.recyclerView)
    private XRecyclerView recyclerView;

    private MainMessageAdapter messageAdapter;

    private ActionbarMenuImageView actionbarMenuImageView;

    private MainMessagHeadView mainMessagHeadView;

    /**
     * Filled only by refresh. The adapter is built on this same instance, so the list is cleared
     * and refilled rather than reassigned.
     */
    protected List<EMConversation> conversationList = new ArrayList<EMConversation>();


    @Override
    protected int getLayoutId() {
        return R.layout.activity_main_message;
    }

    @Override
    protected void initViews_BaseLoadingFragmentActivity() {

    }


    @Override
    protected void initData() {
        mActionbarBasic.setActionbarBasicAction(this);
        mActionbarBasic.setTitle("消息");

        resizeNaviBar(mActionbarBasic);
        //初始化recyclerview

        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        recyclerView.setLayoutManager(layoutManager);
        // Paging and pull-to-refresh are both off because loadConversationList returns every
        // conversation in one pass, so new data arrives only through refresh.
        recyclerView.setNoMore(true);
        recyclerView.setLoadingMoreEnabled(false);
        recyclerView.setPullRefreshEnabled(false);


        //添加头部
        View headView = LayoutInflater.from(this).inflate(R.layout.layout_main_message_head_view, null);
        // The header is inflated without a parent and handed to MainMessagHeadView before it is
        // added to the list as a header row.
        mainMessagHeadView = new MainMessagHeadView(this, headView);
        recyclerView.addHeaderView(headView);

        messageAdapter = new MainMessageAdapter(conversationList, this);

        recyclerView.setAdapter(messageAdapter);
        /**
         * 刷新会话列表
         */
        refresh();
    }


    @Override
    public void onMenuAction(int menuId) {
        if (menuId == R.id.layout_actionbar_menu_icon) {
            refresh();
        }
    }

    /**
     * 消息监听，收到聊天消息时刷新会话列表
     */
    @Override
    public void PushMessage(MessageModel model) {
        // Only refresh_conversation is handled; any other message type has no effect here.
        switch (model.getType()) {
            case MessageModel.refresh_conversation:
                refresh();
                break;
        }
    }

    /**
     * Uses messageAdapter, which is set in initData, so it depends on initData having run first.
     * notifyDataSetChanged then redraws from the refilled list.
     */
    private void refresh() {
        conversationList.clear();
        conversationList.addAll(loadConversationList());
        messageAdapter.notifyDataSetChanged();
    }

    /**
     * 获取会话列表
     */
    protected List<EMConversation> loadConversationList() {
        // 获取所有会话
        Map<String, EMConversation> conversations = EMClient.getInstance().chatManager().getAllConversations();
        List<Pair<Long, EMConversation>> sortList = new ArrayList<Pair<Long, EMConversation>>();
        // collect non-empty conversations with their last message time while holding the map lock
        synchronized (conversations) {
            for (EMConversation conversation : conversations.values()) {
                // Conversations with no messages are skipped, so getLastMessage is called only on
                // a conversation that has at least one message.
                if (conversation.getAllMessages().size() != 0) {
                    sortList.add(new Pair<Long, EMConversation>(conversation.getLastMessage().getMsgTime(), conversation));
                }
            }
        }
        // A failure while sorting is printed and ignored, and the conversations are still returned
        // in whatever order sortList holds at that point.
        try {
            sortConversationByLastChatTime(sortList);
        } catch (Exception e) {
            e.printStackTrace();
        }
        List<EMConversation> list = new ArrayList<EMConversation>();
        for (Pair<Long, EMConversation> sortItem : sortList) {
            list.add(sortItem.second);
        }
        return list;
    }


    /**
     * Sorts newest first: the comparator returns 1 when con2 is later, which places con1 after it.
     * For times 100 and 200, 200 comes first. Equal times compare as 0 and keep their relative
     * order, because Collections.sort is stable.
     */
    private void sortConversationByLastChatTime(List<Pair<Long, EMConversation>> conversationList) {
        Collections.sort(conversationList, new Comparator<Pair<Long, EMConversation>>() {
            @Override
            public int compare(final Pair<Long, EMConversation> con1, final Pair<Long, EMConversation> con2) {
                // equals compares the boxed Long values, and the > below unboxes them to order the
                // two times.
                if (con1.first.equals(con2.first)) {
                    return 0;
                } else if (con2.first > con1.first) {
                    return 1;
                } else {
                    return -1;
                }
            }

        });
    }

    @Override
    public void onPointerCaptureChanged(boolean hasCapture) {

    }

    @Override
    protected void release_BaseLoadingFragmentActivity() {

    }
}
