/*
 * Seeds two sale listings for the logged-in user straight into the Store, opens My Publishes, and
 * uses one row's actions in turn: refresh, top placement, top-zone upgrade, delete and special
 * price. All steps share one activity and the same Store records, so each later step relies on the
 * state the earlier ones left. After the delete, the first row is the negotiable listing, and that
 * is what makes the special-price refusal reachable. Paid actions are followed only up to the
 * failed payment and the payment rows they leave.
 */
package net.nordetec.wzj.publish;

import android.view.View;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;

import net.nordetec.wzj.R;
import net.nordetec.wzj.ui.mine.activity.MyHomePublishActivity;
import net.nordetec.wzj.ui.mine.activity.ToTopLevelPublishActivity;
import net.nordetec.wzj.ui.mine.activity.ToTopPublishActivity;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

import java.util.List;

import server.Store;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

public class MyPublishesTest extends PublishTest {

    /** A sale of loginId on the server, as the number form saves it. */
    static JSONObject sale(String loginId, String publishNum, String salePrice, String salePriceType, String apicalNumType, String updateTime) {
        JSONObject listing = new JSONObject();
        listing.put("loginId", loginId);
        listing.put("type", "1");
        listing.put("dType", "2");
        listing.put("publishNum", publishNum);
        listing.put("describe", "尾号好记，适合做生意使用，可过户");
        listing.put("salePrice", salePrice);
        listing.put("salePriceType", salePriceType);
        listing.put("apicalNumType", apicalNumType);
        listing.put("isUpdate", "0");
        listing.put("updateTime", updateTime);
        // Store.insert fills pid on listing, and that value is copied into publishId on the
        // returned record, so the seeded sale carries both ids.
        Store.insert("publish", "pid", listing).put("publishId", listing.getString("pid"));
        return listing;
    }

    static List<JSONObject> payments(String loginId) {
        // Index 0 of the result is the newest payment, as the 5 then 900 checks below show.
        return Store.where("payment", payment -> loginId.equals(payment.getString("loginId")));
    }

    @Test
    public void manageMyListings() {
        String loginId = user();
        JSONObject negotiable = sale(loginId, "13911112222", "面议", "4", "0", "2026-01-01 10:00:00");
        // This listing has the later updateTime, so it is the first row of the list.
        JSONObject top = sale(loginId, "13988888888", "50000", "3", "2", "2026-01-02 10:00:00");
        MyHomePublishActivity mine = openMyPublishes(0);
        View row = row(mine);
        assertTrue(texts(row).contains("13988888888"));

        click(row.findViewById(R.id.refresh_tv));
        // row(mine) is looked up again on each poll rather than reusing row, so a rebound view is
        // still found.
        waitFor("refreshed", () -> "已刷新".equals(((TextView) row(mine).findViewById(R.id.refresh_tv)).getText().toString()));
        assertEquals("1", top.getString("isUpdate"));
        assertFalse(row(mine).findViewById(R.id.refresh_tv).isEnabled());

        click(row(mine).findViewById(R.id.more_img));
        pick("置顶");
        ToTopPublishActivity placement = next(mine);
        assertEquals("我的置顶", placement.getTitle().toString());
        waitFor("prices", () -> texts(placement.findViewById(R.id.recycleView)).contains("5元"));
        click(placement.findViewById(R.id.btn_pay));
        // The payment never completes, so a row of money 5 is recorded while isCityTop stays unset
        // on the listing.
        waitFor("top unpaid", () -> ShadowToast.showedToast("支付失败"));
        assertEquals("5", payments(loginId).get(0).getString("money"));
        assertNull(top.getString("isCityTop"));

        click(row(mine).findViewById(R.id.more_img));
        pick("升级到顶级靓号专区");
        ToTopLevelPublishActivity zone = next(mine);
        click(zone.findViewById(R.id.btn_pay));
        // No toast is checked for the zone order, so a second payment row is the only sign that it
        // was sent.
        waitFor("zone unpaid", () -> payments(loginId).size() == 2);
        assertEquals("900", payments(loginId).get(0).getString("money"));

        click(row(mine).findViewById(R.id.delete_tv));
        pick("删除");
        // With the top listing deleted, the first row becomes the negotiable sale, which the steps
        // below act on.
        waitFor("deleted", () -> texts(row(mine)).contains("13911112222"));
        assertNull(Store.find("publish", "pid", top.getString("pid")));

        click(row(mine).findViewById(R.id.more_img));
        pick("特价");
        // Refused for a negotiable price; the listing's number is checked afterwards to show it is
        // unchanged.
        assertEquals("面议不能设置特价，请修改价格", ShadowToast.getTextOfLatestToast());
        assertEquals("13911112222", negotiable.getString("publishNum"));
    }
}
