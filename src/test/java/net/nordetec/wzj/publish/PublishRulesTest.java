/*
 * Creates a user on the shared test server, logs in, then posts each paid action as a form and
 * checks the resultDesc the server answers. The session field carries the login cookie into every
 * later post, so the calls must run in this order on one session. Each refused case changes one
 * value of an otherwise valid form before the accepted one is sent.
 */
package net.nordetec.wzj.publish;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;

import org.junit.Test;

import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Scanner;

import server.Accounts;
import server.Server;

import static org.junit.Assert.assertEquals;

/** The server's rules for paid steps: auction step and times, the fee, placement prices, one refresh. */
public class PublishRulesTest extends PublishTest {

    /**
     * Holds the name=value part of the last Set-Cookie; it starts empty, so the first post goes
     * out without a session.
     */
    private String session = "";

    /** Posts a form to an action in this test's session and returns the reply's resultDesc. */
    String post(String action, String... pairs) throws Exception {
        StringBuilder form = new StringBuilder();
        // pairs alternates keys and values, so an odd count fails on pairs[i + 1]; ("a","1","b","x
        // y") gives a=1&b=x+y, with only the values URL-encoded.
        for (int i = 0; i < pairs.length; i += 2) {
            form.append(i == 0 ? "" : "&").append(pairs[i]).append('=').append(URLEncoder.encode(pairs[i + 1], "UTF-8"));
        }
        HttpURLConnection http = (HttpURLConnection) new URL(Server.base + "/action/" + action).openConnection();
        // Turning on output makes HttpURLConnection send a POST.
        http.setDoOutput(true);
        http.setRequestProperty("Cookie", session);
        try (OutputStream out = http.getOutputStream()) {
            out.write(form.toString().getBytes(StandardCharsets.UTF_8));
        }
        // The cookie is read before the body and cut at the first ';' to drop attributes such as
        // Path; every reply is expected to set one.
        session = http.getHeaderField("Set-Cookie").split(";")[0];
        try (InputStream in = http.getInputStream()) {
            // A Scanner with the \A delimiter reads the whole body as a single token.
            return JSON.parseObject(new Scanner(in, "UTF-8").useDelimiter("\\A").next()).getString("resultDesc");
        }
    }

    static String at(long time) {
        // Seconds are always written as 00, so times are cut to the minute; start and start +
        // 300000 lose the same seconds and stay exactly five minutes apart.
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:00").format(new Date(time));
    }

    @Test
    public void paidStepsFollowTheRules() throws Exception {
        Accounts.addUser("13700001111", "123456", "规则");
        // Registering the number lets the inherited cleanup delete its records, since this user
        // was not made through user().
        USERS.add("13700001111");
        post("login", "loginId", "13700001111", "loginPwd", "123456");
        long start = System.currentTimeMillis() + 3600000L;
        String[] auction = {"type", "1", "publishNum", "13700001111", "describer", "一个号码的竞拍描述，至少十五个字", "auctionPrice", "20000",
                "addPrice", "100", "money", "230", "bailPrice", "200", "payChannel", "1"};
        // Three days ahead breaks only the start rule, because the end is still five minutes after
        // the start.
        assertEquals("开始时间须在两天之内", post("payPublishAuction", with(auction, "startDate", at(start + 3 * 86400000L), "endDate", at(start + 3 * 86400000L + 300000))));
        // The end is ten minutes after the start here, where the server wants five.
        assertEquals("结束时间须为开始后5分钟", post("payPublishAuction", with(auction, "startDate", at(start), "endDate", at(start + 600000))));
        // Index 11 is the value that follows "money"; it is set back to 230 before the valid post.
        auction[11] = "200";
        assertEquals("支付金额有误", post("payPublishAuction", with(auction, "startDate", at(start), "endDate", at(start + 300000))));
        auction[11] = "230";
        assertEquals("成功", post("payPublishAuction", with(auction, "startDate", at(start), "endDate", at(start + 300000))));

        JSONObject listing = MyPublishesTest.sale("13700001111", "13700002222", "8000", "2", "0", at(start));
        String pid = listing.getString("pid");
        // The same placement is sent first with an amount the server refuses, then with the one it
        // takes for seven days.
        assertEquals("支付金额有误", post("payPublishTopOrSpecialPrice", "publishId", pid, "topOrSp", "1", "type", "2", "days", "7", "money", "56"));
        assertEquals("成功", post("payPublishTopOrSpecialPrice", "publishId", pid, "topOrSp", "1", "type", "2", "days", "7", "money", "28"));
        assertEquals("成功", post("payPublishTopOrSpecialPrice", "publishId", pid, "topOrSp", "2", "type", "1", "days", "0", "money", "500"));
        assertEquals("该号码不能升级到顶级靓号专区", post("payMoneyInShop", "publishId", pid, "money", "900"));
        assertEquals("成功", post("updatePublishTime", "pid", pid));
        // A second refresh of the same listing is refused, so these two lines must stay in this
        // order.
        assertEquals("该发布已刷新过", post("updatePublishTime", "pid", pid));
    }

    static String[] with(String[] pairs, String... more) {
        // copyOf makes a new array, so auction is left unchanged for the next call with other
        // dates.
        String[] all = java.util.Arrays.copyOf(pairs, pairs.length + more.length);
        System.arraycopy(more, 0, all, pairs.length, more.length);
        return all;
    }
}
