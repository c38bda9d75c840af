package net.nordetec.wzj.browse;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.view.ViewGroup;

import com.hyphenate.chatuidemo.ui.MainActivity;

import net.nordetec.wzj.AppTest;
import net.nordetec.wzj.R;
import net.nordetec.wzj.utils.AbDialogUtil;
import net.nordetec.wzj.utils.LoginUtils;

import org.junit.Before;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import static org.robolectric.Shadows.shadowOf;

/**
 * Helpers of the browse tests: the main screen and its tabs, screens started with an intent, and
 * waiting until a screen shows a text.
 */
abstract class BrowseTest extends AppTest {

    /** Signed out, no dialog left from a test before, and a tall screen so that lists lay out all their rows. */
    @Before
    public void freshScreen() {
        LoginUtils.logout();
        AbDialogUtil.dismiss();
        RuntimeEnvironment.setQualifiers("w360dp-h2400dp");
    }

    /** The main screen on its home tab, once the home rows arrived. */
    static MainActivity main() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        shows(main, "为你推荐", "13888888888");
        return main;
    }

    /** The home's popup of the running quiz, once its picture arrived. */
    static Dialog quizPopup() {
        waitFor("quiz popup", () -> AbDialogUtil.getDialog() != null && AbDialogUtil.getDialog().findViewById(R.id.iv_activity) != null);
        return AbDialogUtil.getDialog();
    }

    /** Opens tab index of the main screen (its title is the tab's first child) and returns its fragment. */
    @SuppressWarnings("unchecked")
    static <T extends Fragment> T tab(MainActivity main, int index, Class<T> type) {
        ((ViewGroup) ((ViewGroup) main.findViewById(R.id.ll_tabs)).getChildAt(index)).getChildAt(0).performClick();
        shadowOf(android.os.Looper.getMainLooper()).idle();
        for (Fragment fragment : ((FragmentActivity) main).getSupportFragmentManager().getFragments()) {
            if (type.isInstance(fragment)) {
                return (T) fragment;
            }
        }
        throw new AssertionError("no " + type.getSimpleName());
    }

    static <T extends Activity> T start(Class<T> type, Intent intent) {
        return Robolectric.buildActivity(type, intent.setClass(RuntimeEnvironment.getApplication(), type)).setup().get();
    }

    static <T extends Activity> T start(Class<T> type) {
        return start(type, new Intent());
    }

    /** Waits until the screen shows every text (anywhere in its visible texts); returns them joined. */
    static String shows(Activity activity, String... wanted) {
        return shows(activity.getWindow().getDecorView(), wanted);
    }

    static String shows(View view, String... wanted) {
        try {
            waitFor(String.join(", ", wanted), () -> {
                String all = String.join("|", texts(view));
                for (String text : wanted) {
                    if (!all.contains(text)) {
                        return false;
                    }
                }
                return true;
            });
        } catch (AssertionError e) {
            throw new AssertionError(e.getMessage() + " on " + texts(view), e);
        }
        return String.join("|", texts(view));
    }

    /** Taps the first visible text view showing text under view. */
    static boolean tap(View view, String text) {
        if (view.getVisibility() != View.VISIBLE) {
            return false;
        }
        if (view instanceof android.widget.TextView && text.equals(((android.widget.TextView) view).getText().toString())) {
            View clickable = view;
            while (!clickable.hasOnClickListeners() && clickable.getParent() instanceof View) {
                clickable = (View) clickable.getParent();
            }
            return clickable.performClick();
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                if (tap(((ViewGroup) view).getChildAt(i), text)) {
                    return true;
                }
            }
        }
        return false;
    }

    static void tap(Activity activity, String text) {
        pause();
        if (!tap(activity.getWindow().getDecorView(), text)) {
            throw new AssertionError("no " + text + " on " + texts(activity.getWindow().getDecorView()));
        }
        shadowOf(android.os.Looper.getMainLooper()).idle();
    }

    /** Waits out xUtils' guard against a second click within 300 ms. */
    static void pause() {
        try {
            Thread.sleep(310);
        } catch (InterruptedException e) {
            throw new AssertionError(e);
        }
    }

    /** The class of the screen activity started last. */
    static String started(Activity activity) {
        Intent intent = shadowOf(activity).getNextStartedActivity();
        return intent == null ? null : intent.getComponent().getShortClassName().replaceAll(".*\\.", "");
    }
}
