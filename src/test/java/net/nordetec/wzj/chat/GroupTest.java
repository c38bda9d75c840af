/*
 * Tests chat groups and number families. group() creates a group through the app's SaveGroupParams
 * request as the signed-in user and returns its rlGroupId. record() reads that group's server
 * record from Store so tests can check, and sometimes add, members. tick and noTickBelow work on
 * checkbox lists. Several tests make more rows than fit on screen, so lists must scroll or load a
 * second page.
 */
package net.nordetec.wzj.chat;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.widget.CheckBox;
import android.widget.GridView;

import com.alibaba.fastjson.JSONObject;
import com.hyphenate.chatuidemo.ui.ChatActivity;
import com.hyphenate.chatuidemo.ui.MainActivity;

import net.nordetec.wzj.R;
import net.nordetec.wzj.bean.net.BaseHttpBean;
import net.nordetec.wzj.bean.net.Params.SaveGroupParams;
import net.nordetec.wzj.ui.contact.GroupListActivity;
import net.nordetec.wzj.ui.main.activity.SearchActivity;
import net.nordetec.wzj.ui.main.fragment.MainContactFragment;
import net.nordetec.wzj.ui.main.fragment.MainFamilyFragment;
import net.nordetec.wzj.ui.main.fragment.SearchCarFamilyFragment;
import net.nordetec.wzj.ui.message.activity.AdiminUserSetActivity;
import net.nordetec.wzj.ui.message.activity.FriendsManagerActivity;
import net.nordetec.wzj.ui.message.activity.GroupAddFriendsActivity;
import net.nordetec.wzj.ui.message.activity.GroupDetailsActivity;
import net.nordetec.wzj.ui.message.activity.GroupManagerActivity;
import net.nordetec.wzj.ui.mine.activity.EditOtherNameActivity;
import net.nordetec.wzj.ui.myfamily.activity.CreateGroupActivity;
import net.nordetec.wzj.utils.HttpUtil;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

import java.util.HashMap;
import java.util.Map;

import server.Store;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Groups: create, chat, details, members and their roles; number families: join and chat. */
public class GroupTest extends ChatAppTest {

    /** A group made by the signed-in user through the app's request; returns its chat group id. */
    static String group(String name) {
        Map<String, Object> map = new HashMap<>();
        map.put(SaveGroupParams.groupName, name);
        String[] id = new String[1];
        new SaveGroupParams(map, new HttpUtil.HttpUserCallbackWrapper<BaseHttpBean>() {
            @Override
            public void onSuccess(BaseHttpBean bean) {
                // The result is read as a JSONObject, and its rlGroupId is the chat group id that
                // the other screens are opened with.
                id[0] = ((JSONObject) bean.getResult()).getString("rlGroupId");
            }
        }).post();
        // The request answers asynchronously. The id stays null until the callback runs, so the
        // test waits for it.
        waitFor("group", () -> id[0] != null);
        return id[0];
    }

    static JSONObject record(String rlGroupId) {
        // The tests both read the object returned here and add members to it.
        return Store.find("group", "rlGroupId", rlGroupId);
    }

    /** Ticks the row showing name. */
    static void tick(Activity activity, String name) {
        waitFor(name + " to tick", () -> text(activity).contains(name));
        // Only touchable views are scanned. The first CheckBox whose parent row's text contains
        // the name is clicked.
        for (View box : activity.getWindow().getDecorView().getTouchables()) {
            if (box instanceof CheckBox && text((View) box.getParent()).contains(name)) {
                box.performClick();
                return;
            }
        }
        // Fails when the name is on screen but no checkbox row shows it.
        throw new AssertionError("no " + name + " to tick");
    }

    /** Scrolls the list to its end, past the ticked rows at its top: the rows there show no tick. */
    static void noTickBelow(Activity activity) {
        ((RecyclerView) activity.findViewById(R.id.recyclerView)).scrollBy(0, 10000);
        for (View box : activity.getWindow().getDecorView().getTouchables()) {
            // Checks every touchable after the scroll, and uses the parent row's text as the
            // message.
            assertFalse(text((View) box.getParent()), box instanceof CheckBox && ((CheckBox) box).isChecked());
        }
    }

    @Test
    public void createAGroupAndChatInIt() {
        login(user("车友"));
        // Ten groups exist before the list opens. With the one created below there are eleven,
        // more than one page.
        for (int i = 1; i <= 10; i++) {
            group("车友群" + i);
        }
        MainActivity main = main();
        tap(tab(main, 5, MainContactFragment.class).getView(), "群组");
        // a phone's height: ten groups fill more than the screen
        org.robolectric.RuntimeEnvironment.setQualifiers("+h640dp");
        // A controller is used so the list can be stopped while the create screen is on top and
        // restarted after it, as real navigation would.
        ActivityController<GroupListActivity> list = Robolectric.buildActivity(GroupListActivity.class,
                shadowOf(main).getNextStartedActivity()).setup();
        click(list.get(), R.id.layout_actionbar_menu_text);
        list.pause().stop();
        CreateGroupActivity create = next(list.get());
        click(create, R.id.chat_group_create_btn);
        assertEquals("请输入群名称", toast());
        type(create, R.id.chat_group_name_et, "周末车友会");
        click(create, R.id.chat_group_create_btn);
        waitForToast("创建成功");
        assertTrue(create.isFinishing());
        list.restart().start().resume();
        waitFor("the first page", () -> text(list.get()).contains("周末车友会"));
        // Bars are added around the text so "车友群1" does not match inside "车友群10".
        assertFalse(("|" + text(list.get()) + "|").contains("|车友群1|"));
        // a finger drags the list up, slowly: at its end the next page loads
        View rows = list.get().findViewById(R.id.recyclerView);
        float x = rows.getWidth() / 2f;
        // The touch goes down 10 px above the list's bottom.
        rows.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, x, rows.getHeight() - 10, 0));
        for (int step = 1; step <= 5; step++) {
            // Four moves and a final up follow, each 1000 ms apart and 100 px higher, so the
            // finger ends 500 px above where it started.
            rows.dispatchTouchEvent(MotionEvent.obtain(0, step * 1000, step < 5 ? MotionEvent.ACTION_MOVE : MotionEvent.ACTION_UP, x, rows.getHeight() - 10 - step * 100, 0));
        }
        // The oldest group, 车友群1, only appears once the second page has loaded.
        waitFor("the second page", () -> ("|" + text(list.get()) + "|").contains("|车友群1|"));
        ((RecyclerView) rows).scrollToPosition(0);
        tap(list.get(), "周末车友会");
        ChatActivity chat = next(list.get());
        assertTrue(text(chat).contains("周末车友会"));
        type(chat, R.id.chat_input_et, "大家好");
        click(chat, R.id.chat_send_btn);
        waitFor("sent", () -> text(chat).contains("我|大家好"));
        click(chat, R.id.layout_actionbar_menu_text);
        GroupDetailsActivity details = next(chat);
        waitFor("details", () -> text(details).contains("群名称|周末车友会"));
        // The owner row shows the creator's name.
        assertTrue(text(details).contains("群主|车友"));
    }

    @Test
    public void theOwnerInvitesFriendsNamesAnAdminAndRemovesAMember() {
        String ann = user("安娜");
        String bob = user("鲍勃");
        String owner = user("群主");
        befriend(ann, owner);
        // befriend leaves its second user signed in, so the owner makes the group below.
        befriend(bob, owner);
        // more friends than the screen holds
        for (String name : "曹操 邓超 范冰 郭靖 黄蓉 金庸 孔明 刘备 马超 潘安".split(" ")) {
            // These friend records are put into Store directly, only to make the invite list
            // longer than the screen.
            Store.insert("friend", "friendId", new JSONObject().fluentPut("loginId", owner).fluentPut("friendLoginId", user(name)));
        }
        String id = group("读书会");
        GroupDetailsActivity details = Robolectric.buildActivity(GroupDetailsActivity.class,
                new Intent().putExtra("rlGroupId", id)).setup().get();
        waitFor("details", () -> text(details).contains("读书会"));
        GridView grid = details.findViewById(R.id.myhsv_groupMembers_grideview);
        // The grid's second-to-last item opens the invite screen.
        grid.performItemClick(grid.getChildAt(grid.getCount() - 2), grid.getCount() - 2, 0);
        GroupAddFriendsActivity invite = next(details);
        click(invite, R.id.layout_actionbar_menu_icon);
        // Confirming with nobody ticked only toasts.
        assertEquals("没有选人加群", toast());
        tick(invite, "安娜");
        tick(invite, "鲍勃");
        // The two ticked friends are at the top, so after scrolling down nobody else may be
        // ticked.
        noTickBelow(invite);
        click(invite, R.id.layout_actionbar_menu_icon);
        waitForToast("成功");
        waitFor("members", () -> text(details).contains("安娜") && text(details).contains("鲍勃"));

        click(details, R.id.manager_group_line);
        GroupManagerActivity manager = next(details);
        click(manager, R.id.set_admin);
        AdiminUserSetActivity admins = next(manager);
        click(admins, R.id.layout_actionbar_menu_icon);
        FriendsManagerActivity pick = next(admins);
        tick(pick, "安娜");
        click(pick, R.id.layout_actionbar_menu_icon);
        waitForToast("成功");
        waitFor("admin listed", () -> text(admins).contains("安娜"));

        click(manager, R.id.move_group);
        FriendsManagerActivity remove = next(manager);
        tick(remove, "鲍勃");
        click(remove, R.id.layout_actionbar_menu_icon);
        waitForToast("成功");
        // The members array prints as ["a","b"]. Dropping the quotes and spacing the comma gives
        // "[a, b]": the owner, then the first invitee, with the removed member gone.
        assertEquals("[" + owner + ", " + ann + "]", record(id).getJSONArray("members").toString().replace("\"", "").replace(",", ", "));
        assertEquals(ann, record(id).getJSONArray("admins").getString(0));
    }

    @Test
    public void theOwnerRenamesHandsOverAndLeaves() {
        String ann = user("安娜");
        String owner = user("群主");
        befriend(ann, owner);
        String id = group("旧名字");
        record(id).getJSONArray("members").add(ann);
        // more members than the screen holds
        for (String name : "曹操 邓超 范冰 郭靖 黄蓉 金庸 孔明 刘备 马超 潘安".split(" ")) {
            // The extra members are added straight to the record, enough to make the hand-over
            // list scroll.
            record(id).getJSONArray("members").add(user(name));
        }
        GroupDetailsActivity details = Robolectric.buildActivity(GroupDetailsActivity.class,
                new Intent().putExtra("rlGroupId", id)).setup().get();
        waitFor("details", () -> text(details).contains("旧名字"));
        click(details, R.id.manager_group_line);
        GroupManagerActivity manager = next(details);
        click(manager, R.id.line_updata_group_name);
        EditOtherNameActivity rename = next(manager);
        type(rename, R.id.et_name, "新名字");
        click(rename, R.id.layout_actionbar_menu_text);
        waitFor("renamed", rename::isFinishing);
        assertEquals("新名字", record(id).getString("groupName"));
        // The rename's result is handed back to the manager before the description edit opens from
        // it.
        shadowOf(manager).receiveResult(rename.getIntent(), shadowOf(rename).getResultCode(), shadowOf(rename).getResultIntent());
        click(manager, R.id.line_updata_group_dese);
        EditOtherNameActivity describe = next(manager);
        type(describe, R.id.et_name, "每周读一本书");
        click(describe, R.id.layout_actionbar_menu_text);
        waitFor("described", describe::isFinishing);
        assertEquals("新名字|每周读一本书", record(id).getString("groupName") + "|" + record(id).getString("groupDesc"));

        click(manager, R.id.set_group_own);
        FriendsManagerActivity handOver = next(manager);
        tick(handOver, "安娜");
        noTickBelow(handOver);
        click(handOver, R.id.layout_actionbar_menu_icon);
        waitForToast("成功");
        // After the hand-over, the record's owner is the chosen member.
        assertEquals(ann, record(id).getString("owner"));

        click(details, R.id.layout_actionbar_menu_icon);
        popup(R.id.tv_group_logout);
        waitFor("left", details::isFinishing);
        // Leaving from the details popup removes the old owner from the member list.
        assertTrue(!record(id).getJSONArray("members").contains(owner));
    }

    @Test
    public void joinANumberFamilyAndChatInIt() {
        login(user("新人"));
        MainActivity main = main();
        press(tab(main, 5, MainContactFragment.class).getView().findViewById(R.id.layout_actionbar_menu_icon));
        SearchActivity search = next(main);
        // The linear2 item switches the search screen to its family search fragment.
        click(search, R.id.linear2);
        SearchCarFamilyFragment families = null;
        for (android.support.v4.app.Fragment fragment : search.getSupportFragmentManager().getFragments()) {
            // If several family fragments are present, the last one found is kept.
            if (fragment instanceof SearchCarFamilyFragment) {
                families = (SearchCarFamilyFragment) fragment;
            }
        }
        View page = families.getView();
        ((android.widget.EditText) page.findViewById(R.id.et_input_content)).setText("三连");
        press(page.findViewById(R.id.tv_search));
        // The result must list the family's name directly followed by its join button.
        waitFor("families", () -> text(page).contains("北京三连号家族|申请加入"));
        assertTrue(text(page).contains("广州三连号家族"));
        tap(page, "申请加入");
        waitForToast("申请已发送");

        // Index 6 of the tab bar holds the family fragment, where a joined family is listed with
        // its level.
        MainFamilyFragment family = tab(main, 6, MainFamilyFragment.class);
        waitFor("my family", () -> text(family.getView()).contains("省一级|北京三连号家族"));
        tap(family.getView(), "北京三连号家族");
        ChatActivity chat = next(main);
        type(chat, R.id.chat_input_et, "报到");
        click(chat, R.id.chat_send_btn);
        // The chat must show the family's name as its title and the sent message under the sender
        // label.
        waitFor("sent", () -> text(chat).contains("北京三连号家族") && text(chat).contains("我|报到"));
    }
}
