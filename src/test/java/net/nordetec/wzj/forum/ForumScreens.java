package net.nordetec.wzj.forum;

import android.app.Dialog;
import android.os.Looper;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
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

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import server.Store;

import static org.robolectric.Shadows.shadowOf;

/** Helpers of the forum tests: the main screen's tabs and finding texts on screen. */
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

    /** The visible TextView under root whose text contains part (waits for it). */
    static TextView line(View root, String part) {
        waitFor("a line with \"" + part + "\" in " + texts(root), () -> find(root, "*" + part) != null);
        return find(root, "*" + part);
    }

    /** text: the whole text, or "*" and a part of it. */
    static TextView find(View root, String text) {
        if (root.getVisibility() != View.VISIBLE) {
            return null;
        }
        String shown = root instanceof TextView ? ((TextView) root).getText().toString() : null;
        if (shown != null && (text.equals(shown) || text.startsWith("*") && shown.contains(text.substring(1)))) {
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

    /** The dialog of the DialogFragment tagged tag that activity shows (waits for it). */
    static Dialog dialog(FragmentActivity activity, String tag) {
        waitFor("dialog " + tag, () -> {
            Fragment fragment = activity.getSupportFragmentManager().findFragmentByTag(tag);
            return fragment instanceof DialogFragment && ((DialogFragment) fragment).getDialog() != null;
        });
        return ((DialogFragment) activity.getSupportFragmentManager().findFragmentByTag(tag)).getDialog();
    }

    /** Types text into the reply dialog (KeyMapDailog) that activity shows and sends it. */
    static void answerInDialog(FragmentActivity activity, String text) {
        sendInDialog(activity, text);
        waitFor("the dialog to close", () -> activity.getSupportFragmentManager().findFragmentByTag("dialog") == null);
    }

    /** The same, without waiting for the dialog to close; returns the dialog. */
    static Dialog sendInDialog(FragmentActivity activity, String text) {
        Dialog dialog = dialog(activity, "dialog");
        waitFor("the reply field", () -> dialog.findViewById(R.id.widget_key_map_input) != null);
        ((EditText) dialog.findViewById(R.id.widget_key_map_input)).setText(text);
        dialog.findViewById(R.id.widget_key_map_send).performClick();
        return dialog;
    }

    /** Taps the entry text of the bottom popup that is open (laid out here: popups get no layout pass). */
    static void choose(String entry) {
        View popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
        shadowOf(Looper.getMainLooper()).idle();
        popup.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.AT_MOST));
        popup.layout(0, 0, popup.getMeasuredWidth(), popup.getMeasuredHeight());
        tap(text(popup, entry));
    }

    /** Taps view, or the nearest of its parents that listens for taps (AppTest.click). */
    static void tap(View view) {
        while (!view.hasOnClickListeners() && view.getParent() instanceof View) {
            view = (View) view.getParent();
        }
        click(view);
    }
}
