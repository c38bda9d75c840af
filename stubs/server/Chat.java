package server;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.hyphenate.chat.EMClient;

import java.util.ArrayList;
import java.util.List;

/**
 * Endpoints of the server replacement (stubs/server) for friends, groups and number families.
 * Tables: "friend" {loginId, friendLoginId, friendNote} (one record each way), "group" (GroupInfoModel
 * fields, plus owner, admins and members as loginIds; isFamily "1" and lh "3"/"4"/"5" for number
 * families). Every group is also a group of the chat stand-in under its rlGroupId.
 */
public class Chat {

    static void register() {
        for (JSONObject group : Store.table("group")) {
            sync(group);
        }
        Server.register("friendList", Chat::friendList);
        // a friend request: its applyId goes with the chat request to the other user
        Server.register("addFriendApply", call -> {
            String me = call.user();
            String other = call.get("loginId");
            if (me == null || other == null || me.equals(other) || Store.find("user", "loginId", other) == null) {
                return Server.fail(me == null ? "请先登录" : "无法添加该用户");
            }
            JSONObject apply = new JSONObject();
            apply.put("loginId", me);
            apply.put("toLoginId", other);
            apply.put("decision", "0");
            return Server.ok(Store.insert("friendApply", "applyId", apply));
        });
        // the answer of the asked user: decision 1 agrees (friends both ways), 2 refuses
        Server.register("confirmAddFriend", call -> {
            JSONObject apply = Store.find("friendApply", "applyId", call.get("applyId"));
            String decision = call.get("decision", "");
            if (apply == null || !apply.getString("toLoginId").equals(call.user()) || !decision.matches("[12]")) {
                return Server.fail("无效的好友申请");
            }
            apply.put("decision", decision);
            if ("1".equals(decision)) {
                befriend(apply.getString("loginId"), apply.getString("toLoginId"));
                befriend(apply.getString("toLoginId"), apply.getString("loginId"));
            }
            return Server.ok(apply);
        });
        Server.register("listGroupLH", call -> {
            JSONObject kinds = new JSONObject();
            String[] names = {"sanGroupS", "siGroupS", "wuGroupS"};
            for (int lh = 3; lh <= 5; lh++) {
                String kind = String.valueOf(lh);
                kinds.put(names[lh - 3], Store.where("group", group -> kind.equals(group.getString("lh"))));
            }
            return data(kinds);
        });
        // the families of the signed-in user: province level (no city) and city level
        Server.register("getMyFamily", call -> {
            String me = call.user();
            JSONObject levels = new JSONObject();
            levels.put("pgroup", Store.where("group", group -> "1".equals(group.getString("isFamily"))
                    && members(group).contains(me) && empty(group.getString("cityName"))));
            levels.put("cgroup", Store.where("group", group -> "1".equals(group.getString("isFamily"))
                    && members(group).contains(me) && !empty(group.getString("cityName"))));
            return data(levels);
        });
    }

    /** {data: [item]}, the shape of the app's list beans that read data.get(0). */
    static JSONObject data(Object item) {
        JSONObject result = new JSONObject();
        result.put("data", item instanceof List ? item : new JSONArray(java.util.Collections.singletonList(item)));
        return Server.ok(result);
    }

    static boolean empty(String text) {
        return text == null || text.isEmpty();
    }

    /** The user as others see it (no password); a bare record for an id with no user. */
    static JSONObject user(String loginId) {
        JSONObject found = Store.find("user", "loginId", loginId);
        JSONObject user = found == null ? new JSONObject() : new JSONObject(new java.util.HashMap<>(found));
        user.remove("loginPwd");
        user.putIfAbsent("loginId", loginId);
        user.putIfAbsent("userName", loginId);
        return user;
    }

    static synchronized void befriend(String me, String other) {
        if (friend(me, other) == null) {
            JSONObject friend = new JSONObject();
            friend.put("loginId", me);
            friend.put("friendLoginId", other);
            Store.insert("friend", "friendId", friend);
        }
    }

    static JSONObject friend(String me, String other) {
        List<JSONObject> found = Store.where("friend", f -> me.equals(f.getString("loginId")) && other.equals(f.getString("friendLoginId")));
        return found.isEmpty() ? null : found.get(0);
    }

    /**
     * type 1: my friends (named by my note); 3: users whose phone or name holds searchText; 4: people
     * nearby, nearest first, page cp of ls. gender "1"/"2" keeps one gender.
     */
    static Object friendList(Server.Call call) {
        String me = call.user();
        if (me == null) {
            return Server.fail("请先登录");
        }
        String type = call.get("type", "1");
        String gender = call.get("gender", "0");
        List<JSONObject> list = new ArrayList<>();
        if ("1".equals(type)) {
            for (JSONObject friend : Store.where("friend", f -> me.equals(f.getString("loginId")))) {
                JSONObject user = user(friend.getString("friendLoginId"));
                if (!empty(friend.getString("friendNote"))) {
                    user.put("userName", friend.getString("friendNote"));
                }
                user.put("isFriend", "1");
                list.add(user);
            }
            return data(list);
        }
        String text = call.get("searchText", "");
        JSONObject mine = user(me);
        for (JSONObject record : Store.table("user").toArray(new JSONObject[0])) {
            String id = record.getString("loginId");
            if (me.equals(id) || !"0".equals(gender) && !gender.equals(record.getString("gender"))) {
                continue;
            }
            if ("3".equals(type) && !(String.valueOf(record.getString("phoneNum")).contains(text) || id.contains(text)
                    || String.valueOf(record.getString("userName")).contains(text))) {
                continue;
            }
            JSONObject user = user(id);
            user.put("isFriend", friend(me, id) == null ? "0" : "1");
            if ("4".equals(type)) {
                double km = distance(mine, user);
                if (km < 0) {
                    continue;
                }
                user.put("km", km);
                user.put("distance", String.format("%.1fkm", km));
            }
            list.add(user);
        }
        if ("4".equals(type)) {
            list.sort((a, b) -> Double.compare(a.getDoubleValue("km"), b.getDoubleValue("km")));
            int size = call.getInt("ls", 10);
            int from = Math.max(call.getInt("cp", 1) - 1, 0) * size;
            list = new ArrayList<>(list.subList(Math.min(from, list.size()), Math.min(from + size, list.size())));
        }
        return data(list);
    }

    /** Kilometres between two users' last known places (latitude, longtitude), or -1 if one is unknown. */
    static double distance(JSONObject a, JSONObject b) {
        try {
            double lat1 = Math.toRadians(Double.parseDouble(a.getString("latitude")));
            double lat2 = Math.toRadians(Double.parseDouble(b.getString("latitude")));
            double dLon = Math.toRadians(Double.parseDouble(b.getString("longtitude")) - Double.parseDouble(a.getString("longtitude")));
            double h = Math.pow(Math.sin((lat2 - lat1) / 2), 2) + Math.cos(lat1) * Math.cos(lat2) * Math.pow(Math.sin(dLon / 2), 2);
            return 12742 * Math.asin(Math.sqrt(h));
        } catch (RuntimeException e) {
            return -1;
        }
    }

    static List<String> members(JSONObject group) {
        return group.getJSONArray("members").toJavaList(String.class);
    }

    /** Makes the chat stand-in's group match the record. */
    static void sync(JSONObject group) {
        EMClient.getInstance().groupManager().putGroup(group.getString("rlGroupId"), group.getString("groupName"),
                group.getString("owner"), members(group));
    }
}
