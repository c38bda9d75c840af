/*
 * Drives the instalment plan screens end to end. It seeds three plans on the test server through
 * Orders.addInstallment: an overdue one the signed-in user bought, a paid-off one marked
 * transferred, and one the user sells. It then checks the bought and sold tabs, the pay screen's
 * amount and the period details, and finally deletes the finished plan. The expected late fee is
 * recomputed here from the overdue plan's startTime, so the assertions hold only if the app
 * computes it the same way.
 */
package net.nordetec.wzj.orders;

import android.support.v7.widget.RecyclerView;
import android.widget.Button;

import com.alibaba.fastjson.JSONObject;

import net.nordetec.wzj.R;
import net.nordetec.wzj.ui.mine.activity.ByStagesBuyOrderDetailsActivity;
import net.nordetec.wzj.ui.mine.activity.ByStagesOrderActivity;
import net.nordetec.wzj.ui.pay.PayActivity;

import org.junit.Test;

import java.util.Calendar;
import java.util.List;

import server.Orders;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

public class InstalmentOrdersTest extends OrdersTestBase {

    @Test
    public void overduePeriodCarriesTheLateFeeAndDonePlansDelete() {
        String me = signIn();
        String seller = seller();
        // 3 periods of 3000, the first paid; the second was due a month after the start, 40 days ago.
        JSONObject late = Orders.addInstallment(listing(seller, "13866667777", "9000").getString("pid"), me, 3, 1, 40);
        // Paid off and transferred ("7"): the platform's mark.
        Orders.addInstallment(listing(seller, "13888889999", "6000").getString("pid"), me, 3, 3, 100).put("status", "7");
        // A plan the user sells: the other account buys it over 6 periods with none paid, so it
        // shows only on the sold tab.
        Orders.addInstallment(listing(me, "13811112222", "1200").getString("pid"), seller, 6, 0, 0);
        Calendar due = Calendar.getInstance();
        due.setTimeInMillis(late.getLongValue("startTime"));
        due.add(Calendar.MONTH, 1);
        // Whole days since the second period fell due, dividing milliseconds by 86400000 and
        // truncating. Measuring from the stored startTime plus one calendar month keeps the
        // expected "本期已逾期N天" text in step with month lengths.
        int days = (int) ((System.currentTimeMillis() - due.getTimeInMillis()) / 86400000L);
        // Late fee is 0.5% of the 3000 period per overdue day, rounded up to a whole yuan: 40 days
        // gives 3000 × 0.005 × 40 = 600, so the row and the pay button expect ¥3600.00.
        int fee = (int) Math.ceil(3000 * 0.005 * days);

        ByStagesOrderActivity plans = open(mine(), R.id.ll_by_stages);
        RecyclerView bought = tab(plans, 0).getView().findViewById(R.id.recycleView);
        // Waits for the overdue text, then asserts on all of the bought tab's row texts, which
        // also include the transferred plan's "已过户".
        List<String> rows = rows(plans, bought, "本期已逾期" + days + "天");
        assertTrue(rows.toString(), rows.contains("第2期/共3期") && rows.contains("¥" + (3000 + fee) + ".00") && rows.contains("已过户"));
        ((android.support.design.widget.TabLayout) plans.findViewById(R.id.tabLayout)).getTabAt(1).select();
        RecyclerView sold = tab(plans, 1).getView().findViewById(R.id.recycleView);
        // The sold plan shows its first of six periods as awaiting the buyer.
        assertTrue(rows(plans, sold, "买家待支付").contains("第1期/共6期"));

        ((android.support.design.widget.TabLayout) plans.findViewById(R.id.tabLayout)).getTabAt(0).select();
        // On the overdue plan the row's cancel_order_tv button leads to payment, asking for the
        // period plus its fee.
        click(inRow(bought, "13866667777", R.id.cancel_order_tv));
        PayActivity pay = next(plans);
        assertEquals("确认支付：¥" + (3000 + fee) + ".00", ((Button) pay.findViewById(R.id.btn_pay)).getText().toString());

        // Tapping the number opens the plan's details, listing the paid first period and the
        // overdue second one with its fee.
        tap(bought, "13866667777");
        ByStagesBuyOrderDetailsActivity details = next(plans);
        RecyclerView periods = details.findViewById(R.id.by_stages_recycleView);
        rows = rows(details, periods, "已逾期");
        // The fee in brackets is rendered from a double, so 600 appears as "600.0", while the
        // total stays an integer.
        assertTrue(rows.toString(), rows.contains("第1期") && rows.contains("已还款") && rows.contains("还款金额：¥" + (3000 + fee) + "（含滞纳金¥" + (double) fee + "）"));

        // On the transferred plan the same button deletes the plan after the confirm dialog
        // instead of paying.
        click(inRow(bought, "13888889999", R.id.cancel_order_tv));
        confirm();
        toast("已删除");
        gone(bought, "13888889999");
    }
}
