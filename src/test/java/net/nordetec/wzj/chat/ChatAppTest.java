package net.nordetec.wzj.chat;

import android.app.Activity;
import android.support.v4.app.Fragment;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

import com.hyphenate.chat.EMClient;
import com.hyphenate.chat.EMMessage;
import com.hyphenate.chatuidemo.ui.MainActivity;

import net.nordetec.wzj.AppTest;
import net.nordetec.wzj.R;
import net.nordetec.wzj.bean.net.BaseHttpBean;
import net.nordetec.wzj.bean.net.Params.AddFriendsApplyParams;
import net.nordetec.wzj.bean.net.Params.AddFriendsParams;
import net.nordetec.wzj.utils.HttpUtil;
import net.nordetec.wzj.utils.LoginUtils;

import org.robolectric.Robolectric;

import java.util.HashMap;
import java.util.Map;

import server.Accounts;

/**
 * Helpers of the chat tests: users by name, signing in to the server and the chat service, the main
 * tabs, and friends made through the app's own requests.
 */
public abstract class ChatAppTest extends AppTest {

    /** A new user on the server with this name; returns its loginId. */
    static String user(String name) {
        String loginId = newLoginId("13");
        Accounts.addUser(loginId, "123456", name);
        return loginId;
    }

    /** Signs in as this user through the app, then to the chat service as MainActivity does after a login. */
    static void login(String loginId) {
        signIn(loginId);
        boolean[] done = new boolean[1];
        LoginUtils.loginHuanXing(new LoginUtils.LoginUtilsCallBack() {
            @Override
            public void ok(int type) {
                done[0] = true;
            }

            @Override
            public void onfail(String msg) {
                throw new AssertionError(msg);
            }
        });
        waitFor("chat sign-in of " + loginId, () -> done[0]);
    }

    /** Signs in on the login screen (as a sign-out opens it) with the password user() gives; waits until it closes. */
    static void signInOn(net.nordetec.wzj.ui.main.activity.LoginActivity login, String loginId) {
        type(login, R.id.et_login_phone, loginId);
        type(login, R.id.login_et_pwd, "123456");
        click(login, R.id.btn_login);
        waitFor("sign-in of " + loginId, login::isFinishing);
    }

    /** The main screen, on a tall display so that lists show all their rows. */
    static MainActivity main() {
        org.robolectric.RuntimeEnvironment.setQualifiers("+h1200dp");
        return Robolectric.buildActivity(MainActivity.class).setup().get();
    }

    /** Opens tab index of the main screen and returns its fragment. */
    @SuppressWarnings("unchecked")
    static <T extends Fragment> T tab(MainActivity main, int index, Class<T> type) {
        press(((ViewGroup) ((ViewGroup) main.findViewById(R.id.ll_tabs)).getChildAt(index)).getChildAt(0));
        Fragment[] found = new Fragment[1];
        waitFor("tab " + index, () -> {
            for (Fragment fragment : main.getSupportFragmentManager().getFragments()) {
                if (type.isInstance(fragment) && fragment.getView() != null) {
                    found[0] = fragment;
                }
            }
            return found[0] != null;
        });
        return (T) found[0];
    }

    /** The texts under a view, joined, for matching (after the screen has been laid out). */
    static String text(View view) {
        return text(view, true);
    }

    private static String text(View view, boolean layOut) {
        if (layOut) {
            org.robolectric.Shadows.shadowOf(android.os.Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(50));
        }
        return String.join("|", texts(view));
    }

    /** The deepest clickable view showing text under root; fails if there is none. */
    static View clickable(View root, String text) {
        org.robolectric.Shadows.shadowOf(android.os.Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(50));
        View found = find(root, text);
        if (found == null) {
            throw new AssertionError("nothing to tap showing " + text + " in " + text(root));
        }
        return found;
    }

    private static View find(View view, String text) {
        if (view.getVisibility() != View.VISIBLE || !text(view, false).contains(text)) {
            return null;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View found = find(((ViewGroup) view).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return view.hasOnClickListeners() ? view : null;
    }

    /** Waits until a clickable view shows text, then taps it. */
    static void tap(View root, String text) {
        waitFor(text + " to tap", () -> find(root, text) != null);
        press(clickable(root, text));
    }

    /** Clicks (as AppTest.click does) after forgetting the toasts shown so far. */
    static void press(View view) {
        org.robolectric.shadows.ShadowToast.reset();
        click(view);
    }

    static void tap(Activity activity, String text) {
        tap(activity.getWindow().getDecorView(), text);
    }

    /** Clears the last toast first, so that waitForToast sees this click's. */
    public static void click(Activity activity, int id) {
        press(activity.findViewById(id));
    }

    static void type(Activity activity, int id, String text) {
        ((EditText) activity.findViewById(id)).setText(text);
    }

    /** Taps an item of the popup window shown last. */
    static void popup(int id) {
        press(org.robolectric.Shadows.shadowOf(org.robolectric.RuntimeEnvironment.getApplication()).getLatestPopupWindow()
                .getContentView().findViewById(id));
    }

    /** Answers the dialog shown last with its yes button. */
    static void yes() {
        press(inDialog(R.id.widget_dialog_yes));
    }

    static String toast() {
        return org.robolectric.shadows.ShadowToast.getTextOfLatestToast();
    }

    static void waitForToast(String expected) {
        waitFor("toast " + expected, () -> expected.equals(toast()));
    }

    static String text(Activity activity) {
        return text(activity.getWindow().getDecorView());
    }

    /** Sends a text through the chat service as the signed-in user. */
    static void send(String to, String text) {
        EMClient.getInstance().chatManager().sendMessage(EMMessage.createTxtSendMessage(text, to));
    }

    /** a asks b, b agrees: through the app's requests (the screens are tested in FriendTest). */
    static void befriend(String a, String b) {
        login(a);
        Map<String, String> map = new HashMap<>();
        map.put("loginId", b);
        String[] applyId = new String[1];
        new AddFriendsApplyParams(map, new HttpUtil.HttpUserCallbackWrapper<BaseHttpBean<com.hyphenate.easeui.model.ApplyId>>() {
            @Override
            public void onSuccess(BaseHttpBean<com.hyphenate.easeui.model.ApplyId> bean) {
                applyId[0] = bean.getResult().getApplyId();
            }
        }).post();
        waitFor("apply", () -> applyId[0] != null);
        login(b);
        map.clear();
        map.put("applyId", applyId[0]);
        map.put("decision", "1");
        boolean[] done = new boolean[1];
        new AddFriendsParams(map, new HttpUtil.HttpUserCallbackWrapper<BaseHttpBean<com.hyphenate.easeui.model.ApplyId>>() {
            @Override
            public void onSuccess(BaseHttpBean<com.hyphenate.easeui.model.ApplyId> bean) {
                done[0] = "1".equals(bean.getResultType());
            }
        }).post();
        waitFor("agree", () -> done[0]);
    }
}
