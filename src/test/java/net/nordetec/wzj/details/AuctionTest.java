package net.nordetec.wzj.details;

import android.app.Activity;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;

import com.hyphenate.chatuidemo.ui.MainActivity;

import net.nordetec.wzj.R;
import net.nordetec.wzj.ui.countdown.CountdownTimeQueueManager;
import net.nordetec.wzj.ui.details.AuctionDetailActivity;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

import java.lang.reflect.Field;
import java.time.Duration;

import server.Details;
import server.Store;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** An auction: countdown, follow, bail, bids and their records. */
public class AuctionTest extends DetailsTestBase {

    /** An ended auction that buyer won at price. */
    static JSONObject wonAuction(String buyer, int price) {
        JSONObject auction = Details.addAuction(seller(), "13700001234", 1000, 100, -7200000, 3600000);
        JSONObject bid = new JSONObject();
        bid.put("auctionId", auction.getString("aId"));
        bid.put("loginId", buyer);
        bid.put("bidAmount", String.valueOf(price));
        Store.insert("bid", "id", bid);
        return auction;
    }

    /** The auction's details, opened as an auction row opens them (MainFirstHolder). */
    static ActivityController<AuctionDetailActivity> details(JSONObject auction) {
        Activity host = host();
        AuctionDetailActivity.startActivity(host, auction.getString("aId"));
        ActivityController<AuctionDetailActivity> screen = Robolectric.buildActivity(AuctionDetailActivity.class, shadowOf(host).getNextStartedActivity()).setup();
        settle();
        return screen;
    }

    static String text(Activity screen, int id) {
        return ((TextView) screen.findViewById(id)).getText().toString();
    }

    /** The countdown queue is a singleton that outlives a test, while the main looper that ticks it is reset between tests. */
    @Before
    public void emptyTheCountdownQueue() throws Exception {
        Field queue = CountdownTimeQueueManager.class.getDeclaredField("instance");
        queue.setAccessible(true);
        queue.set(null, null);
    }

    @Test
    public void aComingAuctionCountsDownAndCanBeFollowed() {
        JSONObject auction = Details.addAuction(seller(), "13700005678", 1000, 100, 3600000, 300000);
        AuctionDetailActivity screen = details(auction).get();
        assertTrue(text(screen, R.id.auction_count_down), text(screen, R.id.auction_count_down).startsWith("距离竞拍开始还有 00天00时59分"));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(61));
        assertTrue(text(screen, R.id.auction_count_down).startsWith("距离竞拍开始还有 00天00时58分"));
        assertEquals(View.VISIBLE, screen.findViewById(R.id.bt_other_not_start).getVisibility());
        assertShows(screen, "13700005678", "¥ 1000", "暂未开始");
        tap(screen, R.id.ll_fav);
        assertEquals("LoginActivity", started(screen));
        buyer();
        AuctionDetailActivity signedIn = details(auction).get();
        tap(signedIn, R.id.ll_fav);
        assertEquals("收藏成功", toast());
        assertShows(signedIn, "1次");
        tap(signedIn, R.id.ll_fav);
        assertEquals("取消收藏", toast());
        assertEquals(0, Store.where("collection", c -> auction.getString("aId").equals(c.getString("auctionId"))).size());
    }

    @Test
    public void theOwnerOfAComingAuctionEditsIt() {
        String owner = buyer();
        AuctionDetailActivity screen = details(Details.addAuction(owner, "13700004321", 1000, 100, 3600000, 300000)).get();
        assertEquals(View.VISIBLE, screen.findViewById(R.id.rl_not_start).getVisibility());
        tap(screen, R.id.bt_edit);
        assertEquals("PublishAuctionActivity", started(screen));
    }

    @Test
    public void aBidNeedsThePaidBailAndBeatsTheCurrentPriceByAStep() {
        JSONObject auction = Details.addAuction(seller(), "13700008888", 1000, 100, -60000, 3600000);
        String buyer = buyer();
        // The home tab lists running auctions first; its row opens the details.
        ActivityController<MainActivity> home = Robolectric.buildActivity(MainActivity.class).setup();
        MainActivity main = home.get();
        waitFor("the auction on the home tab", () -> shown(main).contains("13700008888"));
        View row = viewShowing(main.getWindow().getDecorView(), "13700008888");
        while (row.findViewById(R.id.main_first_down_ji_time_tv) == null) {
            row = (View) row.getParent();
        }
        TextView clock = row.findViewById(R.id.main_first_down_ji_time_tv);
        clickText(main.getWindow().getDecorView(), "13700008888");
        ActivityController<AuctionDetailActivity> controller = Robolectric.buildActivity(AuctionDetailActivity.class, shadowOf(main).getNextStartedActivity()).setup();
        settle();
        AuctionDetailActivity screen = controller.get();
        assertEquals("1100", text(screen, R.id.jin_pai_add_prce_show_tv));
        tap(screen, R.id.tv_remove);
        assertEquals("1200", text(screen, R.id.jin_pai_add_prce_show_tv));
        tap(screen, R.id.tv_add);
        tap(screen, R.id.tv_add);
        // Lowering stops at the current price plus one step.
        assertEquals("1100", text(screen, R.id.jin_pai_add_prce_show_tv));
        // Without the bail the bid goes to the bail payment, which the stand-in leaves unpaid.
        tap(screen, R.id.bt_pay);
        Activity bail = open(screen);
        assertShows(bail, "500");
        tap(bail, R.id.bt_submit);
        assertEquals("支付失败", toast());
        assertEquals("请先缴纳保证金", post("save_Bid", "auctionId", auction.getString("aId"), "bidAmount", "1100").getString("resultDesc"));
        // Once the pay channel reports the bail paid, its bid stands and the next one goes straight in.
        Details.bailPaid(auction.getString("aId"), buyer);
        controller.pause().resume();
        settle();
        assertShows(screen, "¥ 1100", "1次", "领先");
        tap(screen, R.id.bt_pay);
        assertEquals("出价成功", toast());
        assertShows(screen, "¥ 1200", "2次");
        assertEquals("出价不能低于1300元", post("save_Bid", "auctionId", auction.getString("aId"), "bidAmount", "1250").getString("resultDesc"));
        tap(screen, R.id.tv_more);
        Activity records = open(screen);
        assertShows(records, "¥1200", "¥1100", "领先", "出局");
        // The home's row counts the auction down. Once the home closes, the countdown ticks on in its queue but no longer draws into the closed list.
        String left = clock.getText().toString();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        assertNotEquals(left, clock.getText().toString());
        left = clock.getText().toString();
        home.pause().stop().destroy();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        assertEquals(left, clock.getText().toString());
    }
}
