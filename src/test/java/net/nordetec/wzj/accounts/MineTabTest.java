package net.nordetec.wzj.accounts;

import android.view.ViewGroup;
import android.widget.TextView;

import com.hyphenate.chatuidemo.ui.MainActivity;

import net.nordetec.wzj.AppTest;
import net.nordetec.wzj.R;
import net.nordetec.wzj.utils.Constant;

import org.junit.Test;
import org.robolectric.Robolectric;

import static org.junit.Assert.assertEquals;

public class MineTabTest extends AppTest {

    /** Opens the Mine tab of the main screen. */
    static MainActivity openMine() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        ((ViewGroup) ((ViewGroup) main.findViewById(R.id.ll_tabs)).getChildAt(7)).getChildAt(0).performClick();
        waitFor("Mine tab", () -> main.findViewById(R.id.tv_mine_carname) != null);
        return main;
    }

    static String shownName(MainActivity main) {
        return ((TextView) main.findViewById(R.id.tv_mine_carname)).getText().toString();
    }

    @Test
    public void mineShowsSignedInUser() {
        String loginId = signIn();
        MainActivity main = openMine();
        waitFor("profile", () -> ("用户" + loginId.substring(7)).equals(shownName(main)));
        waitFor("authority", () -> Constant.getUserInfo() != null);
    }
}
