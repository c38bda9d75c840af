/*
 * Tests one-to-one chat between users created on the in-test server. It covers sending from a
 * contact's card, the conversation list's order and unread counts, and the friend settings screen.
 * Users switch through ChatAppTest.login, so a message is sent as one user and read after signing
 * in as another. A fresh MainActivity is built after each switch. Tests whose list rows must read
 * "刚刚" call earlyInAMinute before sending.
 */
package net.nordetec.wzj.chat;

import android.content.Intent;

import com.hyphenate.chatuidemo.ui.ChatActivity;
import com.hyphenate.chatuidemo.ui.MainActivity;

import net.nordetec.wzj.R;
import net.nordetec.wzj.ui.main.activity.OtherPeopleInfoActivity;
import net.nordetec.wzj.ui.main.fragment.MainContactFragment;
import net.nordetec.wzj.ui.main.fragment.MainMessageFragment;
import net.nordetec.wzj.ui.message.chat.ChatFriendSettingActivity;
import net.nordetec.wzj.ui.mine.activity.EditOtherNameActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowActivity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Chatting with a friend, the conversation list and the friend's settings. */
public class ChatTest extends ChatAppTest {

    /**
     * The list's time (DateUtils.getCreateAt) compares clock fields, so a minute that turns between sending and showing
     * reads "1分钟前" instead of "刚刚": the tests start their messages early in a minute.
     */
    static void earlyInAMinute() throws InterruptedException {
        // The milliseconds already past in the current wall-clock minute. At 45.3 s into a minute
        // this is 45300.
        long intoTheMinute = System.currentTimeMillis() % 60000;
        if (intoTheMinute > 40000) {
            // Past 40 s, the test sleeps to the next minute boundary: 60000 - 45300 = 14700 ms.
            // Sending and showing then have at least 20 s before the minute turns.
            Thread.sleep(60000 - intoTheMinute);
        }
    }

    @Test
    public void aMessageReachesTheFriendAfterTheySignIn() throws InterruptedException {
        String bob = user("鲍勃");
        String ann = user("安娜");
        // befriend signs in as its second argument last, so the main screen below opens as the
        // second user.
        befriend(bob, ann);
        earlyInAMinute();
        MainActivity main = main();
        // Index 5 of the tab bar holds the contact fragment and index 4 the message fragment, as
        // tab() finds them by type.
        tap(tab(main, 5, MainContactFragment.class).getView(), "鲍勃");
        OtherPeopleInfoActivity card = next(main);
        tap(card, "发消息");
        ChatActivity chat = next(card);
        type(chat, R.id.chat_input_et, "你好，鲍勃");
        click(chat, R.id.chat_send_btn);
        // text joins the texts with "|" in tree order, so this requires the sender label directly
        // before the message.
        waitFor("sent", () -> text(chat).contains("我|你好，鲍勃"));

        // The receiver signs in before a new main screen is built, so the message list loads that
        // user's conversations.
        login(bob);
        MainActivity hers = main();
        MainMessageFragment messages = tab(hers, 4, MainMessageFragment.class);
        waitFor("conversation", () -> text(messages.getView()).contains("安娜"));
        // The row must read time, sender name, unread count 1, then the last message, in that
        // order.
        assertTrue(text(messages.getView()), text(messages.getView()).contains("刚刚|安娜|1|你好，鲍勃"));
        tap(messages.getView(), "你好，鲍勃");
        ChatActivity reply = next(hers);
        assertTrue(text(reply), text(reply).contains("安娜|你好，鲍勃"));
    }

    @Test
    public void conversationsShowUnreadCountsNewestFirst() throws InterruptedException {
        String ann = user("安娜");
        String bob = user("鲍勃");
        String cat = user("卡特");
        earlyInAMinute();
        login(ann);
        send(cat, "一");
        login(bob);
        send(cat, "二");
        // One user sends one message and the other sends two, all to the third user, who then
        // reads them.
        send(cat, "三");
        login(cat);
        MainActivity main = main();
        MainMessageFragment messages = tab(main, 4, MainMessageFragment.class);
        waitFor("names", () -> text(messages.getView()).contains("鲍勃"));
        String shown = text(messages.getView());
        // The conversation with the later messages comes first, with unread counts 2 and 1. Their
        // sum, 3, shows on the message tab.
        assertTrue(shown, shown.contains("鲍勃|2|三|刚刚|安娜|1|一"));
        assertTrue(text(main), text(main).contains("消息|3"));

        tap(messages.getView(), "三");
        ChatActivity chat = next(main);
        assertTrue(text(chat).contains("鲍勃|二|鲍勃|三"));
        // Opening that conversation clears its 2, leaving only the other conversation's 1 on the
        // tab.
        waitFor("read", () -> !text(messages.getView()).contains("|2|"));
        assertTrue(text(main), text(main).contains("消息|1"));
    }

    @Test
    public void friendSettingsSetANoteReportAndDelete() {
        String bob = user("鲍勃");
        String ann = user("安娜");
        befriend(bob, ann);
        // This is sent as the last user befriend signed in, so a conversation with the other user
        // exists for the clear step below.
        send(bob, "在吗");
        ChatActivity chat = Robolectric.buildActivity(ChatActivity.class,
                new Intent().putExtra("userId", bob).putExtra("userName", "鲍勃")).setup().get();
        click(chat, R.id.layout_actionbar_menu_text);
        ChatFriendSettingActivity settings = next(chat);

        click(settings, R.id.setting_nick_name_ll);
        // The note editor is started for a result. The test builds it from the captured intent and
        // later hands its result back to the settings screen.
        ShadowActivity.IntentForResult asked = shadowOf(settings).getNextStartedActivityForResult();
        EditOtherNameActivity edit = Robolectric.buildActivity(EditOtherNameActivity.class, asked.intent).setup().get();
        type(edit, R.id.et_name, "");
        click(edit, R.id.layout_actionbar_menu_text);
        // An empty note is refused with a toast and the editor stays open.
        assertEquals("不能为空", toast());
        type(edit, R.id.et_name, "老鲍");
        click(edit, R.id.layout_actionbar_menu_text);
        waitFor("note saved", edit::isFinishing);
        shadowOf(settings).receiveResult(asked.intent, shadowOf(edit).getResultCode(), shadowOf(edit).getResultIntent());
        assertTrue(text(settings).contains("备注|老鲍"));

        click(settings, R.id.chat_complaint_ll);
        popup(R.id.btn_man);
        waitForToast("举报已提交");

        click(settings, R.id.chat_clearn_ll);
        yes();
        // Clearing the history removes the chat service's conversation keyed by the friend's id.
        assertFalse(com.hyphenate.chat.EMClient.getInstance().chatManager().getAllConversations().containsKey(bob));

        MainActivity main = main();
        MainContactFragment contacts = tab(main, 5, MainContactFragment.class);
        // The contacts tab must show the new note in place of the name.
        waitFor("note in contacts", () -> text(contacts.getView()).contains("老鲍"));
        click(settings, R.id.delete_friend_tv);
        yes();
        waitFor("deleted", settings::isFinishing);
        // Deleting the friend closes the settings and removes the noted row from contacts.
        waitFor("gone from contacts", () -> !text(contacts.getView()).contains("老鲍"));
    }
}
