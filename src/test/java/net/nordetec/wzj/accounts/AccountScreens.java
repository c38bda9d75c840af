package net.nordetec.wzj.accounts;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.hyphenate.chatuidemo.ui.MainActivity;

import net.nordetec.wzj.R;

import android.support.v4.app.Fragment;

import net.nordetec.wzj.ui.main.activity.SettingActivity;
import net.nordetec.wzj.ui.main.fragment.MineFragment;

import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.util.ReflectionHelpers;
import org.robolectric.shadows.ShadowToast;

import java.util.Random;

import static net.nordetec.wzj.AppTest.viewShowing;
import static net.nordetec.wzj.AppTest.waitFor;
import static org.robolectric.Shadows.shadowOf;

/** Steps the account tests share: open the Mine tab, type, click, read toasts and dialogs. */
final class AccountScreens {

    private static final Random RANDOM = new Random();

    static String newPhone() {
        return "139" + (10000000 + RANDOM.nextInt(90000000));
    }

    /** The main screen of the last openMine, to pause and resume it. */
    static ActivityController<MainActivity> mine;

    /** The main screen with its Mine tab shown. */
    static MainActivity openMine() {
        mine = Robolectric.buildActivity(MainActivity.class).setup();
        MainActivity main = mine.get();
        ((ViewGroup) ((ViewGroup) main.findViewById(R.id.ll_tabs)).getChildAt(7)).getChildAt(0).performClick();
        waitFor("Mine tab", () -> main.findViewById(R.id.tv_mine_carname) != null);
        return main;
    }

    /** Mine of a signed-in user once its profile arrived, then its settings screen. */
    static SettingActivity openSettings(MainActivity main) {
        Fragment fragment = main.getSupportFragmentManager().getFragments().stream()
                .filter(f -> f instanceof MineFragment).findFirst().get();
        waitFor("profile", () -> ReflectionHelpers.getField(fragment, "info") != null);
        click(main, R.id.iv_setting);
        return nextScreen(main);
    }

    /** Waits for a server reply containing part (the request classes log every reply). */
    static void waitReply(String part) {
        waitFor("reply " + part, () -> ShadowLog.getLogsForTag("HttpUtil").stream().anyMatch(log -> log.msg.contains(part)));
    }

    static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    static void type(Activity activity, int id, String text) {
        ((EditText) activity.findViewById(id)).setText(text);
    }

    static void click(Activity activity, int id) {
        click(activity.findViewById(id));
    }

    /** xUtils drops a click that comes within 300 ms of the one before, as a person's would not. */
    static void click(View view) {
        try {
            Thread.sleep(310);
        } catch (InterruptedException e) {
            throw new AssertionError(e);
        }
        view.performClick();
        waitFor("click", () -> true);
    }

    /** Clicks the view showing text (or the nearest parent that takes clicks). */
    static void clickText(View root, String text) {
        View view = viewShowing(root, text);
        while (view != null && !view.hasOnClickListeners()) {
            view = view.getParent() instanceof View ? (View) view.getParent() : null;
        }
        if (view == null) {
            throw new AssertionError("nothing to click showing " + text);
        }
        click(view);
    }

    static void waitToast(String expected) {
        waitFor("toast " + expected, () -> expected.equals(ShadowToast.getTextOfLatestToast()));
    }

    /** Waits until activity started another screen, then starts it. */
    static <T extends Activity> T nextScreen(Activity activity) {
        waitFor("next screen", () -> shadowOf(activity).peekNextStartedActivity() != null);
        return net.nordetec.wzj.AppTest.next(activity);
    }
}
