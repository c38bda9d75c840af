/*
 * Checks order rules on both sides. The first test covers which status label and action buttons
 * each order status gives a row in the buyer's order list, and which orders the refund tab holds.
 * The second test bypasses the app and talks to the test server over HTTP: post logs in, the
 * session cookie from Set-Cookie is reused for the refund call, and reply reads the whole answer
 * body.
 */
package net.nordetec.wzj.orders;

import android.support.design.widget.TabLayout;
import android.support.v7.widget.RecyclerView;

import net.nordetec.wzj.R;
import net.nordetec.wzj.ui.mine.activity.OrderActivity;
import net.nordetec.wzj.utils.Constant;

import org.junit.Test;

import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.util.Arrays;
import java.util.List;
import java.util.Scanner;

import server.Orders;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

public class OrderRulesTest extends OrdersTestBase {

    /** Each status shows its label and the buttons that act on it; the refund tab holds refunding and refunded orders. */
    @Test
    public void orderStatusDecidesTheRowButtons() {
        String buyer = signIn();
        String seller = seller();
        // One order per status code; each listing number ends in its index, so 13700000003 carries
        // status "4".
        String[] statuses = {"0", "1", "2", "4", "5"};
        for (int i = 0; i < statuses.length; i++) {
            Orders.addOrder(listing(seller, "1370000000" + i, "100").getString("pid"), buyer, statuses[i]);
        }
        OrderActivity orders = open(mine(), R.id.ll_my_orders);
        RecyclerView all = tab(orders, 0).getView().findViewById(R.id.recycleView);
        // Waits for the last number so every row has loaded before the per-row checks.
        rows(orders, all, "13700000004");
        assertButtons(all, "13700000000", "待付款", "申请退款");
        assertButtons(all, "13700000001", "待过户", "申请退款", "确认过户");
        assertButtons(all, "13700000002", "已过户", "去评价", "删除订单");
        assertButtons(all, "13700000003", "正在退款", "取消退款", "查看详情");
        assertButtons(all, "13700000004", "退款成功", "删除订单", "查看详情");

        ((TabLayout) orders.findViewById(R.id.tabLayout)).getTabAt(4).select();
        RecyclerView refunds = tab(orders, 4).getView().findViewById(R.id.recycleView);
        List<String> rows = rows(orders, refunds, "13700000003");
        // The refund tab holds the refunding and refunded orders and leaves out the one awaiting
        // transfer.
        assertTrue(rows.contains("13700000004") && !rows.contains("13700000001"));
    }

    /** The server takes only the reasons the app offers. */
    @Test
    public void refundNeedsOneOfTheOfferedReasons() throws Exception {
        // seller() only creates an account with password 123456; here it acts as the buyer and
        // logs in below.
        String buyer = seller();
        String orderId = Orders.addOrder(listing(seller(), "13755550000", "100").getString("pid"), buyer, "1").getString("orderId");
        String cookie = post("login", null, "loginId", buyer, "loginPwd", "123456").getHeaderField("Set-Cookie");
        // A reason the app does not offer is refused with the prompt to choose one, while "其他"
        // succeeds with result code 100000.
        assertTrue(reply(post("applyRefund", cookie, "orderId", orderId, "reason", "不想要了")).contains("请选择退款原因"));
        assertTrue(reply(post("applyRefund", cookie, "orderId", orderId, "reason", "其他")).contains("\"resultCode\":\"100000\""));
    }

    static void assertButtons(RecyclerView list, String number, String status, String... buttons) {
        // The whole row's texts are collected from the parent of its ll_pay view.
        List<String> row = texts((android.view.View) inRow(list, number, R.id.ll_pay).getParent());
        assertTrue(row.toString(), row.contains(status));
        // The buttons are the texts after the price, in display order, so an extra, missing or
        // reordered button fails; every seeded listing costs 100, hence "¥100".
        assertEquals(Arrays.asList(buttons), row.subList(row.indexOf("¥100") + 1, row.size()));
    }

    static HttpURLConnection post(String action, String cookie, String... params) throws Exception {
        HttpURLConnection http = (HttpURLConnection) new URL(Constant.APP_IP + "/action/" + action).openConnection();
        http.setDoOutput(true);
        if (cookie != null) {
            // Only the name=value part before the first semicolon is sent back, dropping cookie
            // attributes such as Path.
            http.setRequestProperty("Cookie", cookie.split(";")[0]);
        }
        StringBuilder form = new StringBuilder();
        // params must alternate name and value; only the values are URL-encoded, and pairs are
        // joined with &.
        for (int i = 0; i < params.length; i += 2) {
            form.append(i == 0 ? "" : "&").append(params[i]).append('=').append(URLEncoder.encode(params[i + 1], "UTF-8"));
        }
        try (OutputStream out = http.getOutputStream()) {
            out.write(form.toString().getBytes("UTF-8"));
        }
        // Asking for the response code sends the request and waits for the answer, so callers get
        // a finished exchange and can read headers such as Set-Cookie.
        http.getResponseCode();
        return http;
    }

    static String reply(HttpURLConnection http) throws Exception {
        try (InputStream in = http.getInputStream(); Scanner scanner = new Scanner(in, "UTF-8")) {
            // The \A delimiter matches only the start of input, so next() returns the whole body
            // as a single token.
            return scanner.useDelimiter("\\A").next();
        }
    }
}
