/*
 * Covers boards, moderator appointment, collected posts and the current car, all reached from the
 * forum tab. The tests rely on the seed users' certified cars, which make them board members.
 * board() walks the brand and model pickers and hands each activity result back by hand. The tests
 * then check the board screens and the Store.
 */
package net.nordetec.wzj.forum;

import android.app.Activity;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.hyphenate.chatuidemo.ui.MainActivity;

import net.nordetec.wzj.R;
import net.nordetec.wzj.ui.forum.activity.AppointForumAdminActivity;
import net.nordetec.wzj.ui.forum.activity.CarCertifyActivity;
import net.nordetec.wzj.ui.forum.activity.ForumDetailActivity;
import net.nordetec.wzj.ui.forum.activity.MyColllectViewActivity;
import net.nordetec.wzj.ui.myfamily.activity.PublishPraiseFirstActivity;
import net.nordetec.wzj.ui.myfamily.activity.PublishPraiseSecondActivity;

import org.junit.Test;

import server.Store;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

/**
 * Boards (a car model's 论坛 from "版块"), moderators, my collections and my current car (forum tab → "我的"). The
 * seed users' certified cars make them members: 靓号自营店 (8971654) of 朗逸, 张先生 (13800000001) of 朗逸 and 卡罗拉.
 */
public class ForumBoardTest extends ForumScreens {

    /** "版块" on the forum tab → brand 大众 → model 朗逸 (moid 101) → the board. */
    static ForumDetailActivity board() {
        // board() starts a fresh MainActivity on every call, so a second call reloads the board
        // from the server.
        MainActivity main = main();
        forumTab(main).findViewById(2002).performClick();
        // next(a) builds the activity that a last started.
        Activity brands = next(main);
        // The brand list fills from the server asynchronously; clicking before it has rows would
        // pick nothing.
        waitFor("the brands", () -> ((ListView) brands.findViewById(R.id.lv_select_car_sign)).getCount() > 0);
        ((ListView) brands.findViewById(R.id.lv_select_car_sign)).performItemClick(null, 0, 0);
        Activity models = next(brands);
        ((ListView) models.findViewById(R.id.list_city_item)).performItemClick(null, 0, 0);
        // Results go back innermost first: the model picker's result to the brand picker, then the
        // brand picker's result to main. Only after the second hand-back does main start the board
        // that next(main) returns.
        shadowOf(brands).receiveResult(models.getIntent(), Activity.RESULT_OK, shadowOf(models).getResultIntent());
        shadowOf(main).receiveResult(brands.getIntent(), Activity.RESULT_OK, shadowOf(brands).getResultIntent());
        return next(main);
    }

    @Test
    public void aBoardListsItsMembersPostsAndReviews() {
        signIn("13800000001");
        card("13900000009", "别的帖子");
        ForumDetailActivity board = board();
        View screen = board.getWindow().getDecorView();
        text(screen, "朗逸论坛");
        text(screen, "选号指南：怎样挑一个好记的号码");
        // A card from another account must stay off this board.
        assertNull(find(screen, "别的帖子"));
        // A review published from the board ("发口碑") is listed in the board's 口碑 tab.
        tap(board.findViewById(2001));
        PublishPraiseFirstActivity first = next(board);
        ((EditText) first.findViewById(R.id.et_car_type)).setText("朗逸 1.6L 自动");
        tap(first.findViewById(R.id.tv_next));
        PublishPraiseSecondActivity second = next(first);
        tap(second.findViewById(R.id.tv_publish_praise));
        waitForToast("发表成功");
        // The board is opened afresh so the new review is loaded, and tv_fav switches to the tab
        // that lists reviews.
        board = board();
        tap(board.findViewById(R.id.tv_fav));
        text(board.getWindow().getDecorView(), "朗逸 1.6L 自动");
    }

    @Test
    public void myCollectedPosts() {
        String me = signIn();
        JSONObject card = card("13900000009", "收藏的帖子");
        // The collection is written straight into the concern table, linking the signed-in user to
        // the card's fid, so only the listing screen is exercised.
        Store.insert("concern", "concernId", new JSONObject().fluentPut("loginId", me).fluentPut("forumCardId", card.getString("fid")));
        Activity mine = ForumMineTest.mine();
        tap(mine.findViewById(2001));
        MyColllectViewActivity collections = next(mine);
        text(collections.getWindow().getDecorView(), "收藏的帖子");
    }

    @Test
    public void appointAModerator() {
        signIn("13800000001");
        ForumDetailActivity board = board();
        tap(board.findViewById(R.id.layout_actionbar_menu_text));
        AppointForumAdminActivity members = next(board);
        tap(text(members.getWindow().getDecorView(), "靓号自营店"));
        waitForToast("任命成功");
        // The appointment is checked in forumRole: the chosen member gets forumId 101, the moid of
        // the board reached by board().
        assertEquals("101", Store.find("forumRole", "loginId", "8971654").getString("forumId"));
    }

    @Test
    public void chooseTheCurrentCar() {
        signIn("13800000001");
        // carKu is read before the tap, and the wait below polls this same array.
        JSONArray carKu = Store.find("user", "loginId", "13800000001").getJSONArray("carKu");
        Activity mine = ForumMineTest.mine();
        tap(mine.findViewById(2002));
        CarCertifyActivity cars = next(mine);
        View screen = cars.getWindow().getDecorView();
        text(screen, "粤B54321");
        tap(text(screen, "设为当前"));
        // After the tap, the second car (index 1) must be current ("1") and the first must be "0",
        // so only one car is marked current.
        waitFor("the current car", () -> "1".equals(carKu.getJSONObject(1).getString("carNow")));
        assertEquals("0", carKu.getJSONObject(0).getString("carNow"));
    }
}
