/*
 * Drives the app's launch as Android would, from PermissionActivity through WelcomeActivity, and
 * checks both routes after it. A first start goes through the guide pager to MainActivity, whose
 * home tab must show a listing number held by the server. A start after setFirstIn goes straight
 * to MainActivity and shows the "我的" label. Both tests share launch.
 */
package net.nordetec.wzj;

import android.os.Looper;
import android.support.v4.view.ViewPager;

import com.hyphenate.chatuidemo.ui.MainActivity;

import net.nordetec.wzj.ui.PermissionActivity;
import net.nordetec.wzj.ui.PrettyNumberApplication;
import net.nordetec.wzj.ui.main.activity.BootPageActivity;
import net.nordetec.wzj.ui.main.activity.WelcomeActivity;

import org.junit.Test;
import org.robolectric.Robolectric;

import java.time.Duration;

import server.Store;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class StartTest extends AppTest {

    /**
     * The idle after setup lets PermissionActivity start the welcome screen before next takes it.
     * The three-second idleFor then runs delayed main-looper work, so the returned screen has
     * already started its successor.
     */
    private static WelcomeActivity launch() {
        PermissionActivity permission = Robolectric.buildActivity(PermissionActivity.class).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        WelcomeActivity welcome = next(permission);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        return welcome;
    }

    @Test
    public void firstStartShowsTheGuideThenTheHomeTab() {
        BootPageActivity guide = next(launch());
        ViewPager pager = guide.findViewById(R.id.viewpage);
        // Index 3 is taken as the last guide page, and clicking its child leads on to
        // MainActivity. If the adapter's page count changes, both the page and the child index
        // must follow.
        pager.setCurrentItem(3);
        pager.getChildAt(3).performClick();
        MainActivity main = next(guide);
        // Passes once any text on screen equals the publishNum of a stored publish record, so it
        // holds only for listings the server sent.
        waitFor("the home tab's listings from the server", () -> texts(main.getWindow().getDecorView()).stream()
                .anyMatch(text -> Store.find("publish", "publishNum", text) != null));
    }

    @Test
    public void laterStartOpensTheMainScreen() {
        // Marks the first start as done, so the welcome screen starts MainActivity directly and
        // the next call can return it.
        PrettyNumberApplication.getInstance().setFirstIn();
        MainActivity main = next(launch());
        assertTrue(texts(main.getWindow().getDecorView()).contains("我的"));
    }
}
