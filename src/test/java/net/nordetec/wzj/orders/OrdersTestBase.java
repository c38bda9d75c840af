package net.nordetec.wzj.orders;

import android.app.Activity;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;

import com.alibaba.fastjson.JSONObject;
import com.hyphenate.chatuidemo.ui.MainActivity;

import net.nordetec.wzj.AppTest;
import net.nordetec.wzj.R;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.util.List;

import server.Accounts;
import server.Store;

import static org.robolectric.Shadows.shadowOf;

/** Helpers of the orders area's tests: the Mine tab, listings, rows, dialogs. */
public abstract class OrdersTestBase extends AppTest {

    /** The main screen with its "我的" tab shown. */
    static MainActivity mine() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        click(((ViewGroup) ((ViewGroup) main.findViewById(R.id.ll_tabs)).getChildAt(7)).getChildAt(0));
        waitFor("the mine tab", () -> main.findViewById(R.id.ll_my_orders) != null);
        return main;
    }

    /** Clicks view id on from and starts the screen it opened. */
    static <T extends Activity> T open(Activity from, int id) {
        click(from, id);
        return next(from);
    }

    /** A user who sells; returns the loginId. */
    static String seller() {
        String loginId = newLoginId("15");
        Accounts.addUser(loginId, "123456", "卖家" + loginId.substring(7));
        return loginId;
    }

    /** A number listing of seller (table "publish", key pid). */
    static JSONObject listing(String seller, String number, String price) {
        JSONObject listing = new JSONObject();
        listing.put("loginId", seller);
        listing.put("type", 1);
        listing.put("dType", 2);
        listing.put("status", "1");
        listing.put("publishNum", number);
        listing.put("salePrice", price);
        listing.put("cityName", "上海");
        listing.put("operatorType", "1");
        return Store.insert("publish", "pid", listing);
    }

    /** The texts of the list's rows, waiting until the list shows what. */
    static List<String> rows(Activity activity, RecyclerView list, String what) {
        waitFor(what, () -> {
            layout(list);
            return texts(list).contains(what);
        });
        return texts(list);
    }

    /** The view id in the row of list showing text. */
    static View inRow(RecyclerView list, String text, int id) {
        for (int i = 0; i < list.getChildCount(); i++) {
            if (withText(list.getChildAt(i), text) != null) {
                return list.getChildAt(i).findViewById(id);
            }
        }
        throw new AssertionError("no row with " + text + " in " + texts(list));
    }

    /** Waits until the list no longer shows what. */
    static void gone(RecyclerView list, String what) {
        waitFor(what + " gone", () -> {
            layout(list);
            return !texts(list).contains(what);
        });
    }

    /** The view with text in the list's first row holding one. */
    static View withText(View root, String text) {
        if (root.getVisibility() != View.VISIBLE) {
            return null;
        }
        if (root instanceof android.widget.TextView && text.equals(((android.widget.TextView) root).getText().toString())) {
            return root;
        }
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                View found = withText(((ViewGroup) root).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /** Clicks the view showing text, or the nearest ancestor that takes clicks. */
    static void tap(View root, String text) {
        View view = withText(root, text);
        if (view == null) {
            throw new AssertionError("no \"" + text + "\" in " + texts(root));
        }
        while (!view.hasOnClickListeners() && view.getParent() instanceof View) {
            view = (View) view.getParent();
        }
        click(view);
    }

    /** Confirms the confirm dialog (MySelfDialog) shown last. */
    static void confirm() {
        click(inDialog(R.id.widget_dialog_yes));
    }

    /** Picks item in the latest pop-up window of activity (shown over its content, as the host doesn't show pop-ups). */
    static void pick(Activity activity, String item) {
        View content = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
        if (!content.isAttachedToWindow()) {
            if (content.getParent() != null) {
                ((ViewGroup) content.getParent()).removeView(content);
            }
            ((ViewGroup) activity.findViewById(android.R.id.content)).addView(content);
        }
        waitFor(item, () -> {
            layout(content);
            return withText(content, item) != null;
        });
        tap(content, item);
    }

    /** Measures and lays out view anew (the host runs no layout passes by itself). */
    static void layout(View view) {
        forceLayout(view);
        view.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
        view.layout(0, 0, 1080, view.getMeasuredHeight());
    }

    private static void forceLayout(View view) {
        view.forceLayout();
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                forceLayout(((ViewGroup) view).getChildAt(i));
            }
        }
    }

    /** Waits for a toast with text (a later one may cover it at once). */
    static void toast(String text) {
        waitFor("toast " + text, () -> ShadowToast.showedToast(text));
    }

    /** The fragment of a tab screen's pager at index. */
    static Fragment tab(FragmentActivity activity, int index) {
        return activity.getSupportFragmentManager().getFragments().get(index);
    }
}
