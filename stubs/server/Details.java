/*
 * Registers endpoints with Server that read and change the listing, auction, bid, bail,
 * collection, footprint, order and instalment records held in Store, and builds the views the
 * detail screens read from them. The pay endpoints only check the sent amount against the record
 * and return a pay order built in this class, so no payment service is called and nothing is
 * charged.
 */
package server;

import com.alibaba.fastjson.JSONObject;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;

/**
 * Endpoints of the server replacement (stubs/server) for listing details, favourites, buying, instalments, auctions and bids.
 * Tables: "publish" (listings, PublishModel fields, key pid), "auction" (AuctionDetailParamsBean fields, key aId;
 * startTime/endTime "yyyy-MM-dd HH:mm:ss"), "bid" (BidInfo fields + auctionId, loginId), "bail" (auctionId, loginId,
 * bidAmount, paid), "collection" (loginId = collector, publishId or auctionId), "footprint" (fid, viewerId, pid,
 * insertTime), "order" (the listing's PublishModel fields + order fields, loginIdB = buyer, key orderId),
 * "installment" (the same + installmentId, nper, remainingNper, eachMoney, overdueMoney, status), "installmentApply"
 * (SaveByStagesParams fields), "mortgage" (MortgageModel fields, key applicationId; written by Orders).
 */
public class Details {

    static final String TIME = "yyyy-MM-dd HH:mm:ss";
    static final String FKXZ = "付款后由平台担保交易：卖家过户完成、您确认收货后平台才放款给卖家。超过20000元的号码先付5000元定金。";
    static final String FQXY = "分期购买：首期付款后即可办理过户，其余各期按月还款，逾期将收取逾期费用。";

    static void register() {
        Server.register("selectPublishById", call -> {
            JSONObject listing = Store.find("publish", "pid", call.get("pid"));
            if (listing == null) {
                return Server.fail("该发布已不存在");
            }
            // The app names the viewer only when someone is signed in.
            String viewer = call.get("loginId") == null ? null : call.user();
            if (viewer != null) {
                // One footprint a listing a day: the latest visit.
                String key = viewer + "/" + listing.getString("pid") + "/" + Server.now().substring(0, 10);
                Store.delete("footprint", "key", key);
                JSONObject footprint = new JSONObject();
                footprint.put("key", key);
                footprint.put("viewerId", viewer);
                footprint.put("pid", listing.getString("pid"));
                footprint.put("insertTime", Server.now());
                Store.insert("footprint", "fid", footprint);
            }
            listing.put("lookNum", String.valueOf(listing.getIntValue("lookNum") + 1));
            return Server.ok(Server.data(listingView(listing, viewer)));
        });
        Server.register("publishInfoRecommended", call -> {
            int type = call.getInt("publishType", 0);
            // listings for sale of the type, not the poster's: the viewed one stays out (the app sends no pid)
            List<JSONObject> found = Store.where("publish", record -> record.getIntValue("type") == type
                    && record.getIntValue("dType") == 2 && !call.get("loginId", "").equals(record.getString("loginId")));
            found.sort((a, b) -> Long.compare(b.getLongValue("createTime"), a.getLongValue("createTime")));
            List<JSONObject> views = new ArrayList<>();
            for (JSONObject record : found.subList(0, Math.min(10, found.size()))) {
                views.add(listingView(record, call.user()));
            }
            return Server.ok(Server.data(views));
        });
        Server.register("savePublishCollect", call -> {
            String user = call.user();
            if (user == null) {
                return Server.fail("请先登录");
            }
            String pid = call.get("publishId");
            if (Store.find("publish", "pid", pid) == null) {
                return Server.fail("该发布已不存在");
            }
            JSONObject result = new JSONObject();
            result.put("isCollect", collect(user, "publishId", pid, collection(user, "publishId", pid) == null) ? "1" : "0");
            return Server.ok(result);
        });
        Server.register("saveAndDeleteCollection", call -> {
            String user = call.user();
            if (user == null) {
                return Server.fail("请先登录");
            }
            JSONObject auction = Store.find("auction", "aId", call.get("auctionId"));
            if (auction == null) {
                return Server.fail("该竞拍已不存在");
            }
            collect(user, "auctionId", auction.getString("aId"), "1".equals(call.get("isCollection")));
            return Server.ok(null);
        });
        Server.register("payPublish", call -> {
            String user = call.user();
            JSONObject listing = Store.find("publish", "pid", call.get("publishId"));
            String refused = refuseBuy(user, listing);
            if (refused != null) {
                return Server.fail(refused);
            }
            BigDecimal money = payable(listing.getString("salePrice"));
            if (!same(money, call.get("money"))) {
                return Server.fail("支付金额有误");
            }
            JSONObject order = unpaid("order", user, listing.getString("pid"));
            if (order == null) {
                order = buyerRecord(listing, user);
                order.put("orderStatus", "0");
                order.put("orderPrice", listing.getString("salePrice"));
                order.put("saleType", money.compareTo(new BigDecimal(20000)) < 0 ? "1" : "2");
                Store.insert("order", "orderId", order);
                Forum.pushOrder(order);
            }
            order.put("paymentMoney", money.toPlainString());
            order.put("orderPayChannel", "2".equals(call.get("payChannel")) ? "weichatpay" : "alipay");
            return Server.ok(paySign(order.getString("orderId"), money, listing.getString("publishNum"), call.get("payChannel")));
        });
        Server.register("payInstallment", call -> {
            String user = call.user();
            JSONObject plan = Store.find("installment", "installmentId", call.get("installmentId"));
            if (plan != null) {
                // A period of a plan already bought: the amount due now, with the overdue fee when late.
                if (user == null || !user.equals(plan.getString("loginIdB"))) {
                    return Server.fail("不是您的分期订单");
                }
                BigDecimal due = new BigDecimal(plan.getIntValue("eachMoney") + ("3".equals(plan.getString("status")) ? plan.getIntValue("overdueMoney") : 0));
                if (!same(due, call.get("money"))) {
                    return Server.fail("支付金额有误");
                }
                return Server.ok(paySign(plan.getString("installmentId"), due, plan.getString("publishNum"), call.get("payChannel")));
            }
            JSONObject listing = Store.find("publish", "pid", call.get("publishId"));
            String refused = refuseBuy(user, listing);
            if (refused != null) {
                return Server.fail(refused);
            }
            int nper = call.getInt("nper", 0);
            if (!"1".equals(listing.getString("isByStages")) || (nper != 3 && nper != 6 && nper != 12)) {
                return Server.fail("该号码不支持此分期");
            }
            int each = perPeriod(listing.getString("salePrice"), nper);
            if (!same(new BigDecimal(each), call.get("money"))) {
                return Server.fail("支付金额有误");
            }
            plan = unpaid("installment", user, listing.getString("pid"));
            if (plan == null) {
                plan = buyerRecord(listing, user);
                plan.put("status", "1");
                Store.insert("installment", "installmentId", plan);
            }
            plan.put("nper", nper);
            plan.put("remainingNper", nper);
            plan.put("eachMoney", each);
            plan.put("overdueMoney", 0);
            plan.put("orderPrice", listing.getString("salePrice"));
            return Server.ok(paySign(plan.getString("installmentId"), new BigDecimal(each), listing.getString("publishNum"), call.get("payChannel")));
        });
        Server.register("payAuctionSuccessMoney", call -> {
            JSONObject auction = Store.find("auction", "aId", call.get("auctionId"));
            if (auction == null) {
                return Server.fail("该竞拍已不存在");
            }
            JSONObject view = auctionView(auction, call.user());
            if (!"0".equals(view.getString("state")) || call.user() == null || !call.user().equals(view.getString("loginIdB"))) {
                return Server.fail("您没有拍得该号码");
            }
            BigDecimal due = new BigDecimal(view.getIntValue("nowPrice"));
            if (!same(due, call.get("money"))) {
                return Server.fail("支付金额有误");
            }
            return Server.ok(paySign(view.getString("orderId"), due, view.getString("publishNum"), call.get("payChannel")));
        });
        Server.register("payMort", call -> {
            JSONObject mortgage = Store.find("mortgage", "applicationId", call.get("applicationId"));
            if (mortgage == null || call.user() == null) {
                return Server.fail("订单不存在");
            }
            BigDecimal due = payable(String.valueOf(mortgage.getIntValue("eachMoney")
                    + ("3".equals(mortgage.getString("status")) ? mortgage.getIntValue("overdueMoney") : 0)));
            if (!same(due, call.get("money"))) {
                return Server.fail("支付金额有误");
            }
            return Server.ok(paySign(mortgage.getString("applicationId"), due, "抵押还款", call.get("payChannel")));
        });
        Server.register("saveFq", call -> {
            String user = call.user();
            JSONObject listing = Store.find("publish", "pid", call.get("publishId"));
            if (user == null || !user.equals(call.get("buyLoginid"))) {
                return Server.fail("请先登录");
            }
            if (listing == null || !"1".equals(listing.getString("isByStages"))) {
                return Server.fail("该号码不支持分期");
            }
            int nper = call.getInt("qiNum", 0);
            if (nper != 3 && nper != 6 && nper != 12) {
                return Server.fail("分期期数有误");
            }
            if (!Store.where("installmentApply", apply -> user.equals(apply.getString("buyLoginid"))
                    && listing.getString("pid").equals(apply.getString("publishId"))).isEmpty()) {
                return Server.fail("您已申请过该号码的分期");
            }
            JSONObject apply = new JSONObject(new java.util.HashMap<>(call.params));
            apply.put("status", "0");
            Store.insert("installmentApply", "id", apply);
            return Server.ok(null);
        });
        Server.register("get_auction_info", call -> {
            JSONObject auction = Store.find("auction", "aId", call.get("id"));
            if (auction == null) {
                return Server.fail("该竞拍已不存在");
            }
            auction.put("lookNum", String.valueOf(auction.getIntValue("lookNum") + 1));
            return Server.ok(auctionView(auction, call.user()));
        });
        Server.register("save_Bid", call -> {
            String user = call.user();
            if (user == null) {
                return Server.fail("请先登录");
            }
            JSONObject auction = Store.find("auction", "aId", call.get("auctionId"));
            if (auction == null) {
                return Server.fail("该竞拍已不存在");
            }
            JSONObject view = auctionView(auction, user);
            if (!"1".equals(view.getString("state"))) {
                return Server.fail("竞拍不在进行中");
            }
            if (user.equals(auction.getString("loginId"))) {
                return Server.fail("不能竞拍自己的号码");
            }
            if (!view.getBooleanValue("payEarnest")) {
                return Server.fail("请先缴纳保证金");
            }
            return bid(auction, view, user, call.getInt("bidAmount", 0));
        });
        Server.register("query_bid_list", call -> Server.ok(Server.data(Server.page(bids(call.get("auctionId")), call))));
        Server.register("payBidAuction", call -> {
            String user = call.user();
            JSONObject auction = Store.find("auction", "aId", call.get("auctionId"));
            if (user == null || auction == null) {
                return Server.fail(user == null ? "请先登录" : "该竞拍已不存在");
            }
            if (user.equals(auction.getString("loginId")) || "0".equals(auctionView(auction, user).getString("state"))) {
                return Server.fail("不能参加该竞拍");
            }
            JSONObject bail = bail(auction.getString("aId"), user);
            if (bail == null) {
                bail = new JSONObject();
                bail.put("auctionId", auction.getString("aId"));
                bail.put("loginId", user);
                bail.put("paid", false);
                Store.insert("bail", "bailId", bail);
            }
            bail.put("bidAmount", call.getInt("bidAmount", 0));
            JSONObject sign = paySign(bail.getString("bailId"), new BigDecimal(auction.getString("bailPrice")), auction.getString("publishNum"), call.get("payChannel"));
            if (sign.containsKey("wxPay")) {
                // PayView reads WeChat's order as a map with the key "package".
                sign.getJSONObject("wxPay").put("package", "Sign=WXPay");
            }
            return Server.ok(sign);
        });
    }

    /** A listing as the detail screens read it: the seller, the viewer's favourite, the instalment prices and texts. */
    static JSONObject listingView(JSONObject listing, String viewer) {
        JSONObject view = new JSONObject(new java.util.HashMap<>(listing));
        String seller = listing.getString("loginId");
        JSONObject user = Store.find("user", "loginId", seller);
        if (user != null) {
            view.putIfAbsent("userName", user.getString("userName"));
            view.putIfAbsent("userIcon", user.getString("userIcon"));
            view.putIfAbsent("phoneNum", user.getString("phoneNum"));
            view.putIfAbsent("level", user.getString("vipLevel"));
        }
        view.put("allPublishNum", String.valueOf(Store.where("publish", record -> seller != null && seller.equals(record.getString("loginId"))).size()));
        view.put("isCollect", viewer != null && collection(viewer, "publishId", listing.getString("pid")) != null ? "1" : "0");
        if ("1".equals(listing.getString("isByStages"))) {
            view.put("sanqiPrice", String.valueOf(perPeriod(listing.getString("salePrice"), 3)));
            view.put("liuqiPrice", String.valueOf(perPeriod(listing.getString("salePrice"), 6)));
            view.put("shierqiPrice", String.valueOf(perPeriod(listing.getString("salePrice"), 12)));
        }
        view.putIfAbsent("fkxz", FKXZ);
        view.putIfAbsent("fqxy", user != null && user.getString("fqxy") != null ? user.getString("fqxy") : FQXY);
        long end = time(listing.getString("endTimeSPrice"));
        if (end > 0) {
            view.put("seconds", Math.max(0, end - System.currentTimeMillis()));
        }
        return view;
    }

    /** An auction as the detail screen reads it: state and times from its start and end, the price from its bids. */
    public static JSONObject auctionView(JSONObject auction, String viewer) {
        JSONObject view = new JSONObject(new java.util.HashMap<>(auction));
        long now = System.currentTimeMillis();
        long start = time(auction.getString("startTime"));
        long end = time(auction.getString("endTime"));
        view.put("state", now < start ? "2" : now < end ? "1" : "0");
        view.put("toBegin", (int) Math.min(Integer.MAX_VALUE, Math.max(0, start - now)));
        view.put("seconds", Math.max(0, end - now));
        List<JSONObject> bids = bids(auction.getString("aId"));
        view.put("nowPrice", bids.isEmpty() ? auction.getIntValue("aucTionPrice") : bids.get(0).getIntValue("bidAmount"));
        view.put("bidNum", String.valueOf(bids.size()));
        view.put("bidInfoList", bids.subList(0, Math.min(3, bids.size())));
        view.put("collectionNum", Store.where("collection", record -> auction.getString("aId").equals(record.getString("auctionId"))).size());
        view.put("collection", viewer != null && collection(viewer, "auctionId", auction.getString("aId")) != null);
        JSONObject bail = viewer == null ? null : bail(auction.getString("aId"), viewer);
        view.put("payEarnest", bail != null && bail.getBooleanValue("paid"));
        JSONObject seller = Store.find("user", "loginId", auction.getString("loginId"));
        if (seller != null) {
            view.putIfAbsent("userName", seller.getString("userName"));
            view.putIfAbsent("userIcon", seller.getString("userIcon"));
            view.putIfAbsent("phoneNum", seller.getString("phoneNum"));
        }
        if (now >= end && !bids.isEmpty()) {
            // The highest bid wins; its order is the auction's own (orderId = aId).
            JSONObject winner = Store.find("user", "loginId", bids.get(0).getString("loginId"));
            view.put("loginIdB", bids.get(0).getString("loginId"));
            view.put("userNameB", bids.get(0).getString("userName"));
            view.put("phoneNumB", winner == null ? null : winner.getString("phoneNum"));
            view.put("orderId", auction.getString("aId"));
            view.put("orderPrice", String.valueOf(view.getIntValue("nowPrice")));
            view.putIfAbsent("orderStatus", "0");
        }
        return view;
    }

    /** A bid beats the current price by at least one step; the first bid the start price by one step. */
    static JSONObject bid(JSONObject auction, JSONObject view, String user, int amount) {
        int floor = view.getIntValue("nowPrice") + auction.getIntValue("addPrice");
        if (amount < floor) {
            return Server.fail("出价不能低于" + floor + "元");
        }
        JSONObject bidder = Store.find("user", "loginId", user);
        JSONObject bid = new JSONObject();
        bid.put("auctionId", auction.getString("aId"));
        bid.put("loginId", user);
        bid.put("userName", bidder == null ? user : bidder.getString("userName"));
        bid.put("bidAmount", String.valueOf(amount));
        bid.put("updateTime", Server.now());
        Store.insert("bid", "id", bid);
        return Server.ok(null);
    }

    /** The bids of an auction, highest first; the highest leads. */
    static List<JSONObject> bids(String auctionId) {
        List<JSONObject> bids = Store.where("bid", bid -> bid.getString("auctionId").equals(auctionId));
        bids.sort((a, b) -> Integer.compare(b.getIntValue("bidAmount"), a.getIntValue("bidAmount")));
        for (int i = 0; i < bids.size(); i++) {
            bids.get(i).put("status", i == 0 ? "领先" : "出局");
        }
        return bids;
    }

    static JSONObject bail(String auctionId, String loginId) {
        List<JSONObject> found = Store.where("bail", bail -> auctionId.equals(bail.getString("auctionId")) && loginId.equals(bail.getString("loginId")));
        return found.isEmpty() ? null : found.get(0);
    }

    static JSONObject collection(String loginId, String key, String id) {
        List<JSONObject> found = Store.where("collection", record -> loginId.equals(record.getString("loginId")) && id != null && id.equals(record.getString(key)));
        return found.isEmpty() ? null : found.get(0);
    }

    /** Collects (or uncollects) a listing or an auction; returns whether it is collected now. */
    static boolean collect(String loginId, String key, String id, boolean collected) {
        JSONObject found = collection(loginId, key, id);
        if (collected && found == null) {
            JSONObject record = new JSONObject();
            record.put("loginId", loginId);
            record.put(key, id);
            Store.insert("collection", "collectionId", record);
        } else if (!collected && found != null) {
            Store.delete("collection", "collectionId", found.getString("collectionId"));
        }
        return collected;
    }

    /** Why user may not buy listing, or null. */
    static String refuseBuy(String user, JSONObject listing) {
        if (user == null) {
            return "请先登录";
        }
        if (listing == null) {
            return "该发布已不存在";
        }
        if (user.equals(listing.getString("loginId"))) {
            return "不能购买自己发布的号码";
        }
        if (listing.getIntValue("dType") == 3 || payable(listing.getString("salePrice")) == null) {
            return "该号码不能在线购买";
        }
        return null;
    }

    /** The amount a one-off payment charges now: the price, or a 5000 deposit above 20000; null for 面议. */
    static BigDecimal payable(String price) {
        try {
            BigDecimal amount = new BigDecimal(price);
            return amount.compareTo(new BigDecimal(20000)) > 0 ? new BigDecimal(5000) : amount;
        } catch (RuntimeException e) {
            return null;
        }
    }

    /** The price of one instalment: the sale price over the periods, rounded up to a whole yuan. */
    static int perPeriod(String price, int nper) {
        return new BigDecimal(price).divide(new BigDecimal(nper), 0, RoundingMode.CEILING).intValue();
    }

    static boolean same(BigDecimal amount, String money) {
        try {
            return amount != null && amount.compareTo(new BigDecimal(money)) == 0;
        } catch (RuntimeException e) {
            return false;
        }
    }

    /** The buyer's unpaid order (or instalment plan) of a listing, or null. */
    static JSONObject unpaid(String table, String buyer, String pid) {
        String state = "order".equals(table) ? "orderStatus" : "status";
        List<JSONObject> found = Store.where(table, record -> buyer.equals(record.getString("loginIdB")) && pid.equals(record.getString("pid"))
                && ("order".equals(table) ? "0" : "1").equals(record.getString(state)));
        return found.isEmpty() ? null : found.get(0);
    }

    /** A copy of the listing with the buyer and the order time. */
    static JSONObject buyerRecord(JSONObject listing, String buyer) {
        JSONObject record = listingView(listing, null);
        JSONObject user = Store.find("user", "loginId", buyer);
        record.put("loginIdB", buyer);
        record.put("userNameB", user == null ? buyer : user.getString("userName"));
        record.put("phoneNumB", user == null ? buyer : user.getString("phoneNum"));
        record.put("orderCreateTime", Server.now());
        record.put("paymentDeadline", new SimpleDateFormat(TIME, Locale.CHINA).format(new Date(System.currentTimeMillis() + 30 * 60000)));
        record.remove("createTime");
        return record;
    }

    /** What the pay channel receives for a trade: a signed Alipay order, or WeChat's prepay order. */
    static JSONObject paySign(String tradeNo, BigDecimal money, String subject, String channel) {
        // Unlike Alipay, whose app order string carries app_id, method, sign_type and biz_content
        // and is signed in Base64 RSA with the merchant's private key, this string holds only
        // three fields plus a hex SHA-256 of them. Unlike WeChat Pay, whose prepayid comes back
        // from its order API and whose appid is the registered app's, here prepayid is the trade
        // number and appid and partnerid are fixed values.
        JSONObject result = new JSONObject();
        String order = "out_trade_no=" + tradeNo + "&total_amount=" + money.setScale(2, RoundingMode.HALF_UP) + "&subject=" + subject;
        if ("2".equals(channel)) {
            JSONObject wx = new JSONObject();
            wx.put("appid", "wx-app");
            wx.put("partnerid", "goodnum");
            wx.put("prepayid", tradeNo);
            wx.put("noncestr", Long.toHexString(System.nanoTime()));
            wx.put("timestamp", String.valueOf(System.currentTimeMillis() / 1000));
            wx.put("package", "Sign=WXPay");
            wx.put("sign", digest(order));
            result.put("wxPay", wx);
        } else {
            result.put("aliPaySign", order + "&sign=" + digest(order));
        }
        return result;
    }

    static String digest(String text) {
        try {
            StringBuilder hex = new StringBuilder();
            for (byte b : MessageDigest.getInstance("SHA-256").digest(text.getBytes(StandardCharsets.UTF_8))) {
                hex.append(String.format("%02x", b));
            }
            return hex.toString();
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    static long time(String text) {
        try {
            return text == null ? 0 : new SimpleDateFormat(TIME, Locale.CHINA).parse(text).getTime();
        } catch (Exception e) {
            return 0;
        }
    }

    /** Adds a listing of seller (the server's own call, for the runner and tests; the app publishes through Publish). */
    public static JSONObject addListing(String seller, JSONObject fields) {
        JSONObject listing = new JSONObject();
        listing.put("loginId", seller);
        listing.put("type", 1);
        listing.put("dType", 2);
        listing.put("status", "1");
        listing.putAll(fields);
        return Store.insert("publish", "pid", listing);
    }

    /** Adds an auction of seller starting in startsIn ms and lasting lasts ms (the server's own call, for tests). */
    public static JSONObject addAuction(String seller, String publishNum, int startPrice, int step, long startsIn, long lasts) {
        JSONObject auction = new JSONObject();
        auction.put("loginId", seller);
        auction.put("type", 1);
        auction.put("operatorType", "中国移动");
        auction.put("publishNum", publishNum);
        auction.put("describer", "竞拍号码" + publishNum);
        auction.put("aucTionPrice", startPrice);
        auction.put("addPrice", step);
        auction.put("bailPrice", "500");
        long now = System.currentTimeMillis();
        auction.put("startTime", new SimpleDateFormat(TIME, Locale.CHINA).format(new Date(now + startsIn)));
        auction.put("endTime", new SimpleDateFormat(TIME, Locale.CHINA).format(new Date(now + startsIn + lasts)));
        return Store.insert("auction", "aId", auction);
    }

    /** The pay channel's notice that loginId paid the bail of an auction: the bid made with it is placed. */
    public static void bailPaid(String auctionId, String loginId) {
        JSONObject bail = bail(auctionId, loginId);
        JSONObject auction = Store.find("auction", "aId", auctionId);
        if (bail != null && !bail.getBooleanValue("paid")) {
            bail.put("paid", true);
            bid(auction, auctionView(auction, loginId), loginId, bail.getIntValue("bidAmount"));
        }
    }
}
