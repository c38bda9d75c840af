package com.hyphenate.chatuidemo.ui;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.widget.LinearLayout;

import com.hyphenate.chat.EMClient;

import net.nordetec.wzj.R;
import net.nordetec.wzj.bean.MessageModel;
import net.nordetec.wzj.bean.SpecialHomeTab;
import net.nordetec.wzj.ui.main.fragment.BuyAtEaseFragment;
import net.nordetec.wzj.ui.main.fragment.MainContactFragment;
import net.nordetec.wzj.ui.main.fragment.MainFamilyFragment;
import net.nordetec.wzj.ui.main.fragment.MainGoodNumFragment;
import net.nordetec.wzj.ui.main.fragment.MainMessageFragment;
import net.nordetec.wzj.ui.main.fragment.MainPublishFragment;
import net.nordetec.wzj.ui.main.fragment.MineFragment;
import net.nordetec.wzj.ui.main.fragment.NewHomeFragment;
import net.nordetec.wzj.utils.Constant;
import net.nordetec.wzj.utils.LoginUtils;
import net.nordetec.wzj.utils.PushUtils;

/**
 * 主界面: the main screens under one bottom tab bar.
 */
public class MainActivity extends BaseActivity {
    private static final String[] TITLES = {"首页", "放心购", "论坛", "发布", "消息", "通讯录", "家族", "我的"};
    private static final int MESSAGE_TAB = 4;
    private final Fragment[] fragments = {new NewHomeFragment(), new BuyAtEaseFragment(), new MainGoodNumFragment(),
            new MainPublishFragment(), new MainMessageFragment(), new MainContactFragment(), new MainFamilyFragment(),
            new MineFragment()};
    private final SpecialHomeTab[] tabs = new SpecialHomeTab[TITLES.length];
    private int current = -1;

    public static void startActivity(Context context) {
        startActivity(context, "");
    }

    /**
     * source "login": the user has just signed in, so the chat sign-in follows.
     */
    public static void startActivity(Context context, String source) {
        Intent intent = new Intent(context, MainActivity.class);
        intent.putExtra("source", source);
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main_tabs);
        LinearLayout tabBar = (LinearLayout) findViewById(R.id.ll_tabs);
        for (int i = 0; i < TITLES.length; i++) {
            final int index = i;
            tabs[i] = new SpecialHomeTab(this);
            tabs[i].initialize(0, 0, TITLES[i]);
            tabs[i].setTextCheckedColor(getResources().getColor(R.color.colorPrimary));
            tabs[i].setOnClickListener(v -> select(index));
            tabBar.addView(tabs[i], new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.MATCH_PARENT, 1));
        }
        select(0);
        onNewIntent(getIntent());
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        if ("login".equals(intent.getStringExtra("source"))) {
            LoginUtils.loginHuanXing(new LoginUtils.LoginUtilsCallBack() {
                @Override
                public void ok(int type) {
                    runOnUiThread(() -> updateUnreadLabel());
                }

                @Override
                public void onfail(String msg) {
                }
            });
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        updateUnreadLabel();
    }

    private void select(int index) {
        if (index == current) {
            return;
        }
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        if (current >= 0) {
            transaction.hide(fragments[current]);
            tabs[current].setChecked(false);
        }
        if (fragments[index].isAdded()) {
            transaction.show(fragments[index]);
        } else {
            transaction.add(R.id.fl_content, fragments[index]);
        }
        transaction.commitAllowingStateLoss();
        tabs[index].setChecked(true);
        current = index;
    }

    /**
     * Shows the number of unread chat messages on the message tab.
     */
    public void updateUnreadLabel() {
        tabs[MESSAGE_TAB].setMessageNumber(EMClient.getInstance().chatManager().getUnreadMessageCount());
    }

    @Override
    public void PushMessage(MessageModel messageModel) {
        if (messageModel.getType() == MessageModel.update_userinfo) {
            select(0);
            // push 4 follows a sign-in (and a sign-out): the contacts tab reloads the new user's friends
            if (Constant.getUserInfo() != null) {
                MessageModel contacts = new MessageModel();
                contacts.setType(MessageModel.refresh_contact);
                PushUtils.PushMessage(contacts);
            }
        } else if (messageModel.getType() == MessageModel.refresh_conversation) {
            updateUnreadLabel();
        }
    }
}
