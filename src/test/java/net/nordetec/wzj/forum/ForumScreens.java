package net.nordetec.wzj.forum;

import android.app.Dialog;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.hyphenate.chatuidemo.ui.MainActivity;

import net.nordetec.wzj.AppTest;
import net.nordetec.wzj.R;
import net.nordetec.wzj.ui.main.fragment.MainGoodNumFragment;
import net.nordetec.wzj.utils.LoginUtils;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.HashMap;
import java.util.Map;

import server.Store;

import static org.robolectric.Shadows.shadowOf;

/** Helpers of the forum tests: the main screen's tabs, signing in again, and finding texts on screen. */
public abstract class ForumScreens extends AppTest {

    static MainActivity main() {
        return Robolectric.buildActivity(MainActivity.class).setup().get();
    }

    /** Opens tab index of the main screen; returns the view of its fragment of type. */
    static View tab(MainActivity main, int index, Class<?> type) {
        ((ViewGroup) ((LinearLayout) main.findViewById(R.id.ll_tabs)).getChildAt(index)).getChildAt(0).performClick();
        waitFor("the tab", () -> main.getSupportFragmentManager().getFragments().stream().anyMatch(f -> type.isInstance(f) && f.getView() != null));
        return main.getSupportFragmentManager().getFragments().stream().filter(type::isInstance).findFirst().get().getView();
    }

    static View forumTab(MainActivity main) {
        return tab(main, 2, MainGoodNumFragment.class);
    }

    /** Signs in again as an existing user (123456 is the password signIn gives). */
    static void login(String loginId) {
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

    /** A card on the server, as if owner had published it. */
    static JSONObject card(String owner, String title) {
        return Store.insert("forumCard", "fid", new JSONObject().fluentPut("loginId", owner).fluentPut("cardTitle", title)
                .fluentPut("cardContent", title + "的内容").fluentPut("lookNum", "0").fluentPut("imageList", new JSONArray())
                .fluentPut("createTime", "2024-01-02 03:04:05"));
    }

    /** The visible TextView under root showing text (waits for it). */
    static TextView text(View root, String text) {
        waitFor("\"" + text + "\" in " + texts(root), () -> find(root, text) != null);
        return find(root, text);
    }

    static TextView find(View root, String text) {
        if (root.getVisibility() != View.VISIBLE) {
            return null;
        }
        if (root instanceof TextView && text.equals(((TextView) root).getText().toString())) {
            return (TextView) root;
        }
        for (int i = 0; root instanceof ViewGroup && i < ((ViewGroup) root).getChildCount(); i++) {
            TextView found = find(((ViewGroup) root).getChildAt(i), text);
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    static void waitForToast(String toast) {
        waitFor("toast " + toast + " (last: " + ShadowToast.getTextOfLatestToast() + ")", () -> toast.equals(ShadowToast.getTextOfLatestToast()));
    }

    /** Types text into the reply dialog that is open and sends it. */
    static void answerInDialog(String text) {
        Dialog dialog = ShadowDialog.getLatestDialog();
        ((EditText) dialog.findViewById(R.id.widget_key_map_input)).setText(text);
        dialog.findViewById(R.id.widget_key_map_send).performClick();
    }

    /** Taps the entry text of the bottom popup that is open. */
    static void choose(String entry) {
        tap(text(shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView(), entry));
    }

    /** Taps view, or the nearest of its parents that listens for taps. */
    static void tap(View view) {
        while (!view.hasOnClickListeners() && view.getParent() instanceof View) {
            view = (View) view.getParent();
        }
        view.performClick();
    }
}
