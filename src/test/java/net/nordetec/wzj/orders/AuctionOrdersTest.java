package net.nordetec.wzj.orders;

import android.support.design.widget.TabLayout;
import android.support.v7.widget.RecyclerView;
import android.widget.Button;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;

import net.nordetec.wzj.R;
import net.nordetec.wzj.ui.mine.activity.AuctionOrderActivity;
import net.nordetec.wzj.ui.mine.activity.AuctionOrderDetailsActivity;
import net.nordetec.wzj.ui.mine.fragment.AuctionOrderFragment;
import net.nordetec.wzj.ui.pay.PayActivity;

import org.junit.Test;

import server.Details;
import server.Store;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

public class AuctionOrdersTest extends OrdersTestBase {

    @Test
    public void myAuctionsPayConfirmAndDelete() {
        String me = signIn();
        String seller = seller();
        // Won: the auction ended two hours ago with my bid on top.
        JSONObject won = Details.addAuction(seller, "13577778888", 1000, 100, -3 * 3600000L, 3600000L);
        JSONObject bid = new JSONObject();
        bid.put("auctionId", won.getString("aId"));
        bid.put("loginId", me);
        bid.put("userName", "我");
        bid.put("bidAmount", "1500");
        // This bid of 1500 is the top bid, so the pay button reads ¥1500.00.
        Store.insert("bid", "id", bid);
        // Starting an hour ago and running 24 h, my own auction is still open and shows on tab 1.
        Details.addAuction(me, "13599990000", 2000, 100, -3600000L, 24 * 3600000L);

        AuctionOrderActivity auctions = open(mine(), R.id.ll_my_auction);
        TabLayout tabs = auctions.findViewById(R.id.tabLayout);
        rows(auctions, tab(auctions, 0).getView().findViewById(R.id.recycleView), "13577778888");
        tabs.getTabAt(1).select();
        rows(auctions, tab(auctions, 1).getView().findViewById(R.id.recycleView), "13599990000");
        tabs.getTabAt(2).select();
        RecyclerView orders = tab(auctions, 2).getView().findViewById(R.id.recycleView);
        // The won auction's order row waits for payment and offers 去支付.
        assertTrue(rows(auctions, orders, "待付款").contains("去支付"));

        tap(orders, "13577778888");
        AuctionOrderDetailsActivity details = next(auctions);
        assertEquals("待付款", ((TextView) details.findViewById(R.id.tv_status)).getText().toString());
        PayActivity pay = open(details, R.id.bt_pay);
        assertEquals("确认支付：¥1500.00", ((Button) pay.findViewById(R.id.btn_pay)).getText().toString());

        // Paid, and the seller uploaded the transfer slip.
        won.put("orderStatus", "1");
        // Status "1" together with a slip path puts the order into 待过户 once the tab reloads.
        won.put("imagePath", "http://127.0.0.1/slip.jpg");
        ((AuctionOrderFragment) tab(auctions, 2)).onRefresh(null);
        rows(auctions, orders, "待过户");
        tap(orders, "确认过户");
        confirm();
        toast("已完成");
        rows(auctions, orders, "已过户");
        tap(orders, "删除订单");
        confirm();
        toast("已删除");
        gone(orders, "13577778888");
    }
}
