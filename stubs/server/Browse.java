package server;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.List;
import java.util.function.Predicate;

/**
 * Endpoints of the server replacement (stubs/server) for home feed, cities, categories, search, themes,
 * channels, shops, tools, quiz, notices. Tables: "publish" (listings, PublishModel fields, key pid),
 * "auction" (AuctionDetailParamsBean fields, key aId), "notice" {notice, createTime, loginId: one user
 * or none for all}, "exposure" (ViolationBean rows), "shop" {shopId, shopName, shopType, loginId: owner},
 * "follow" {loginId: follower, shopId: shop id or followed loginId, fouseType "1" shop / "2" user},
 * "wish", "assuredApply", "quiz" (activities: activityId, startTime, endTime, number, prizeNum) and
 * "quizAnswer" {activityId, loginId, answer, right, createTime}. Seed: provinces, cities, quiz.
 */
public class Browse {

    static final String TIME = "yyyy-MM-dd HH:mm:ss";

    /** Seeded auctions and quiz sessions give their times in hours from the time the records are (re)loaded. */
    static void timesFromNow() {
        for (String table : new String[]{"auction", "quiz"}) {
            for (JSONObject record : Store.table(table)) {
                if (record.containsKey("startHours")) {
                    long start = System.currentTimeMillis() + (long) (record.getDoubleValue("startHours") * 3600000);
                    record.put("startTime", format(start));
                    record.put("endTime", format(start + (long) (record.getDoubleValue("hours") * 3600000)));
                    record.remove("startHours");
                    record.remove("hours");
                }
            }
        }
    }

    static void register() {
        // Notices for everyone and for the signed-in user, newest first.
        Server.register("selectHnNew", call -> Server.ok(Server.data(Server.page(Store.where("notice",
                notice -> notice.getString("loginId") == null || notice.getString("loginId").equals(call.user())), call))));
        Server.register("selectExposureManList", call -> Server.ok(Server.data(Server.page(Store.table("exposure"), call))));
        // Listings, filtered by whatever keys the screen sends.
        Server.register("selectPublishList", call -> listings(call, record -> true));
        // Phone numbers of the hot cities (or of the one named by hotCityId).
        Server.register("hotCityPublishQuery", call -> listings(call, record -> record.getIntValue("type") == 1
                && city(record.getString("cityId")) != null && city(record.getString("cityId")).getBooleanValue("hot")));
        Server.register("selectPublishByPublishNum", call -> listings(call, record -> true));
        // Exchange and zero-price channels: status 1 城市精选 (numbers with a city), 2 全网热抢 (most viewed first).
        Server.register("queryPublishTimeLimitInfo", call -> {
            boolean city = "1".equals(call.params.remove("status"));
            List<JSONObject> found = filter(call, record -> !city || record.getString("cityId") != null);
            if (!city) {
                found.sort(Comparator.comparingInt((JSONObject record) -> -record.getIntValue("lookNum")));
            }
            return page(found, call);
        });
        Server.register("query_hot_qq_publish", call -> listings(call, record -> record.getIntValue("type") == 11));
        // 放心购 精选: numbers of merchants (listings with a seller badge), most viewed first.
        Server.register("query_lite_hot_publish", call -> {
            List<JSONObject> found = filter(call, record -> record.getString("isBusMan") != null && record.getIntValue("dType") != 3);
            found.sort(Comparator.comparingInt((JSONObject record) -> -record.getIntValue("lookNum")));
            return page(found, call);
        });
        // Home: no want-buys; numbers of the browsing city first, then the others.
        Server.register("selectPublishListHome", call -> {
            String city = cityName(call.params.remove("cityName"));
            List<JSONObject> found = filter(call, record -> record.getIntValue("dType") != 3);
            found.sort(Comparator.comparing((JSONObject record) -> city == null || !city.equals(cityName(record.getString("cityName")))));
            return page(found, call);
        });
        Server.register("selectBirthdayNumList", call -> listings(call, record -> pattern(record.getString("publishNum"), "生日号")));
        Server.register("selectLoveNumList", call -> {
            String love = call.get("loveType", "全部");
            return listings(call, record -> "全部".equals(love) ? pattern(record.getString("publishNum"), "情侣号")
                    : String.valueOf(record.getString("publishNum")).contains(love));
        });
        // 亲密靓号: the same number but for the head or the tail, or with one digit added or removed.
        Server.register("selectPublishNumQm", call -> {
            String phone = call.get("phoneNum", "");
            return listings(call, record -> intimate(phone, String.valueOf(record.getString("publishNum"))));
        });
        // Lucky digit: phone numbers ending in it, a new random choice each time.
        Server.register("queryLuckyPublish", call -> {
            String digit = call.get("luckyNumber", "");
            List<JSONObject> found = filter(call, record -> record.getIntValue("type") == 1 && record.getIntValue("dType") != 3
                    && String.valueOf(record.getString("publishNum")).endsWith(digit));
            Collections.shuffle(found);
            return Server.ok(Server.data(found.subList(0, Math.min(10, found.size()))));
        });
        Server.register("selectNewAuctionList", call -> {
            List<JSONObject> found = new ArrayList<>();
            for (JSONObject auction : Store.where("auction", auction -> call.get("type") == null || call.get("type").equals(auction.getString("type")))) {
                found.add(auction(auction));
            }
            // Bidding first, then those about to start, then the ended ones.
            found.sort(Comparator.comparingInt((JSONObject auction) -> "1".equals(auction.getString("state")) ? 0 : "2".equals(auction.getString("state")) ? 1 : 2));
            return Server.ok(Server.data(Server.page(found, call)));
        });
        // Cities: all for the location choice, the hot ones for the hot-city screens.
        Server.register("all", call -> Server.ok(new JSONObject().fluentPut("data", cities(true)).fluentPut("hotData", cities(true))));
        Server.register("selectCityList", call -> Server.ok(new JSONObject().fluentPut("data", cities(false)).fluentPut("hotData", cities(true))));
        Server.register("provinceAquire", call -> Server.ok(Server.data(Store.seed.getJSONArray("provinces"))));
        Server.register("cityAquire", call -> {
            JSONArray found = new JSONArray();
            for (Object city : Store.seed.getJSONArray("cities")) {
                if (((JSONObject) city).getString("provinceId").equals(call.get("provinceId"))) {
                    found.add(new JSONObject().fluentPut("cityId", ((JSONObject) city).getString("cityId"))
                            .fluentPut("cityName", ((JSONObject) city).getString("cityName")).fluentPut("provinceId", call.get("provinceId")));
                }
            }
            return Server.ok(Server.data(found));
        });
        Server.register("saveWish", call -> {
            JSONObject wish = record(call, "phoneNum", "description", "salePrice", "operatorType", "cityId");
            JSONObject city = city(call.get("cityId"));
            wish.put("cityName", city == null ? null : city.getString("cityName"));
            wish.put("loginId", call.user());
            wish.put("createTime", Server.now());
            return Server.ok(Store.insert("wish", "wishId", wish));
        });
        Server.register("save_apply_assured", call -> {
            if (call.user() == null) {
                return Server.fail("请先登录");
            }
            if (call.get("userName") == null) {
                return Server.fail("请输入您的姓名");
            }
            if (Store.find("assuredApply", "loginId", call.user()) != null) {
                return Server.fail("您已提交过申请，请耐心等待");
            }
            JSONObject apply = record(call, "userName").fluentPut("loginId", call.user()).fluentPut("status", "0").fluentPut("createTime", Server.now());
            return Server.ok(Store.insert("assuredApply", "applyId", apply));
        });
        Server.register("getPhoneNumPrice", call -> Server.ok(new JSONObject().fluentPut("phoneNumPrice", String.valueOf(value(call.get("phoneNum", ""))))));
        Server.register("testNumber", call -> Server.ok(measure(call.get("number", ""), call.getInt("type", 1))));
        registerShops();
        registerQuiz();
    }

    private static void registerShops() {
        Server.register("getShopIndex", call -> {
            JSONObject shop = Store.find("shop", "shopId", call.get("shopId"));
            if (shop == null) {
                return Server.fail("店铺不存在");
            }
            String shopId = shop.getString("shopId");
            JSONObject home = new JSONObject(new java.util.HashMap<>(shop));
            home.put("fouseCount", Store.where("follow", follow -> shopId.equals(follow.getString("shopId")) && "1".equals(follow.getString("fouseType"))).size());
            home.put("isFouse", follow(call.user(), shopId, "1") == null ? "0" : "1");
            List<JSONObject> goods = filter(call, record -> shopId.equals(record.getString("shopId")));
            List<JSONObject> picks = new ArrayList<>();
            for (JSONObject record : goods) {
                if ("1".equals(record.getString("isSpecialPrice")) || "1".equals(record.getString("isTop"))) {
                    picks.add(record);
                }
            }
            home.put("data1", picks.subList(0, Math.min(4, picks.size())));
            home.put("data2", goods.subList(0, Math.min(6, goods.size())));
            List<JSONObject> trends = trends(shop, call);
            home.put("data3", trends.subList(0, Math.min(3, trends.size())));
            return Server.ok(home);
        });
        // A shop's trends: the forum cards its owner posted.
        Server.register("selectCardList", call -> {
            JSONObject shop = Store.find("shop", "shopId", call.get("shopId"));
            return Server.ok(Server.data(Server.page(shop == null ? new ArrayList<>() : trends(shop, call), call)));
        });
        // Follow a shop (fouseType 1) or a user (fouseType 2, shopId = their loginId).
        Server.register("saveFouse", call -> {
            String user = call.user();
            if (user == null) {
                return Server.fail("请先登录");
            }
            if (user.equals(call.get("shopId"))) {
                return Server.fail("不能关注自己");
            }
            if (follow(user, call.get("shopId"), call.get("fouseType", "1")) == null) {
                JSONObject follow = record(call, "shopId").fluentPut("fouseType", call.get("fouseType", "1"))
                        .fluentPut("loginId", user).fluentPut("createTime", Server.now());
                Store.insert("follow", "fouseId", follow);
            }
            return Server.ok(null);
        });
        Server.register("deleteFouse", call -> {
            JSONObject follow = follow(call.user(), call.get("shopId"), call.get("fouseType", "1"));
            if (follow == null) {
                return Server.fail("未关注");
            }
            Store.delete("follow", "fouseId", follow.getString("fouseId"));
            return Server.ok(null);
        });
    }

    private static void registerQuiz() {
        Server.register("selectActivityIsNo", call -> {
            JSONObject now = null;
            for (JSONObject quiz : Store.table("quiz")) {
                if (quizState(quiz) == 1) {
                    now = quiz;
                }
            }
            return Server.ok(new JSONObject().fluentPut("isNo", now == null ? 0 : 1).fluentPut("imagePath", now == null || now.getString("imagePath") == null ? null : Server.base + now.getString("imagePath")));
        });
        Server.register("selectActivityGz", call -> Server.ok(Store.seed.getJSONObject("quizRule")));
        // Sessions, newest first: isNow 1 running, 2 not started, 0 ended; seconds left in ms.
        Server.register("selectActivityAList", call -> {
            List<JSONObject> sessions = new ArrayList<>();
            for (JSONObject quiz : Store.table("quiz")) {
                JSONObject session = new JSONObject(new java.util.HashMap<>(quiz));
                int state = quizState(quiz);
                session.put("isNow", state);
                session.put("seconds", state == 1 ? time(quiz.getString("endTime")) - System.currentTimeMillis() : 0);
                sessions.add(session);
            }
            sessions.sort(Comparator.comparing((JSONObject session) -> session.getString("startTime")).reversed());
            return Server.ok(Server.data(Server.page(sessions, call)));
        });
        // The questions, without their answers; isAnswer "1" once the user has answered this session.
        Server.register("selectActivityBList", call -> {
            JSONObject quiz = Store.find("quiz", "activityId", call.get("activityAId"));
            if (quiz == null) {
                return Server.fail("活动不存在");
            }
            String answered = answer(quiz, call.user()) == null ? "0" : "1";
            JSONArray questions = new JSONArray();
            for (Object stored : Store.seed.getJSONArray("quizQuestions")) {
                JSONObject question = (JSONObject) stored;
                questions.add(new JSONObject().fluentPut("activityId", quiz.getString("activityId")).fluentPut("title", question.getString("title"))
                        .fluentPut("answers", question.getJSONArray("answers")).fluentPut("isAnswer", answered));
            }
            return Server.ok(Server.data(questions));
        });
        // Answers: all right gives the ranking among the right answers of the session, wrong gives 0.
        Server.register("saveActivityC", call -> {
            JSONObject quiz = Store.find("quiz", "activityId", call.get("activityAId"));
            if (call.user() == null) {
                return Server.fail("请先登录");
            }
            if (quiz == null || quizState(quiz) != 1) {
                return Server.fail("本期答题不在进行中");
            }
            if (answer(quiz, call.user()) != null) {
                return Server.fail("您已参加过本期答题");
            }
            StringBuilder right = new StringBuilder();
            for (Object question : Store.seed.getJSONArray("quizQuestions")) {
                right.append(((JSONObject) question).getString("right"));
            }
            boolean correct = right.toString().equals(call.get("answer"));
            JSONObject answer = record(call, "answer").fluentPut("activityId", quiz.getString("activityId"))
                    .fluentPut("loginId", call.user()).fluentPut("right", correct).fluentPut("createTime", Server.now());
            Store.insert("quizAnswer", "answerId", answer);
            int ranking = rightAnswers(quiz).size();
            return Server.ok(new JSONObject().fluentPut("isYesNo", correct ? ranking : 0));
        });
        // An ended session: its questions with the right option marked, and its winner (the number-th right answer).
        Server.register("selectActivityBListLs", call -> {
            JSONObject quiz = Store.find("quiz", "activityId", call.get("activityAId"));
            if (quiz == null) {
                return Server.fail("活动不存在");
            }
            List<JSONObject> right = rightAnswers(quiz);
            int number = quiz.getIntValue("number");
            JSONObject winner = right.size() >= number && number > 0 ? Store.find("user", "loginId", right.get(number - 1).getString("loginId")) : null;
            JSONArray questions = new JSONArray();
            for (Object stored : Store.seed.getJSONArray("quizQuestions")) {
                JSONObject question = (JSONObject) stored;
                JSONArray answers = new JSONArray();
                JSONArray texts = question.getJSONArray("answers");
                for (int i = 0; i < texts.size(); i++) {
                    String index = String.valueOf((char) ('A' + i));
                    answers.add(new JSONObject().fluentPut("answer", texts.getString(i)).fluentPut("index", index)
                            .fluentPut("isTrue", index.equals(question.getString("right")) ? 1 : 0));
                }
                questions.add(new JSONObject().fluentPut("activityId", quiz.getString("activityId")).fluentPut("title", question.getString("title"))
                        .fluentPut("answers", answers).fluentPut("startTime", quiz.getString("startTime"))
                        .fluentPut("loginId", winner == null ? null : winner.getString("loginId"))
                        .fluentPut("userName", winner == null ? "暂无中奖者" : winner.getString("userName"))
                        .fluentPut("userIcon", winner == null ? null : winner.getString("userIcon"))
                        .fluentPut("num", winner == null ? "" : winner.getString("loginId")));
            }
            return Server.ok(Server.data(questions));
        });
    }

    /** One page of the listings that pass test and the screen's filters, as {data: [...]}. */
    static JSONObject listings(Server.Call call, Predicate<JSONObject> test) {
        return page(filter(call, test), call);
    }

    static JSONObject page(List<JSONObject> found, Server.Call call) {
        List<JSONObject> rows = new ArrayList<>();
        for (JSONObject record : Server.page(found, call)) {
            rows.add(row(record));
        }
        return Server.ok(Server.data(rows));
    }

    /**
     * The listings that pass test and every filter key the request carries, placed ones (isTop) first,
     * then the newest.
     */
    public static List<JSONObject> filter(Server.Call call, Predicate<JSONObject> test) {
        List<JSONObject> found = Store.where("publish", record -> {
            if (!test.test(record)) {
                return false;
            }
            String number = String.valueOf(record.getString("publishNum"));
            for (String key : new String[]{"dType", "operatorType", "uidType", "shopId", "loginId", "leaseTime", "isByStages", "status"}) {
                String wanted = call.get(key);
                if (wanted != null && !(key.equals("uidType") && Integer.parseInt(wanted) > 2) && !wanted.equals(record.getString(key))) {
                    return false;
                }
            }
            // Type codes above 100 name filter screens, not kinds of listing.
            if (call.getInt("type", 0) > 0 && call.getInt("type", 0) <= 100 && call.getInt("type", 0) != record.getIntValue("type")) {
                return false;
            }
            String uidType = call.get("uidType", "");
            if (uidType.equals("3") && !pattern(number, "情侣号") || uidType.equals("5") && !pattern(number, "生日号")
                    || uidType.equals("4") && record.getString("apicalNumType") == null) {
                return false;
            }
            String city = cityName(call.get("cityName"));
            if (city != null && !"全国".equals(city) && !city.equals(cityName(record.getString("cityName")))) {
                return false;
            }
            if (call.get("cityId") != null && !call.get("cityId").equals(record.getString("cityId"))
                    || call.get("hotCityId") != null && !call.get("hotCityId").equals(record.getString("cityId"))) {
                return false;
            }
            if (call.get("provinceId") != null && call.get("cityId") == null) {
                JSONObject recordCity = city(record.getString("cityId"));
                if (recordCity == null || !call.get("provinceId").equals(recordCity.getString("provinceId"))) {
                    return false;
                }
            }
            if (call.get("publishNum") != null && !number.contains(call.get("publishNum"))
                    || call.get("year") != null && !number.contains(call.get("year"))
                    || call.get("publishNumType") != null && !pattern(number, call.get("publishNumType"))
                    || call.get("salePriceType") != null && !call.get("salePriceType").equals(priceType(record.getString("salePrice")))) {
                return false;
            }
            if (call.get("mpSection") != null && !java.util.Arrays.asList(call.get("mpSection").split("\\+")).contains(number.substring(0, Math.min(3, number.length())))) {
                return false;
            }
            int length = call.getInt("publishNumLength", 0);
            return length == 0 || (length >= 10 ? number.length() >= 10 : number.length() == length);
        });
        found.sort(Comparator.comparing((JSONObject record) -> !"1".equals(record.getString("isTop"))));
        return found;
    }

    /** A listing as the rows show it: the seller's name, icon and level from the user record. */
    static JSONObject row(JSONObject record) {
        JSONObject row = new JSONObject(new java.util.HashMap<>(record));
        JSONObject seller = Store.find("user", "loginId", record.getString("loginId"));
        if (seller != null) {
            row.putIfAbsent("userName", seller.getString("userName"));
            row.putIfAbsent("userIcon", seller.getString("userIcon"));
            row.putIfAbsent("level", seller.getString("level"));
        }
        return row;
    }

    /** An auction as the lists show it: state ("2" not started, "1" bidding, "0" ended), countdowns and price. */
    static JSONObject auction(JSONObject stored) {
        JSONObject auction = new JSONObject(new java.util.HashMap<>(stored));
        long now = System.currentTimeMillis();
        long start = time(stored.getString("startTime"));
        long end = time(stored.getString("endTime"));
        auction.put("state", now < start ? "2" : now < end ? "1" : "0");
        auction.put("toBegin", (int) Math.min(Integer.MAX_VALUE, Math.max(0, start - now)));
        auction.put("seconds", Math.max(0, end - now));
        int top = stored.getIntValue("aucTionPrice");
        int bids = 0;
        for (JSONObject bid : Store.where("bid", bid -> stored.getString("aId").equals(bid.getString("auctionId")))) {
            top = Math.max(top, bid.getIntValue("bidAmount"));
            bids++;
        }
        auction.put("nowPrice", top);
        auction.put("bidNum", String.valueOf(bids));
        JSONObject seller = Store.find("user", "loginId", stored.getString("loginId"));
        if (seller != null) {
            auction.putIfAbsent("userName", seller.getString("userName"));
        }
        return auction;
    }

    /** Whether a number has the pattern a filter names (号码规律). */
    public static boolean pattern(String number, String kind) {
        if (number == null) {
            return false;
        }
        switch (kind) {
            case "AAAAA":
                return number.matches(".*(\\d)\\1{4}.*");
            case "AAAA":
                return number.matches(".*(\\d)\\1{3}.*");
            case "AAA":
                return number.matches(".*(\\d)\\1{2}.*");
            case "ABCDE":
                return run(number) >= 5;
            case "ABCD":
                return run(number) >= 4;
            case "ABC":
                return run(number) >= 3;
            case "AABB":
                return number.matches(".*(\\d)\\1(?!\\1)(\\d)\\2.*");
            case "ABAB":
                return number.matches(".*(\\d)(?!\\1)(\\d)\\1\\2.*");
            case "AABBCC":
                return number.matches(".*(\\d)\\1(?!\\1)(\\d)\\2(?!\\2)(\\d)\\3.*");
            case "ABCABC":
                return number.matches(".*(\\d{3})\\1.*");
            case "生日号":
                return number.matches(".*(19[5-9]\\d|20[0-2]\\d)(0[1-9]|1[0-2])(0[1-9]|[12]\\d|3[01]).*");
            case "情侣号":
            case "爱情号":
                return number.matches(".*(520|521|1314|1413|3344|4433).*");
            case "吉祥号":
                return number.matches(".*(168|518|588|666|888|999).*");
            default:
                return number.contains(kind);
        }
    }

    /** The longest run of digits going up or down by one, e.g. 5 for 13845678. */
    static int run(String number) {
        int longest = 1;
        int up = 1;
        int down = 1;
        for (int i = 1; i < number.length(); i++) {
            up = number.charAt(i) - number.charAt(i - 1) == 1 ? up + 1 : 1;
            down = number.charAt(i - 1) - number.charAt(i) == 1 ? down + 1 : 1;
            longest = Math.max(longest, Math.max(up, down));
        }
        return longest;
    }

    /** Price band of the filters: 1 under 5000, 2 to 30000, 3 above, 4 面议 (to be agreed). */
    public static String priceType(String price) {
        try {
            double value = Double.parseDouble(price);
            return value < 5000 ? "1" : value <= 30000 ? "2" : "3";
        } catch (RuntimeException e) {
            return "4";
        }
    }

    static boolean intimate(String phone, String number) {
        if (phone.length() < 8 || phone.equals(number)) {
            return false;
        }
        if (number.length() == phone.length()) {
            return number.endsWith(phone.substring(3)) || number.startsWith(phone.substring(0, phone.length() - 3));
        }
        String longer = number.length() > phone.length() ? number : phone;
        String shorter = longer == number ? phone : number;
        for (int i = 0; i < longer.length() && longer.length() - shorter.length() == 1; i++) {
            if ((longer.substring(0, i) + longer.substring(i + 1)).equals(shorter)) {
                return true;
            }
        }
        return false;
    }

    /** Value estimate (元): runs, sequences, love/birthday patterns and lucky digits at the tail raise it. */
    public static long value(String number) {
        double value = 100;
        int same = 1;
        for (int i = 1, current = 1; i < number.length(); i++) {
            current = number.charAt(i) == number.charAt(i - 1) ? current + 1 : 1;
            same = Math.max(same, current);
        }
        if (same >= 3) {
            value *= Math.pow(6, same - 2);
        }
        if (run(number) >= 3) {
            value *= 2 * (run(number) - 1);
        }
        if (pattern(number, "情侣号") || pattern(number, "生日号") || pattern(number, "AABB")) {
            value *= 3;
        }
        String tail = number.substring(Math.max(0, number.length() - 4));
        for (char digit : tail.toCharArray()) {
            value += digit == '8' ? 100 : digit == '6' || digit == '9' ? 50 : digit == '4' ? -20 : 0;
        }
        return Math.max(10, Math.round(value));
    }

    /**
     * Good or bad luck by the 81 数理: the last four digits ÷ 80, the fraction × 80 is the number's
     * 数理 (0 counts as 80); GOOD lists the lucky ones.
     */
    public static JSONObject measure(String number, int type) {
        String digits = number.replaceAll("\\D", "");
        int tail = 0;
        if (digits.isEmpty()) {
            for (char c : number.toCharArray()) {
                tail += c;
            }
        } else {
            tail = Integer.parseInt(digits.substring(Math.max(0, digits.length() - 4)));
        }
        double fraction = tail / 80.0 - Math.floor(tail / 80.0);
        int math = (int) Math.round(fraction * 80);
        math = math == 0 ? 80 : math;
        boolean good = (" " + GOOD + " ").contains(" " + math + " ");
        String nature = new String[]{"水", "木", "木", "火", "火", "土", "土", "金", "金", "水"}[math % 10];
        JSONObject result = new JSONObject();
        result.put("numperType", good ? "吉" : "凶");
        result.put("mathNumber", String.valueOf(math));
        result.put("datail", good ? "数理" + math + "为吉数，主顺遂发达，名利双收。" : "数理" + math + "为凶数，主波折起伏，宜守不宜攻。");
        result.put("poem", good ? "万宝朝宗，天赐吉运" : "风浪不息，谨慎守成");
        result.put("message", good ? "此号码气场和顺，利于事业与人际。" : "此号码气场欠稳，使用时宜多加留意。");
        result.put("pandect", (good ? "吉：" : "凶：") + "号码" + number + "的数理为" + math + "，五行属" + nature + "。");
        result.put("natureNumber", nature);
        result.put("type", String.valueOf(type));
        result.put("expression", tail + "÷80=" + String.format("%.4f", tail / 80.0) + "，小数×80=" + math);
        return result;
    }

    static final String GOOD = "1 3 5 6 7 8 11 13 15 16 17 18 21 23 24 25 29 31 32 33 35 37 39 41 45 47 48 52 57 61 63 65 67 68 81";

    /** Cities of the seed as the city screens read them (UnifiedBase), sorted by pinyin. */
    static JSONArray cities(boolean hotOnly) {
        List<JSONObject> found = new ArrayList<>();
        for (Object stored : Store.seed.getJSONArray("cities")) {
            JSONObject city = (JSONObject) stored;
            if (!hotOnly || city.getBooleanValue("hot")) {
                String pinyin = city.getString("pinyin");
                found.add(new JSONObject().fluentPut("hotCityId", city.getString("cityId")).fluentPut("cityName", city.getString("cityName"))
                        .fluentPut("pinyinFull", pinyin.replace(" ", "")).fluentPut("pinyinAbbr", abbreviation(pinyin))
                        .fluentPut("pinyinFirst", pinyin.substring(0, 1).toUpperCase()));
            }
        }
        found.sort(Comparator.comparing((JSONObject city) -> city.getString("pinyinFull")));
        return new JSONArray(new ArrayList<>(found));
    }

    private static String abbreviation(String pinyin) {
        StringBuilder abbreviation = new StringBuilder();
        for (String syllable : pinyin.split(" ")) {
            abbreviation.append(syllable.charAt(0));
        }
        return abbreviation.toString();
    }

    static JSONObject city(String cityId) {
        for (Object city : Store.seed.getJSONArray("cities")) {
            if (((JSONObject) city).getString("cityId").equals(cityId)) {
                return (JSONObject) city;
            }
        }
        return null;
    }

    /** City names without the 市 the location service adds. */
    static String cityName(String name) {
        return name == null || name.isEmpty() ? null : name.endsWith("市") ? name.substring(0, name.length() - 1) : name;
    }

    static List<JSONObject> trends(JSONObject shop, Server.Call call) {
        List<JSONObject> trends = new ArrayList<>();
        for (JSONObject card : Store.where("forumCard", card -> shop.getString("loginId").equals(card.getString("loginId")))) {
            JSONArray images = card.getJSONArray("imageList");
            String fid = card.getString("fid");
            trends.add(new JSONObject().fluentPut("fid", fid).fluentPut("cardTitle", card.getString("cardTitle"))
                    .fluentPut("cardImageUrl", images == null || images.isEmpty() ? null : images.getString(0))
                    .fluentPut("commentCount", String.valueOf(Store.where("comment", comment -> fid.equals(comment.getString("objId"))).size()))
                    .fluentPut("isThumb", Store.where("forumThumb", thumb -> fid.equals(thumb.getString("forumCardId"))
                            && String.valueOf(call.user()).equals(thumb.getString("loginId"))).isEmpty() ? "0" : "1"));
        }
        return trends;
    }

    static JSONObject follow(String loginId, String shopId, String fouseType) {
        List<JSONObject> found = Store.where("follow", follow -> follow.getString("loginId").equals(loginId)
                && follow.getString("shopId").equals(shopId) && follow.getString("fouseType").equals(fouseType));
        return found.isEmpty() ? null : found.get(0);
    }

    /** Follow counts of a user page (userView): fans, follows, and whether viewer follows loginId. */
    public static void follows(JSONObject view, String loginId, String viewer) {
        view.put("fouseCount", Store.where("follow", follow -> loginId.equals(follow.getString("shopId")) && "2".equals(follow.getString("fouseType"))).size());
        view.put("followCount", String.valueOf(Store.where("follow", follow -> loginId.equals(follow.getString("loginId"))).size()));
        view.put("isFouse", follow(viewer, loginId, "2") == null ? 0 : 1);
    }

    static int quizState(JSONObject quiz) {
        long now = System.currentTimeMillis();
        return now < time(quiz.getString("startTime")) ? 2 : now < time(quiz.getString("endTime")) ? 1 : 0;
    }

    static JSONObject answer(JSONObject quiz, String loginId) {
        List<JSONObject> found = Store.where("quizAnswer", answer -> quiz.getString("activityId").equals(answer.getString("activityId"))
                && answer.getString("loginId").equals(loginId));
        return found.isEmpty() ? null : found.get(0);
    }

    /** The right answers of a session, first first. */
    static List<JSONObject> rightAnswers(JSONObject quiz) {
        List<JSONObject> right = Store.where("quizAnswer", answer -> quiz.getString("activityId").equals(answer.getString("activityId"))
                && answer.getBooleanValue("right"));
        Collections.reverse(right);
        return right;
    }

    static JSONObject record(Server.Call call, String... keys) {
        JSONObject record = new JSONObject();
        for (String key : keys) {
            record.put(key, call.get(key));
        }
        return record;
    }

    static String format(long time) {
        return new SimpleDateFormat(TIME).format(new Date(time));
    }

    static long time(String text) {
        try {
            return new SimpleDateFormat(TIME).parse(text).getTime();
        } catch (Exception e) {
            return 0;
        }
    }
}
