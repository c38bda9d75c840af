/*
 * Covers publishing that goes through payment: an auction gated by login and a real-name record, a
 * time-limited number sale, and editing a stored auction before it starts. Server state is set
 * directly with Publish.addAuthority, Publish.paid and Store.insert, while the app is driven
 * through its activities and dialogs. The app never completes a payment, so each paid flow ends at
 * the payment-failed toast, leaving an unpaid payment row that holds the pending record. The
 * time-limited listing is edited from My Publishes only after Publish.paid marks its trade.
 */
package net.nordetec.wzj.publish;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.KeyEvent;
import android.view.ViewGroup;
import android.widget.NumberPicker;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.hyphenate.chatuidemo.ui.MainActivity;

import net.nordetec.wzj.R;
import net.nordetec.wzj.bean.net.AuctionDetailParamsBean;
import net.nordetec.wzj.ui.mine.activity.MyHomePublishActivity;
import net.nordetec.wzj.ui.publish.PublishNumberActivity;
import net.nordetec.wzj.ui.main.activity.LoginActivity;
import net.nordetec.wzj.ui.ocr.activity.IDCardActivity;
import net.nordetec.wzj.ui.publish.PublishAuctionActivity;
import net.nordetec.wzj.ui.publish.SubmitPublishAuctionActivity;
import net.nordetec.wzj.ui.publish.TypesActivity;
import net.nordetec.wzj.utils.AbDialogUtil;
import net.nordetec.wzj.utils.Constant;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.Calendar;
import java.util.List;

import server.Publish;
import server.Store;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class PublishAuctionTest extends PublishTest {

    @Test
    public void auctionNeedsRealNameThenPublishesUnpaid() {
        // With no saved user, the auction entry starts LoginActivity instead of the form.
        Constant.saveUserInfo(null);
        ActivityController<MainActivity> tab = publishTab();
        MainActivity main = tab.get();
        click(main.findViewById(R.id.ll_auction));
        assertEquals(LoginActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
        String loginId = user();
        click(main.findViewById(R.id.ll_auction));
        AbDialogUtil.getDialog().findViewById(R.id.bt_browse).performClick();
        // With a login but no real-name record, the entry shows a dialog whose bt_browse button
        // starts IDCardActivity.
        assertEquals(IDCardActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());

        Publish.addAuthority(loginId, "张三", "110101199003077777", "6222020202020202");
        // After the record is added on the server, the activity is paused and resumed. Each poll
        // then taps the entry again until the dialog offers bt_update.
        tab.pause().resume();
        waitFor("real-name record", () -> {
            click(main.findViewById(R.id.ll_auction));
            return AbDialogUtil.getDialog() != null && AbDialogUtil.getDialog().findViewById(R.id.bt_update) != null;
        });
        AbDialogUtil.getDialog().findViewById(R.id.bt_update).performClick();
        TypesActivity types = next(main);
        assertEquals("选择竞拍类别", types.getTitle().toString());
        ((android.support.v7.widget.RecyclerView) types.findViewById(R.id.recycler_view_types)).getChildAt(0).performClick();
        PublishAuctionActivity draft = next(types);
        type(draft, R.id.sale_number_edt, "13800138000");
        type(draft, R.id.sale_number_des_edt, "豹子号结尾，三连八八八，寓意发发发");
        // Back on a partly filled auction form asks for confirmation. "Yes" finishes the form, yet
        // the reopened form still shows the typed number.
        draft.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        ShadowDialog.getLatestDialog().findViewById(R.id.widget_dialog_yes).performClick();
        assertTrue(draft.isFinishing());
        ((android.support.v7.widget.RecyclerView) types.findViewById(R.id.recycler_view_types)).getChildAt(0).performClick();
        PublishAuctionActivity form = next(types);
        assertEquals("13800138000", text(form, R.id.sale_number_edt));
        form.findViewById(R.id.layout_operator).performClick();
        // Idling the main looper lets the operator AlertDialog show before its first item is
        // clicked; item 0 is stored as operatorType "移动".
        shadowOf(android.os.Looper.getMainLooper()).idle();
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(0);
        form.findViewById(R.id.gui_shu_di_ll).performClick();
        city(form, "上海", "上海");
        form.findViewById(R.id.sure_rate_btn).performClick();
        SubmitPublishAuctionActivity submit = next(form);

        submit.findViewById(R.id.layout_price).performClick();
        price(submit, "2000");
        submit.findViewById(R.id.sure_rate_btn).performClick();
        assertEquals("请输入加价幅度", ShadowToast.getTextOfLatestToast());
        submit.findViewById(R.id.layout_add_price).performClick();
        price(submit, "3000");
        submit.findViewById(R.id.sure_rate_btn).performClick();
        // An increment of 3000 is above the 2000 starting price and is refused; 100 passes.
        assertEquals("加价幅度不能大于起拍价", ShadowToast.getTextOfLatestToast());
        submit.findViewById(R.id.layout_add_price).performClick();
        price(submit, "100");
        submit.findViewById(R.id.sure_rate_btn).performClick();
        assertEquals("请设定开始时间", ShadowToast.getTextOfLatestToast());
        submit.findViewById(R.id.layout_start_time).performClick();
        startTomorrow();
        submit.findViewById(R.id.sure_rate_btn).performClick();
        waitFor("unpaid", () -> ShadowToast.showedToast("支付失败"));
        assertEquals("¥30", text(submit, R.id.tv_pay_money));

        List<JSONObject> payments = Store.where("payment", payment -> loginId.equals(payment.getString("loginId")));
        // The pending auction is carried in the payment's record field, and the auction collection
        // stays empty while the payment is unpaid.
        JSONObject auction = payments.get(0).getJSONObject("record");
        assertEquals("0", payments.get(0).getString("status"));
        assertEquals("20", auction.getString("bailPrice"));
        assertEquals("移动", auction.getString("operatorType"));
        assertTrue(Store.where("auction", record -> loginId.equals(record.getString("loginId"))).isEmpty());
    }

    @Test
    public void timeLimitedNumberIsPaidThenShownAndEdited() {
        String loginId = user();
        // Entry 1 under ll_time opens the time-limited form, whose button reads "pay and publish".
        PublishNumberActivity form = chooseKind(openPublishTab(), R.id.ll_time, 1);
        assertEquals("支付并发布", text(form, R.id.sure_rate_btn));
        type(form, R.id.sale_number_edt, "京A88888");
        type(form, R.id.sale_number_des_edt, "京A五个八，车牌靓号，手续齐全可过户");
        form.findViewById(R.id.layout_price).performClick();
        price(form, "88000");
        form.findViewById(R.id.gui_shu_di_ll).performClick();
        city(form, "北京", "北京");
        form.findViewById(R.id.sure_rate_btn).performClick();
        waitFor("unpaid", () -> ShadowToast.showedToast("支付失败"));
        JSONObject payment = Store.find("payment", "loginId", loginId);
        // The pending listing waits in the payment record with dType "6", and no publish record
        // exists yet.
        assertEquals("6", payment.getJSONObject("record").getString("dType"));
        assertTrue(Store.where("publish", record -> loginId.equals(record.getString("loginId"))).isEmpty());

        // Once Publish.paid marks the trade, the listing appears in My Publishes tab 1 and in the
        // publish collection.
        Publish.paid(payment.getString("tradeNo"));
        MyHomePublishActivity mine = openMyPublishes(1);
        click(row(mine).findViewById(R.id.edit_tv));
        PublishNumberActivity edit = next(mine);
        assertEquals("修改并发布", text(edit, R.id.sure_rate_btn));
        // Edit mode disables the number field, so only the description and other details can
        // change.
        assertFalse(edit.findViewById(R.id.sale_number_edt).isEnabled());
        type(edit, R.id.sale_number_des_edt, "京A五个八，车牌靓号，限时特惠可过户");
        edit.findViewById(R.id.sure_rate_btn).performClick();
        waitFor("edited", () -> ShadowToast.showedToast("修改成功"));
        assertEquals("京A五个八，车牌靓号，限时特惠可过户", Store.find("publish", "loginId", loginId).getString("describe"));
    }

    @Test
    public void auctionIsEditedBeforeItStarts() {
        String loginId = user();
        // Built with the field names the server record uses, such as aucTionPrice and describer.
        // The start time is far in the future, so the auction has not started.
        JSONObject auction = new JSONObject();
        auction.put("loginId", loginId);
        auction.put("type", 1);
        auction.put("publishNum", "13800138000");
        auction.put("operatorType", "移动");
        auction.put("describer", "豹子号结尾，三连八八八，寓意发发发");
        auction.put("aucTionPrice", 2000);
        auction.put("addPrice", 100);
        auction.put("cityId", "2");
        auction.put("cityName", "上海");
        auction.put("startTime", "2099-01-01 10:00:00");
        auction.put("endTime", "2099-01-01 10:05:00");
        Store.insert("auction", "aId", auction);
        // As the auction's detail screen opens it for its owner (bt_edit).
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), PublishAuctionActivity.class).putExtra(PublishAuctionActivity.TAG_FLAG, 1)
                .putExtra("auctionInfo", JSON.parseObject(auction.toJSONString(), AuctionDetailParamsBean.class));
        // Round-tripping through JSON turns the record into an AuctionDetailParamsBean, which is
        // the type of the auctionInfo extra.
        PublishAuctionActivity form = Robolectric.buildActivity(PublishAuctionActivity.class, intent).setup().get();
        assertFalse(form.findViewById(R.id.sale_number_edt).isEnabled());
        assertEquals("上海", text(form, R.id.gui_shu_di_tv));
        type(form, R.id.sale_number_des_edt, "豹子号结尾，三连八八八，起拍价很低");
        form.findViewById(R.id.sure_rate_btn).performClick();
        waitFor("edited", () -> ShadowToast.showedToast("修改成功"));
        // The Store keeps the inserted object itself, so the edit is read back from auction
        // directly.
        assertEquals("豹子号结尾，三连八八八，起拍价很低", auction.getString("describer"));
    }

    /** Sets the start time picker to this time tomorrow and confirms it. */
    static void startTomorrow() {
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        // Calendar months start at zero, hence the +1 for the picker's month column.
        Calendar tomorrow = Calendar.getInstance();
        tomorrow.add(Calendar.DAY_OF_MONTH, 1);
        // The dialog view is a row of five NumberPickers ordered year, month, day, hour and
        // minute, and each takes the value at its index.
        ViewGroup row = (ViewGroup) shadowOf(dialog).getView();
        int[] values = {tomorrow.get(Calendar.YEAR), tomorrow.get(Calendar.MONTH) + 1, tomorrow.get(Calendar.DAY_OF_MONTH),
                tomorrow.get(Calendar.HOUR_OF_DAY), tomorrow.get(Calendar.MINUTE)};
        for (int i = 0; i < values.length; i++) {
            ((NumberPicker) row.getChildAt(i)).setValue(values[i]);
        }
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Idling runs the work posted by the positive button, so the start time is set before the
        // next submit.
        shadowOf(android.os.Looper.getMainLooper()).idle();
    }
}
