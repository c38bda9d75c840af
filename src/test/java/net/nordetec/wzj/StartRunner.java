package net.nordetec.wzj;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.support.v4.view.ViewPager;
import android.view.View;

import net.nordetec.wzj.ui.PermissionActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.annotation.GraphicsMode;

import java.io.FileOutputStream;
import java.time.Duration;

import static org.robolectric.Shadows.shadowOf;

/**
 * The README's start command (mvn test -Dtest=StartRunner, left out of the plain test run): starts
 * the server replacement, launches the app as Android does, follows the screens it starts (on a first
 * start, through the guide pages) to the main screen, prints the texts on screen and saves a
 * screenshot to target/start-screen.png.
 */
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartRunner extends AppTest {

    @Test
    public void start() throws Exception {
        Activity screen = Robolectric.buildActivity(PermissionActivity.class).setup().get();
        while (shadowOf(screen).peekNextStartedActivity() != null || !screen.getClass().getSimpleName().equals("MainActivity")) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
            if (shadowOf(screen).peekNextStartedActivity() == null) {
                ViewPager guide = screen.findViewById(R.id.viewpage);
                guide.setCurrentItem(guide.getAdapter().getCount() - 1);
                guide.getChildAt(guide.getChildCount() - 1).performClick();
            }
            System.out.println("screen: " + screen.getClass().getName());
            screen = next(screen);
        }
        View content = screen.getWindow().getDecorView();
        waitFor("the home tab's rows", () -> texts(content).size() > 12);
        System.out.println("screen: " + screen.getClass().getName() + "\n" + String.join("\n", texts(content)));
        Bitmap bitmap = Bitmap.createBitmap(content.getWidth(), content.getHeight(), Bitmap.Config.ARGB_8888);
        content.draw(new Canvas(bitmap));
        try (FileOutputStream out = new FileOutputStream("target/start-screen.png")) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("screenshot: target/start-screen.png");
    }
}
