package server;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.math.BigDecimal;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.Objects;

/**
 * Endpoints of the server replacement (stubs/server) for publishing and managing listings, placements, ads, mortgage
 * and recycle applications. Tables: "publish" (PublishModel fields, key pid, the same id also as publishId, owner
 * loginId), "auction" (AuctionDetailParamsBean fields, key aId; startTime/endTime "yyyy-MM-dd HH:mm:ss"),
 * "advertisement" (a bought home slot: loginId, imagePath, lj, startTime, endTime "yyyy-MM-dd"), "mortgage" and
 * "recycle" (MortgageModel fields and the form's, key applicationId). A paid step waits in "payment" (key tradeNo)
 * until the pay channel reports it paid: paid(tradeNo). Prices: seed "publishPrices".
 */
public class Publish {

    static final String TIME = "yyyy-MM-dd HH:mm:ss";
    static final String DAY = "yyyy-MM-dd";
    /** The listing fields that place it in a zone or on top: the app's form never sets them. */
    static final String[] PLACED = {"isTop", "isCityTop", "isSpecialPrice", "isCitySpecialPrice"};
    /** The online stores' kinds 13, 14, 15 as the app's category and publish screens name them (a listing's typeDesc). */
    static final String[] STORE_KINDS = {"淘宝网店", "天猫网店", "京东网店"};

    static void register() {
        Server.register("savePublish", call -> {
            String refused = refuse(call);
            return refused != null ? Server.fail(refused) : Server.ok(insert(listing(call)).getString("pid"));
        });
        Server.register("updatePublish", call -> {
            JSONObject listing = own("publish", "pid", call.get("pid"), call);
            String refused = listing == null ? "该发布已不存在" : refuse(call);
            if (refused == null && isPlaced(listing) && !Objects.equals(listing.getString("publishNum"), call.get("publishNum", listing.getString("publishNum")))) {
                refused = "置顶或特价中的号码不能修改";
            }
            if (refused != null) {
                return Server.fail(refused);
            }
            listing.putAll(fields(call));
            listing.put("apicalNumType", apical(listing));
            return Server.ok(listing.getString("pid"));
        });
        Server.register("delPublish", call -> {
            JSONObject listing = own("publish", "pid", call.get("pid"), call);
            return listing == null ? Server.fail("该发布已不存在") : Server.ok(Store.delete("publish", "pid", listing.getString("pid")));
        });
        Server.register("updatePublishTime", call -> {
            JSONObject listing = own("publish", "pid", call.get("pid"), call);
            if (listing == null || "1".equals(listing.getString("isUpdate"))) {
                return Server.fail(listing == null ? "该发布已不存在" : "该发布已刷新过");
            }
            listing.put("isUpdate", "1");
            listing.put("updateTime", format(TIME, System.currentTimeMillis()));
            return Server.ok(null);
        });
        Server.register("selectPublishByLoginId", call -> {
            String loginId = call.get("loginId", call.user());
            String dType = call.get("dType");
            List<JSONObject> found = Store.where("publish", record -> Objects.equals(loginId, record.getString("loginId"))
                    && (dType == null || dType.equals(record.getString("dType"))));
            found.sort((a, b) -> String.valueOf(b.getString("updateTime")).compareTo(String.valueOf(a.getString("updateTime"))));
            return Server.ok(Server.data(Server.page(found, call)));
        });
        Server.register("payPublishTimeLimit", call -> {
            String refused = refuse(call);
            if (refused != null) {
                return Server.fail(refused);
            }
            JSONObject listing = listing(call);
            listing.put("dType", "6");
            return pay(call, "publish", listing, prices().getIntValue("timeLimit"), listing.getString("publishNum"));
        });
        Server.register("payPublishAuction", call -> {
            String user = call.user();
            int start = call.getInt("auctionPrice", 0);
            int step = call.getInt("addPrice", 0);
            long begin = time(TIME, call.get("startDate"));
            long now = System.currentTimeMillis();
            String refused = user == null ? "请先登录" : start < 1 ? "请输入起拍价格" : step < 1 ? "加价幅度不能小于1元"
                    : step > start ? "加价幅度不能大于起拍价" : begin < now - 60000 || begin > now + 2 * 86400000L + 60000 ? "开始时间须在两天之内"
                    : time(TIME, call.get("endDate")) != begin + 5 * 60000 ? "结束时间须为开始后5分钟"
                    : call.get("describer", "").length() < 15 ? "描述不能低于15个字"
                    : !String.valueOf(auctionFee(start)).equals(call.get("money")) || !String.valueOf(bail(start)).equals(call.get("bailPrice")) ? "支付金额有误" : null;
            if (refused != null) {
                return Server.fail(refused);
            }
            JSONObject auction = owner(new JSONObject(), user);
            for (String key : new String[]{"type", "publishNum", "operatorType", "cityId", "describer", "addPrice", "bailPrice"}) {
                auction.put(key, call.get(key));
            }
            auction.put("cityName", cityName(call.get("cityId")));
            auction.put("aucTionPrice", start);
            auction.put("startTime", call.get("startDate"));
            auction.put("endTime", call.get("endDate"));
            auction.put("lookNum", "0");
            return pay(call, "auction", auction, auctionFee(start), auction.getString("publishNum"));
        });
        Server.register("update_auction", call -> {
            JSONObject auction = own("auction", "aId", call.get("auctionId"), call);
            if (auction == null || time(TIME, auction.getString("startTime")) <= System.currentTimeMillis()) {
                return Server.fail(auction == null ? "该竞拍已不存在" : "竞拍已开始，不能修改");
            }
            if (call.get("describer", "").length() < 15) {
                return Server.fail("描述不能低于15个字");
            }
            auction.put("operatorType", call.get("operatorType"));
            auction.put("describer", call.get("describer"));
            if (call.get("cityId") != null) {
                auction.put("cityId", call.get("cityId"));
                auction.put("cityName", cityName(call.get("cityId")));
            }
            return Server.ok(null);
        });
        Server.register("delAuction", call -> {
            JSONObject auction = own("auction", "aId", call.get("id"), call);
            long now = System.currentTimeMillis();
            if (auction == null || time(TIME, auction.getString("startTime")) <= now && now < time(TIME, auction.getString("endTime"))) {
                return Server.fail(auction == null ? "该竞拍已不存在" : "竞拍进行中，不能删除");
            }
            return Server.ok(Store.delete("auction", "aId", auction.getString("aId")));
        });
        Server.register("selectTopOrSpecialList", call -> {
            JSONObject result = new JSONObject();
            result.put("data", placements(call.get("topOrSpecial"), call.get("isCity"), "data"));
            result.put("data1", placements(call.get("topOrSpecial"), call.get("isCity"), "data1"));
            return Server.ok(result);
        });
        Server.register("payPublishTopOrSpecialPrice", call -> {
            JSONObject listing = own("publish", "pid", call.get("publishId"), call);
            boolean special = "2".equals(call.get("topOrSp"));
            String isCity = "2".equals(call.get("type")) ? "1" : "0";
            JSONObject chosen = null;
            for (String list : new String[]{"data", "data1"}) {
                for (Object offer : placements(special ? "1" : "0", isCity, list)) {
                    if (((JSONObject) offer).getString("days").equals(call.get("days")) && ((JSONObject) offer).getString("nowPrice").equals(call.get("money"))) {
                        chosen = (JSONObject) offer;
                    }
                }
            }
            String refused = listing == null ? "该发布已不存在" : special && "面议".equals(listing.getString("salePrice")) ? "面议不能设置特价，请修改价格"
                    : chosen == null ? "支付金额有误" : null;
            if (refused != null) {
                return Server.fail(refused);
            }
            JSONObject change = new JSONObject();
            change.put(PLACED[(special ? 2 : 0) + ("1".equals(isCity) ? 1 : 0)], "1");
            return pay(call, listing, change, chosen.getIntValue("nowPrice"));
        });
        Server.register("payMoneyInShop", call -> {
            JSONObject listing = own("publish", "pid", call.get("publishId"), call);
            String refused = listing == null ? "该发布已不存在" : !"2".equals(listing.getString("apicalNumType")) ? "该号码不能升级到顶级靓号专区"
                    : !String.valueOf(prices().getIntValue("topLevel")).equals(call.get("money")) ? "支付金额有误" : null;
            if (refused != null) {
                return Server.fail(refused);
            }
            JSONObject change = new JSONObject();
            change.put("apicalNumType", "1");
            return pay(call, listing, change, prices().getIntValue("topLevel"));
        });
        Server.register("selectImageGgTime", call -> {
            JSONObject result = new JSONObject();
            result.put("startTime", format(DAY, adStart()));
            result.put("price", prices().getIntValue("adDay"));
            return Server.ok(result);
        });
        Server.register("payImageGg", call -> {
            int days = call.getInt("ts", 0);
            String refused = call.user() == null ? "请先登录" : days < 1 || days > 30 ? "投放天数为1-30天"
                    : call.get("lj") == null ? "请添加链接地址" : call.files.get("imagePath") == null ? "请选择宣传图片"
                    : !format(DAY, adStart()).equals(call.get("startTime")) ? "该时段已被预订，请重新获取"
                    : !String.valueOf(days * prices().getIntValue("adDay")).equals(call.get("money")) ? "支付金额有误" : null;
            if (refused != null) {
                return Server.fail(refused);
            }
            JSONObject ad = new JSONObject();
            ad.put("loginId", call.user());
            ad.put("imagePath", call.files.get("imagePath"));
            ad.put("lj", call.get("lj"));
            ad.put("startTime", call.get("startTime"));
            ad.put("endTime", format(DAY, adStart() + (days - 1) * 86400000L));
            return pay(call, "advertisement", ad, days * prices().getIntValue("adDay"), "首页广告" + days + "天");
        });
        Server.register("saveMortgage", call -> {
            String table = "6".equals(call.get("type")) ? "recycle" : "mortgage";
            if (call.user() == null) {
                return Server.fail("请先登录");
            }
            if (!Store.where(table, record -> "0".equals(record.getString("status")) && record.getString("publishNum").equals(call.get("publishNum"))).isEmpty()) {
                return Server.fail("该号码已在审核中");
            }
            JSONObject application = fields(call);
            application.put("loginId", call.user());
            application.put("status", "0");
            application.put("userName", call.get("relName"));
            application.put("idCard", call.get("IDcard"));
            application.put("morgageAmount", call.get("mortgagePrice"));
            application.put("createTime", format(TIME, System.currentTimeMillis()));
            return Server.ok(Store.insert(table, "applicationId", application).getString("applicationId"));
        });
    }

    /** Applies a paid step (the pay channel's notice of payment): adds its record or changes its listing. */
    public static void paid(String tradeNo) {
        JSONObject payment = Store.find("payment", "tradeNo", tradeNo);
        if (payment == null || "1".equals(payment.getString("status"))) {
            return;
        }
        payment.put("status", "1");
        JSONObject record = payment.getJSONObject("record");
        if ("publish".equals(payment.getString("table"))) {
            record.put("startTimeSPrice", format(TIME, System.currentTimeMillis()));
            record.put("endTimeSPrice", format(TIME, System.currentTimeMillis() + 86400000L));
            insert(record);
        } else if ("auction".equals(payment.getString("table"))) {
            Store.insert("auction", "aId", record);
        } else if ("advertisement".equals(payment.getString("table"))) {
            Store.insert("advertisement", "adId", record);
        } else {
            JSONObject listing = Store.find("publish", "pid", payment.getString("pid"));
            if (listing != null) {
                listing.putAll(record);
            }
        }
    }

    /** A real-name record (Accounts' table "authority"), for the runner and tests; the app writes it through its verification screens. */
    public static JSONObject addAuthority(String loginId, String cardName, String cardId, String bankCardId) {
        JSONObject record = new JSONObject();
        record.put("loginId", loginId);
        record.put("cardName", cardName);
        record.put("cardId", cardId);
        record.put("bankCardId", bankCardId);
        return Store.insert("authority", "authorityId", record);
    }

    /** The first check failing for a listing form, or null. */
    private static String refuse(Server.Call call) {
        return call.user() == null ? "请先登录" : call.getInt("type", 0) < 13 && call.get("publishNum") == null ? "请输入号码"
                : call.get("describe", "").length() < 15 ? "描述不能低于15个字" : null;
    }

    /** A new listing of the signed-in user from the form. */
    private static JSONObject listing(Server.Call call) {
        JSONObject listing = owner(fields(call), call.user());
        for (String field : PLACED) {
            listing.put(field, "0");
        }
        listing.put("isUpdate", "0");
        listing.put("status", "1");
        listing.put("lookNum", "0");
        listing.put("apicalNumType", apical(listing));
        return listing;
    }

    /** "2": a sale from 30000 on, which may be upgraded to the top-level zone; "1": upgraded; "0": neither. */
    private static String apical(JSONObject listing) {
        return "1".equals(listing.getString("apicalNumType")) ? "1" : "2".equals(listing.getString("dType")) && "3".equals(listing.getString("salePriceType")) ? "2" : "0";
    }

    private static boolean isPlaced(JSONObject listing) {
        for (String field : PLACED) {
            if ("1".equals(listing.getString(field))) {
                return true;
            }
        }
        return false;
    }

    /** The fields a form sent, as the record keeps them (the qualification list parsed, the city named). */
    private static JSONObject fields(Server.Call call) {
        JSONObject record = new JSONObject();
        for (String key : call.params.keySet()) {
            if (call.get(key) != null && !"pid".equals(key)) {
                record.put(key, call.get(key));
            }
        }
        if (record.containsKey("aptitudeTypes")) {
            record.put("aptitudeTypeList", JSON.parseArray(record.getString("aptitudeTypes")));
        }
        if (record.containsKey("isSecurity")) {
            record.put("security", "1".equals(record.getString("isSecurity")));
        }
        if (record.containsKey("cityId")) {
            record.put("cityName", cityName(record.getString("cityId")));
        }
        int kind = record.getIntValue("type");
        if (kind >= 13 && kind <= 15) {
            record.put("typeDesc", STORE_KINDS[kind - 13]);
        }
        record.put("updateTime", format(TIME, System.currentTimeMillis()));
        return record;
    }

    /** The record with its owner's name, icon and phone. */
    private static JSONObject owner(JSONObject record, String loginId) {
        JSONObject user = Store.find("user", "loginId", loginId);
        record.put("loginId", loginId);
        for (String field : new String[]{"userName", "userIcon", "phoneNum"}) {
            record.put(field, user == null ? null : user.get(field));
        }
        return record;
    }

    /** The record of table under key if the signed-in user owns it, else null. */
    private static JSONObject own(String table, String key, String id, Server.Call call) {
        JSONObject record = Store.find(table, key, id);
        return record != null && call.user() != null && call.user().equals(record.getString("loginId")) ? record : null;
    }

    static JSONObject insert(JSONObject listing) {
        Store.insert("publish", "pid", listing).put("publishId", listing.getString("pid"));
        return listing;
    }

    /** The city's name from the seed's provinces and cities, or null. */
    private static String cityName(String cityId) {
        JSONArray cities = Store.seed.getJSONArray("cities");
        for (Object city : cities == null ? new JSONArray() : cities) {
            if (((JSONObject) city).getString("cityId").equals(cityId)) {
                return ((JSONObject) city).getString("cityName");
            }
        }
        return null;
    }

    static JSONObject prices() {
        return Store.seed.getJSONObject("publishPrices");
    }

    /** The fee of an auction: the listing fee by start price plus the bail, 1% of the start price and at least 5. */
    static int auctionFee(int start) {
        return (start < 1000 ? 5 : start <= 5000 ? 10 : start <= 10000 ? 20 : start <= 100000 ? 30 : 50) + bail(start);
    }

    static int bail(int start) {
        return Math.max(5, start / 100);
    }

    /** The day packages ("data") or the lasting one ("data1") of top ("0") or special price ("1"); the city's at half. */
    private static JSONArray placements(String topOrSpecial, String isCity, String list) {
        JSONArray offers = (JSONArray) prices().getJSONObject("1".equals(topOrSpecial) ? "special" : "top").getJSONArray(list).clone();
        for (int i = 0; i < offers.size(); i++) {
            JSONObject offer = offers.getJSONObject(i).clone();
            if ("1".equals(isCity)) {
                offer.put("nowPrice", String.valueOf(offer.getIntValue("nowPrice") / 2));
                offer.put("oldPrice", String.valueOf(offer.getIntValue("oldPrice") / 2));
            }
            offers.set(i, offer);
        }
        return offers;
    }

    /** The first free day for a home ad: tomorrow, or the day after the last bought slot. */
    private static long adStart() {
        long start = time(DAY, format(DAY, System.currentTimeMillis())) + 86400000L;
        for (JSONObject ad : Store.table("advertisement")) {
            start = Math.max(start, time(DAY, ad.getString("endTime")) + 86400000L);
        }
        return start;
    }

    /** A listing change waiting for payment. */
    private static JSONObject pay(Server.Call call, JSONObject listing, JSONObject change, int money) throws Exception {
        JSONObject reply = pay(call, "change", change, money, listing.getString("publishNum"));
        Store.find("payment", "tradeNo", reply.getJSONObject("result").getString("tradeNo")).put("pid", listing.getString("pid"));
        return reply;
    }

    /** A record waiting for payment, and what the pay channel receives: a signed Alipay order or WeChat's prepay order. */
    private static JSONObject pay(Server.Call call, String table, JSONObject record, int money, String subject) throws Exception {
        JSONObject payment = new JSONObject();
        payment.put("loginId", call.user());
        payment.put("table", table);
        payment.put("record", record);
        payment.put("money", money);
        payment.put("status", "0");
        String tradeNo = Store.insert("payment", "tradeNo", payment).getString("tradeNo");
        JSONObject result = Details.paySign(tradeNo, new BigDecimal(money), subject, call.get("payChannel"));
        result.put("tradeNo", tradeNo);
        return Server.ok(result);
    }


    static String format(String pattern, long time) {
        return new SimpleDateFormat(pattern, Locale.CHINA).format(new Date(time));
    }

    /** The time of text in pattern, or 0 when it has none. */
    static long time(String pattern, String text) {
        try {
            return new SimpleDateFormat(pattern, Locale.CHINA).parse(text).getTime();
        } catch (ParseException | NullPointerException e) {
            return 0;
        }
    }
}
