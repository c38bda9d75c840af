package net.nordetec.wzj.publish;

import android.app.Activity;
import android.content.Intent;
import android.widget.EditText;

import com.alibaba.fastjson.JSONObject;

import net.nordetec.wzj.R;
import net.nordetec.wzj.ui.mine.activity.MyHomePublishActivity;
import net.nordetec.wzj.ui.numberList.OtherTypeListActivity;
import net.nordetec.wzj.ui.publish.PublishBuildingActivity;
import net.nordetec.wzj.ui.publish.PublishCompanyActivity;
import net.nordetec.wzj.ui.publish.PublishCopyrightActivity;
import net.nordetec.wzj.ui.publish.PublishOnlineStoreActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import server.Store;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

public class PublishAssetTest extends PublishTest {

    /** The list of a kind of asset (as the home categories open it), its sell button, and the form. */
    static <T extends Activity> T sellForm(int type) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), OtherTypeListActivity.class).putExtra("title", "资产").putExtra("type", type);
        OtherTypeListActivity list = Robolectric.buildActivity(OtherTypeListActivity.class, intent).setup().get();
        click(list.findViewById(R.id.tv_sell));
        return next(list);
    }

    /** Taps the row showing text in a picker screen and returns the screen it opens. */
    static <T extends Activity> T choose(Activity picker, String text) {
        // clickText returns false until a row with that text is bound, so waitFor retries until
        // the picker's list has filled.
        waitFor(text, () -> clickText(picker.findViewById(R.id.recycleView), text));
        return next(picker);
    }

    @Test
    public void publishBuildingQualificationAndCopyright() {
        String loginId = user();
        PublishBuildingActivity building = sellForm(16);
        click(building.findViewById(R.id.ll_type));
        Activity type = next(building);
        // Picking a qualification goes three screens deep: type, then aptitude class, then level.
        Activity aptitude = choose(type, "施工总承包");
        // Labels are read from the resource arrays rather than typed out, so the test follows the
        // arrays' first entries.
        String classification = building.getResources().getStringArray(R.array.label_array_all_aptitude)[0];
        String level = building.getResources().getStringArray(R.array.label_array_build_all)[0];
        Activity levels = choose(aptitude, classification);
        waitFor(level, () -> clickText(levels.findViewById(R.id.recycleView), level));
        // The results are passed back from the innermost screen outwards: levels to aptitude,
        // aptitude to type, then type to the form.
        answer(aptitude, levels);
        answer(type, aptitude);
        answer(building, type);
        // The chosen path is shown as one row, with its three labels joined by single spaces.
        waitFor("qualification row", () -> texts(building.findViewById(R.id.recycle_type)).contains("施工总承包 " + classification + " " + level));
        click(building.findViewById(R.id.sure_rate_btn));
        // Region is checked before the safety licence, so the region toast comes first.
        assertEquals("请选择所在地域", ShadowToast.getTextOfLatestToast());
        click(building.findViewById(R.id.ll_address));
        city(building, "天津", "天津");
        click(building.findViewById(R.id.sure_rate_btn));
        assertEquals("请选择安全生产许可证", ShadowToast.getTextOfLatestToast());
        // Choosing "有" is stored as security true.
        clickText(building.findViewById(R.id.recycle_safety), "有");
        click(building.findViewById(R.id.ll_price));
        price(building, "面议");
        type(building, R.id.et_desc, "施工总承包一级资质，无不良记录，可整体转让");
        click(building.findViewById(R.id.sure_rate_btn));
        waitFor("building published", () -> ShadowToast.showedToast("发布成功"));
        // The building listing keeps the list's type "16" and its qualifications as objects in
        // aptitudeTypeList.
        JSONObject listing = Store.find("publish", "loginId", loginId);
        assertEquals("16", listing.getString("type"));
        assertTrue(listing.getBooleanValue("security"));
        assertEquals(level, listing.getJSONArray("aptitudeTypeList").getJSONObject(0).getString("level"));

        PublishCopyrightActivity copyright = sellForm(18);
        assertEquals("发布版权", copyright.getTitle().toString());
        type(copyright, R.id.et_name_value, "一种号码估值方法");
        click(copyright.findViewById(R.id.ll_type));
        Activity classes = next(copyright);
        String copyrightClass = copyright.getResources().getStringArray(R.array.label_array_authorization_type_list)[0];
        waitFor(copyrightClass, () -> clickText(classes.findViewById(R.id.recycleView), copyrightClass));
        answer(copyright, classes);
        String way = copyright.getResources().getStringArray(R.array.label_array_authorization_type)[0];
        clickText(copyright.findViewById(R.id.recycle_lever), way);
        click(copyright.findViewById(R.id.ll_price));
        price(copyright, "50000");
        type(copyright, R.id.et_desc, "软件著作权，登记完整，可办理转让手续");
        click(copyright.findViewById(R.id.sure_rate_btn));
        waitFor("copyright published", () -> Store.where("publish", record -> loginId.equals(record.getString("loginId"))).size() == 2);
        JSONObject published = Store.find("publish", "copyrightName", "一种号码估值方法");
        assertEquals(copyrightClass, published.getString("copyrightClass"));
        assertEquals(way, published.getString("accreditWay"));
    }

    @Test
    public void publishACompanyAfterClearingItsShareRatioWithALargeCapital() {
        String loginId = user();
        PublishCompanyActivity company = sellForm(17);
        type(company, R.id.et_type_value, "某某科技有限公司");
        EditText shares = company.findViewById(R.id.et_alien_shares_value);
        shares.requestFocus();
        // Moving focus to the capital field makes the share field append the "  %" suffix, with
        // two spaces, to "30".
        shares.setText("30");
        company.findViewById(R.id.et_capital_value).requestFocus();
        assertEquals("30  %", text(company, R.id.et_alien_shares_value));
        // Deleting the digits leaves the suffix alone in the field; the user then types another ratio.
        shares.requestFocus();
        // From "30  %", delete(0, 2) leaves "  %", and insert(0, "25") makes "25  %" while the
        // field still has focus.
        shares.getText().delete(0, 2);
        shares.getText().insert(0, "25");
        // Ten digits, more than an int holds.
        type(company, R.id.et_capital_value, "3000000000");
        clickText(company.findViewById(R.id.recycle_capital), "实缴");
        clickText(company.findViewById(R.id.recycle_pay_duty), "一般纳税人");
        click(company.findViewById(R.id.ll_address));
        city(company, "天津", "天津");
        click(company.findViewById(R.id.ll_price));
        price(company, "500000");
        type(company, R.id.et_desc, "科技公司整体转让，账目清晰，无债务纠纷");
        click(company.findViewById(R.id.sure_rate_btn));
        waitFor("company published", () -> ShadowToast.showedToast("发布成功"));
        JSONObject listing = Store.find("publish", "loginId", loginId);
        // shareTransfer keeps only the digits before the suffix, and registeredAmount keeps all
        // ten digits as a string.
        assertEquals("3000000000", listing.getString("registeredAmount"));
        assertEquals("25", listing.getString("shareTransfer"));
    }

    /** Taps the row showing the first item of array in the picker (AptitudeActivity) the form opened by tapping view id. */
    static void pickFirst(Activity form, int id, int array) {
        click(form.findViewById(id));
        Activity picker = next(form);
        // The label is read from the form's resources so that it matches the text the picker rows
        // show.
        String first = form.getResources().getStringArray(array)[0];
        waitFor(first, () -> clickText(picker.findViewById(R.id.recycleView), first));
        answer(form, picker);
    }

    @Test
    public void publishAnOnlineStoreThatMyPublishesNames() {
        String loginId = user();
        PublishOnlineStoreActivity store = sellForm(14);
        assertEquals("发布天猫网店", store.getTitle().toString());
        type(store, R.id.et_type_value, "数码旗舰店");
        type(store, R.id.et_link_value, "https://shop.example.com");
        pickFirst(store, R.id.ll_industry, R.array.label_array_online_industry);
        click(store.findViewById(R.id.sure_rate_btn));
        // With name, link and industry set, the trademark type is the next rule checked.
        assertEquals("请选择商标类型", ShadowToast.getTextOfLatestToast());
        clickText(store.findViewById(R.id.recycle_brand_type), "R标");
        clickText(store.findViewById(R.id.recycle_shop_type), "旗舰店");
        // The online store's region comes from its own address array through the same picker, not
        // through city().
        pickFirst(store, R.id.ll_address, R.array.label_array_online_address);
        click(store.findViewById(R.id.ll_price));
        price(store, "50000");
        type(store, R.id.et_desc, "天猫旗舰店，信誉良好，可整体转让经营");
        click(store.findViewById(R.id.sure_rate_btn));
        waitFor("store published", () -> Store.find("publish", "loginId", loginId) != null);

        MyHomePublishActivity mine = openMyPublishes(0);
        String shown = String.join("|", texts(row(mine)));
        // The joined text is also the assertion message, so a failure prints the whole row.
        assertTrue(shown, shown.startsWith("数码旗舰店|服装鞋包|天猫网店|旗舰店|") && !shown.contains("null"));
    }
}
