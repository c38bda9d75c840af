/*
 * Drives the publish tab through two application forms that both use MortgageInfoNewActivity: a
 * phone-number mortgage, then a licence-plate recycle. Each form first gets one bad value and must
 * show its rejection toast. The value is then corrected, and the test polls until the activity
 * finishes before reading what the Store saved. The same MainActivity opens both choices.
 */
package net.nordetec.wzj.publish;

import com.alibaba.fastjson.JSONObject;
import com.hyphenate.chatuidemo.ui.MainActivity;

import net.nordetec.wzj.R;
import net.nordetec.wzj.ui.publish.MortgageInfoNewActivity;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

import server.Store;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

public class MortgageRecycleTest extends PublishTest {

    @Test
    public void applyToMortgageAndRecycle() {
        String loginId = user();
        MainActivity main = openPublishTab();
        MortgageInfoNewActivity mortgage = chooseKind(main, R.id.ll_mortgage, 0);
        assertEquals("手机号抵押", mortgage.getTitle().toString());
        // The mortgage form fills the number field with the logged-in user's id and disables it,
        // so only the amount, region and identity are typed.
        assertEquals(loginId, text(mortgage, R.id.hui_shou_number_edt));
        assertFalse(mortgage.findViewById(R.id.hui_shou_number_edt).isEnabled());
        type(mortgage, R.id.yu_qi_price_edt, "20000");
        mortgage.findViewById(R.id.gui_shu_di_ll).performClick();
        city(mortgage, "北京", "北京");
        type(mortgage, R.id.name_edt, "张三");
        // This ID has the same length as the accepted one below and differs only in its last
        // digit, so the rejection shows the check looks past length.
        type(mortgage, R.id.sheng_feng_zheng_edt, "110101199003071234");
        mortgage.findViewById(R.id.sure_rate_btn).performClick();
        assertEquals("请输入有效身份证", ShadowToast.getTextOfLatestToast());
        type(mortgage, R.id.sheng_feng_zheng_edt, "110101199003071233");
        mortgage.findViewById(R.id.sure_rate_btn).performClick();
        // The Store is read only after the form finishes, because the saved record is only checked
        // from that point on.
        waitFor("applied", () -> mortgage.isFinishing());
        JSONObject application = Store.find("mortgage", "loginId", loginId);
        // A new mortgage application is kept with status "0" and type "1", and the amount sits
        // under the morgageAmount key as the typed string.
        assertEquals("0", application.getString("status"));
        assertEquals("1", application.getString("type"));
        assertEquals("20000", application.getString("morgageAmount"));

        // Entry 1 under ll_cycle opens the same activity class in its plate-recycle mode, where
        // the number field is editable.
        MortgageInfoNewActivity recycle = chooseKind(main, R.id.ll_cycle, 1);
        assertEquals("车牌号回收", recycle.getTitle().toString());
        type(recycle, R.id.hui_shou_number_edt, "京A8");
        recycle.findViewById(R.id.sure_rate_btn).performClick();
        // "京A8" is too short for a plate, so submit stops at the plate rule before any other field
        // is checked.
        assertEquals("请输入正确车牌号", ShadowToast.getTextOfLatestToast());
        type(recycle, R.id.hui_shou_number_edt, "京A88888");
        type(recycle, R.id.yu_qi_price_edt, "50000");
        recycle.findViewById(R.id.gui_shu_di_ll).performClick();
        city(recycle, "北京", "北京");
        type(recycle, R.id.name_edt, "张三");
        type(recycle, R.id.sheng_feng_zheng_edt, "110101199003071233");
        recycle.findViewById(R.id.sure_rate_btn).performClick();
        waitFor("recycle applied", () -> recycle.isFinishing());
        // Recycle applications go to their own "recycle" collection, found here by plate, with
        // type "6".
        assertEquals("6", Store.find("recycle", "publishNum", "京A88888").getString("type"));
        assertTrue(ShadowToast.showedToast("发布成功"));
    }
}
