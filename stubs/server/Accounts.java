package server;

import com.alibaba.fastjson.JSONObject;

import java.util.Collections;

/**
 * Endpoints of the server replacement (stubs/server) for sign-up, sign-in, passwords, phone, profile,
 * settings, verification, help. Users are records of table "user" with the fields of the app's
 * UserInfoModel, keyed by loginId (the phone number). Table "authority": one real-name/bank-card
 * record per loginId (AuthModel.AuthInfo fields).
 */
public class Accounts {

    static void register() {
        Server.register("login", call -> {
            JSONObject user = Store.find("user", "loginId", call.get("loginId"));
            if (user == null || !user.getString("loginPwd").equals(call.get("loginPwd"))) {
                return Server.fail("账号或密码错误");
            }
            return signIn(call, user);
        });
        Server.register("userView", call -> {
            JSONObject user = Store.find("user", "loginId", call.get("loginId", call.user()));
            if (user == null) {
                return Server.fail("用户不存在");
            }
            JSONObject view = new JSONObject(user);
            view.remove("loginPwd");
            String loginId = user.getString("loginId");
            view.put("allPublishNum", count("publish", loginId));
            view.put("isAuthority", authority(loginId) == null || authority(loginId).getString("cardId") == null ? 0 : 1);
            return Server.ok(view);
        });
        Server.register("selectAuthority", call -> {
            JSONObject result = new JSONObject();
            JSONObject record = authority(call.user());
            result.put("data", record == null ? Collections.emptyList() : Collections.singletonList(record));
            return Server.ok(result);
        });
        Server.register("getCollectinCount", call -> {
            String loginId = call.user();
            JSONObject result = new JSONObject();
            result.put("myCollecionCount", count("collection", loginId));
            result.put("myPublishCount", count("publish", loginId));
            result.put("mortgageRule", Store.seed.getString("mortgageRule"));
            return Server.ok(result);
        });
    }

    private static JSONObject signIn(Server.Call call, JSONObject user) {
        call.signIn(user.getString("loginId"));
        JSONObject result = new JSONObject();
        result.put("userInfo", user);
        return Server.ok(result);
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
        Store.insert("user", "userId", user).put("loginId", loginId);
        return user;
    }
}
