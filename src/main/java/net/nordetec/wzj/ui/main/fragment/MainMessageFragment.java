/*
 * Shows the chat conversation list under a fixed header, newest conversation first. refresh()
 * reads every conversation that has messages from the chat SDK, sorts them by last message time
 * and refills the list the adapter holds. It then updates the header's unread dot and posts the
 * conversation ids to the server as comma-joined user and group lists. Refresh runs on first data
 * load, on the add icon, on conversation or friend-request pushes, and whenever the tab is shown
 * again.
 */
package net.nordetec.wzj.ui.main.fragment;

import android.support.v7.widget.LinearLayoutManager;
import android.util.Pair;
import android.view.LayoutInflater;
import android.view.View;

import com.hyphenate.chat.EMClient;
import com.hyphenate.chat.EMConversation;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import net.nordetec.wzj.R;
import net.nordetec.wzj.bean.MessageModel;
import net.nordetec.wzj.bean.net.BaseHttpBean;
import net.nordetec.wzj.bean.net.GetUsersParamsBean;
import net.nordetec.wzj.bean.net.Params.GetUsersParams;
import net.nordetec.wzj.ui.base.fragment.BaseLoadingFragment;
import net.nordetec.wzj.ui.main.adapter.MainMessageAdapter;
import net.nordetec.wzj.utils.HttpUtil;
import net.nordetec.wzj.utils.LayoutInflaterUtils;
import net.nordetec.wzj.view.XRecycleView.XRecyclerView;
import net.nordetec.wzj.widget.actionbar.ActionbarNormalLayout;
import net.nordetec.wzj.widget.actionbar.menu.ActionbarMenuImageView;

import org.xutils.view.annotation.ViewInject;

public class MainMessageFragment extends BaseLoadingFragment {

    @ViewInject(R.id.base_title_ll)
    private ActionbarNormalLayout mActionbarBasic;
    private MainMessagHeadView mainMessagHeadView;
    private MainMessageAdapter messageAdapter;
    @ViewInject(R.id.recyclerView)
    private XRecyclerView recyclerView;
    private ActionbarMenuImageView actionbarMenuImageView;

    /**
     * Shared with the adapter; refresh() clears and refills this instance instead of replacing it.
     */
    protected List<EMConversation> conversationList = new ArrayList<EMConversation>();

    @Override
    protected int getLayoutId() {
        return R.layout.frag_main_message;
    }

    @Override
    protected void releaseBaseLoadingFragment() {

    }

    @Override
    protected void initViews(View view) {
        mActionbarBasic.hideBackBtn();
        mActionbarBasic.setActionbarBasicAction(this);
        mActionbarBasic.setTitle("消息");

        actionbarMenuImageView = (ActionbarMenuImageView) LayoutInflaterUtils.inflateView(getActivity(), R.layout.layout_actionbar_menu_icon);
        actionbarMenuImageView.setMenuItemId(R.id.layout_actionbar_menu_icon);
        actionbarMenuImageView.setImageResource(R.drawable.add);
        mActionbarBasic.addMenuItem(actionbarMenuImageView);

        LinearLayoutManager ll = new LinearLayoutManager(getContext());
        ll.setOrientation(LinearLayoutManager.VERTICAL);
        recyclerView.setLayoutManager(ll);
        // Pull-to-refresh and load-more are off, so the list changes only through refresh().
        recyclerView.setNoMore(true);
        recyclerView.setLoadingMoreEnabled(false);
        recyclerView.setPullRefreshEnabled(false);

        // The header is inflated without a parent and handed to MainMessagHeadView, which binds
        // its clicks. It is then added above the conversation rows.
        View headView = LayoutInflater.from(getActivity()).inflate(R.layout.layout_main_message_head_view, null);
        mainMessagHeadView = new MainMessagHeadView(getActivity(), headView);
        recyclerView.addHeaderView(headView);

        messageAdapter = new MainMessageAdapter(conversationList, getActivity());
        recyclerView.setAdapter(messageAdapter);
    }

    @Override
    public void onMenuAction(int menuId) {
        switch (menuId) {
            // The add icon reloads the list.
            case R.id.layout_actionbar_menu_icon:
                refresh();
                break;
        }
    }

    @Override
    protected void initData() {
        super.initData();

        refresh();

    }


    @Override
    public void PushMessage(MessageModel model) {
        // Type 1 rebuilds the list, type 2 (a friend request) the header's dot.
        switch (model.getType()) {
            case MessageModel.refresh_conversation:
            case MessageModel.refresh_new_friend_statue:
                refresh();
                break;
        }
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        // The tab is shown again: messages and requests may have come meanwhile.
        if (!hidden) {
            refresh();
        }
    }

    /**
     * Refills the same list instance the adapter holds, so the adapter shows the new contents,
     * shows the unread requests' dot and asks the server for the names of the users and groups.
     */
    private void refresh() {
        conversationList.clear();
        conversationList.addAll(loadConversationList());
        messageAdapter.notifyDataSetChanged();
        mainMessagHeadView.showUnReadCount();
        // Both keys start empty so the loop can append to them without null checks.
        Map<String, String> map = new HashMap<>();
        map.put(GetUsersParams.users, "");
        map.put(GetUsersParams.groups, "");
        for (EMConversation conversation : conversationList) {
            String key = conversation.getType() == EMConversation.EMConversationType.GroupChat ? GetUsersParams.groups : GetUsersParams.users;
            // Group chats go under groups and every other type under users, each id followed by a
            // comma. Single chats u1 and u2 plus group g1 give users "u1,u2," and groups "g1,".
            map.put(key, map.get(key) + conversation.conversationId() + ",");
        }
        new GetUsersParams(map, new HttpUtil.HttpUserCallbackWrapper<BaseHttpBean<GetUsersParamsBean>>() {
            @Override
            public void onSuccess(BaseHttpBean<GetUsersParamsBean> result) {
                // The response body is not read here; success only redraws the list.
                messageAdapter.notifyDataSetChanged();
            }
        }).post();
    }


    protected List<EMConversation> loadConversationList() {
        // get all conversations
        Map<String, EMConversation> conversations = EMClient.getInstance().chatManager().getAllConversations();
        List<Pair<Long, EMConversation>> sortList = new ArrayList<Pair<Long, EMConversation>>();
        // Holds the map's monitor while iterating, so code that synchronizes on the same map
        // cannot change it during the loop.
        synchronized (conversations) {
            for (EMConversation conversation : conversations.values()) {
                // Empty conversations are skipped, so getLastMessage is only called when there is
                // at least one message.
                if (conversation.getAllMessages().size() != 0) {
                    sortList.add(new Pair<Long, EMConversation>(conversation.getLastMessage().getMsgTime(), conversation));
                }
            }
        }

        // If sorting throws, the stack trace is printed and the list keeps the map's iteration
        // order.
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
     * sort conversations according time stamp of last message
     *
     * @param conversationList
     */
    private void sortConversationByLastChatTime(List<Pair<Long, EMConversation>> conversationList) {
        Collections.sort(conversationList, new Comparator<Pair<Long, EMConversation>>() {
            @Override
            public int compare(final Pair<Long, EMConversation> con1, final Pair<Long, EMConversation> con2) {
                // Orders by timestamp descending, so a conversation at time 200 comes before one
                // at 100. Equal times compare as 0, and Collections.sort is stable, so such pairs
                // keep their order.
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

}
