/*
 * Buys a listing priced 8800 after buyer() runs, with the pay status set to 9000. It checks that
 * paying finishes the pay screen, the next screen shows the success texts and 8800.00, and its
 * order button starts OrderActivity.
 */
package com.alipay.sdk.app;

import android.app.Activity;

import net.nordetec.wzj.R;
import net.nordetec.wzj.details.DetailsTestBase;
import net.nordetec.wzj.ui.pay.PayActivity;

import org.junit.Test;

import static net.nordetec.wzj.details.BuyTest.agreeToBuy;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** In the Alipay stand-in's package, so that it can answer paid: the buyer sees the success screen. */
public class PaidTest extends DetailsTestBase {

    @Test
    public void aPaidPurchaseShowsTheSuccessScreenAndLeadsToTheOrders() {
        PayTask.resultStatus = "9000";
        try {
            buyer();
            PayActivity pay = agreeToBuy(listing(seller(), "salePrice", "8800"), 0, "付款须知");
            tap(pay, R.id.btn_pay);
            assertTrue(pay.isFinishing());
            Activity success = open(pay);
            assertShows(success, "支付成功", "支付宝支付", "8800.00");
            tap(success, R.id.bt_order);
            assertEquals("OrderActivity", started(success));
        } finally {
            // Sets the shared static status back to 6001 even when an assertion fails, so later
            // tests do not inherit 9000.
            PayTask.resultStatus = "6001";
        }
    }
}
