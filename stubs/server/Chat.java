/*
 * Serves friend, report, plate-lookup and group endpoints from the Store tables: register() first
 * pushes each stored group into the EMClient group manager, then binds each handler to Server by
 * name. A friend request becomes a friendApply record with decision "0", and an agreement ("1")
 * adds a friend record in each direction through befriend. Group endpoints run through group(),
 * which requires a signed-in user and a group found by rlGroupId (saveGroup excepted) and runs the
 * handler while holding the Chat.class lock. The handlers that change a group finish with done(),
 * which re-syncs the chat group and replies with view(). Permission checks compare role() ranks
 * (owner 3, admin 2, member 1, none 0), and data() returns a list as it is under "data" and wraps
 * any other value in a one-element array.
 */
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
            if (apply == null || !apply.getString("toLoginId").equals(call.user()) || !decision.matches("[12]")
                    || !"0".equals(apply.getString("decision"))) {
                return Server.fail("无效的好友申请");
            }
            apply.put("decision", decision);
            if ("1".equals(decision)) {
                befriend(apply.getString("loginId"), apply.getString("toLoginId"));
                befriend(apply.getString("toLoginId"), apply.getString("loginId"));
            }
            return Server.ok(apply);
        });
        Server.register("removeFriend", call -> {
            String me = call.user();
            String other = call.get("friendLoginId");
            if (me == null) {
                return Server.fail("请先登录");
            }
            Store.table("friend").removeIf(f -> f.getString("loginId").equals(me) && f.getString("friendLoginId").equals(other)
                    || f.getString("loginId").equals(other) && f.getString("friendLoginId").equals(me));
            return Server.ok(null);
        });
        Server.register("reNameFriend", call -> {
            JSONObject friend = call.user() == null ? null : friend(call.user(), call.get("friendLoginId", ""));
            if (friend == null) {
                return Server.fail("不是好友");
            }
            friend.put("friendNote", call.get("friendNote"));
            return Server.ok(null);
        });
        Server.register("saveReport", call -> {
            if (call.user() == null || call.get("reloginId") == null || call.get("content") == null) {
                return Server.fail(call.user() == null ? "请先登录" : "举报内容不完整");
            }
            JSONObject report = new JSONObject();
            report.put("loginId", call.user());
            report.put("reloginId", call.get("reloginId"));
            report.put("content", call.get("content"));
            return Server.ok(Store.insert("report", "reportId", report));
        });
        Server.register("selectFriendListByCarNum", call -> {
            String plate = call.get("carNum", "");
            List<JSONObject> list = new ArrayList<>();
            // A user's plates are those of the cars in carKu (CarkuModel carNo).
            for (JSONObject record : Store.where("user", u -> u.getJSONArray("carKu") != null && u.getJSONArray("carKu").stream()
                    .anyMatch(car -> plate.equals(((JSONObject) car).getString("carNo"))) || plate.equals(u.getString("plateNumber")))) {
                JSONObject user = user(record.getString("loginId"));
                user.put("isFriend", call.user() != null && friend(call.user(), user.getString("loginId")) != null ? "1" : "0");
                list.add(user);
            }
            return data(list);
        });
        // names and icons of the ids in the chat lists (comma-joined users and groups)
        Server.register("getUsers", call -> {
            JSONObject found = new JSONObject();
            List<JSONObject> users = new ArrayList<>();
            for (String id : call.get("users", "").split(",")) {
                if (!id.isEmpty()) {
                    users.add(user(id));
                }
            }
            List<JSONObject> groups = new ArrayList<>();
            for (String id : call.get("groups", "").split(",")) {
                JSONObject group = Store.find("group", "rlGroupId", id);
                if (group != null) {
                    groups.add(view(group, call.user()));
                }
            }
            found.put("users", users);
            found.put("groups", groups);
            return data(found);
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
        // type 1: my groups; 3: groups (fy 1) or families (fy 0) whose name holds searchText
        Server.register("listGroup", call -> {
            String me = call.user();
            String text = call.get("searchText", "");
            boolean mine = "1".equals(call.get("type", "1"));
            String fy = call.get("fy");
            List<JSONObject> list = new ArrayList<>();
            for (JSONObject group : Store.where("group", g -> mine ? members(g).contains(me) && !"1".equals(g.getString("isFamily"))
                    : g.getString("groupName").contains(text) && (fy == null || "0".equals(fy) == "1".equals(g.getString("isFamily"))))) {
                list.add(view(group, me));
            }
            int size = call.getInt("pageSize", list.size());
            int from = Math.max(call.getInt("currentPage", 1) - 1, 0) * size;
            return data(list.subList(Math.min(from, list.size()), Math.min(from + size, list.size())));
        });
        group("saveGroup", (call, me, group) -> {
            if (empty(call.get("groupName"))) {
                return Server.fail("请输入群名称");
            }
            group = new JSONObject();
            group.put("groupName", call.get("groupName"));
            group.put("groupDesc", call.get("groupDesc", ""));
            group.put("groupIcon", call.files.get("groupIcon"));
            group.put("provinceName", "");
            group.put("cityName", "");
            group.put("groupCreateTime", new java.text.SimpleDateFormat("yyyy-MM-dd").format(new java.util.Date()));
            group.put("owner", me);
            group.put("admins", new JSONArray());
            group.put("members", new JSONArray(new ArrayList<>(java.util.Collections.singletonList(me))));
            group.put("isFamily", "0");
            Store.insert("group", "groupId", group);
            group.put("rlGroupId", group.getString("groupId"));
            return done(group, me);
        });
        // type 0: join; 4: leave (not the owner); 5: rename and describe (owner or admin)
        group("operateGroup", (call, me, group) -> {
            String type = call.get("type", "");
            JSONArray members = group.getJSONArray("members");
            if ("0".equals(type) && !members.contains(me)) {
                members.add(me);
            } else if ("4".equals(type) && members.contains(me) && !me.equals(group.getString("owner"))) {
                members.remove(me);
                group.getJSONArray("admins").remove(me);
            } else if ("5".equals(type) && role(group, me) > 1 && !empty(call.get("groupName"))) {
                group.put("groupName", call.get("groupName"));
                group.put("groupDesc", call.get("groupDesc", ""));
            } else {
                return Server.fail("4".equals(type) && me.equals(group.getString("owner")) ? "群主不能退出，请先转让群主" : "操作失败");
            }
            return done(group, me);
        });
        group("viewGroup2", (call, me, group) -> Server.ok(view(group, me)));
        group("getGroupAdminUser", (call, me, group) -> {
            List<JSONObject> admins = new ArrayList<>();
            for (Object admin : group.getJSONArray("admins")) {
                admins.add(user((String) admin));
            }
            return data(admins);
        });
        // a member invites users to the group
        group("inviteGroupUser", (call, me, group) -> {
            if (role(group, me) < 1) {
                return Server.fail("不是群成员");
            }
            for (String id : call.get("loginIds", "").split(",")) {
                if (Store.find("user", "loginId", id) != null && !group.getJSONArray("members").contains(id)) {
                    group.getJSONArray("members").add(id);
                }
            }
            return done(group, me);
        });
        // the owner removes anyone else; an admin removes plain members
        group("exitGroupUser", (call, me, group) -> {
            String other = call.get("exgistLoginId", "");
            if (role(group, other) < 1 || role(group, me) <= Math.max(role(group, other), 1)) {
                return Server.fail("无权移除该成员");
            }
            group.getJSONArray("members").remove(other);
            group.getJSONArray("admins").remove(other);
            return done(group, me);
        });
        group("addGroupAdminUser", (call, me, group) -> {
            String other = call.get("toLoginId", "");
            if (role(group, me) != 3 || role(group, other) != 1) {
                return Server.fail("只有群主能设置管理员");
            }
            group.getJSONArray("admins").add(other);
            return done(group, me);
        });
        group("assignmentGroup", (call, me, group) -> {
            String other = call.get("toLoginId", "");
            if (role(group, me) != 3 || role(group, other) < 1 || other.equals(me)) {
                return Server.fail("只有群主能转让群");
            }
            group.put("owner", other);
            group.getJSONArray("admins").remove(other);
            return done(group, me);
        });
    }

    interface GroupAction {
        Object handle(Server.Call call, String me, JSONObject group) throws Exception;
    }

    /** An action on the group rlGroupId names (none for saveGroup) by the signed-in user, one at a time. */
    static void group(String name, GroupAction action) {
        Server.register(name, call -> {
            synchronized (Chat.class) {
                String me = call.user();
                JSONObject group = Store.find("group", "rlGroupId", call.get("rlGroupId"));
                if (me == null || group == null && !"saveGroup".equals(name)) {
                    return Server.fail(me == null ? "请先登录" : "群组不存在");
                }
                return action.handle(call, me, group);
            }
        });
    }

    /** 3 owner, 2 admin, 1 member, 0 none. */
    static int role(JSONObject group, String loginId) {
        return loginId.equals(group.getString("owner")) ? 3 : group.getJSONArray("admins").contains(loginId) ? 2
                : group.getJSONArray("members").contains(loginId) ? 1 : 0;
    }

    /** Tells the chat stand-in, answers with the group. */
    static JSONObject done(JSONObject group, String me) {
        sync(group);
        return Server.ok(view(group, me));
    }

    /** The group as the app shows it: members, owner, count and whether the user is in it. */
    static JSONObject view(JSONObject group, String me) {
        JSONObject view = new JSONObject(new java.util.HashMap<>(group));
        List<JSONObject> users = new ArrayList<>();
        for (String member : members(group)) {
            users.add(user(member));
        }
        view.put("groupUser", users);
        view.put("createUser", user(group.getString("owner")));
        view.put("groupCount", String.valueOf(users.size()));
        view.put("currentCount", String.valueOf(users.size()));
        view.put("join", members(group).contains(me) ? "1" : "0");
        return view;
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
     * nearby, nearest first (unknown places last), page cp of ls. gender "1"/"2" keeps one gender.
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
                user.put("km", km < 0 ? Double.MAX_VALUE : km);
                user.put("distance", km < 0 ? "" : String.format("%.1fkm", km));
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

    /** Kilometres between two users' last known places (latitude, longtitude, as the login sends them), or -1. */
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
