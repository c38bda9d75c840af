/*
 * Exercises the mortgage flow in two tests. The first walks from the shop's tools row to the
 * application's ID card step, checking the number shown and the validation toasts on the way. The
 * second seeds two applications through Orders.addMortgage. It has the test server refuse one and
 * approve the other for 12000, then follows the approved one through term choice, bank card entry,
 * card change and paying its first period. It deletes both orders, and reads the server's JSON
 * records directly to confirm each step reached them.
 */
package net.nordetec.wzj.orders;

import android.app.Activity;
import android.app.AlertDialog;
import android.view.View;
import com.hyphenate.chatuidemo.ui.MainActivity;
import net.nordetec.wzj.ui.mortgage.activity.MortgageAuthActivity;
import net.nordetec.wzj.ui.mortgage.activity.MortgageInfoActivity;
import net.nordetec.wzj.ui.store.StoreActivity;
import net.nordetec.wzj.utils.AbDialogUtil;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;

import net.nordetec.wzj.R;
import net.nordetec.wzj.ui.mortgage.activity.MortgageAuditingFailActivity;
import net.nordetec.wzj.ui.mortgage.activity.MortgageAuditingSuccessActivity;
import net.nordetec.wzj.ui.mortgage.activity.MortgageLoanActivity;
import net.nordetec.wzj.ui.mortgage.activity.MortgageOrderActivity;
import net.nordetec.wzj.ui.mortgage.activity.MortgageOrderDetailsActivity;
import net.nordetec.wzj.ui.mortgage.activity.MortgageSubmitInfoActivity;
import net.nordetec.wzj.ui.mortgage.activity.MortgageSubmitSuccessActivity;
import net.nordetec.wzj.ui.mortgage.activity.MortgageUpdateInfoActivity;
import net.nordetec.wzj.ui.pay.PayActivity;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

import server.Orders;
import server.Store;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class MortgageTest extends OrdersTestBase {

    @Test
    public void applyFromTheShopHomeUpToTheIdCardPhotos() {
        String me = signIn();
        MainActivity main = mine();
        StoreActivity shop = open(main, R.id.iv_answer);
        // The shop's home fills asynchronously, so the test waits for the picks heading before
        // searching the view tree for it.
        waitFor("the shop's home", () -> withText(shop.getWindow().getDecorView(), "活动精选") != null);
        // The tools row is below the picks: scroll down to it.
        View home = withText(shop.getWindow().getDecorView(), "活动精选");
        // Climbs from the heading's TextView to the RecyclerView holding it, so the whole list can
        // be scrolled.
        while (!(home instanceof RecyclerView)) {
            home = (View) home.getParent();
        }
        RecyclerView list = (RecyclerView) home;
        // Scrolling to the last item is what creates the tools row's views; the wait below lays
        // the list out on each try before looking for iv_retrieve.
        list.scrollToPosition(list.getAdapter().getItemCount() - 1);
        waitFor("the shop's tools", () -> {
            layout(list);
            return shop.findViewById(R.id.iv_retrieve) != null;
        });
        click(shop.findViewById(R.id.iv_retrieve));
        MortgageInfoActivity info = next(shop);
        // The number field shows the signed-in loginId.
        assertEquals(me, ((TextView) info.findViewById(R.id.tv_number)).getText().toString());
        click(info, R.id.bt_next);
        // In the dialog, bt_update is refused with a toast, while bt_browse on the second try goes
        // on to the ID card step.
        click(AbDialogUtil.getDialog().findViewById(R.id.bt_update));
        toast("暂不受理不能过户的号码");
        click(info, R.id.bt_next);
        click(AbDialogUtil.getDialog().findViewById(R.id.bt_browse));
        MortgageAuthActivity auth = next(info);
        // Submitting with no photos stops at the first check, the portrait side.
        click(auth, R.id.bt_submit);
        toast("请选择身份证人像面照片");
    }

    @Test
    public void reviewTermAndCardRepayAndDelete() {
        String me = signIn();
        // Two applications for the same person; this one exists only to be refused and later
        // deleted from its row.
        String refused = Orders.addMortgage(me, "张三", "310101199001011234").getString("applicationId");
        JSONObject mortgage = Orders.addMortgage(me, "张三", "310101199001011234");
        String id = mortgage.getString("applicationId");
        MortgageOrderActivity orders = open(mine(), R.id.ll_my_mortgage);
        RecyclerView list = orders.findViewById(R.id.recycleView);
        // Both rows start under review.
        rows(orders, list, "正在审核");

        // Refuse one, approve the other for 12000, then pull the list again through the activity's
        // refresh callback.
        Orders.reviewMortgage(refused, false, 0);
        Orders.reviewMortgage(id, true, 12000);
        orders.onRefresh(null);
        rows(orders, list, "审核未通过");
        click(inRow(list, "审核未通过", R.id.ll_item));
        // A refused row opens the failure screen; only the started intent's target is checked.
        assertEquals(MortgageAuditingFailActivity.class.getName(), shadowOf(orders).getNextStartedActivity().getComponent().getClassName());
        tap(list, "马上办理");
        MortgageAuditingSuccessActivity approved = next(orders);
        // The approved amount from reviewMortgage is shown in the screen's own wording.
        assertEquals("人名币12000元", ((TextView) approved.findViewById(R.id.tv_money)).getText().toString());
        MortgageLoanActivity loan = open(approved, R.id.bt_next);
        click(loan, R.id.bt_next);
        toast("请选择抵押期限");
        // The 12-month term gives 12000 / 12 = 1000 per period, the eachMoney checked after
        // submitting.
        click(loan, R.id.bt_12);
        MortgageSubmitInfoActivity card = open(loan, R.id.bt_next);
        click(card, R.id.bt_next);
        toast("请输入开户银行");
        ((EditText) card.findViewById(R.id.et_bank_name)).setText("工商银行");
        ((EditText) card.findViewById(R.id.et_subbranch)).setText("静安支行");
        ((EditText) card.findViewById(R.id.et_bank_card)).setText("4111111111111112");
        // This number is refused by the app's format check; the next one, differing only in its
        // last digit, is accepted.
        click(card, R.id.bt_next);
        toast("银行卡号格式不正确！");
        ((EditText) card.findViewById(R.id.et_bank_card)).setText("4111111111111111");
        click(card, R.id.bt_next);
        // Submitting asks for confirmation in an AlertDialog; its positive button sends the term
        // and card, and the screen finishes once that is done.
        click(((AlertDialog) ShadowDialog.getLatestDialog()).getButton(AlertDialog.BUTTON_POSITIVE));
        waitFor("the term and card", card::isFinishing);
        MortgageSubmitSuccessActivity submitted = next(card);
        // The test reads the seeded record object itself, which the server is expected to have
        // updated: status "6" and a monthly amount of 1000.
        assertEquals("6", mortgage.getString("status"));
        assertEquals(1000, mortgage.getIntValue("eachMoney"));

        MortgageOrderDetailsActivity details = open(submitted, R.id.btn_back);
        assertEquals("正在办理", ((TextView) details.findViewById(R.id.tv_status)).getText().toString());
        MortgageUpdateInfoActivity update = open(details, R.id.iv_bank_card);
        ((EditText) update.findViewById(R.id.et_bank_card)).setText("5500000000000004");
        click(update, R.id.bt_next);
        waitFor("the new card", update::isFinishing);
        // The host delivers no activity results by itself, so the update screen's result intent is
        // handed to the details screen, which then shows the new card.
        shadowOf(details).receiveResult(new Intent(details, MortgageUpdateInfoActivity.class), Activity.RESULT_OK, shadowOf(update).getResultIntent());
        assertEquals("5500000000000004", ((TextView) details.findViewById(R.id.tv_bank_card)).getText().toString());
        assertEquals("5500000000000004", mortgage.getString("bankNum"));

        // The refused application is deleted from its row.
        tap(list, "删除订单");
        confirm();
        toast("已删除");
        gone(list, "审核未通过");

        // The loan is paid out: the first period is due in a month.
        Orders.lendMortgage(id);
        orders.onRefresh(null);
        // After payout the row shows period 1 of 12, and its button opens payment for one 1000
        // instalment.
        rows(orders, list, "第1期/共12期");
        click(inRow(list, "第1期/共12期", R.id.cancel_order_tv));
        PayActivity pay = next(orders);
        assertEquals("确认支付：¥1000.00", ((Button) pay.findViewById(R.id.btn_pay)).getText().toString());

        // Transferred back ("8", the platform's mark): the order can be deleted from its details.
        mortgage.put("status", "8");
        orders.onRefresh(null);
        rows(orders, list, "已过户");
        click(inRow(list, "已过户", R.id.ll_item));
        details = next(orders);
        click(details, R.id.tv_1);
        confirm();
        toast("已删除");
        // Deleting only flags the record: it stays in the store with deleted set to true.
        assertTrue(Store.find("mortgage", "applicationId", id).getBooleanValue("deleted"));
        gone(list, "已过户");
    }
}
