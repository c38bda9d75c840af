package net.nordetec.wzj.publish;

import android.app.Activity;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.hyphenate.chatuidemo.ui.MainActivity;

import net.nordetec.wzj.AppTest;
import net.nordetec.wzj.R;
import net.nordetec.wzj.ui.mine.activity.MyHomePublishActivity;
import net.nordetec.wzj.ui.publish.TypesActivity;
import net.nordetec.wzj.utils.Constant;
import net.nordetec.wzj.utils.dialog.AbPublishPriceDialog;

import org.junit.After;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.util.HashSet;
import java.util.Set;

import server.Store;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Steps the publish tests share: the publish tab, the kind list, the pickers of the forms. */
public abstract class PublishTest extends AppTest {

    /** The users a test made: their records leave the shared server after it, so other areas' lists stay as they expect. */
    static final Set<String> USERS = new HashSet<>();

    /** A new user signed in through the app. */
    static String user() {
        String loginId = signIn();
        USERS.add(loginId);
        return loginId;
    }

    @After
    public void removeRecords() {
        for (String loginId : USERS) {
            for (String table : new String[]{"publish", "auction", "payment", "mortgage", "recycle", "advertisement", "authority"}) {
                Store.delete(table, "loginId", loginId);
            }
        }
        USERS.clear();
        Constant.saveUserInfo(null);
    }

    /** The publish tab of the main screen. */
    static MainActivity openPublishTab() {
        return publishTab().get();
    }

    static ActivityController<MainActivity> publishTab() {
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
        MainActivity main = controller.get();
        ((ViewGroup) ((ViewGroup) main.findViewById(R.id.ll_tabs)).getChildAt(3)).getChildAt(0).performClick();
        waitFor("publish tab", () -> main.findViewById(R.id.ll_sell) != null);
        return controller;
    }

    /** Mine → my publishes, on the tab at index, once its list shows rows. */
    static MyHomePublishActivity openMyPublishes(int index) {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        ((ViewGroup) ((ViewGroup) main.findViewById(R.id.ll_tabs)).getChildAt(7)).getChildAt(0).performClick();
        waitFor("Mine tab", () -> main.findViewById(R.id.ll_my_publish) != null);
        click(main.findViewById(R.id.ll_my_publish));
        MyHomePublishActivity mine = next(main);
        ((ViewPager) mine.findViewById(R.id.viewPager)).setCurrentItem(index, false);
        waitFor("my publishes", () -> row(mine) != null);
        return mine;
    }

    /** The first row of the list shown in my publishes. */
    static View row(MyHomePublishActivity mine) {
        for (Fragment tab : mine.getSupportFragmentManager().getFragments()) {
            RecyclerView list = tab.getUserVisibleHint() && tab.getView() != null ? tab.getView().findViewById(R.id.recycleView) : null;
            if (list != null && list.getChildCount() > 0) {
                return list.getChildAt(0);
            }
        }
        return null;
    }

    /** Taps a way on the publish tab, then the row of the kind list, and returns the form it opens. */
    static <T extends Activity> T chooseKind(MainActivity main, int wayTileId, int row) {
        click(main.findViewById(wayTileId));
        TypesActivity types = next(main);
        RecyclerView list = types.findViewById(R.id.recycler_view_types);
        list.getChildAt(row).performClick();
        return next(types);
    }

    static void type(Activity screen, int id, String text) {
        ((TextView) screen.findViewById(id)).setText(text);
    }

    static String text(Activity screen, int id) {
        return ((TextView) screen.findViewById(id)).getText().toString();
    }

    /** Clicks the (clickable parent of the) view showing text under root. */
    static boolean clickText(View root, String text) {
        if (root instanceof TextView && text.equals(((TextView) root).getText().toString())) {
            View view = root;
            while (!view.isClickable()) {
                view = (View) view.getParent();
            }
            return view.performClick();
        }
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                if (clickText(((ViewGroup) root).getChildAt(i), text)) {
                    return true;
                }
            }
        }
        return false;
    }

    /** Picks text in the bottom choice window that the screen opened last. */
    static void pick(String text) {
        PopupWindow window = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        waitFor("choice " + text, () -> clickText(window.getContentView(), text));
    }

    /** Types price on the price pad the screen opened last ("面议" ticks its box) and confirms it. */
    static void price(FragmentActivity screen, String price) {
        waitFor("price pad", () -> screen.getSupportFragmentManager().findFragmentByTag(AbPublishPriceDialog.TAG_PRICE) != null);
        View pad = ((DialogFragment) screen.getSupportFragmentManager().findFragmentByTag(AbPublishPriceDialog.TAG_PRICE)).getView();
        if ("面议".equals(price)) {
            pad.findViewById(R.id.check_box_face_to_face).performClick();
        }
        for (char digit : "面议".equals(price) ? new char[0] : price.toCharArray()) {
            pad.findViewById(screen.getResources().getIdentifier("text_view_num_" + digit, "id", screen.getPackageName())).performClick();
        }
        pad.findViewById(R.id.text_view_ok).performClick();
        shadowOf(android.os.Looper.getMainLooper()).idle();
    }

    /** Picks the province, then the city, in the city picker the screen opened (GetProviceActivity, SelectAddressActivity). */
    static void city(Activity screen, String province, String city) {
        Activity provinces = next(screen);
        pickRow(provinces, province);
        Activity cities = next(provinces);
        pickRow(cities, city);
        answer(provinces, cities);
        answer(screen, provinces);
    }

    /** Taps the row showing text in a picker's list once the server's rows arrived. */
    static void pickRow(Activity picker, String text) {
        ListView list = picker.findViewById(R.id.lv_get_provice);
        waitFor(text, () -> {
            for (int i = 0; list.getAdapter() != null && i < list.getAdapter().getCount(); i++) {
                View row = list.getAdapter().getView(i, null, list);
                if (texts(row).contains(text)) {
                    return list.performItemClick(row, i, i);
                }
            }
            return false;
        });
    }

    /** Hands the result a picker finished with back to the screen that started it. */
    static void answer(Activity screen, Activity picker) {
        assertTrue(picker.isFinishing());
        shadowOf(screen).receiveResult(picker.getIntent(), shadowOf(picker).getResultCode(), shadowOf(picker).getResultIntent());
    }
}
