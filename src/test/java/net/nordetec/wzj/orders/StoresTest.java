/*
 * Covers the offline store screens and the offline help strip. The first test opens the store list
 * from the Mine tab's grid, narrows the list to one region by turning the province wheel of a
 * pop-up, views the discount page and sends a store application. wheelItems and drag read
 * LoopView's private items and itemHeight fields by reflection, to count a wheel's entries and
 * turn it by whole items. The second test removes the active network and checks that the home
 * strip leads to a help screen whose button opens the system settings.
 */
package net.nordetec.wzj.orders;

import android.net.ConnectivityManager;
import android.provider.Settings;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.webkit.WebView;
import android.widget.EditText;

import com.hyphenate.chatuidemo.ui.MainActivity;

import net.nordetec.wzj.R;
import net.nordetec.wzj.ui.main.activity.NetWorkActivity;
import net.nordetec.wzj.ui.mine.activity.UnderTheLineActivity;
import net.nordetec.wzj.widget.loopView.LoopView;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.lang.reflect.Field;
import java.util.List;

import server.Store;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class StoresTest extends OrdersTestBase {

    @Test
    public void storesByRegionApplyAndDiscount() throws Exception {
        String me = signIn();
        MainActivity main = mine();
        RecyclerView grid = null;
        // The grid belongs to MineFragment; the loop keeps the last match, and grid stays null if
        // none is attached.
        for (android.support.v4.app.Fragment tab : main.getSupportFragmentManager().getFragments()) {
            if (tab instanceof net.nordetec.wzj.ui.main.fragment.MineFragment) {
                grid = tab.getView().findViewById(R.id.recycleView);
            }
        }
        rows(main, grid, "线下门店");
        tap(grid, "线下门店");
        UnderTheLineActivity stores = next(main);
        RecyclerView list = tab(stores, 0).getView().findViewById(R.id.recycleView);
        // With no region chosen, the list shows stores of several cities.
        List<String> rows = rows(stores, list, "靓号之家北京朝阳店");
        assertTrue(rows.contains("靓号之家上海静安店") && rows.contains("联系人：李经理"));

        // 上海 from the region wheel (全国 first, then the server's provinces).
        click(stores, R.id.rl_search);
        View popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
        LoopView provinces = popup.findViewById(R.id.loopView1);
        // The wheel is ready when it rests on its first item and holds more than that one entry.
        waitFor("the provinces", () -> provinces.getSelectedItem() == 0 && wheelItems(provinces) > 1);
        // Two steps from 全国 reach index 2, expected to be 上海 in the server's province order.
        drag(provinces, 2);
        // The city wheel fills only after the province changes, so the pop-up is confirmed after
        // that.
        waitFor("the cities", () -> wheelItems(popup.findViewById(R.id.loopView2)) > 0);
        click(popup.findViewById(R.id.tv_sure));
        // Filtering is done when the Beijing store is gone; the first row text must then be the
        // Shanghai store's name.
        waitFor("上海's stores", () -> {
            layout(list);
            return !texts(list).contains("靓号之家北京朝阳店");
        });
        assertEquals("[靓号之家上海静安店]", String.valueOf(texts(list).subList(0, 1)));

        ((TabLayout) stores.findViewById(R.id.tabLayout)).getTabAt(2).select();
        WebView discount = tab(stores, 2).getView().findViewById(R.id.webView);
        // The discount tab only loads a web page, so the check is on the URL it loaded.
        assertTrue(shadowOf(discount).getLastLoadedUrl().endsWith("/action/web_action_xxmdyh"));

        ((TabLayout) stores.findViewById(R.id.tabLayout)).getTabAt(1).select();
        View apply = tab(stores, 1).getView();
        click(apply.findViewById(R.id.bt_apply));
        // An empty name is refused; with a name the application is sent, the screen closes, and
        // the server keeps it under the user's loginId.
        toast("请输入您的姓名");
        ((EditText) apply.findViewById(R.id.et_name)).setText("王小二");
        click(apply.findViewById(R.id.bt_apply));
        waitFor("the application", stores::isFinishing);
        assertEquals("王小二", Store.find("storeApply", "loginId", me).getString("userName"));
    }

    @Test
    public void offlineHelpFromTheHomeStrip() {
        ConnectivityManager connectivity = (ConnectivityManager) RuntimeEnvironment.getApplication().getSystemService(android.content.Context.CONNECTIVITY_SERVICE);
        // With no active network, the home screen shows its rl_netWork strip from the start.
        shadowOf(connectivity).setActiveNetworkInfo(null);
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        View strip = main.findViewById(R.id.rl_netWork);
        assertEquals(View.VISIBLE, strip.getVisibility());
        click(strip);
        NetWorkActivity help = next(main);
        assertTrue(texts(help.findViewById(android.R.id.content)).toString().contains("WLAN"));
        click(help, R.id.btn_open);
        assertEquals(Settings.ACTION_SETTINGS, shadowOf(help).getNextStartedActivity().getAction());
    }

    static int wheelItems(LoopView wheel) {
        try {
            Field items = LoopView.class.getDeclaredField("items");
            items.setAccessible(true);
            // Reflection failures become assertion errors, so the waiting lambdas need no checked
            // exceptions.
            return ((List<?>) items.get(wheel)).size();
        } catch (Exception e) {
            throw new AssertionError(e);
        }
    }

    /** Turns the wheel by steps items, as a finger drags it. */
    static void drag(LoopView wheel, int steps) throws Exception {
        Field height = LoopView.class.getDeclaredField("itemHeight");
        height.setAccessible(true);
        // The distance is steps whole item heights: 2 steps move the finger by twice itemHeight.
        float distance = steps * ((Number) height.get(wheel)).floatValue();
        long now = android.os.SystemClock.uptimeMillis();
        // Down at y 500, then a move and an up at 500 minus distance, two and four seconds later,
        // so the gesture is a slow drag.
        wheel.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 10, 500, 0));
        wheel.dispatchTouchEvent(MotionEvent.obtain(now, now + 2000, MotionEvent.ACTION_MOVE, 10, 500 - distance, 0));
        wheel.dispatchTouchEvent(MotionEvent.obtain(now, now + 4000, MotionEvent.ACTION_UP, 10, 500 - distance, 0));
    }
}
