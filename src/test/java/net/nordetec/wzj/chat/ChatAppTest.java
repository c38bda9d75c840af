package net.nordetec.wzj.chat;

import android.support.v4.app.Fragment;
import android.view.View;
import android.view.ViewGroup;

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
import java.util.UUID;

import server.Accounts;

/**
 * Helpers of the chat tests: users by name, signing in to the server and the chat service, the main
 * tabs, and friends made through the app's own requests.
 */
public abstract class ChatAppTest extends AppTest {

    /** A new user on the server with this name; returns its loginId. */
    static String user(String name) {
        String loginId = "13" + String.valueOf(Math.abs(UUID.randomUUID().getMostSignificantBits())).substring(0, 9);
        Accounts.addUser(loginId, "123456", name);
        return loginId;
    }

    /** Signs in as this user through the app, then to the chat service as MainActivity does after a login. */
    static void login(String loginId) {
        Map<String, String> params = new HashMap<>();
        params.put("loginId", loginId);
        params.put("loginPwd", "123456");
        boolean[] done = new boolean[2];
        LoginUtils.LoginUtilsCallBack chat = new LoginUtils.LoginUtilsCallBack() {
            @Override
            public void ok(int type) {
                done[1] = true;
            }

            @Override
            public void onfail(String msg) {
                throw new AssertionError(msg);
            }
        };
        LoginUtils.login(params, new LoginUtils.LoginUtilsCallBack() {
            @Override
            public void ok(int type) {
                done[0] = true;
                LoginUtils.loginHuanXing(chat);
            }

            @Override
            public void onfail(String msg) {
                throw new AssertionError(msg);
            }
        });
        waitFor("sign-in of " + loginId, () -> done[0] && done[1]);
    }

    static MainActivity main() {
        return Robolectric.buildActivity(MainActivity.class).setup().get();
    }

    /** Opens tab index of the main screen and returns its fragment. */
    @SuppressWarnings("unchecked")
    static <T extends Fragment> T tab(MainActivity main, int index, Class<T> type) {
        ((ViewGroup) ((ViewGroup) main.findViewById(R.id.ll_tabs)).getChildAt(index)).getChildAt(0).performClick();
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

    /** The texts under a view, joined, for matching. */
    static String text(View view) {
        org.robolectric.Shadows.shadowOf(android.os.Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(50));
        return String.join("|", texts(view));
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
