/*
 * Checks the year list and the theme screens. A year opens the numbers that hold it, and the
 * birthday and love themes list their numbers. The intimate theme refuses an empty search by
 * toast, and a search for a number one digit away finds the love number. The menu's first action
 * opens the strategy screen.
 */
package net.nordetec.wzj.browse;

import android.support.v4.view.ViewPager;
import android.widget.EditText;

import net.nordetec.wzj.R;
import net.nordetec.wzj.ui.numberList.NumberYearListActivity;
import net.nordetec.wzj.ui.numberList.YearListActivity;
import net.nordetec.wzj.ui.theme.PhoneThemeActivity;
import net.nordetec.wzj.ui.theme.activity.BirthdayThemeActivity;
import net.nordetec.wzj.ui.theme.activity.IntimateThemeActivity;
import net.nordetec.wzj.ui.theme.activity.LoveThemeActivity;
import net.nordetec.wzj.ui.theme.activity.StrategyActivity;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

public class ThemeTest extends BrowseTest {

    @Test
    public void aYearListsTheNumbersHoldingIt() {
        YearListActivity years = start(YearListActivity.class);
        tap(years, "1999");
        NumberYearListActivity numbers = next(years);
        String screen = shows(numbers, "18919990101");
        assertFalse(screen, screen.contains("13888888888"));
    }

    @Test
    public void themesListBirthdayLoveAndIntimateNumbers() {
        PhoneThemeActivity themes = start(PhoneThemeActivity.class);
        tap(themes, "生日靓号");
        BirthdayThemeActivity birthday = next(themes);
        assertFalse(shows(birthday, "18919990101").contains("13888888888"));
        tap(themes, "爱情靓号");
        LoveThemeActivity love = next(themes);
        ((ViewPager) love.findViewById(R.id.viewPager)).setCurrentItem(1);
        assertFalse(shows(love, "18601314520").contains("13888888888"));
        // 亲密: numbers that differ from mine at the tail.
        tap(themes, "亲密靓号");
        IntimateThemeActivity intimate = next(themes);
        click(intimate, R.id.search_img);
        assertEquals("搜索号码不能为空", ShadowToast.getTextOfLatestToast());
        ((EditText) intimate.findViewById(R.id.search_edt)).setText("18601314521");
        click(intimate, R.id.search_img);
        assertFalse(shows(intimate, "18601314520").contains("13888888888"));
        // Calls menu action index 0 directly instead of opening the menu.
        intimate.onMenuAction(0);
        StrategyActivity strategy = next(intimate);
        shows(strategy, "亲密");
    }
}
