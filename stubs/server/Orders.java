package server;

import com.alibaba.fastjson.JSONObject;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.function.Predicate;

/**
 * Endpoints of the server replacement (stubs/server) for orders, sales, instalment orders, collections, footprints,
 * follows, offline stores, mortgage loans and auction orders. Tables: "order" (the listing's PublishModel fields +
 * orderId, orderStatus 0 unpaid, 1 paid and awaiting transfer, 2 transferred, 4 refunding, 5 refunded; loginIdB = the
 * buyer), "refund" (orderId, reason, orderDesc, money, statusBefore), "orderComment" (OrderCommentModel fields),
 * "installment" (the same + nper, remainingNper, eachMoney, status), "offlineStore" (seed), "storeApply", "mortgage"
 * (MortgageModel fields + loginId). Reads "publish", "user", "collection", "footprint", "auction", "bid", "bail"
 * (Details) and "follow" (Browse).
 */
public class Orders {

    static final String TIME = "yyyy-MM-dd HH:mm:ss";
    static final List<String> REFUND_REASONS = Arrays.asList("号码信息不真实，无法交易", "与卖家无法取得联系", "其他");
    /** Late fee per overdue day, as a share of the period's amount. */
    static final double LATE_FEE = 0.005;

    static void register() {
        // Buyer's orders
        Server.register("selectOrderList", call -> {
            String status = call.get("orderStatus");
            String isPl = call.get("isPl");
            return list(call, "order", "orderId", order -> call.user().equals(order.getString("loginIdB")) && !order.getBooleanValue("buyerDeleted")
                    && (status == null || status.equals(order.getString("orderStatus")) || "4".equals(status) && "5".equals(order.getString("orderStatus")))
                    && (isPl == null || isPl.equals(order.getString("isPl"))));
        });
        Server.register("updateOrderPublish", call -> buyerOrder(call, order -> {
            if (!"1".equals(order.getString("orderStatus"))) {
                return Server.fail("订单不是待过户状态");
            }
            if (order.getIntValue("type") == 1 && order.getString("imagePath") == null) {
                return Server.fail("请联系卖家上传过户单");
            }
            order.put("orderStatus", "2");
            order.put("modifyTime", Server.now());
            return Server.ok(null);
        }));
        Server.register("applyRefund", call -> buyerOrder(call, order -> {
            String status = order.getString("orderStatus");
            if (!"0".equals(status) && !"1".equals(status)) {
                return Server.fail("该订单不能申请退款");
            }
            if (!REFUND_REASONS.contains(call.get("reason"))) {
                return Server.fail("请选择退款原因");
            }
            Store.delete("refund", "orderId", order.getString("orderId"));
            JSONObject refund = new JSONObject();
            refund.put("orderId", order.getString("orderId"));
            refund.put("reason", call.get("reason"));
            refund.put("orderDesc", call.get("orderDesc"));
            refund.put("money", refundMoney(order));
            refund.put("statusBefore", status);
            refund.put("createTime", Server.now());
            Store.insert("refund", "refundId", refund);
            order.put("orderStatus", "4");
            return Server.ok(null);
        }));
        Server.register("cancel_apply_refund", call -> buyerOrder(call, order -> {
            JSONObject refund = Store.find("refund", "orderId", order.getString("orderId"));
            if (!"4".equals(order.getString("orderStatus")) || refund == null) {
                return Server.fail("该订单没有正在处理的退款");
            }
            order.put("orderStatus", refund.getString("statusBefore"));
            Store.delete("refund", "orderId", order.getString("orderId"));
            return Server.ok(null);
        }));
        Server.register("refundDesc", call -> {
            JSONObject order = Store.find("order", "orderId", call.get("orderId"));
            JSONObject refund = Store.find("refund", "orderId", call.get("orderId"));
            if (order == null || !party(call, order)) {
                return Server.fail("订单不存在");
            }
            List<JSONObject> data = new ArrayList<>();
            if (refund != null) {
                JSONObject info = new JSONObject(new java.util.HashMap<>(refund));
                info.put("payChannel", order.getString("orderPayChannel"));
                info.put("orderStatus", order.getString("orderStatus"));
                data.add(info);
            }
            return Server.ok(Server.data(data));
        });
        Server.register("delOrder", call -> buyerOrder(call, order -> {
            if (!"2".equals(order.getString("orderStatus")) && !"5".equals(order.getString("orderStatus"))) {
                return Server.fail("只能删除已完成的订单");
            }
            order.put("buyerDeleted", true);
            return Server.ok(null);
        }));
        Server.register("saveOrderPl", call -> buyerOrder(call, order -> {
            if (!"2".equals(order.getString("orderStatus")) || order.getIntValue("isPl") != 0) {
                return Server.fail("该订单不能评价");
            }
            if (call.get("content") == null) {
                return Server.fail("评论内容不能为空");
            }
            JSONObject comment = new JSONObject();
            comment.put("orderId", order.getString("orderId"));
            comment.put("plUserId", call.user());
            comment.put("csUserId", order.getString("loginId"));
            comment.put("csPhone", order.getString("publishNum"));
            comment.put("content", call.get("content"));
            comment.put("createTime", Server.now());
            Store.insert("orderComment", "orderPlId", comment);
            order.put("isPl", 1);
            return Server.ok(null);
        }));
        Server.register("selectPlList", call -> {
            List<JSONObject> views = new ArrayList<>();
            for (JSONObject comment : Server.page(Store.where("orderComment", comment -> comment.getString("csUserId").equals(call.get("loginId"))), call)) {
                JSONObject view = new JSONObject(new java.util.HashMap<>(comment));
                JSONObject user = Store.find("user", "loginId", comment.getString("plUserId"));
                view.put("plUserName", user == null ? null : user.getString("userName"));
                view.put("plUserIcon", user == null ? null : user.getString("userIcon"));
                views.add(view);
            }
            return Server.ok(Server.data(views));
        });
        // Seller's orders: my own all, another user's only the transferred ones.
        Server.register("selectSaleOrderList", call -> {
            String seller = call.get("loginId");
            boolean own = seller != null && seller.equals(call.user());
            JSONObject group = new JSONObject();
            group.put("saleOrder", Server.page(sorted(Store.where("order", order -> order.getString("loginId").equals(seller)
                    && (own ? !order.getBooleanValue("sellerDeleted") : "2".equals(order.getString("orderStatus")))), "orderId"), call));
            return Server.ok(Server.data(Collections.singletonList(group)));
        });
        Server.register("image", call -> {
            boolean auction = "2".equals(call.get("type"));
            JSONObject order = auction ? Store.find("auction", "aId", call.get("orderId")) : Store.find("order", "orderId", call.get("orderId"));
            String file = call.files.get("imageFile");
            if (order == null || !order.getString("loginId").equals(call.user())) {
                return Server.fail("订单不存在");
            }
            if (!"1".equals(order.getString("orderStatus"))) {
                return Server.fail("订单不是待过户状态");
            }
            if (file == null) {
                return Server.fail("请上传过户单");
            }
            order.put("imagePath", Server.base + file);
            order.put("uploadTime", Server.now());
            return Server.ok(null);
        });
        Server.register("deleteMySellOrder", call -> {
            JSONObject order = Store.find("order", "orderId", call.get("orderId"));
            if (order == null || !order.getString("loginId").equals(call.user())) {
                return Server.fail("订单不存在");
            }
            if (!"2".equals(order.getString("orderStatus")) && !"5".equals(order.getString("orderStatus"))) {
                return Server.fail("只能删除已完成的订单");
            }
            order.put("sellerDeleted", true);
            return Server.ok(null);
        });

        // Instalment orders
        Server.register("queryMyBuyInstallment", call -> plans(call, "loginIdB", "buyerDeleted"));
        Server.register("queryMySellInstallment", call -> plans(call, "loginId", "sellerDeleted"));
        Server.register("queryInstallmentOrder", call -> {
            JSONObject plan = Store.find("installment", "installmentId", call.get("installmentId"));
            if (plan == null || !party(call, plan)) {
                return Server.fail("订单不存在");
            }
            return Server.ok(Server.data(periods(plan, 0)));
        });
        Server.register("deleteMyBuyInstallment", call -> deletePlan(call, "loginIdB", "buyerDeleted"));
        Server.register("deleteMySellInstallment", call -> deletePlan(call, "loginId", "sellerDeleted"));

        // Auctions (tables "auction", "bid", "bail" of Details): an ended auction with bids is its own order (orderId = aId).
        Server.register("query_my_participate_auction", call -> auctions(call, auction -> !Store.where("bid", bid -> bid.getString("auctionId").equals(auction.getString("aId"))
                && bid.getString("loginId").equals(call.user())).isEmpty() || Details.bail(auction.getString("aId"), call.user()) != null));
        Server.register("query_my_publish_auctions", call -> auctions(call, auction -> auction.getString("loginId").equals(call.user())));
        Server.register("query_auction_order", call -> auctions(call, auction -> {
            JSONObject view = Details.auctionView(auction, call.user());
            boolean seller = auction.getString("loginId").equals(call.user());
            return view.containsKey("orderId") && !auction.getBooleanValue(seller ? "sellerDeleted" : "buyerDeleted")
                    && (seller || call.user().equals(view.getString("loginIdB")));
        }));
        Server.register("confirm_the_transfer", call -> auctionOrder(call, (auction, view) -> {
            if (!call.user().equals(view.getString("loginIdB")) || !"1".equals(view.getString("orderStatus"))) {
                return Server.fail("订单不是待过户状态");
            }
            if (auction.getIntValue("type") == 1 && auction.getString("imagePath") == null) {
                return Server.fail("请联系卖家上传过户单");
            }
            auction.put("orderStatus", "2");
            return Server.ok(null);
        }));
        Server.register("delete_auction_order", call -> auctionOrder(call, (auction, view) -> {
            if (!Arrays.asList("2", "4", "5", "6", "7").contains(view.getString("orderStatus"))) {
                return Server.fail("交易进行中，不能删除");
            }
            auction.put(auction.getString("loginId").equals(call.user()) ? "sellerDeleted" : "buyerDeleted", true);
            return Server.ok(null);
        }));

        // Collections and footprints
        Server.register("selectPublishMyCollect", call -> {
            List<JSONObject> views = new ArrayList<>();
            for (JSONObject collection : Server.page(sorted(Store.where("collection", record -> record.getString("loginId").equals(call.user())
                    && Store.find("publish", "pid", record.getString("publishId")) != null), "collectionId"), call)) {
                views.add(listing(collection.getString("publishId")));
            }
            return Server.ok(Server.data(views));
        });
        Server.register("selectMyFronprint", call -> {
            // The viewer's footprints of the chosen day and before, newest first, each with its day.
            String day = call.get("cdate", "").replaceAll("(\\d{4})(\\d{2})(\\d{2})", "$1-$2-$3");
            List<JSONObject> found = Store.where("footprint", print -> print.getString("viewerId").equals(call.user())
                    && print.getString("insertTime").substring(0, 10).compareTo(day) <= 0 && Store.find("publish", "pid", print.getString("pid")) != null);
            found.sort(Comparator.comparing((JSONObject print) -> print.getString("insertTime")).reversed());
            List<JSONObject> views = new ArrayList<>();
            for (JSONObject print : Server.page(found, call)) {
                JSONObject view = listing(print.getString("pid"));
                view.put("fid", print.getString("fid"));
                view.put("insertTime", print.getString("insertTime").substring(0, 10));
                views.add(view);
            }
            return Server.ok(Server.data(views));
        });
        Server.register("deleteMyfrontPrint", call -> {
            for (String fid : call.get("frontprintIds", "").replaceAll("[\\[\\]\" ]", "").split(",")) {
                JSONObject print = Store.find("footprint", "fid", fid);
                if (print != null && print.getString("viewerId").equals(call.user())) {
                    Store.delete("footprint", "fid", fid);
                }
            }
            return Server.ok(null);
        });

        // Follows and fans (table "follow", which Browse writes)
        Server.register("getFouseList", call -> {
            List<JSONObject> views = new ArrayList<>();
            for (JSONObject follow : Server.page(sorted(Store.where("follow", record -> record.getString("loginId").equals(call.user())), "fouseId"), call)) {
                views.add(followView(follow, follow.getString("shopId"), call.user()));
            }
            return Server.ok(Server.data(views));
        });
        Server.register("getUserListByFouse", call -> {
            List<JSONObject> views = new ArrayList<>();
            for (JSONObject follow : Server.page(sorted(Store.where("follow", record -> record.getString("shopId").equals(call.user())
                    && "2".equals(record.getString("fouseType"))), "fouseId"), call)) {
                JSONObject view = followView(follow, follow.getString("loginId"), call.user());
                view.put("fouseType", 2);
                views.add(view);
            }
            return Server.ok(Server.data(views));
        });

        // Offline stores
        Server.register("query_stores_info", call -> {
            String province = call.get("provinceId");
            String city = call.get("cityId");
            return Server.ok(Server.data(Server.page(Store.where("offlineStore", store -> (province == null || province.equals(store.getString("provinceId")))
                    && (city == null || city.equals(store.getString("cityId")))), call)));
        });
        Server.register("save_offline_store", call -> {
            if (call.user() == null) {
                return Server.fail("请先登录");
            }
            if (call.get("userName") == null) {
                return Server.fail("请输入您的姓名");
            }
            JSONObject apply = new JSONObject();
            apply.put("loginId", call.user());
            apply.put("userName", call.get("userName"));
            apply.put("phoneNum", call.get("phoneNum"));
            Store.insert("storeApply", "applyId", apply);
            return Server.ok(null);
        });
        Server.register("web_action_xxmdyh", call -> page("门店优惠", Store.seed.getString("storeDiscount")));
        Server.register("web_action_mortgage", call -> page("借款规则", Store.seed.getString("mortgageRule")));

        // Mortgage loans
        Server.register("saveUserBean", call -> {
            if (call.user() == null) {
                return Server.fail("请先登录");
            }
            if (call.get("userName") == null || call.get("idCard") == null || call.files.isEmpty()) {
                return Server.fail("请上传身份证照片");
            }
            applyMortgage(call.user(), call.get("phoneNum"), call.get("userName"), call.get("idCard"));
            return Server.ok(null);
        });
        Server.register("updateMortgageByapplicationId", call -> ownMortgage(call, mortgage -> {
            if (call.get("userName") == null || call.get("idCard") == null || call.files.isEmpty()) {
                return Server.fail("请上传身份证照片");
            }
            mortgage.put("userName", call.get("userName"));
            mortgage.put("idCard", call.get("idCard"));
            return Server.ok(null);
        }));
        Server.register("update", call -> ownMortgage(call, mortgage -> {
            // The term and the bank card of an approved loan; later only the card may change.
            int nper = call.getInt("nper", 0);
            String status = mortgage.getString("status");
            boolean choosing = "2".equals(status);
            if (!choosing && (nper != mortgage.getIntValue("nper") || "0".equals(status) || "1".equals(status))) {
                return Server.fail("该订单不能修改");
            }
            if (!Arrays.asList(3, 6, 12, 24).contains(nper)) {
                return Server.fail("请选择抵押期限");
            }
            if (call.get("openBank") == null || call.get("bankBranch") == null || !call.get("bankNum", "").matches("\\d{12,19}")) {
                return Server.fail("银行卡信息不完整");
            }
            mortgage.put("openBank", call.get("openBank"));
            mortgage.put("bankBranch", call.get("bankBranch"));
            mortgage.put("bankNum", call.get("bankNum"));
            if (choosing) {
                mortgage.put("nper", nper);
                mortgage.put("remainingNper", nper);
                mortgage.put("eachMoney", (int) Math.ceil(mortgage.getDoubleValue("morgageAmount") / nper));
                mortgage.put("status", "6");
            }
            return Server.ok(null);
        }));
        Server.register("myMortgage", call -> {
            List<JSONObject> found = sorted(Store.where("mortgage", mortgage -> mortgage.getString("loginId").equals(call.user())
                    && !mortgage.getBooleanValue("deleted")), "applicationId");
            for (JSONObject mortgage : found) {
                schedule(mortgage, "4", "5", 1);
            }
            return Server.ok(Server.data(Server.page(found, call)));
        });
        Server.register("orderview", call -> ownMortgage(call, mortgage -> Server.ok(Server.data(periods(mortgage, 1)))));
        Server.register("isdelete", call -> ownMortgage(call, mortgage -> {
            if (!Arrays.asList("1", "5", "7", "8").contains(mortgage.getString("status"))) {
                return Server.fail("该订单不能删除");
            }
            mortgage.put("deleted", true);
            return Server.ok(null);
        }));
    }

    /** One page of table's records that test accepts, newest first. */
    static Object list(Server.Call call, String table, String key, Predicate<JSONObject> test) {
        if (call.user() == null) {
            return Server.fail("请先登录");
        }
        List<JSONObject> views = new ArrayList<>();
        for (JSONObject order : Server.page(sorted(Store.where(table, test), key), call)) {
            JSONObject view = new JSONObject(new java.util.HashMap<>(order));
            view.put("refundMoney", refundMoney(order));
            views.add(view);
        }
        return Server.ok(Server.data(views));
    }

    /** One page of the auctions test accepts, newest first, as the viewer sees them; a lost one reads "100" (未中标). */
    static Object auctions(Server.Call call, Predicate<JSONObject> test) {
        if (call.user() == null) {
            return Server.fail("请先登录");
        }
        List<JSONObject> views = new ArrayList<>();
        for (JSONObject auction : Server.page(sorted(Store.where("auction", test), "aId"), call)) {
            JSONObject view = Details.auctionView(auction, call.user());
            if ("0".equals(view.getString("state")) && !call.user().equals(view.getString("loginIdB")) && !call.user().equals(auction.getString("loginId"))) {
                view.put("orderStatus", "100");
            }
            views.add(view);
        }
        return Server.ok(Server.data(views));
    }

    interface AuctionChange {
        Object apply(JSONObject auction, JSONObject view);
    }

    /** Runs change on the auction order of the call when the signed-in user sold or won it. */
    static Object auctionOrder(Server.Call call, AuctionChange change) {
        JSONObject auction = Store.find("auction", "aId", call.get("orderId"));
        JSONObject view = auction == null ? null : Details.auctionView(auction, call.user());
        if (view == null || !view.containsKey("orderId") || !party(call, view)) {
            return Server.fail("订单不存在");
        }
        return change.apply(auction, view);
    }

    interface Change {
        Object apply(JSONObject record);
    }

    /** Runs change on the order of the call when the signed-in user bought it. */
    static Object buyerOrder(Server.Call call, Change change) {
        JSONObject order = Store.find("order", "orderId", call.get("orderId"));
        if (order == null || !order.getString("loginIdB").equals(call.user())) {
            return Server.fail("订单不存在");
        }
        String status = order.getString("orderStatus");
        Object result = change.apply(order);
        // A changed status is told to the buyer and the seller (消息 → 订单消息).
        if (!status.equals(order.getString("orderStatus"))) {
            Forum.pushOrder(order);
        }
        return result;
    }

    static Object ownMortgage(Server.Call call, Change change) {
        JSONObject mortgage = Store.find("mortgage", "applicationId", call.get("applicationId"));
        if (mortgage == null || !mortgage.getString("loginId").equals(call.user())) {
            return Server.fail("订单不存在");
        }
        return change.apply(mortgage);
    }

    static boolean party(Server.Call call, JSONObject order) {
        return call.user() != null && (call.user().equals(order.getString("loginIdB")) || call.user().equals(order.getString("loginId")));
    }

    /** What a refund pays back: nothing before payment, else what was paid. */
    static String refundMoney(JSONObject order) {
        return "0".equals(order.getString("orderStatus")) ? "0" : order.getString(order.containsKey("paymentMoney") ? "paymentMoney" : "orderPrice");
    }

    static Object plans(Server.Call call, String side, String deleted) {
        List<JSONObject> found = sorted(Store.where("installment", plan -> plan.getString(side).equals(call.user()) && !plan.getBooleanValue(deleted)), "installmentId");
        for (JSONObject plan : found) {
            schedule(plan, "1", "2", 0);
        }
        List<JSONObject> views = new ArrayList<>();
        for (JSONObject plan : Server.page(found, call)) {
            JSONObject view = new JSONObject(new java.util.HashMap<>(plan));
            view.put("createTime", format(start(plan), TIME));
            views.add(view);
        }
        return Server.ok(Server.data(views));
    }

    static Object deletePlan(Server.Call call, String side, String deleted) {
        JSONObject plan = Store.find("installment", "installmentId", call.get("installmentId"));
        if (plan == null || !plan.getString(side).equals(call.user())) {
            return Server.fail("订单不存在");
        }
        if (!Arrays.asList("2", "4", "6", "7").contains(plan.getString("status"))) {
            return Server.fail("交易进行中，不能删除");
        }
        plan.put(deleted, true);
        return Server.ok(null);
    }

    static long start(JSONObject record) {
        Object start = record.get("startTime") != null ? record.get("startTime") : record.get("createTime");
        try {
            return start instanceof Number ? ((Number) start).longValue() : new SimpleDateFormat(TIME, Locale.CHINA).parse(String.valueOf(start)).getTime();
        } catch (java.text.ParseException e) {
            return System.currentTimeMillis();
        }
    }

    /** The due day of period (1 = first) of a schedule: firstDue months after its start, then monthly. */
    static Calendar due(JSONObject record, int period, int firstDue) {
        Calendar due = Calendar.getInstance();
        due.setTimeInMillis(start(record));
        due.add(Calendar.MONTH, period - 1 + firstDue);
        return due;
    }

    /**
     * Brings a running schedule (instalments: status "1" due, first period due at the start; mortgages: "4" due, the
     * first a month after the loan) up to date: "3" when the current period is past its day, with the days and a late
     * fee, and done when every period is paid.
     */
    static void schedule(JSONObject record, String dueStatus, String doneStatus, int firstDue) {
        String status = record.getString("status");
        if (!dueStatus.equals(status) && !"3".equals(status)) {
            return;
        }
        if (record.getIntValue("remainingNper") <= 0) {
            record.put("status", doneStatus);
            return;
        }
        Calendar due = due(record, record.getIntValue("nper") + 1 - record.getIntValue("remainingNper"), firstDue);
        int days = (int) ((System.currentTimeMillis() - due.getTimeInMillis()) / 86400000L);
        record.put("repaymentDate", format(due.getTimeInMillis(), "yyyy-MM-dd"));
        record.put("status", days > 0 ? "3" : dueStatus);
        record.put("overdueDays", String.valueOf(Math.max(days, 0)));
        record.put("overdueMoney", days > 0 ? (int) Math.ceil(record.getIntValue("eachMoney") * LATE_FEE * days) : 0);
        record.put("paymentMoney", String.valueOf(record.getIntValue("eachMoney") * (record.getIntValue("nper") - record.getIntValue("remainingNper"))));
    }

    /** The periods of a schedule up to the current one: paid ("0") or due ("1", with the late fee when overdue). */
    static List<JSONObject> periods(JSONObject record, int firstDue) {
        List<JSONObject> periods = new ArrayList<>();
        int paid = record.getIntValue("nper") - record.getIntValue("remainingNper");
        for (int period = 1; period <= Math.min(paid + 1, record.getIntValue("nper")) && record.containsKey("remainingNper"); period++) {
            boolean current = period > paid;
            int late = current && "3".equals(record.getString("status")) ? record.getIntValue("overdueMoney") : 0;
            JSONObject info = new JSONObject();
            info.put("nper", String.valueOf(period));
            info.put("orderStatus", current ? "1" : "0");
            info.put("orderDesc", current ? (late > 0 ? "已逾期" : "待还款") : "已还款");
            info.put("orderPrice", String.valueOf(record.getIntValue("eachMoney") + late));
            info.put("overdueMoney", late);
            info.put("createTime", format(due(record, period, firstDue).getTimeInMillis(), "yyyy-MM-dd"));
            periods.add(info);
        }
        return periods;
    }

    /** A follow row (MyFollowModel.MyFollowInfo) showing the shop or user other, as viewer sees it. */
    static JSONObject followView(JSONObject follow, String other, String viewer) {
        String type = follow.getString("fouseType");
        JSONObject shop = "1".equals(type) ? Store.find("shop", "shopId", other) : null;
        JSONObject user = Store.find("user", "loginId", shop == null ? other : shop.getString("loginId"));
        JSONObject view = new JSONObject();
        view.put("fid", follow.getString("fouseId"));
        view.put("fouseType", Integer.parseInt(type));
        view.put("shopId", other);
        view.put("userName", shop != null ? shop.getString("shopName") : user == null ? other : user.getString("userName"));
        view.put("userIcon", user == null ? null : user.getString("userIcon"));
        view.put("isAuthority", Store.find("authority", "loginId", other) == null ? 0 : 1);
        view.put("userFans", Store.where("follow", record -> record.getString("shopId").equals(other) && type.equals(record.getString("fouseType"))).size());
        view.put("isFouse", Browse.follow(viewer, other, type) == null ? 2 : 1);
        return view;
    }

    /** How many sales of loginId are completed (transferred), as another user's list of sold orders shows them. */
    static String deals(String loginId) {
        return String.valueOf(Store.where("order", order -> order.getString("loginId").equals(loginId) && "2".equals(order.getString("orderStatus"))).size());
    }

    /** A listing as the lists show it, with its seller. */
    static JSONObject listing(String pid) {
        JSONObject listing = Store.find("publish", "pid", pid);
        JSONObject view = new JSONObject(new java.util.HashMap<>(listing));
        JSONObject seller = Store.find("user", "loginId", listing.getString("loginId"));
        if (seller != null) {
            view.putIfAbsent("userName", seller.getString("userName"));
            view.putIfAbsent("userIcon", seller.getString("userIcon"));
        }
        return view;
    }

    static List<JSONObject> sorted(List<JSONObject> records, String key) {
        records.sort(Comparator.comparing((JSONObject record) -> Long.parseLong(record.getString(key))).reversed());
        return records;
    }

    static String page(String title, String text) {
        return "<html><head><meta charset=\"utf-8\"><title>" + title + "</title></head><body><h3>" + title + "</h3><p>"
                + text + "</p></body></html>";
    }

    static String format(long time, String pattern) {
        return new SimpleDateFormat(pattern, Locale.CHINA).format(new Date(time));
    }

    /** A new application of loginId: under review ("0"). */
    static JSONObject applyMortgage(String loginId, String phoneNum, String userName, String idCard) {
        JSONObject mortgage = new JSONObject();
        mortgage.put("loginId", loginId);
        mortgage.put("phoneNum", phoneNum);
        mortgage.put("userName", userName);
        mortgage.put("idCard", idCard);
        mortgage.put("status", "0");
        mortgage.put("createTime", Server.now());
        return Store.insert("mortgage", "applicationId", mortgage);
    }

    /**
     * The platform's review of a mortgage application (the server's own call: the runner and tests use it, the app
     * never sets it): approved with the amount lent ("2"), or refused ("1").
     */
    public static void reviewMortgage(String applicationId, boolean approved, int amount) {
        JSONObject mortgage = Store.find("mortgage", "applicationId", applicationId);
        if (mortgage != null && "0".equals(mortgage.getString("status"))) {
            mortgage.put("status", approved ? "2" : "1");
            mortgage.put("morgageAmount", approved ? String.valueOf(amount) : null);
        }
    }

    /** The platform pays out a loan whose term and card are set ("6"): repayment starts, the first period due in a month. */
    public static void lendMortgage(String applicationId) {
        JSONObject mortgage = Store.find("mortgage", "applicationId", applicationId);
        if (mortgage != null && "6".equals(mortgage.getString("status"))) {
            mortgage.put("startTime", System.currentTimeMillis());
            mortgage.put("status", "4");
        }
    }

    /** A mortgage application of loginId (the server's own call, for tests: the app's apply needs the OCR service). */
    public static JSONObject addMortgage(String loginId, String userName, String idCard) {
        JSONObject user = Store.find("user", "loginId", loginId);
        return applyMortgage(loginId, user == null ? loginId : user.getString("phoneNum"), userName, idCard);
    }

    /**
     * An order of buyer for the listing pid in status (the server's own call, for tests and the runner; the app's buy
     * path makes it through payPublish).
     */
    public static JSONObject addOrder(String pid, String buyer, String status) {
        JSONObject order = record(pid, buyer);
        order.put("orderStatus", status);
        order.put("orderPrice", order.getString("salePrice"));
        order.put("paymentMoney", order.getString("salePrice"));
        order.put("orderPayChannel", "alipay");
        order.put("isPl", 0);
        return Store.insert("order", "orderId", order);
    }

    /** An instalment plan of buyer for the listing pid, started startedDaysAgo days ago with paid periods paid. */
    public static JSONObject addInstallment(String pid, String buyer, int nper, int paid, int startedDaysAgo) {
        JSONObject plan = record(pid, buyer);
        int each = (int) Math.ceil(Double.parseDouble(plan.getString("salePrice")) / nper);
        plan.put("nper", nper);
        plan.put("remainingNper", nper - paid);
        plan.put("eachMoney", each);
        plan.put("orderPrice", plan.getString("salePrice"));
        plan.put("status", "1");
        plan.put("startTime", System.currentTimeMillis() - startedDaysAgo * 86400000L);
        return Store.insert("installment", "installmentId", plan);
    }

    static JSONObject record(String pid, String buyer) {
        JSONObject order = listing(pid);
        JSONObject user = Store.find("user", "loginId", buyer);
        order.remove("createTime");
        order.put("loginIdB", buyer);
        order.put("userNameB", user == null ? buyer : user.getString("userName"));
        order.put("phoneNumB", user == null ? buyer : user.getString("phoneNum"));
        order.put("orderCreateTime", Server.now());
        return order;
    }
}
