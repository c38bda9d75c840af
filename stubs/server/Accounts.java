package server;

import com.alibaba.fastjson.JSONObject;

import java.nio.charset.StandardCharsets;
import java.security.KeyFactory;
import java.security.SecureRandom;
import java.security.spec.PKCS8EncodedKeySpec;
import java.util.ArrayList;
import java.util.Base64;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

import javax.crypto.Cipher;

/**
 * Endpoints of the server replacement (stubs/server) for sign-up, sign-in, passwords, phone, profile,
 * settings, verification, help. Users are records of table "user" with the fields of the app's
 * UserInfoModel, keyed by loginId (the phone number they signed up with; it stays when the phone
 * changes, so sign-in accepts the current phoneNum or the loginId). Table "authority": one
 * real-name/bank-card record per loginId (AuthModel.AuthInfo fields). Tables "version", "feedback".
 */
public class Accounts {

    private static final SecureRandom RANDOM = new SecureRandom();
    /** The SMS gateway's stand-in: every code sent, newest last ({phoneNum, code, type}). */
    private static final List<JSONObject> OUTBOX = Collections.synchronizedList(new ArrayList<>());
    /** The code that is valid now, per phone. */
    private static final Map<String, String> CODES = new ConcurrentHashMap<>();
    /** Phones whose code passed validateMessage, for the step that follows (sign-up, phone change). */
    private static final Set<String> VERIFIED = ConcurrentHashMap.newKeySet();

    static void register() {
        Server.register("login", call -> {
            JSONObject user = findUser(call.get("loginId"));
            if (user == null || !user.getString("loginPwd").equals(call.get("loginPwd"))) {
                return Server.fail("账号或密码错误");
            }
            return signIn(call, user);
        });
        Server.register("loginVm", call -> {
            JSONObject user = findUser(call.get("loginId"));
            if (user == null) {
                return Server.fail("该手机号未注册");
            }
            if (!useCode(user.getString("phoneNum"), call.get("validateMessage"))) {
                return Server.fail("验证码错误");
            }
            return signIn(call, user);
        });
        // WeChat sign-in: a user whose phone is bound has the openid on record; others bind first (rebindPhone).
        Server.register("login4weichat", call -> {
            JSONObject user = call.get("openid") == null ? null : Store.find("user", "openid", call.get("openid"));
            return user == null ? Server.ok(new JSONObject()) : signIn(call, user);
        });
        Server.register("rebindPhone", call -> {
            String phone = call.get("phoneNum");
            if (call.get("openid") == null || !useCode(phone, call.get("message"))) {
                return Server.fail("验证码错误");
            }
            JSONObject user = findUser(phone);
            if (user == null) {
                user = addUser(phone, Long.toString(RANDOM.nextLong() & Long.MAX_VALUE, 36), "微信用户");
            }
            user.put("openid", call.get("openid"));
            return Server.ok(null);
        });
        Server.register("messageAquireNew", call -> {
            String phone = decrypt(call.get("phoneNum"));
            String type = call.get("type", "");
            if (phone == null || !phone.matches("1\\d{10}")) {
                return Server.fail("手机号码格式错误");
            }
            if ("1".equals(type) && findUser(phone) != null) {
                return Server.fail("该手机号已注册");
            }
            if (("4".equals(type) || "5".equals(type)) && findUser(phone) == null) {
                return Server.fail("该手机号未注册");
            }
            String code = String.format("%06d", RANDOM.nextInt(1000000));
            CODES.put(phone, code);
            JSONObject message = new JSONObject();
            message.put("phoneNum", phone);
            message.put("code", code);
            message.put("type", type);
            OUTBOX.add(message);
            return Server.ok(null);
        });
        Server.register("validateMessage", call -> {
            String phone = call.get("phoneNum");
            if (phone == null || !CODES.getOrDefault(phone, "").equals(call.get("validateMessage"))) {
                return Server.fail("验证码错误");
            }
            VERIFIED.add(phone);
            return Server.ok(null);
        });
        Server.register("userRegister", call -> {
            String phone = call.get("phoneNum");
            if (phone == null || !VERIFIED.remove(phone)) {
                return Server.fail("请先验证手机号");
            }
            CODES.remove(phone);
            if (findUser(phone) != null) {
                return Server.fail("该手机号已注册");
            }
            if (call.get("pwd") == null) {
                return Server.fail("请输入密码");
            }
            addUser(phone, call.get("pwd"), "用户" + phone.substring(7));
            return Server.ok(null);
        });
        Server.register("pwdFind", call -> {
            JSONObject user = findUser(call.get("phoneNum"));
            if (user == null || call.get("NewPwd") == null || !useCode(user.getString("phoneNum"), call.get("validateMessage"))) {
                return Server.fail("验证码错误");
            }
            user.put("loginPwd", call.get("NewPwd"));
            return Server.ok(null);
        });
        Server.register("pwdModify", call -> {
            JSONObject user = me(call);
            if (user == null || !user.getString("loginPwd").equals(call.get("oldPassword")) || call.get("password") == null) {
                return Server.fail("原密码错误");
            }
            user.put("loginPwd", call.get("password"));
            return Server.ok(null);
        });
        Server.register("changePhone", call -> {
            JSONObject user = me(call);
            String phone = call.get("phoneNum");
            if (user == null || !VERIFIED.remove(user.getString("phoneNum"))) {
                return Server.fail("请先验证原手机号");
            }
            if (findUser(phone) != null) {
                return Server.fail("该手机号已被绑定");
            }
            if (!useCode(phone, call.get("message"))) {
                return Server.fail("验证码错误");
            }
            user.put("phoneNum", phone);
            return Server.ok(null);
        });
        Server.register("logout", call -> {
            call.signOut();
            return Server.ok(null);
        });
        Server.register("userView", call -> {
            JSONObject user = findUser(call.get("loginId", call.user()));
            if (user == null) {
                return Server.fail("用户不存在");
            }
            JSONObject view = user.clone();
            view.remove("loginPwd");
            String loginId = user.getString("loginId");
            view.put("allPublishNum", count("publish", loginId));
            view.put("dealCount", Orders.deals(loginId));
            Browse.follows(view, loginId, call.user());
            view.put("isAuthority", authority(loginId) == null || authority(loginId).getString("cardId") == null ? 0 : 1);
            return Server.ok(view);
        });
        Server.register("userEdit", call -> {
            JSONObject user = me(call);
            if (user == null) {
                return Server.fail("请先登录");
            }
            if (call.get("userName") != null) {
                user.put("userName", call.get("userName"));
            }
            if (call.files.containsKey("userIcon")) {
                user.put("userIcon", call.files.get("userIcon"));
            }
            JSONObject result = new JSONObject();
            result.put("userIcon", user.getString("userIcon"));
            return Server.ok(result);
        });
        Server.register("updateTx", call -> {
            JSONObject user = me(call);
            if (user == null) {
                return Server.fail("请先登录");
            }
            for (String flag : new String[]{"hftx", "dztx", "tztx", "lttx"}) {
                user.put(flag, call.getInt(flag, 0));
            }
            return Server.ok(null);
        });
        Server.register("selectAuthority", call -> {
            JSONObject record = authority(call.user());
            return Server.ok(Server.data(record == null ? Collections.emptyList() : Collections.singletonList(record)));
        });
        Server.register("insertAuthority", call -> {
            String loginId = call.user();
            if (loginId == null) {
                return Server.fail("请先登录");
            }
            if (call.get("cardName") == null || call.get("cardId") == null || !call.get("cardId").matches("\\d{17}[\\dXx]")) {
                return Server.fail("身份证信息不正确");
            }
            JSONObject record = authority(loginId);
            if (record == null) {
                record = new JSONObject();
                record.put("loginId", loginId);
                Store.insert("authority", "authorityId", record);
            }
            for (String field : new String[]{"cardId", "cardName", "sex", "nation", "birthday", "address"}) {
                record.put(field, call.get(field));
            }
            record.put("IDCardImage", call.files.get("IDCardImage"));
            return Server.ok(null);
        });
        Server.register("updateAuthority", call -> {
            JSONObject record = authority(call.user());
            if (record == null || record.getString("cardId") == null) {
                return Server.fail("请先完成实名认证");
            }
            if (call.get("bankCardId") == null || call.get("bankDeposit") == null) {
                return Server.fail("请输入银行卡信息");
            }
            record.put("bankCardId", call.get("bankCardId").replace(" ", ""));
            record.put("bankDeposit", call.get("bankDeposit"));
            return Server.ok(null);
        });
        Server.register("getCollectinCount", call -> {
            String loginId = call.user();
            JSONObject result = new JSONObject();
            result.put("myCollecionCount", count("collection", loginId));
            result.put("myPublishCount", count("publish", loginId));
            result.put("mortgageRule", Store.seed.getString("mortgageRule"));
            return Server.ok(result);
        });
        Server.register("appUpdate", call -> {
            JSONObject latest = null;
            for (JSONObject version : Store.table("version")) {
                if (latest == null || version.getIntValue("versionCode") > latest.getIntValue("versionCode")) {
                    latest = version;
                }
            }
            JSONObject result = new JSONObject();
            boolean newer = latest != null && latest.getIntValue("versionCode") > call.getInt("currentVersion", 0);
            result.put("isNewVersion", newer ? 1 : 0);
            if (newer) {
                result.put("updateNote", latest.getString("updateNote"));
                result.put("appURL", latest.getString("appURL"));
            }
            return Server.ok(result);
        });
        Server.register("saveFeedback", call -> {
            if (call.user() == null || call.get("content") == null) {
                return Server.fail("建议内容不能为空");
            }
            JSONObject feedback = new JSONObject();
            feedback.put("loginId", call.user());
            feedback.put("content", call.get("content"));
            Store.insert("feedback", "feedbackId", feedback);
            return Server.ok(null);
        });
        Server.register("selectCommonProblemsList", call -> Server.ok(Server.data(Store.seed.getJSONArray("faq"))));
        // Web pages the app opens in its browser (agreements, rules): seed "pages", action name -> HTML.
        JSONObject pages = Store.seed.getJSONObject("pages");
        for (String page : pages == null ? Collections.<String>emptySet() : pages.keySet()) {
            Server.register(page, call -> "<html><head><meta charset=\"utf-8\"></head><body>" + pages.getString(page) + "</body></html>");
        }
    }

    private static JSONObject signIn(Server.Call call, JSONObject user) {
        call.signIn(user.getString("loginId"));
        if (call.get("registrationId") != null) {
            user.put("registrationId", call.get("registrationId"));
        }
        // where the phone is (as the login sends it): people nearby measures from it
        for (String field : new String[]{"latitude", "longtitude"}) {
            if (call.get(field) != null) {
                user.put(field, call.get(field));
            }
        }
        JSONObject result = new JSONObject();
        result.put("userInfo", user);
        result.putAll(Forum.unread(user.getString("loginId")));
        return Server.ok(result);
    }

    /** The user with this phone number, else the one with this loginId. */
    private static JSONObject findUser(String phoneOrLoginId) {
        JSONObject user = Store.find("user", "phoneNum", phoneOrLoginId);
        return user != null ? user : Store.find("user", "loginId", phoneOrLoginId);
    }

    private static JSONObject me(Server.Call call) {
        return call.user() == null ? null : Store.find("user", "loginId", call.user());
    }

    /** Checks the code last sent to phone; a right code is used up. */
    private static boolean useCode(String phone, String code) {
        return phone != null && code != null && CODES.remove(phone, code);
    }

    private static String decrypt(String base64) {
        try (java.io.InputStream in = Accounts.class.getResourceAsStream("/server/rsa-private.txt")) {
            String key = new String(Server.readAll(in), StandardCharsets.US_ASCII).trim();
            Cipher cipher = Cipher.getInstance("RSA/ECB/PKCS1Padding");
            cipher.init(Cipher.DECRYPT_MODE, KeyFactory.getInstance("RSA").generatePrivate(new PKCS8EncodedKeySpec(Base64.getMimeDecoder().decode(key))));
            return new String(cipher.doFinal(Base64.getMimeDecoder().decode(base64)), StandardCharsets.UTF_8);
        } catch (Exception e) {
            return null;
        }
    }

    /** How many records of table belong to loginId. */
    private static String count(String table, String loginId) {
        return String.valueOf(Store.where(table, record -> loginId != null && loginId.equals(record.getString("loginId"))).size());
    }

    private static JSONObject authority(String loginId) {
        return Store.find("authority", "loginId", loginId);
    }

    /** Adds a user (the server's own call, for the runner and tests; the app signs up through register). */
    public static JSONObject addUser(String loginId, String loginPwd, String userName) {
        JSONObject user = new JSONObject();
        user.put("loginPwd", loginPwd);
        user.put("userName", userName);
        user.put("phoneNum", loginId);
        Store.insert("user", "userId", user);
        user.put("userIndex", user.getString("userId"));
        // A phone signed up again after its first owner moved to another number gets a fresh loginId.
        user.put("loginId", Store.find("user", "loginId", loginId) == null ? loginId : "u" + user.getString("userId"));
        return user;
    }

    /** The SMS outbox: the code last sent to phone, or null (for the runner and tests). */
    public static String lastCode(String phone) {
        synchronized (OUTBOX) {
            for (int i = OUTBOX.size() - 1; i >= 0; i--) {
                if (OUTBOX.get(i).getString("phoneNum").equals(phone)) {
                    return OUTBOX.get(i).getString("code");
                }
            }
        }
        return null;
    }

    /** Publishes a release of the app: the update check then offers it to older versions. */
    public static void release(int versionCode, String updateNote, String appURL) {
        JSONObject version = new JSONObject();
        version.put("versionCode", versionCode);
        version.put("updateNote", updateNote);
        version.put("appURL", appURL);
        Store.insert("version", "versionId", version);
    }
}
