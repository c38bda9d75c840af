package net.nordetec.wzj.details;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;

import com.hyphenate.chatuidemo.ui.MainActivity;

import net.nordetec.wzj.AppTest;
import net.nordetec.wzj.R;
import net.nordetec.wzj.bean.PublishModel;
import net.nordetec.wzj.utils.Constant;

import org.junit.Before;

import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.util.List;

import server.Accounts;
import server.Details;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

/** Helpers of the details tests: sellers and listings on the server, screens, dialogs and popups. */
public abstract class DetailsTestBase extends AppTest {

    /** Each test starts as a guest (the signed-in user is kept in a static field). */
    @Before
    public void signOut() {
        Constant.saveUserInfo(null);
    }

    private static String user;
    private static String cookie;

    /** A new user, signed in through the app's login. */
    public static String buyer() {
        user = signIn();
        cookie = null;
        return user;
    }

    /** The server's reply to a request of the signed-in user, sent beside the app (for the rules its screens never break). */
    public static JSONObject post(String action, String... params) {
        try {
            if (cookie == null) {
                cookie = "";
                post("login", "loginId", user, "loginPwd", "123456");
            }
            StringBuilder form = new StringBuilder();
            for (int i = 0; i < params.length; i += 2) {
                form.append(i == 0 ? "" : "&").append(params[i]).append('=').append(java.net.URLEncoder.encode(params[i + 1], "UTF-8"));
            }
            java.net.HttpURLConnection http = (java.net.HttpURLConnection) new java.net.URL(Constant.APP_IP + "/action/" + action).openConnection();
            http.setDoOutput(true);
            http.setRequestProperty("Cookie", cookie);
            http.getOutputStream().write(form.toString().getBytes("UTF-8"));
            String session = http.getHeaderField("Set-Cookie");
            cookie = cookie.isEmpty() && session != null ? session.split(";")[0] : cookie;
            try (java.util.Scanner in = new java.util.Scanner(http.getInputStream(), "UTF-8")) {
                return JSON.parseObject(in.useDelimiter("\\A").next());
            }
        } catch (java.io.IOException e) {
            throw new AssertionError(e);
        }
    }

    /** A new user on the server (not signed in); returns its loginId. */
    public static String seller() {
        String loginId = newLoginId("15");
        Accounts.addUser(loginId, "123456", "卖家" + loginId.substring(7));
        return loginId;
    }

    /** A listing of seller with the given fields, given as name, value pairs. */
    public static JSONObject listing(String seller, Object... fields) {
        JSONObject values = new JSONObject();
        values.put("publishNum", "138" + seller.substring(3));
        values.put("salePrice", "3000");
        values.put("describe", "好号出售，手续齐全，随时过户");
        for (int i = 0; i < fields.length; i += 2) {
            values.put((String) fields[i], fields[i + 1]);
        }
        return Details.addListing(seller, values);
    }

    public static PublishModel model(JSONObject record) {
        return JSON.parseObject(record.toJSONString(), PublishModel.class);
    }

    /** Runs the main looper until the server's replies arrived. */
    public static void settle() {
        long end = System.currentTimeMillis() + 400;
        waitFor("replies", () -> System.currentTimeMillis() > end);
    }

    /** A screen to start others from. */
    public static Activity host() {
        return Robolectric.buildActivity(Activity.class).setup().get();
    }

    /** Starts a screen from host as its callers do; returns host. */
    public static Activity launch(Activity host, Class<? extends Activity> screen) {
        host.startActivity(new Intent(host, screen));
        return host;
    }

    /** Opens a row of the Mine tab (my orders, my collection ...) and waits for its replies. */
    public static <T extends Activity> T mine(int row) {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        click(((ViewGroup) ((ViewGroup) main.findViewById(R.id.ll_tabs)).getChildAt(7)).getChildAt(0));
        waitFor("the mine tab", () -> main.findViewById(row) != null);
        tap(main, row);
        return open(main);
    }

    /** Starts the screen that from started last and waits for its replies. */
    public static <T extends Activity> T open(Activity from) {
        T screen = next(from);
        settle();
        return screen;
    }

    /** The class of the screen that from started last. */
    public static String started(Activity from) {
        Intent intent = shadowOf(from).getNextStartedActivity();
        assertNotNull(from.getClass().getSimpleName() + " started no screen", intent);
        return intent.getComponent() == null ? intent.getAction() : intent.getComponent().getClassName().replaceAll(".*\\.", "");
    }

    /** Clicks the view and waits for the replies (a second click within 300 ms would be dropped). */
    public static void tap(Activity screen, int id) {
        screen.findViewById(id).performClick();
        settle();
    }

    /** Clicks the view showing text (or the first clickable view around it) under root. */
    public static void clickText(View root, String text) {
        View view = viewShowing(root, text);
        assertNotNull("no view shows " + text, view);
        while (!view.hasOnClickListeners() && view.getParent() instanceof View) {
            view = (View) view.getParent();
        }
        view.performClick();
        settle();
    }

    public static AlertDialog dialog() {
        return ShadowAlertDialog.getLatestAlertDialog();
    }

    /** Clicks a button of the latest alert dialog. */
    public static void answer(int which) {
        dialog().getButton(which).performClick();
        settle();
    }

    /** Picks an entry of the latest bottom popup. */
    public static void pick(String entry) {
        View popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
        clickText(popup, entry);
    }

    public static String toast() {
        return ShadowToast.getTextOfLatestToast();
    }

    public static List<String> shown(Activity screen) {
        return texts(screen.getWindow().getDecorView());
    }

    public static void assertShows(Activity screen, String... wanted) {
        List<String> texts = shown(screen);
        for (String text : wanted) {
            assertEquals(text + " in " + texts, true, texts.contains(text));
        }
    }
}
