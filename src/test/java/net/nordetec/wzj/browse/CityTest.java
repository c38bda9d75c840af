/*
 * Covers the browsing city. Picking one stores it as the Location setting, adds it to the search
 * history and moves its numbers ahead on home, and that history must survive the bundled database
 * being copied again. The city search box must show only results for the last text typed. A hot
 * city must open its own number list. A located city that differs from the stored one must be
 * offered in a dialog that switches the setting when confirmed.
 */
package net.nordetec.wzj.browse;

import android.app.Dialog;
import android.content.Context;
import android.database.DatabaseUtils;
import android.database.sqlite.SQLiteDatabase;
import android.location.Address;
import android.location.Geocoder;
import android.location.Location;
import android.location.LocationManager;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListView;

import com.hyphenate.chatuidemo.ui.MainActivity;

import net.nordetec.wzj.R;
import net.nordetec.wzj.ui.main.fragment.NewHomeFragment;
import net.nordetec.wzj.ui.cityActivity.UnifiedActivity;
import net.nordetec.wzj.ui.cityActivity.UnifiedBase;
import net.nordetec.wzj.ui.numberList.CityNumberListActivity;
import net.nordetec.wzj.utils.AbDialogUtil;
import net.nordetec.wzj.utils.AssetUtils;
import net.nordetec.wzj.utils.Constant;
import net.nordetec.wzj.utils.FileUtils;
import net.nordetec.wzj.utils.SqlUtils;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.time.Duration;
import java.util.Collections;
import java.util.Locale;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class CityTest extends BrowseTest {

    @Test
    public void choosingTheBrowsingCityReordersTheHomeListAndIsKeptInHistory() {
        MainActivity main = main();
        click(main, R.id.tv_address);
        UnifiedActivity cities = next(main);
        shows(cities, "广州", "苏州");
        assertTrue(tap(cities.getWindow().getDecorView(), "广州"));
        // shows joins visible texts with a bar, so this single wanted string requires the city
        // text to be directly followed by the search hint text in the home bar.
        String screen = shows(main, "广州|搜索号码");
        // Compares positions in the joined texts: a number of the chosen city must come before
        // 13888888888, which the Beijing list shows.
        waitFor("Guangzhou first", () -> String.join("|", texts(main.getWindow().getDecorView())).indexOf("13612345678")
                < String.join("|", texts(main.getWindow().getDecorView())).indexOf("13888888888"));
        assertEquals("广州", FileUtils.getSetting("Location"));
        // The city picked from the address bar heads list 1, while the hot-city tap in the later
        // test heads list 0, so the two flows feed separate lists.
        assertEquals("广州", SqlUtils.findCityList(1).get(0).cityName);
        // The copy of the bundled database at each start leaves the kept one, history and all.
        AssetUtils.copyDbToSdcard();
        // Opens the kept file read-only and counts rows with plain SQL. Exactly one row means the
        // copy neither erased nor duplicated the entry.
        try (SQLiteDatabase kept = SQLiteDatabase.openDatabase(new File(Constant.DB_Path, AssetUtils.DB_FILENAME).getPath(), null, SQLiteDatabase.OPEN_READONLY)) {
            assertEquals(1, DatabaseUtils.queryNumEntries(kept, "hot_city_search_history", "cityName = ?", new String[]{"广州"}));
        }
    }

    @Test
    public void aSearchShowsTheCitiesOfTheLastTextTyped() {
        MainActivity main = main();
        click(main, R.id.tv_address);
        UnifiedActivity cities = next(main);
        shows(cities, "北京", "深圳");
        EditText key = cities.findViewById(R.id.select_city_et_search);
        key.setText("北");
        key.setText("北京");
        // typed within 200 ms of the search before
        key.setText("深");
        // Advancing the main looper by 200 ms lets the pending search run. The adapter must then
        // hold exactly one city, matched from the last text rather than from the two set before
        // it.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
        ListView results = cities.findViewById(R.id.select_city_lv_search_result);
        assertEquals(1, results.getAdapter().getCount());
        assertEquals("深圳", ((UnifiedBase) results.getAdapter().getItem(0)).cityName);
    }

    @Test
    public void aHotCityListsItsNumbers() {
        MainActivity main = main();
        main.findViewById(R.id.type_city).performClick();
        UnifiedActivity cities = next(main);
        shows(cities, "北京", "深圳");
        assertTrue(tap(cities.getWindow().getDecorView(), "北京"));
        CityNumberListActivity list = next(cities);
        String screen = shows(list, "13888888888", "13511112222");
        assertFalse(screen, screen.contains("13612345678"));
        assertEquals("北京", SqlUtils.findCityList(0).get(0).cityName);
    }

    /**
     * Reads a private field declared on the object's own class by reflection. Fields of
     * superclasses are not found, and any reflection failure becomes a test failure.
     */
    static Object field(Object owner, String name) {
        try {
            java.lang.reflect.Field field = owner.getClass().getDeclaredField(name);
            field.setAccessible(true);
            return field.get(owner);
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
    }

    @Test
    public void theLocatedCityIsOfferedWhenItDiffersFromTheBrowsingCity() {
        // The stored browsing city is set before the main screen starts, so the located city will
        // differ from it.
        FileUtils.setSetting("Location", "北京");
        LocationManager manager = (LocationManager) RuntimeEnvironment.getApplication().getSystemService(Context.LOCATION_SERVICE);
        shadowOf(manager).setLocationEnabled(true);
        shadowOf(manager).setProviderEnabled(LocationManager.GPS_PROVIDER, true);
        MainActivity main = main();
        // The running quiz's popup comes first; the user closes it.
        quizPopup().findViewById(R.id.iv_close).performClick();
        // The home screen's locator finds the city with its geocoder.
        Address address = new Address(Locale.CHINA);
        address.setLocality("深圳市");
        // Reaches the geocoder held by the home fragment's locationUtil through two private fields
        // and makes it return the one address. The locality therefore comes from that address, not
        // from the coordinates.
        shadowOf((Geocoder) field(field(tab(main, 0, NewHomeFragment.class), "locationUtil"), "geocoder")).setFromLocation(Collections.singletonList(address));
        Location location = new Location(LocationManager.GPS_PROVIDER);
        location.setLatitude(22.54);
        location.setLongitude(114.06);
        // The fix is sent to the GPS provider enabled above. Its coordinates only need to start
        // the lookup, since the geocoder's answer is fixed.
        shadowOf(manager).simulateLocation(location);
        waitFor("city tip", () -> AbDialogUtil.getDialog() != null && AbDialogUtil.getDialog().isShowing());
        Dialog tip = AbDialogUtil.getDialog();
        // The tip must name both the located city and the stored one.
        assertTrue(shows(tip.getWindow().getDecorView(), "深圳市").contains("北京"));
        tip.findViewById(R.id.bt_update).performClick();
        assertEquals("深圳市", FileUtils.getSetting("Location"));
        // The setting now holds the geocoder's locality unchanged, and home must order a number of
        // that city ahead of 13888888888.
        waitFor("Shenzhen first", () -> String.join("|", texts(main.getWindow().getDecorView())).indexOf("18919990101")
                < String.join("|", texts(main.getWindow().getDecorView())).indexOf("13888888888"));
    }
}
