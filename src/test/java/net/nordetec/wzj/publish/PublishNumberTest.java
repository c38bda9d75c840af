/*
 * Publishes a mobile number for sale from the publish tab, then edits it from My Publishes. An
 * early submit checks that the operator rule comes first. Once price, region and transfer are set,
 * the listing is saved for the logged-in user and the form finishes. The edit form opened from the
 * row is prefilled from the stored listing, and saving it updates the same record, found by pid.
 */
package net.nordetec.wzj.publish;

import com.alibaba.fastjson.JSONObject;
import com.hyphenate.chatuidemo.ui.MainActivity;

import android.view.View;

import net.nordetec.wzj.R;
import net.nordetec.wzj.ui.mine.activity.MyHomePublishActivity;
import net.nordetec.wzj.ui.publish.PublishNumberActivity;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

import server.Store;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

public class PublishNumberTest extends PublishTest {

    @Test
    public void publishNumberForSale() {
        String loginId = user();
        MainActivity main = openPublishTab();
        PublishNumberActivity form = chooseKind(main, R.id.ll_sell, 0);
        assertEquals("发布出售", form.getTitle().toString());
        type(form, R.id.sale_number_edt, "13912345678");
        type(form, R.id.sale_number_des_edt, "尾号5678，四连号，适合做生意使用");
        form.findViewById(R.id.sure_rate_btn).performClick();
        // The number and description pass, so the missing operator is the first rule reported.
        assertEquals("请选择运营商", ShadowToast.getTextOfLatestToast());
        form.findViewById(R.id.layout_operator).performClick();
        pick("移动");
        form.findViewById(R.id.layout_price).performClick();
        price(form, "12000");
        form.findViewById(R.id.gui_shu_di_ll).performClick();
        city(form, "北京", "北京");
        form.findViewById(R.id.layout_transfer).performClick();
        // The first transfer option is read from resources so that it matches the picker text.
        pick(form.getResources().getStringArray(R.array.label_array_transfer)[0]);
        form.findViewById(R.id.sure_rate_btn).performClick();
        waitFor("published", () -> ShadowToast.showedToast("发布成功"));
        JSONObject listing = Store.find("publish", "publishNum", "13912345678");
        assertEquals(loginId, listing.getString("loginId"));
        // 12000 lies above the 5000 floor of band "2", in line with NumberRulesTest's bands.
        assertEquals("2", listing.getString("salePriceType"));
        assertTrue(form.isFinishing());

        MyHomePublishActivity mine = openMyPublishes(0);
        View row = row(mine);
        assertTrue(texts(row).contains("13912345678"));
        click(row.findViewById(R.id.edit_tv));
        PublishNumberActivity edit = next(mine);
        // The edit form shows the stored price, 12000, in its price label.
        assertEquals("12000", text(edit, R.id.text_view_label_price));
        type(edit, R.id.sale_number_des_edt, "尾号5678，四连号，适合做生意，可议价");
        edit.findViewById(R.id.sure_rate_btn).performClick();
        waitFor("edited", () -> ShadowToast.showedToast("修改成功"));
        // The record is looked up by the original pid, which shows the edit changed the same
        // listing and did not add a new one.
        assertEquals("尾号5678，四连号，适合做生意，可议价", Store.find("publish", "pid", listing.getString("pid")).getString("describe"));
    }
}
