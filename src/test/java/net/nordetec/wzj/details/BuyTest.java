/*
 * Tests buying a listing outright or by instalments, applying for instalments, and paying bills,
 * all through PayActivity. agreeToBuy walks the path a buyer takes: the listing's details are
 * opened from a bare host activity, instalments are picked if asked for, the buy button is tapped,
 * the agreement dialog's title is checked and accepted, and the PayActivity it starts is returned.
 * Each test reads the amount from the pay button, taps pay, expects the failure toast, and then
 * checks the records left in Store. Direct posts check that the server refuses amounts the screens
 * never send.
 */
package net.nordetec.wzj.details;

import android.app.Activity;
import android.content.DialogInterface;
import android.widget.EditText;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;

import net.nordetec.wzj.R;
import net.nordetec.wzj.bean.MortgageModel;
import net.nordetec.wzj.bean.PublishModel;
import net.nordetec.wzj.ui.main.activity.ByStagesActivity;
import net.nordetec.wzj.ui.pay.PayActivity;
import net.nordetec.wzj.utils.AbPublishUtils;

import org.junit.Test;

import java.util.List;

import server.Accounts;
import server.Store;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Buying a listing outright or by instalments, and paying bills; the payment stand-in answers unpaid. */
public class BuyTest extends DetailsTestBase {

    /** Opens the listing's details as the signed-in buyer, buys (optionally choosing instalments) and agrees. */
    public static PayActivity agreeToBuy(JSONObject listing, int instalments, String agreement) {
        // The details screen is the next activity the host starts, picked up by open.
        Activity host = host();
        AbPublishUtils.toNumberDetails(host, model(listing));
        Activity details = open(host);
        if (instalments > 0) {
            // 3 and 6 pick their own rows, and any other positive count picks the 12-period row; 0
            // buys outright.
            tap(details, instalments == 3 ? R.id.ll_3 : instalments == 6 ? R.id.ll_6 : R.id.ll_12);
        }
        tap(details, R.id.tv_buy);
        // Checking the title catches the wrong dialog: outright buying shows 付款须知 and instalments
        // show 分期协议.
        assertEquals(agreement, shadowOf(dialog()).getTitle().toString());
        answer(DialogInterface.BUTTON_POSITIVE);
        // Accepting the agreement makes the details screen start PayActivity, which open returns.
        return open(details);
    }

    static String button(Activity pay) {
        // The button text carries the amount, e.g. "确认支付：¥8800.00" for full payment or "支付定金" for
        // a deposit.
        return ((TextView) pay.findViewById(R.id.btn_pay)).getText().toString();
    }

    @Test
    public void buyingMakesAnUnpaidOrder() {
        JSONObject listing = listing(seller(), "salePrice", "8800");
        String buyer = buyer();
        PayActivity pay = agreeToBuy(listing, 0, "付款须知");
        assertEquals("确认支付：¥8800.00", button(pay));
        tap(pay, R.id.btn_pay);
        // The failed payment still leaves one order with orderStatus "0", which the orders screen
        // under Mine lists as awaiting payment.
        assertEquals("支付失败", toast());
        List<JSONObject> orders = Store.where("order", order -> buyer.equals(order.getString("loginIdB")));
        assertEquals(1, orders.size());
        assertEquals("0", orders.get(0).getString("orderStatus"));
        assertShows(mine(R.id.ll_my_orders), listing.getString("publishNum"), "待付款");
        // Paying again (by WeChat, which is not installed) keeps the one unpaid order.
        tap(pay, R.id.layout_weixin);
        // A second attempt by the other channel must not add an order. The earlier fetched order
        // must now show the weichatpay channel.
        tap(pay, R.id.btn_pay);
        assertEquals(1, Store.where("order", order -> buyer.equals(order.getString("loginIdB"))).size());
        assertEquals("weichatpay", orders.get(0).getString("orderPayChannel"));
    }

    @Test
    public void aPriceAbove20000AsksAFirstDepositOf5000() {
        JSONObject listing = listing(seller(), "salePrice", "25000");
        buyer();
        PayActivity pay = agreeToBuy(listing, 0, "付款须知");
        // 25000 is above 20000, so only the 5000 deposit is asked, and it is recorded as the
        // order's paymentMoney.
        assertEquals("支付定金：¥5000.00", button(pay));
        tap(pay, R.id.btn_pay);
        assertEquals("支付失败", toast());
        assertEquals("5000", Store.where("order", order -> listing.getString("pid").equals(order.getString("pid"))).get(0).getString("paymentMoney"));
        // The server takes no other amount, and 20000 itself is paid in full.
        assertEquals("支付金额有误", post("payPublish", "publishId", listing.getString("pid"), "money", "25000", "payChannel", "1").getString("resultDesc"));
        // At exactly 20000 the full price is asked, so the deposit starts only above 20000.
        JSONObject exact = listing(seller(), "salePrice", "20000");
        assertEquals("确认支付：¥20000.00", button(agreeToBuy(exact, 0, "付款须知")));
    }

    @Test
    public void instalmentsPayTheFirstPeriod() {
        JSONObject listing = listing(seller(), "salePrice", "10000", "isByStages", "1");
        String buyer = buyer();
        PayActivity pay = agreeToBuy(listing, 3, "分期协议");
        // 10000 / 3 = 3333.33, which rounds up to 3334 per period.
        assertShows(pay, "分3期，3334元/期", "确认支付：¥3334.00");
        tap(pay, R.id.btn_pay);
        assertEquals("支付失败", toast());
        // The plan record keeps status "1", 3 periods and 3334 per period after the failed
        // payment.
        JSONObject plan = Store.where("installment", record -> buyer.equals(record.getString("loginIdB"))).get(0);
        assertEquals("1", plan.getString("status"));
        assertEquals(3, plan.getIntValue("nper"));
        assertEquals(3334, plan.getIntValue("eachMoney"));
        // The popup switches the plan, or to paying at once.
        tap(pay, R.id.rl_by_stages);
        // 10000 / 12 = 833.33, which rounds up to 834.
        pick("分12期，834元/期");
        assertEquals("确认支付：¥834.00", button(pay));
        tap(pay, R.id.rl_by_stages);
        pick("不分期");
        assertEquals("确认支付：¥10000.00", button(pay));
        // Each period's price is the sale price over the periods, rounded up; no other amount is taken.
        assertEquals("支付金额有误", post("payInstallment", "publishId", listing.getString("pid"), "nper", "6", "money", "1666", "payChannel", "1").getString("resultDesc"));
        assertEquals("1", post("payInstallment", "publishId", listing.getString("pid"), "nper", "6", "money", "1667", "payChannel", "1").getString("resultType"));
    }

    @Test
    public void anInstalmentApplicationNeedsTheSmsCodeAndAName() {
        JSONObject listing = listing(seller(), "isByStages", "1");
        String buyer = buyer();
        // The detail screens offer the periods; the application screen takes the listing, its number and the periods.
        Activity host = host();
        // The period count is passed as the string "6".
        ByStagesActivity.startActivity(host, listing.getString("pid"), listing.getString("publishNum"), "6");
        Activity form = open(host);
        // The form must show the number, 6 periods and the buyer's loginId.
        assertShows(form, listing.getString("publishNum"), "6期", buyer);
        tap(form, R.id.btn_submit);
        // The code is checked before the name, so an empty form reports the missing code first.
        assertEquals("短信验证码不能为空", toast());
        tap(form, R.id.btn_get_code);
        ((EditText) form.findViewById(R.id.et_code)).setText(Accounts.lastCode(buyer));
        tap(form, R.id.btn_submit);
        assertEquals("姓名不能为空", toast());
        ((EditText) form.findViewById(R.id.et_name)).setText("张三");
        tap(form, R.id.btn_submit);
        // A valid form finishes itself and starts the success screen.
        assertTrue(form.isFinishing());
        assertShows(open(form), "申请成功");
        assertEquals("6", Store.find("installmentApply", "buyLoginid", buyer).getString("qiNum"));
        // A second application for the same listing is refused even with a different period count.
        assertEquals("您已申请过该号码的分期", post("saveFq", "buyLoginid", buyer, "publishId", listing.getString("pid"), "qiNum", "3").getString("resultDesc"));
    }

    @Test
    public void billsOfAnInstalmentAMortgageAndAnAuctionArePaid() {
        String buyer = buyer();
        JSONObject listing = listing(seller(), "salePrice", "6000", "isByStages", "1");
        // 6000 over 6 periods is 1000 per period.
        post("payInstallment", "publishId", listing.getString("pid"), "nper", "6", "money", "1000", "payChannel", "1");
        JSONObject plan = Store.where("installment", record -> buyer.equals(record.getString("loginIdB"))).get(0);
        // The plan is changed before PayActivity is built from its JSON, so the button asks 1000 +
        // 50 = 1050.
        plan.put("status", "3");
        plan.put("overdueMoney", 50);
        // An instalment order's row pays the period due with its overdue fee (ByStagesBuyOrderHolder).
        Activity host = host();
        PayActivity.startActivity(host, JSON.parseObject(plan.toJSONString(), PublishModel.class), false, "6");
        PayActivity pay = open(host);
        assertEquals("确认支付：¥1050.00", button(pay));
        tap(pay, R.id.btn_pay);
        assertEquals("支付失败", toast());
        // A mortgage repayment above 20000 asks the 5000 deposit (MortgageOrderHolder).
        JSONObject mortgage = new JSONObject();
        mortgage.put("loginId", buyer);
        mortgage.put("status", "2");
        // 21000 is above 20000, so this repayment asks the 5000 deposit.
        mortgage.put("eachMoney", 21000);
        Store.insert("mortgage", "applicationId", mortgage);
        PayActivity.startActivity(host, JSON.parseObject(mortgage.toJSONString(), MortgageModel.class));
        pay = open(host);
        assertEquals("支付定金：¥5000.00", button(pay));
        tap(pay, R.id.btn_pay);
        assertEquals("支付失败", toast());
        // The auction won pays its final price (AuctionOrderDetailsActivity).
        JSONObject auction = AuctionTest.wonAuction(buyer, 1200);
        PublishModel won = new PublishModel();
        // The won auction's detail reply is parsed as AuctionDetailParamsBean and copied into a
        // PublishModel, so the pay screen shows the winning bid of 1200.
        net.nordetec.wzj.utils.AbSetPublishInfo.setPublishInfo(JSON.parseObject(server.Details.auctionView(auction, buyer).toJSONString(),
                net.nordetec.wzj.bean.net.AuctionDetailParamsBean.class), won);
        PayActivity.startActivity(host, won, true);
        pay = open(host);
        assertEquals("确认支付：¥1200.00", button(pay));
        tap(pay, R.id.btn_pay);
        assertEquals("支付失败", toast());
        // A bill above 20000 goes to the platform account screen instead, which leads to the service centre.
        Activity account = open(launch(host, net.nordetec.wzj.ui.mine.activity.PlatformAccountActivity.class));
        tap(account, R.id.tv_call);
        assertEquals("ServiceCenterActivity", started(account));
    }
}
