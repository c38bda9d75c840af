/*
 * Opens a shop by id and another user's page by login id, checking their headers, listings and
 * follow button. Signed out, following a shop starts the login screen. Signed in, it toggles
 * between followed and not, changing the fan count and the stored follow rows. The user page's
 * follow must still show on a freshly started page, and its row is deleted afterwards.
 */
package net.nordetec.wzj.browse;

import android.content.Intent;
import android.support.v4.view.ViewPager;

import net.nordetec.wzj.R;
import net.nordetec.wzj.ui.mine.activity.OtherPublishPhoneNewActicity;
import net.nordetec.wzj.ui.store.StoreActivity;

import org.junit.Test;

import server.Store;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

public class StoreTest extends BrowseTest {

    @Test
    public void aShopShowsItsPicksGoodsAndTrendsAndCanBeFollowed() {
        StoreActivity shop = start(StoreActivity.class, new Intent().putExtra("shopId", "1"));
        shows(shop, "靓号自营旗舰店", "官方", "粉丝数 0", "活动精选", "18601314520", "最新上新", "选号指南");
        click(shop, R.id.bt_follow);
        assertEquals("LoginActivity", started(shop));
        String user = signIn();
        click(shop, R.id.bt_follow);
        shows(shop, "已关注", "粉丝数 1");
        // Exactly one follow row for this user must exist in the server store after the first
        // follow.
        assertEquals(1, Store.where("follow", follow -> user.equals(follow.getString("loginId"))).size());
        click(shop, R.id.bt_follow);
        shows(shop, "+ 关注", "粉丝数 0");
        // 全部商品: the shop's numbers only.
        ((ViewPager) shop.findViewById(R.id.viewPager)).setCurrentItem(1);
        // The goods page fills once selected, so the test waits for a shop listing before checking
        // that the other listing is absent.
        waitFor("goods", () -> texts(shop.findViewById(R.id.viewPager)).contains("尾号八连发"));
        assertFalse(texts(shop.findViewById(R.id.viewPager)).contains("八位顺子"));
    }

    @Test
    public void anotherUsersPageShowsTheirNumbersAndCanBeFollowed() {
        String user = signIn();
        OtherPublishPhoneNewActicity page = start(OtherPublishPhoneNewActicity.class, new Intent().putExtra("loginId", "13800000001"));
        String screen = shows(page, "张先生", "粉丝0", "13612345678", "18919990101");
        assertFalse(screen, screen.contains("13888888888"));
        click(page, R.id.ll_follow);
        shows(page, "已关注", "粉丝1");
        OtherPublishPhoneNewActicity again = start(OtherPublishPhoneNewActicity.class, new Intent().putExtra("loginId", "13800000001"));
        shows(again, "已关注", "粉丝1");
        Store.delete("follow", "loginId", user);
    }
}
