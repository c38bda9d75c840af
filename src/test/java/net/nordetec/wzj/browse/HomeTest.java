package net.nordetec.wzj.browse;

import android.view.View;
import android.view.ViewGroup;

import com.hyphenate.chatuidemo.ui.MainActivity;

import net.nordetec.wzj.R;

import org.junit.Test;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

public class HomeTest extends BrowseTest {

    @Test
    public void homeFeedShowsNoticesWantBuyAuctionsAndNumbersAndOpensARow() {
        MainActivity main = main();
        String screen = shows(main, "谨防诈骗", "求购信息", "13900008888", "13866666666", "竞拍中");
        assertTrue(screen, screen.indexOf("13866666666") < screen.indexOf("13888888888"));
        // The banner shows its one page, and a tap on it opens the shop.
        ViewGroup pages = (ViewGroup) ((ViewGroup) ((View) main.findViewById(R.id.img_advertising).getParent()).findViewById(R.id.banner)).getChildAt(0);
        assertEquals(1, pages.getChildCount());
        pages.getChildAt(0).performClick();
        assertEquals("StoreActivity", started(main));
        // The QQ tab lists QQ numbers only.
        main.findViewById(R.id.ll_4).performClick();
        waitFor("QQ numbers only", () -> !texts(main.getWindow().getDecorView()).contains("13888888888"));
        assertTrue(shows(main, "五位豹子QQ").contains("88888"));
        // A row opens its detail screen: the shop's numbers open the shop's number details.
        tap(main, "五位豹子QQ");
        assertEquals("StoreNumberDetailsActivity", started(main));
    }
}
