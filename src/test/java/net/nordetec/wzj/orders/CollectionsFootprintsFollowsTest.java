/*
 * Tests the mine screen's collection, footprint and follow lists against records put into the
 * Store. A collected listing is listed and opens a details page. For footprints there are eleven
 * today and two from two days back. The first page shows today, a load-more reaches the earlier
 * day, and tapping the empty day between jumps the list to that earlier day. Select-all delete
 * then removes only the listed rows. Private calendar fields are set to check the month arrows
 * across a year end. In the follow lists one follow is cancelled and a fan is followed back.
 */
package net.nordetec.wzj.orders;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.alibaba.fastjson.JSONObject;

import net.nordetec.wzj.R;
import net.nordetec.wzj.ui.mine.activity.MyCollectionLoveActivity;
import net.nordetec.wzj.ui.mine.activity.MyFollowActivity;
import net.nordetec.wzj.ui.mine.activity.MyFootMarkActivity;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.List;
import java.util.Locale;

import server.Orders;
import server.Store;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class CollectionsFootprintsFollowsTest extends OrdersTestBase {

    @Test
    public void myCollectionListsTheCollectedNumbers() {
        String me = signIn();
        JSONObject record = new JSONObject();
        record.put("loginId", me);
        record.put("publishId", listing(seller(), "13612345678", "3000").getString("pid"));
        Store.insert("collection", "collectionId", record);
        MyCollectionLoveActivity collection = open(mine(), R.id.ll_my_collection);
        RecyclerView list = collection.findViewById(R.id.recycleView);
        rows(collection, list, "13612345678");
        tap(list, "13612345678");
        // Only the end of the started activity's class name is checked.
        assertTrue(shadowOf(collection).getNextStartedActivity().getComponent().getClassName().endsWith("DetailsActivity"));
    }

    @Test
    public void footprintsByDayWithTheCalendarAndDelete() throws Exception {
        String me = signIn();
        Calendar day = Calendar.getInstance();
        String today = new SimpleDateFormat("yyyy-MM-dd", Locale.CHINA).format(day.getTime());
        // There are eleven records today, at 10:10 to 10:20. The number is "1360000000", then i %
        // 10, then i: i = 3 gives 136000000033 and i = 10 gives 1360000000010. By the load-more
        // check, today's group goes on past the first page.
        for (int i = 0; i < 11; i++) {
            footprint(me, "1360000000" + (i % 10) + i, today + " 10:" + (10 + i) + ":00");
        }
        // Going two days back leaves one day in between with no footprints, which the calendar tap
        // uses.
        day.add(Calendar.DAY_OF_MONTH, -2);
        String before = new SimpleDateFormat("yyyy-MM-dd", Locale.CHINA).format(day.getTime());
        footprint(me, "13699999999", before + " 09:00:00");
        footprint(me, "13699999998", before + " 08:00:00");

        MyFootMarkActivity marks = open(mine(), R.id.ll_my_foot_mark);
        RecyclerView list = marks.findViewById(R.id.recycleView);
        rows(marks, list, today);
        // The second page goes on with the chosen day's group and then an earlier day.
        ShadowToast.reset();
        marks.onLoadMore(null);
        List<String> rows = rows(marks, list, before);
        // The second page starts with today's header again before reaching the earlier day.
        assertEquals(today, rows.get(0));
        assertTrue(rows.contains("13699999999"));
        assertFalse(ShadowToast.showedToast("当前日没有足迹"));

        // The day between has none: the list starts at the earlier day.
        day.add(Calendar.DAY_OF_MONTH, 1);
        // The empty day may fall in the previous month, and then the calendar must page back
        // first. On the 1st of a month, minus 2 plus 1 is the last day of the month before, so
        // iv_pre is clicked.
        if (day.get(Calendar.MONTH) != Calendar.getInstance().get(Calendar.MONTH)) {
            click(marks, R.id.iv_pre);
        }
        View calendar = marks.findViewById(R.id.calendarView);
        tap(calendar, String.valueOf(day.get(Calendar.DAY_OF_MONTH)));
        toast("当前日没有足迹");
        gone(list, today);
        assertEquals(before, texts(list).get(0));

        tap(marks.getWindow().getDecorView(), "管理");
        click(marks, R.id.ll_selectAll);
        click(marks, R.id.bt_delete);
        toast("删除成功");
        gone(list, "13699999999");
        gone(list, "13699999998");
        // Only the two listed footprints of the earlier day go, so 13 − 2 = 11 remain for me.
        assertEquals(11, Store.where("footprint", print -> me.equals(print.getString("viewerId"))).size());

        // In January the month before is December of the year before: only the current month marks the back arrow.
        set(marks, "minYear", 2026);
        set(marks, "minYearMonth", 12);
        set(marks, "maxYear", 2027);
        set(marks, "maxYearMonth", 1);
        set(marks, "currYear", 2026);
        set(marks, "currMonth", 12);
        // setPreOrNext is private, so it is called by reflection after the fields are set. With
        // the current month equal to the minimum, iv_pre stays unselected. The maximum is one
        // month later, across the year end, so iv_next is selected.
        Method arrows = MyFootMarkActivity.class.getDeclaredMethod("setPreOrNext");
        arrows.setAccessible(true);
        arrows.invoke(marks);
        assertFalse(marks.findViewById(R.id.iv_pre).isSelected());
        assertTrue(marks.findViewById(R.id.iv_next).isSelected());
    }

    @Test
    public void followsAndFans() {
        String me = signIn();
        String followed = seller();
        String fan = seller();
        follow(me, followed);
        follow(fan, me);
        MyFollowActivity follows = open(mine(), R.id.ll_my_follow);
        RecyclerView mine = tab(follows, 0).getView().findViewById(R.id.recycleView);
        // The followed user's row counts me as its one fan and offers 进入主页.
        assertTrue(rows(follows, mine, "粉丝数 1").contains("进入主页"));
        tap(mine, "取消关注");
        toast("取消成功");
        gone(mine, "粉丝数 1");

        ((android.support.design.widget.TabLayout) follows.findViewById(R.id.tabLayout)).getTabAt(1).select();
        RecyclerView fans = tab(follows, 1).getView().findViewById(R.id.recycleView);
        rows(follows, fans, "关注");
        tap(fans, "关注");
        toast("关注成功");
        rows(follows, fans, "已关注");
        assertEquals(1, Store.where("follow", record -> me.equals(record.getString("loginId")) && fan.equals(record.getString("shopId"))).size());
    }

    static void footprint(String viewer, String number, String time) {
        JSONObject print = new JSONObject();
        print.put("viewerId", viewer);
        // Each footprint points at its own listing of the given number at price 1000.
        print.put("pid", listing(seller(), number, "1000").getString("pid"));
        print.put("insertTime", time);
        Store.insert("footprint", "fid", print);
    }

    static void follow(String loginId, String shopId) {
        JSONObject follow = new JSONObject();
        follow.put("loginId", loginId);
        follow.put("shopId", shopId);
        follow.put("fouseType", "2");
        Store.insert("follow", "fouseId", follow);
    }

    /**
     * getDeclaredField sees only fields declared by target's own runtime class, not those of its
     * superclasses; setInt needs an int field.
     */
    static void set(Object target, String name, int value) throws Exception {
        Field field = target.getClass().getDeclaredField(name);
        field.setAccessible(true);
        field.setInt(target, value);
    }
}
