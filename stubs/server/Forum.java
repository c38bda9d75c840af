package server;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

/**
 * Endpoints of the server replacement (stubs/server) for forum cards, comments, replies, car reviews, message centre.
 * Tables: "forumCard" (SelectCardListParamsDataBean fields, key fid), "forumThumb" {loginId, forumCardId, read}.
 */
public class Forum {

    static void register() {
        // The feed: pinned cards first, then the newest; counts and the viewer's thumb worked out per card.
        Server.register("selectCardList2", call -> {
            List<JSONObject> cards = Store.where("forumCard", card -> card.getBooleanValue("top"));
            cards.addAll(Store.where("forumCard", card -> !card.getBooleanValue("top")));
            return Server.ok(data(Server.page(cards, call), call.get("loginId")));
        });
    }

    /** {data: [cards as the viewer sees them]}. */
    static JSONObject data(List<JSONObject> cards, String viewer) {
        JSONArray data = new JSONArray();
        for (JSONObject card : cards) {
            data.add(card(card, viewer));
        }
        return new JSONObject().fluentPut("data", data);
    }

    /** A card with its author's name and icon, comment and thumb counts, and whether viewer liked it. */
    static JSONObject card(JSONObject stored, String viewer) {
        JSONObject card = new JSONObject(new java.util.LinkedHashMap<>(stored));
        String fid = stored.getString("fid");
        JSONObject author = user(stored.getString("loginId"));
        card.put("userName", author.getString("userName"));
        card.put("userIcon", author.getString("userIcon"));
        card.put("official", "200001".equals(stored.getString("loginId")));
        card.put("commentCount", String.valueOf(Store.where("comment", c -> fid.equals(c.getString("objId"))).size()));
        List<JSONObject> thumbs = Store.where("forumThumb", t -> fid.equals(t.getString("forumCardId")));
        card.put("thumbCount", String.valueOf(thumbs.size()));
        card.put("isThumb", thumbs.stream().anyMatch(t -> t.getString("loginId").equals(viewer)) ? "1" : "0");
        return card;
    }

    /** The user record of loginId, or an empty one. */
    static JSONObject user(String loginId) {
        JSONObject user = Store.find("user", "loginId", loginId);
        return user == null ? new JSONObject() : user;
    }

    static String now() {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date());
    }
}
