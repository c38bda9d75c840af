/*
 * Tests finding people and friend requests. ask() is the shared setup. It creates two users and,
 * as the first, searches for the second by login id and sends a request. It waits until Store
 * holds that request, then signs in as the receiver, so each test that calls it goes on as the
 * receiver. requests() opens the new-friends list from the messages tab once the request's dot
 * shows. The nearby test places three users with simulated GPS fixes and checks distances, the
 * gender filter and a report.
 */
package net.nordetec.wzj.chat;

import android.content.Context;
import android.content.Intent;
import android.location.Location;
import android.location.LocationManager;
import android.os.Looper;
import android.os.SystemClock;
import android.view.View;
import android.view.ViewGroup;

import com.hyphenate.chatuidemo.ui.MainActivity;
import com.hyphenate.chatuidemo.ui.NewFriendsMsgActivity;

import net.nordetec.wzj.R;
import net.nordetec.wzj.ui.main.activity.LoginActivity;
import net.nordetec.wzj.ui.main.activity.NearByActivity;
import net.nordetec.wzj.ui.main.activity.OtherPeopleInfoActivity;
import net.nordetec.wzj.ui.main.activity.SearchActivity;
import net.nordetec.wzj.ui.main.activity.SearchByPhoneAndNameActivity;
import net.nordetec.wzj.ui.main.fragment.MainContactFragment;
import net.nordetec.wzj.ui.main.fragment.MainMessageFragment;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;

import server.Store;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Finding people, friend requests and another user's card. */
public class FriendTest extends ChatAppTest {

    /** Ann finds Bob by his phone and asks; Bob sees the request after signing in. */
    private static String[] ask() {
        String ann = user("安娜");
        String bob = user("鲍勃");
        login(ann);
        MainActivity main = main();
        MainContactFragment contacts = tab(main, 5, MainContactFragment.class);
        // The action bar icon on the contacts tab opens the search screen.
        press(contacts.getView().findViewById(R.id.layout_actionbar_menu_icon));
        SearchActivity search = next(main);
        click(search, R.id.cv_search_by_phone);
        SearchByPhoneAndNameActivity byPhone = next(search);
        click(byPhone, R.id.tv_search);
        // Searching with an empty field only toasts.
        assertEquals("请输入搜索内容", toast());
        // The search is by login id, which user() makes phone-like.
        type(byPhone, R.id.et_input_content, bob);
        click(byPhone, R.id.tv_search);
        tap(byPhone, "+好友");
        yes();
        assertEquals("请求发送成功，等待对方验证...", toast());
        // the toast comes before the request is sent: it reaches the server while Ann is signed in
        waitFor("the request", () -> Store.find("friendApply", "toLoginId", bob) != null);
        login(bob);
        return new String[]{ann, bob};
    }

    private static NewFriendsMsgActivity requests(MainActivity main) {
        MainMessageFragment messages = tab(main, 4, MainMessageFragment.class);
        // The second child of the notify row is the unread dot. Waiting until it is visible
        // ensures the request was fetched before the row is pressed.
        View dot = ((ViewGroup) messages.getView().findViewById(R.id.notify_ll)).getChildAt(1);
        waitFor("the request's dot", () -> dot.getVisibility() == View.VISIBLE);
        press(messages.getView().findViewById(R.id.notify_ll));
        return next(main);
    }

    @Test
    public void aRequestAcceptedMakesFriends() {
        String ann = ask()[0];
        MainActivity main = main();
        NewFriendsMsgActivity requests = requests(main);
        // The request row reads name, request text, accept, decline, in that order.
        assertTrue(text(requests), text(requests).contains("安娜|请求添加你为好友|同意|拒绝"));
        tap(requests, "同意");
        waitForToast("已同意");
        // After accepting, the two buttons give way to the accepted label.
        assertTrue(text(requests).contains("安娜|请求添加你为好友|已同意"));
        MainContactFragment contacts = tab(main, 5, MainContactFragment.class);
        waitFor("new friend", () -> text(contacts.getView()).contains("安娜"));

        // Ann, who asked, sees it accepted
        login(ann);
        MainActivity hers = main();
        press(tab(hers, 4, MainMessageFragment.class).getView().findViewById(R.id.notify_ll));
        NewFriendsMsgActivity answered = next(hers);
        // The asker's own list shows the answer with an "已添加" label.
        assertTrue(text(answered), text(answered).contains("鲍勃|已同意你的好友请求|已添加"));
    }

    @Test
    public void aRequestDeclinedGoesAway() {
        ask();
        MainActivity main = main();
        NewFriendsMsgActivity requests = requests(main);
        tap(requests, "拒绝");
        waitForToast("已拒绝");
        // Declining removes the request, leaving the empty-list text, and no friend is added.
        assertTrue(text(requests).contains("暂无好友申请"));
        MainContactFragment contacts = tab(main, 5, MainContactFragment.class);
        assertFalse(text(contacts.getView()).contains("安娜"));
    }

    @Test
    public void nearbyPeopleByGenderAndTheirCard() {
        String me = user("我");
        String her = user("近邻女");
        String him = user("近邻男");
        // as their profiles say
        Store.find("user", "loginId", her).put("gender", "2");
        // The two profiles differ only in gender, 2 and 1, which the women filter below must tell
        // apart.
        Store.find("user", "loginId", him).put("gender", "1");
        LocationManager manager = (LocationManager) RuntimeEnvironment.getApplication().getSystemService(Context.LOCATION_SERVICE);
        shadowOf(manager).setLocationEnabled(true);
        // Location and the GPS provider are switched on so the app's locator receives the
        // simulated fixes.
        shadowOf(manager).setProviderEnabled(LocationManager.GPS_PROVIDER, true);
        MainActivity main = main();
        // each signs in where the home screen located the phone: she is 1.1 km from me, he 12 km
        String[] people = {her, him, me};
        // One hundredth of a degree of latitude is about 1.1 km, which gives the first distance.
        // The second differs by 0.09 in latitude (about 10 km) and 0.08 in longitude (about 6.8 km
        // at this latitude), which gives about 12.1 km.
        double[][] places = {{39.91, 116.40}, {39.99, 116.48}, {39.90, 116.40}};
        for (int i = 0; i < people.length; i++) {
            Location location = new Location(LocationManager.GPS_PROVIDER);
            location.setLatitude(places[i][0]);
            location.setLongitude(places[i][1]);
            // the locator takes a fix a minute
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMinutes(1));
            // Each fix is stamped with the elapsed time after the clock moved, so it is the newest
            // fix the locator has seen.
            location.setElapsedRealtimeNanos(SystemClock.elapsedRealtimeNanos());
            shadowOf(manager).simulateLocation(location);
            shadowOf(Looper.getMainLooper()).idle();
            // Each user signs in on a login screen opened with "isMain". The current user ends up
            // signed in last, so the test goes on as that user.
            signInOn(Robolectric.buildActivity(LoginActivity.class, new Intent().putExtra("isMain", true)).setup().get(), people[i]);
        }
        MainMessageFragment messages = tab(main, 4, MainMessageFragment.class);
        press(messages.getView().findViewById(R.id.ll_nearby));
        NearByActivity nearby = next(main);
        waitFor("people nearby", () -> text(nearby).contains("近邻女") && text(nearby).contains("近邻男"));
        // The nearer user is listed first. Neither has a plate, so both rows show the placeholder
        // text.
        assertTrue(text(nearby), text(nearby).contains("近邻女|暂无车牌号|1.1km|近邻男|暂无车牌号|12.1km"));
        click(nearby, R.id.layout_actionbar_menu_icon);
        popup(R.id.btn_woman);
        waitFor("women only", () -> !text(nearby).contains("近邻男"));
        tap(nearby, "近邻女");
        OtherPeopleInfoActivity card = next(nearby);
        click(card, R.id.layout_actionbar_menu_icon);
        popup(R.id.give_admin_tv);
        // The first popup item opens the report choices, and btn_woman in that second popup is
        // picked as the reason.
        popup(R.id.btn_woman);
        waitForToast("举报已提交");
        // The first report filed by the current user must name the nearby user as the reported
        // one.
        assertEquals(her, Store.where("report", r -> me.equals(r.getString("loginId"))).get(0).getString("reloginId"));
    }
}
