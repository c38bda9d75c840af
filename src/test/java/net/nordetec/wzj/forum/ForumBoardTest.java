package net.nordetec.wzj.forum;

import android.app.Activity;
import android.view.View;
import android.widget.ListView;

import com.alibaba.fastjson.JSONObject;
import com.hyphenate.chatuidemo.ui.MainActivity;

import net.nordetec.wzj.R;
import net.nordetec.wzj.ui.forum.activity.AppointForumAdminActivity;
import net.nordetec.wzj.ui.forum.activity.CarCertifyActivity;
import net.nordetec.wzj.ui.forum.activity.ForumDetailActivity;
import net.nordetec.wzj.ui.forum.activity.MyColllectViewActivity;

import org.junit.Test;

import server.Accounts;
import server.Forum;
import server.Store;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

/** Boards (a car model's 论坛 from "版块"), moderators, my collections and my current car (forum tab → "我的"). */
public class ForumBoardTest extends ForumScreens {

    /** "版块" on the forum tab → brand 大众 → model 朗逸 (moid 101) → the board. */
    static ForumDetailActivity board() {
        MainActivity main = main();
        forumTab(main).findViewById(2002).performClick();
        Activity brands = next(main);
        waitFor("the brands", () -> ((ListView) brands.findViewById(R.id.lv_select_car_sign)).getCount() > 0);
        ((ListView) brands.findViewById(R.id.lv_select_car_sign)).performItemClick(null, 0, 0);
        Activity models = next(brands);
        ((ListView) models.findViewById(R.id.list_city_item)).performItemClick(null, 0, 0);
        shadowOf(brands).receiveResult(models.getIntent(), Activity.RESULT_OK, shadowOf(models).getResultIntent());
        shadowOf(main).receiveResult(brands.getIntent(), Activity.RESULT_OK, shadowOf(brands).getResultIntent());
        return next(main);
    }

    @Test
    public void aBoardListsItsMembersPosts() {
        String me = signIn();
        Forum.certifyCar(me, "101", "朗逸", "京A12345");
        card(me, "朗逸的保养");
        card("13900000009", "别的帖子");
        View screen = board().getWindow().getDecorView();
        text(screen, "朗逸论坛");
        text(screen, "朗逸的保养");
        assertNull(find(screen, "别的帖子"));
    }

    @Test
    public void myCollectedPosts() {
        String me = signIn();
        JSONObject card = card("13900000009", "收藏的帖子");
        Store.insert("concern", "concernId", new JSONObject().fluentPut("loginId", me).fluentPut("forumCardId", card.getString("fid")));
        Activity mine = ForumMineTest.mine();
        tap(mine.findViewById(2001));
        MyColllectViewActivity collections = next(mine);
        text(collections.getWindow().getDecorView(), "收藏的帖子");
    }

    @Test
    public void appointAModerator() {
        Accounts.addUser("13900000001", "123456", "张三");
        Forum.certifyCar("13900000001", "101", "朗逸", "京A00001");
        Forum.certifyCar(signIn(), "101", "朗逸", "京A12345");
        ForumDetailActivity board = board();
        tap(board.findViewById(R.id.layout_actionbar_menu_text));
        AppointForumAdminActivity members = next(board);
        tap(text(members.getWindow().getDecorView(), "张三"));
        waitForToast("任命成功");
        assertEquals("101", Store.find("forumRole", "loginId", "13900000001").getString("forumId"));
    }

    @Test
    public void chooseTheCurrentCar() {
        String me = signIn();
        JSONObject first = Forum.certifyCar(me, "101", "朗逸", "京A12345");
        JSONObject second = Forum.certifyCar(me, "103", "卡罗拉", "京B54321");
        Activity mine = ForumMineTest.mine();
        tap(mine.findViewById(2002));
        CarCertifyActivity cars = next(mine);
        View screen = cars.getWindow().getDecorView();
        text(screen, "京B54321");
        tap(text(screen, "设为当前"));
        waitFor("the current car", () -> "1".equals(second.getString("carNow")));
        assertEquals("0", first.getString("carNow"));
    }
}
