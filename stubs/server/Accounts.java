package server;

import com.alibaba.fastjson.JSONObject;

/**
 * Endpoints of the server replacement (stubs/server) for sign-up, sign-in, passwords, phone, profile,
 * settings, verification, help. Users are records of table "user" with the fields of the app's
 * UserInfoModel, keyed by loginId (the phone number).
 */
public class Accounts {

    static void register() {
        Server.register("login", call -> {
            JSONObject user = Store.find("user", "loginId", call.get("loginId"));
            if (user == null || !user.getString("loginPwd").equals(call.get("loginPwd"))) {
                return Server.fail("账号或密码错误");
            }
            call.signIn(user.getString("loginId"));
            JSONObject result = new JSONObject();
            result.put("userInfo", user);
            result.putAll(Forum.unread(user.getString("loginId")));
            return Server.ok(result);
        });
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
