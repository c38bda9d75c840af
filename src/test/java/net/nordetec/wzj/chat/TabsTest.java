/*
 * Robolectric tests of the main activity's contacts and families tabs, built from users and
 * friendships created through ChatAppTest helpers. The contacts tests check that friends are
 * grouped under their pinyin initial, that the list follows a sign-out and sign-in on the same
 * fragment, and that the side letter bar and the search box scroll the list. The families test
 * opens a family group and checks the chat intent it starts. Tabs are chosen by index together
 * with the expected fragment class.
 */
package net.nordetec.wzj.chat;

import android.content.Intent;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.ExpandableListView;

import com.alibaba.fastjson.JSONObject;
import com.hyphenate.chatuidemo.ui.ChatActivity;
import com.hyphenate.chatuidemo.ui.MainActivity;

import net.nordetec.wzj.R;
import net.nordetec.wzj.ui.main.activity.SettingActivity;
import net.nordetec.wzj.ui.main.fragment.MainContactFragment;
import net.nordetec.wzj.ui.main.fragment.MainFamilyFragment;
import net.nordetec.wzj.ui.main.fragment.MineFragment;

import org.junit.Test;
import org.robolectric.Robolectric;

import server.Store;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The contacts and families tabs as they open. */
public class TabsTest extends ChatAppTest {

    @Test
    public void contactsTabShowsFriendsSortedByPinyin() {
        String me = user("我");
        String next = user("下一位");
        // Friends are added in non-alphabetical order so that only sorting can produce the order
        // checked below. The next user gets a different friend, so the tab can be checked after
        // switching users.
        befriend(user("赵六"), me);
        befriend(user("阿杰"), me);
        befriend(user("陈二"), me);
        befriend(user("钱七"), next);
        login(me);
        MainActivity main = main();
        MainContactFragment contacts = tab(main, 5, MainContactFragment.class);
        waitFor("friends", () -> text(contacts.getView()).contains("赵六"));
        String shown = text(contacts.getView());
        // The shown text must list A 阿杰, then C 陈二, then Z 赵六, even though 赵六 was added first.
        assertTrue(shown, shown.matches(".*A\\|阿杰.*C\\|陈二.*Z\\|赵六.*"));

        // signed out and in as someone else: the tab shows their friends
        tab(main, 7, MineFragment.class);
        click(main, R.id.iv_setting);
        SettingActivity settings = next(main);
        click(settings, R.id.tv_logout);
        yes();
        // The settings screen finishing marks the logout as complete before signing in again.
        waitFor("signed out", settings::isFinishing);
        signInOn(next(settings), next);
        tab(main, 5, MainContactFragment.class);
        // The same fragment instance is polled, so this checks that it reloads for the new user
        // rather than a fresh fragment being built.
        waitFor("the next user's friends", () -> text(contacts.getView()).contains("钱七"));
        // The previous user's friends must be gone, not just joined by the new ones.
        assertFalse(text(contacts.getView()).contains("赵六"));
    }

    @Test
    public void theLetterBarAndTheSearchBoxScrollToAFriend() {
        String me = user("我");
        // friends made earlier (the request flow is FriendTest's)
        for (String name : "阿丽 波波 春生 德华 鹅鹅 方方 高飞 黄河 姜文 凯文 李雷 马丁".split(" ")) {
            JSONObject friend = new JSONObject();
            friend.put("loginId", me);
            friend.put("friendLoginId", user(name));
            Store.insert("friend", "friendId", friend);
        }
        login(me);
        // Built directly instead of through main(), because the friends already exist before the
        // activity starts.
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        MainContactFragment contacts = tab(main, 5, MainContactFragment.class);
        waitFor("friends", () -> text(contacts.getView()).contains("A|阿丽"));
        View bar = contacts.getView().findViewById(R.id.side_bar);
        // A touch at y = height × 3.5 / 27 lands in the middle of the fourth of 27 equal bands,
        // which must bring the D row to the top.
        bar.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 1, bar.getHeight() * 3.5f / 27, 0));
        waitFor("D on top", () -> firstRow(contacts).startsWith("D|德华"));
        ((EditText) contacts.getView().findViewById(R.id.queryEditText)).setText("高");
        // Typing one character must scroll its match, G 高飞, to the first visible row.
        waitFor("高飞 on top", () -> firstRow(contacts).startsWith("G|高飞"));
    }

    private static String firstRow(MainContactFragment contacts) {
        RecyclerView list = contacts.getView().findViewById(R.id.recyclerView);
        text(list);
        LinearLayoutManager layout = (LinearLayoutManager) list.getLayoutManager();
        // Reads the text of the row at the layout manager's first visible position, which is the
        // row scrolled to the top.
        return text(layout.findViewByPosition(layout.findFirstVisibleItemPosition()));
    }

    @Test
    public void familiesTabShowsTheNumberFamilies() {
        login(user("家族迷"));
        MainFamilyFragment families = tab(main(), 6, MainFamilyFragment.class);
        waitFor("families", () -> text(families.getView()).contains("五连靓号家族"));
        String shown = text(families.getView());
        // The three-in-a-row family group must show its count of 2 next to its title.
        assertTrue(shown, shown.contains("三连靓号家族（2）") && shown.contains("四连靓号家族"));
        ExpandableListView list = families.getView().findViewById(R.id.exlisview);
        // Clicking the second group row expands it, so the family name inside can be tapped on the
        // next line.
        list.performItemClick(list.getChildAt(1), 1, 0);
        tap(families.getView(), "广州三连号家族");
        Intent chat = shadowOf(families.getActivity()).getNextStartedActivity();
        // The tapped family's group id travels as the userId extra, with the group chat type.
        assertEquals("900002", chat.getStringExtra("userId"));
        assertEquals(ChatActivity.CHATTYPE_GROUP, chat.getIntExtra("chatType", 0));
    }
}
