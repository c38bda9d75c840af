/*
 * Wraps the message tab's header view. The constructor binds the injected items and click handlers
 * to that view; the handlers open the new-friends, message-info and nearby screens.
 * showUnReadCount shows or hides the dot on the notify item from the invite message store's unread
 * count.
 */
package net.nordetec.wzj.ui.main.fragment;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import com.hyphenate.chatuidemo.db.InviteMessgeDao;
import com.hyphenate.chatuidemo.ui.NewFriendsMsgActivity;
import com.hyphenate.chatuidemo.widget.ContactItemView;

import net.nordetec.wzj.R;
import net.nordetec.wzj.ui.main.activity.NearByActivity;
import net.nordetec.wzj.ui.message.activity.MessageInfoActivity;

import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;
import org.xutils.x;

public class MainMessagHeadView {

    private Activity activity;
    private View view;

    @ViewInject(R.id.comment_ll)
    private ContactItemView comment_ll;
    @ViewInject(R.id.give_good_ll)
    private ContactItemView give_good_ll;
    @ViewInject(R.id.notify_ll)
    private ContactItemView notify_ll;
    private InviteMessgeDao inviteMessgeDao;

    public MainMessagHeadView(Activity activity, View view) {
        this.activity = activity;
        this.view = view;

        // Injection must run before any field is used. It also attaches the @Event handlers below
        // to views inside this header.
        x.view().inject(this, view);
    }

    @Event(R.id.notify_ll)
    private void notify(View v) {
        activity.startActivity(new Intent(activity, NewFriendsMsgActivity.class));
    }

    @Event(R.id.comment_ll)
    private void commetnt(View v) {
        Intent intent = new Intent(activity, MessageInfoActivity.class);
        activity.startActivity(intent);
    }

    @Event(R.id.give_good_ll)
    private void giveGood(View v) {
    }

    @Event(R.id.ll_nearby)
    private void intoNearby(View v) {
        activity.startActivity(new Intent(activity, NearByActivity.class));
    }


    public void showUnReadCount() {
        // The DAO is created on the first call and reused afterwards.
        if (inviteMessgeDao == null) {
            inviteMessgeDao = new InviteMessgeDao(activity);
        }
        // 显示申请与通知未读数
        if (inviteMessgeDao.getUnreadMessagesCount() > 0) {
            notify_ll.showUnreadMsgView();
        } else {
            notify_ll.hideUnreadMsgView();
        }
    }
}
