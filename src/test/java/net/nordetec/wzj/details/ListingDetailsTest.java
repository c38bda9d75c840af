/*
 * Drives the listing-detail screens under Robolectric, seeding listings through the base class's
 * listing(...) helper and then using the UI as a user would. Most tests route a listing model
 * through AbPublishUtils.toNumberDetails or an explicit Intent from a host activity, then pick up
 * the started screen with open(host). Assertions read both the rendered texts and the server's
 * Store. The signed-in user is shared with the screens, so a call to buyer() changes what a later
 * tap on the same screen does.
 */
package net.nordetec.wzj.details;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;

import com.alibaba.fastjson.JSONObject;

import com.hyphenate.chatuidemo.ui.MainActivity;

import net.nordetec.wzj.R;
import net.nordetec.wzj.ui.details.MainDetailsActivity;
import net.nordetec.wzj.ui.main.activity.ImagePagerActivity;
import net.nordetec.wzj.utils.AbPublishUtils;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import server.Store;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Viewing listings, favourites, contacting the seller, sharing, reporting, editing and deleting one's own. */
public class ListingDetailsTest extends DetailsTestBase {

    @Test
    public void numberListingShowsItsSellerPricesAndRecommendations() {
        // The viewed listing's seller is kept so its id can be checked on screen; the other two
        // listings each get a fresh seller.
        String seller = seller();
        // listing(...) takes a seller and then key/value overrides. "other" is a plain listing for
        // sale, and "rent" has dType 1, which the recommendations must leave out.
        JSONObject other = listing(seller(), "publishNum", "13900001111");
        JSONObject rent = listing(seller(), "dType", 1);
        JSONObject listing = listing(seller, "isByStages", "1", "changeWay", "本人过户", "isJx", "2");
        // The home tab lists it; its row opens the details.
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // The home feed loads asynchronously, so the test polls until the number appears before
        // clicking it.
        waitFor("the listing on the home tab", () -> shown(main).contains(listing.getString("publishNum")));
        clickText(main.getWindow().getDecorView(), listing.getString("publishNum"));
        // Robolectric does not launch started activities by itself, so the intent MainActivity
        // fired is replayed into a new controller. The controller is kept so the screen can be
        // paused and resumed later.
        ActivityController<MainDetailsActivity> screen = Robolectric.buildActivity(MainDetailsActivity.class, shadowOf(main).getNextStartedActivity()).setup();
        settle();
        Activity details = screen.get();
        // "卖家" plus seller.substring(7) is the seller id without its first seven characters; for
        // an 11-character id, that leaves the last 4.
        assertShows(details, listing.getString("publishNum"), "3000", "过户方式：", "本人过户", "【大吉】", "支持", "¥1000", "¥500", "¥250",
                "好号出售，手续齐全，随时过户", "卖家" + seller.substring(7), "推荐", other.getString("publishNum"));
        // Only other listings for sale: neither the viewed one nor one for rent.
        List<String> recommended = texts(details.findViewById(R.id.recyclerView));
        assertFalse(recommended.contains(listing.getString("publishNum")) || recommended.contains(rent.getString("publishNum")));
        // A recommended row opens that listing's details.
        clickText(details.findViewById(R.id.recyclerView), other.getString("publishNum"));
        // open(details) takes the activity that the recommended row started. Its tv_tel_num must
        // hold the other listing's number.
        assertEquals(other.getString("publishNum"), ((android.widget.TextView) open(details).findViewById(R.id.tv_tel_num)).getText().toString());
        // Returning to the screen reloads the recommendations without listing them twice.
        screen.pause().resume();
        settle();
        // Exactly one occurrence across all shown texts is required; recommendations appended on
        // reload instead of replaced would give 2.
        assertEquals(1, shown(details).stream().filter(other.getString("publishNum")::equals).count());
    }

    @Test
    public void eachKindOfListingOpensItsScreen() {
        String seller = seller();
        // Each row holds the expected screen's simple class name, the overrides for listing(...),
        // and a text that screen must show for those values.
        Object[][] kinds = {
                {"StoreNumberDetailsActivity", new Object[]{"shopId", "1", "isByStages", "0"}, "不支持"},
                {"TimeDetailsActivity", new Object[]{"dType", 6, "endTimeSPrice", "2099-01-01 00:00:00"}, "立即购买"},
                {"ExchangeDetailsActivity", new Object[]{"dType", 5, "exchangeDesc", "换一个尾号8888的号"}, "换一个尾号8888的号"},
                {"ShopDetailsActivity", new Object[]{"type", 14, "storeType", "旗舰店", "industry", "服装", "area", "浙江"}, "旗舰店"},
                {"BuildingDetailsActivity", new Object[]{"type", 16, "cityName", "成都", "security", true}, "有"},
                {"CompanyDetailsActivity", new Object[]{"type", 17, "companyName", "某某科技有限公司", "shareTransfer", "40"}, "40%"},
                {"CopyrightDetailsActivity", new Object[]{"type", 19, "brandType", "文字商标", "combinationType", "中文+图形"}, "文字商标"},
        };
        Activity host = host();
        for (Object[] kind : kinds) {
            // The store-number kind is seeded under the fixed account id 8971654 instead of the
            // new seller.
            JSONObject listing = listing(kind[0].equals("StoreNumberDetailsActivity") ? "8971654" : seller, (Object[]) kind[1]);
            // Only the time-limited (dType 6) and exchange (dType 5) rows reach this branch; every
            // other kind goes through toNumberDetails, which picks the screen from the listing's
            // fields.
            if (listing.getIntValue("dType") >= 5) {
                // The home rows route time-limited (6) and exchange (4, 5) listings by dType (MainFirstHolder).
                host.startActivity(new Intent(host, listing.getIntValue("dType") == 6 ? net.nordetec.wzj.ui.details.TimeDetailsActivity.class
                        : net.nordetec.wzj.ui.details.ExchangeDetailsActivity.class).putExtra("publishModel", model(listing)));
            } else {
                AbPublishUtils.toNumberDetails(host, model(listing));
            }
            Activity details = open(host);
            // Screens are compared by simple name, so the table can name them as strings.
            assertEquals(kind[0], details.getClass().getSimpleName());
            assertShows(details, (String) kind[2]);
            if (kind[0].equals("TimeDetailsActivity")) {
                // Its clock has no days field, so the days left to 2099 count into the hours.
                String hours = ((android.widget.TextView) details.findViewById(R.id.tv_hour)).getText().toString();
                // The end time is far in the future, so the hours field holds far more than 24.
                // Passing hours as the message shows the actual value on failure.
                assertTrue(hours, Long.parseLong(hours) > 24);
            }
            // A guest's 收藏 asks for a login (the time-limited screen takes it on its star).
            tap(details, kind[0].equals("TimeDetailsActivity") ? R.id.iv_fav : R.id.ll_fav);
            assertEquals("LoginActivity", started(details));
        }
    }

    @Test
    public void picturesOpenFullScreenAndATapClosesThem() {
        // Two pictures with start index 1, so the pager must open on the second picture and not
        // the default first one.
        Intent intent = new Intent().putStringArrayListExtra(ImagePagerActivity.EXTRA_IMAGE_URLS,
                new ArrayList<>(Arrays.asList("http://127.0.0.1/a.png", "http://127.0.0.1/b.png"))).putExtra(ImagePagerActivity.EXTRA_IMAGE_INDEX, 1);
        // setClass gives the bare intent its target component before the activity is built.
        ImagePagerActivity pager = Robolectric.buildActivity(ImagePagerActivity.class, intent.setClass(host(), ImagePagerActivity.class)).setup().get();
        android.support.v4.view.ViewPager view = pager.findViewById(R.id.pager);
        assertEquals(2, view.getAdapter().getCount());
        assertEquals(1, view.getCurrentItem());
        // The first attached page view stands for the picture shown; tapping it must finish the
        // pager.
        view.getChildAt(0).performClick();
        assertTrue(pager.isFinishing());
    }

    @Test
    public void favouriteToggles() {
        JSONObject listing = listing(seller());
        // buyer() signs in a user other than the listing's seller, so the favourite is made by a
        // non-owner.
        buyer();
        Activity host = host();
        AbPublishUtils.toNumberDetails(host, model(listing));
        Activity details = open(host);
        tap(details, R.id.ll_fav);
        assertEquals("收藏成功", toast());
        assertShows(details, "已收藏");
        // Checks that the favourite reached the "my collection" list, not just the button label.
        assertShows(mine(R.id.ll_my_collection), listing.getString("publishNum"));
        tap(details, R.id.ll_fav);
        assertEquals("取消成功", toast());
        assertShows(details, "收藏");
    }

    @Test
    public void buyerCallsChatsAndOpensTheSellersPage() {
        String seller = seller();
        JSONObject listing = listing(seller);
        Activity host = host();
        AbPublishUtils.toNumberDetails(host, model(listing));
        Activity details = open(host);
        // A guest may open the seller's page, but calling needs a login.
        tap(details, R.id.cd_avatar);
        assertEquals("OtherPublishPhoneNewActicity", started(details));
        tap(details, R.id.tv_call);
        assertEquals("LoginActivity", started(details));
        buyer();
        tap(details, R.id.tv_call);
        // The dialog title carries the seller id, the same value that is then dialled.
        assertEquals("是否拨打电话\n" + seller, shadowOf(dialog()).getTitle().toString());
        answer(DialogInterface.BUTTON_POSITIVE);
        Intent dial = shadowOf(details).getNextStartedActivity();
        // ACTION_DIAL only opens the dialer with the number filled in; it does not place the call.
        assertEquals(Intent.ACTION_DIAL, dial.getAction());
        assertEquals("tel:" + seller, dial.getDataString());
        tap(details, R.id.tv_chat);
        assertEquals("ChatActivity", started(details));
    }

    @Test
    public void shareFindsNoWeChatAndReportOnlyThanks() {
        Activity host = host();
        AbPublishUtils.toNumberDetails(host, model(listing(seller())));
        MainDetailsActivity details = open(host);
        // Menu actions are called directly through onMenuAction, without a menu view. settle()
        // lets the dialog appear.
        details.onMenuAction(MainDetailsActivity.MENU_ID_SHARE);
        settle();
        assertEquals("分享到", shadowOf(dialog()).getTitle().toString());
        // No assertion follows the share pick; the pick only has to run through before the report
        // step.
        shadowOf(dialog()).clickOnItem(0);
        settle();
        details.onMenuAction(MainDetailsActivity.MENU_ID_SERVICE);
        settle();
        assertEquals("举报", shadowOf(dialog()).getTitle().toString());
        shadowOf(dialog()).clickOnItem(1);
        assertEquals("举报成功", toast());
    }

    @Test
    public void ownerEditsOrDeletesTheListing() {
        // buyer() returns the signed-in user's id, and the listing is created under it, so the
        // viewer owns the listing.
        String owner = buyer();
        JSONObject listing = listing(owner);
        Activity host = host();
        AbPublishUtils.toNumberDetails(host, model(listing));
        Activity details = open(host);
        assertShows(details, "编辑", "删除");
        // Owners get edit and delete in place of the buy button.
        assertEquals(false, shown(details).contains("立即购买"));
        tap(details, R.id.bt_edit);
        assertEquals("PublishNumberActivity", started(details));
        tap(details, R.id.bt_delete);
        // Confirming the delete must remove the row from the publish table and close the screen.
        pick("删除");
        assertNull(Store.find("publish", "pid", listing.getString("pid")));
        assertTrue(details.isFinishing());
    }
}
