/*
 * Checks category browsing from the home tiles. The phone tile lists phone numbers but no QQ
 * entry, and the price popup narrows the list and puts the chosen band on the filter bar. The more
 * and feature tiles open grids whose entries start their list screens; those are checked only by
 * the class of the next started activity.
 */
package net.nordetec.wzj.browse;

import android.widget.PopupWindow;

import com.hyphenate.chatuidemo.ui.MainActivity;

import net.nordetec.wzj.R;
import net.nordetec.wzj.ui.main.activity.AllTypeActivity;
import net.nordetec.wzj.ui.main.activity.CharacteristicActivity;
import net.nordetec.wzj.ui.numberList.NumberTypeListActivity;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import static org.robolectric.Shadows.shadowOf;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

public class CategoryTest extends BrowseTest {

    @Test
    public void aCategoryListsItsKindAndItsFilterBarNarrowsIt() {
        MainActivity main = main();
        tap(main, "手机");
        NumberTypeListActivity phones = next(main);
        String screen = shows(phones, "13866666666", "13888888888");
        assertFalse(screen, screen.contains("五位豹子QQ"));
        // 价格 → 5千以下: the numbers from 5000 up leave the list.
        click(phones, R.id.rl_three);
        PopupWindow prices = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        tap(prices.getContentView(), "5千以下");
        // The filtered list arrives asynchronously, so the test waits until the higher-priced
        // number drops out before reading the screen again.
        waitFor("cheap numbers", () -> !texts(phones.getWindow().getDecorView()).contains("13888888888"));
        screen = shows(phones, "出售");
        assertFalse(screen, screen.contains("13612345678"));
        // The filter bar's third label must now read the chosen band.
        assertEquals("5千以下", ((android.widget.TextView) phones.findViewById(R.id.tv_three)).getText().toString());
    }

    @Test
    public void theMoreAndFeatureTilesOpenTheirGrids() {
        MainActivity main = main();
        tap(main, "更多分类");
        AllTypeActivity all = next(main);
        tap(all, "淘宝网店");
        // started only reads the next started intent, so the list screen is never built here.
        assertEquals("OtherTypeListActivity", started(all));
        tap(main, "特色");
        CharacteristicActivity feature = next(main);
        tap(feature, "心愿广场");
        assertEquals("WantToBuyListActivity", started(feature));
    }
}
