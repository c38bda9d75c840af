package net.nordetec.wzj;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import net.nordetec.wzj.utils.AbDialogUtil;
import net.nordetec.wzj.utils.Constant;
import net.nordetec.wzj.utils.LoginUtils;

import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.function.BooleanSupplier;

import server.Accounts;
import server.Server;
import server.Store;

import static org.robolectric.Shadows.shadowOf;

/**
 * Base of the app's tests: the server replacement on the port Constant.APP_IP names with its
 * starting records, nobody signed in, no dialog left from a test before, permissions granted, and helpers to wait for replies, follow started screens and read what a screen shows.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTest {

    @Before
    public void startServer() throws Exception {
        Server.start(Integer.parseInt(Constant.APP_IP.replaceAll(".*:(\\d+)/.*", "$1")));
        Store.reset();
        Constant.saveUserInfo(null);
        AbDialogUtil.dismiss();
        Application app = RuntimeEnvironment.getApplication();
        shadowOf(app).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE,
                Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION,
                Manifest.permission.CAMERA, Manifest.permission.CALL_PHONE);
    }

    /** Runs the main looper (and waits for the server's replies) until done holds; fails after 30 s. */
    public static void waitFor(String what, BooleanSupplier done) {
        long end = System.currentTimeMillis() + 30000;
        while (!done.getAsBoolean()) {
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("timed out waiting for " + what);
            }
            shadowOf(Looper.getMainLooper()).idle();
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
    }

    /** Clicks view as a person would: xUtils' @Event handlers drop a click within 300 ms of the one before. */
    public static void click(View view) {
        try {
            Thread.sleep(310);
        } catch (InterruptedException e) {
            throw new AssertionError(e);
        }
        view.performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    public static void click(Activity activity, int id) {
        click(activity.findViewById(id));
    }

    /** The view id of the open dialog shown last that has one (the home's quiz popup may come after the dialog a test waits for). */
    public static View inDialog(int id) {
        View[] found = new View[1];
        waitFor("dialog", () -> {
            for (Dialog dialog : ShadowDialog.getShownDialogs()) {
                found[0] = dialog.isShowing() && dialog.findViewById(id) != null ? dialog.findViewById(id) : found[0];
            }
            return found[0] != null;
        });
        return found[0];
    }

    /** Starts the screen that from started last, as Android would. */
    @SuppressWarnings("unchecked")
    public static <T extends Activity> T next(Activity from) {
        Intent intent = shadowOf(from).getNextStartedActivity();
        if (intent == null) {
            throw new AssertionError(from.getClass().getSimpleName() + " started no screen");
        }
        try {
            Class<T> type = (Class<T>) Class.forName(intent.getComponent().getClassName());
            return Robolectric.buildActivity(type, intent).setup().get();
        } catch (ClassNotFoundException e) {
            throw new AssertionError(e);
        }
    }

    /** A new loginId: prefix and nine random digits. */
    public static String newLoginId(String prefix) {
        return prefix + String.valueOf(Math.abs(UUID.randomUUID().getMostSignificantBits())).substring(0, 9);
    }

    /** A new user on the server, signed in through the app's own login. Returns its loginId. */
    public static String signIn() {
        String loginId = newLoginId("13");
        Accounts.addUser(loginId, "123456", "用户" + loginId.substring(7));
        signIn(loginId);
        return loginId;
    }

    /** Signs in again as an existing user (123456 is the password signIn gives). */
    public static void signIn(String loginId) {
        Map<String, String> params = new HashMap<>();
        params.put("loginId", loginId);
        params.put("loginPwd", "123456");
        boolean[] done = new boolean[1];
        LoginUtils.login(params, new LoginUtils.LoginUtilsCallBack() {
            @Override
            public void ok(int type) {
                done[0] = true;
            }

            @Override
            public void onfail(String msg) {
                throw new AssertionError(msg);
            }
        });
        waitFor("sign-in", () -> done[0]);
    }

    /** The first view under view that is a TextView showing text, or null. */
    public static View viewShowing(View view, String text) {
        if (view instanceof TextView && text.equals(((TextView) view).getText().toString())) {
            return view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View found = viewShowing(((ViewGroup) view).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /** The texts of the visible TextViews under view, in layout order. */
    public static List<String> texts(View view) {
        List<String> texts = new ArrayList<>();
        if (view.getVisibility() != View.VISIBLE) {
            return texts;
        }
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            texts.add(((TextView) view).getText().toString());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                texts.addAll(texts(((ViewGroup) view).getChildAt(i)));
            }
        }
        return texts;
    }
}
