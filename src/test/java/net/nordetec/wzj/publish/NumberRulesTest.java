/*
 * Checks the validation toasts of PublishNumberActivity for several listing kinds, and the
 * salePriceType it stores for a given price. Forms are built from an Intent carrying TAG_FLAG and
 * TAG_D_TYPE, or reached through the publish dialog and TypesActivity. Fields are filled one at a
 * time and publish() is tapped in between, so each toast names the first rule the current input
 * breaks and shows that the fields before it passed.
 */
package net.nordetec.wzj.publish;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;

import com.hyphenate.chatuidemo.ui.MainActivity;

import com.alibaba.fastjson.JSONObject;

import net.nordetec.wzj.R;
import net.nordetec.wzj.dialog.PublishDialog;
import net.nordetec.wzj.ui.publish.PublishNumberActivity;
import net.nordetec.wzj.ui.publish.TypesActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import server.Store;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** The number form's checks per kind and the price bands it sends. */
public class NumberRulesTest extends PublishTest {

    static PublishNumberActivity form(int flag, int dType) {
        // flag and dType select the kind of form. Going by the numbers typed, the pairs used are
        // 2,1 for a plate rental, 3,3 for a wanted 400 number and 5,2 for a landline sale.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), PublishNumberActivity.class)
                .putExtra(PublishNumberActivity.TAG_FLAG, flag).putExtra(PublishNumberActivity.TAG_D_TYPE, dType);
        // setup() takes the activity through create, start and resume, so its views are ready when
        // it returns.
        return Robolectric.buildActivity(PublishNumberActivity.class, intent).setup().get();
    }

    /** Taps publish and returns the toast it showed. */
    static String publish(PublishNumberActivity form) {
        form.findViewById(R.id.sure_rate_btn).performClick();
        // If the tap shows no toast, this returns whichever toast was shown last.
        return ShadowToast.getTextOfLatestToast();
    }

    /** Publishes a want-buy 400 number at price and returns the price band saved. */
    static String band(String number, String price) {
        PublishNumberActivity form = form(3, 3);
        type(form, R.id.sale_number_edt, number);
        type(form, R.id.sale_number_des_edt, "求购一个好记的400号码，价格可以商量");
        form.findViewById(R.id.layout_price).performClick();
        price(form, price);
        publish(form);
        // Each call uses a fresh number, so finding by publishNum returns this call's record and
        // not an earlier band's.
        waitFor("saved " + number, () -> Store.find("publish", "publishNum", number) != null);
        return Store.find("publish", "publishNum", number).getString("salePriceType");
    }

    @Test
    public void checksPerKind() {
        user();
        PublishNumberActivity rent = form(2, 1);
        type(rent, R.id.sale_number_edt, "京A888");
        // "京A888" is shorter than a plate, so the plate rule fires first.
        assertEquals("请输入正确的车牌号", publish(rent));
        type(rent, R.id.sale_number_edt, "京A88888");
        type(rent, R.id.sale_number_des_edt, "京A五个八");
        assertEquals("描述不能低于15个字", publish(rent));
        type(rent, R.id.sale_number_des_edt, "京A五个八，按月出租，可长期合作使用");
        assertEquals("请填写价格", publish(rent));
        rent.findViewById(R.id.layout_price).performClick();
        price(rent, "800");
        assertEquals("请选择城市", publish(rent));
        rent.findViewById(R.id.gui_shu_di_ll).performClick();
        city(rent, "北京", "北京");
        // Number, description, price and city now pass, so the first rule left is the rental date,
        // which this test never sets.
        assertEquals("请选择过出租日期", publish(rent));

        PublishNumberActivity wanted = form(3, 3);
        type(wanted, R.id.sale_number_edt, "4001234");
        // "4001234" is too short for a 400 number and is rejected before the description.
        assertEquals("请输入正确的400电话", publish(wanted));

        MainActivity main = openPublishTab();
        click(main.findViewById(R.id.layout_actionbar_menu_text));
        RecyclerView ways = PublishDialog.dialog.findViewById(R.id.recycleView);
        // The dialog lists seven ways to publish; waiting for all seven rows makes sure the
        // exchange row exists before clickText searches.
        waitFor("publish dialog", () -> ways.getChildCount() == 7);
        assertTrue(clickText(ways, "发布置换"));
        TypesActivity types = next(main);
        assertEquals("选择置换类别", types.getTitle().toString());
        ((RecyclerView) types.findViewById(R.id.recycler_view_types)).getChildAt(2).performClick();
        PublishNumberActivity exchange = next(types);
        type(exchange, R.id.sale_number_edt, "010-88886666");
        type(exchange, R.id.sale_number_des_edt, "北京固话八八六六六，好记好用，可过户");
        exchange.findViewById(R.id.gui_shu_di_ll).performClick();
        city(exchange, "北京", "北京");
        // The exchange form has no price step but needs the exchange description, even with
        // number, description and city set.
        assertEquals("请填写置换描述", publish(exchange));
        type(exchange, R.id.et_exchange, "换一个同城的手机靓号");
        publish(exchange);
        waitFor("exchange saved", () -> Store.find("publish", "publishNum", "010-88886666") != null);
        JSONObject saved = Store.find("publish", "publishNum", "010-88886666");
        // With no price entered, the exchange listing is stored with salePrice "0".
        assertEquals("0", saved.getString("salePrice"));
        assertEquals("换一个同城的手机靓号", saved.getString("exchangeDesc"));

        PublishNumberActivity sale = form(5, 2);
        type(sale, R.id.sale_number_edt, "010-66668888");
        type(sale, R.id.sale_number_des_edt, "北京固话六六六八八八八，好记好用");
        sale.findViewById(R.id.layout_price).performClick();
        price(sale, "面议");
        sale.findViewById(R.id.gui_shu_di_ll).performClick();
        city(sale, "北京", "北京");
        click(sale.findViewById(R.id.ll_by_stages));
        // Choosing instalments together with a negotiable price is refused at submit.
        assertEquals("面议不能分期", publish(sale));
    }

    @Test
    public void priceBands() {
        user();
        // 4999 gives band "1" and 5000 gives band "2", so 5000 is the lowest price in band 2.
        // 30000 falls in "3", and a negotiable price is stored as "4".
        assertEquals("1", band("4001110001", "4999"));
        assertEquals("2", band("4001110002", "5000"));
        assertEquals("3", band("4001110003", "30000"));
        assertEquals("4", band("4001110004", "面议"));
    }
}
