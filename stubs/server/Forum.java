/*
 * Registers named request handlers with Server that keep forum cards, car reviews, comments,
 * replies, thumbs, collections, moderator roles and order messages as JSON records in Store
 * tables, taking the acting user from call.user(). Lists are paged, and the records they return
 * are copies decorated with the author's profile (password removed) and with counts worked out
 * from the other tables, so the decoration is not written back to the stored records. Fetching the
 * message-centre and thumb lists sets each listed record's read flag, which is the flag unread()
 * counts. Deleting a card also removes its thumbs, collections, comments and their replies.
 */
package server;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Comparator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.function.Predicate;

/**
 * Endpoints of the server replacement (stubs/server) for forum cards, comments, replies, car reviews, message centre.
 * Tables: "forumCard" (SelectCardListParamsDataBean fields, key fid, imageList of paths), "forumThumb"
 * {loginId, forumCardId, read}, "comment" (ListCommentParamsDataBean fields, objId = card or review, read),
 * "commentReply" (CommentReply fields, read), "praise" (car reviews: SavePraiseParams fields, images),
 * "praiseThumb" {loginId, praiseId}, "concern" (collections: {loginId, forumCardId | praiseId}),
 * "forumRole" (moderators: {forumId, loginId}), "orderPush" (order messages: PublishModel fields + loginId); cars are the
 * users' "carKu" (CarkuModel fields + carType, the board they belong to).
 * Who acts is the signed-in user of the session; loginId parameters name whose records are read.
 */
public class Forum {

    static void register() {
        // The feed: pinned cards first, then the newest; counts and the viewer's thumb worked out per card.
        Server.register("selectCardList2", call -> {
            List<JSONObject> cards = Store.where("forumCard", card -> card.getBooleanValue("top"));
            cards.addAll(Store.where("forumCard", card -> !card.getBooleanValue("top")));
            return Server.ok(data(Server.page(cards, call), call.get("loginId")));
        });
        // One card; each opening counts as a look.
        Server.register("selectCard", call -> {
            JSONObject card = Store.find("forumCard", "fid", call.get("fid"));
            if (card == null) {
                return Server.fail("帖子不存在");
            }
            card.put("lookNum", String.valueOf(card.getIntValue("lookNum") + 1));
            return Server.ok(data(Arrays.asList(card), call.user()));
        });
        Server.register("saveForumCard", call -> {
            String me = call.user();
            if (me == null) {
                return Server.fail("请先登录");
            }
            if (call.get("cardTitle") == null || call.get("cardContent") == null) {
                return Server.fail("请输入标题和内容");
            }
            JSONObject card = record(call, "cardTitle", "cardContent").fluentPut("loginId", me).fluentPut("lookNum", "0")
                    .fluentPut("top", false).fluentPut("imageList", files(call, "cardImage"));
            return Server.ok(Store.insert("forumCard", "fid", card));
        });
        // A user thumbs a card once.
        Server.register("saveForumCardThumb", call -> {
            String me = call.user();
            String fid = call.get("forumCardId");
            if (me == null || Store.find("forumCard", "fid", fid) == null) {
                return Server.fail(me == null ? "请先登录" : "帖子不存在");
            }
            if (!Store.where("forumThumb", t -> me.equals(t.getString("loginId")) && fid.equals(t.getString("forumCardId"))).isEmpty()) {
                return Server.fail("已经点赞");
            }
            Store.insert("forumThumb", "thumbId", new JSONObject().fluentPut("loginId", me).fluentPut("forumCardId", fid)
                    .fluentPut("createTime", Server.now()));
            return Server.ok(null);
        });
        // The author deletes a card (delCard) or, in a board, its moderator too (deleteForumCard).
        Server.register("delCard", call -> deleteCard(call, false));
        Server.register("deleteForumCard", call -> deleteCard(call, true));
        Server.register("saveForumCardTop", call -> {
            JSONObject card = Store.find("forumCard", "fid", call.get("forumCardId"));
            if (card == null || !mayManage(call.user(), card)) {
                return Server.fail("没有置顶权限");
            }
            card.put("top", true);
            return Server.ok(null);
        });
        Server.register("saveForumCardConcern", call -> collect(call, "forumCardId", "forumCard", "fid"));
        Server.register("savePraiseConcern", call -> collect(call, "praiseId", "praise", "praiseId"));
        // The card as a web page (WebViewActivity).
        Server.register("viewCard", call -> {
            JSONObject card = Store.find("forumCard", "fid", call.get("cardId"));
            if (card == null) {
                return "<html><body>帖子不存在</body></html>";
            }
            StringBuilder page = new StringBuilder("<html><body><h3>").append(card.getString("cardTitle")).append("</h3><p>")
                    .append(user(card.getString("loginId")).getString("userName")).append(" ").append(card.getString("createTime"))
                    .append("</p><p>").append(card.getString("cardContent")).append("</p>");
            for (Object image : card.getJSONArray("imageList")) {
                page.append("<img src=\"").append(Server.base).append(image).append("\"/>");
            }
            return page.append("</body></html>").toString();
        });
        // A user's own cards and reviews.
        Server.register("myPush", call -> {
            String owner = call.get("loginId");
            JSONObject lists = new JSONObject()
                    .fluentPut("forumCardData", cardModels(Store.where("forumCard", c -> c.getString("loginId").equals(owner))))
                    .fluentPut("praiseData", praiseModels(Store.where("praise", p -> p.getString("loginId").equals(owner))));
            return Server.ok(Server.data(new JSONArray().fluentAdd(lists)));
        });
        // A user's collected cards and reviews.
        Server.register("myConcern", call -> {
            String owner = call.get("loginId", call.user());
            List<JSONObject> cards = new ArrayList<>();
            List<JSONObject> praises = new ArrayList<>();
            for (JSONObject concern : Store.where("concern", c -> c.getString("loginId").equals(owner))) {
                JSONObject card = Store.find("forumCard", "fid", concern.getString("forumCardId"));
                JSONObject praise = Store.find("praise", "praiseId", concern.getString("praiseId"));
                if (card != null) {
                    cards.add(card);
                }
                if (praise != null) {
                    praises.add(praise);
                }
            }
            JSONObject lists = new JSONObject().fluentPut("myConForumCard", cardModels(cards))
                    .fluentPut("myPraise", praiseModels(praises)).fluentPut("myConForum", new JSONArray());
            return Server.ok(Server.data(new JSONArray().fluentAdd(lists)));
        });

        // Comments on a card or a review (objId), newest first, each with its replies in the order written;
        // with commentId only that comment's thread.
        Server.register("listComment", call -> {
            String objId = call.get("objId");
            String only = call.get("commentId");
            List<JSONObject> comments = Store.where("comment", c -> c.getString("objId").equals(objId)
                    && (only == null || only.equals(c.getString("commentId"))));
            JSONArray data = new JSONArray();
            for (JSONObject comment : page(comments, call)) {
                data.add(comment(comment));
            }
            return Server.ok(Server.data(data));
        });
        Server.register("saveComment", call -> {
            String me = call.user();
            String objId = call.get("objId");
            if (me == null || call.get("comment") == null) {
                return Server.fail(me == null ? "请先登录" : "评论不能为空");
            }
            if (Store.find("forumCard", "fid", objId) == null && Store.find("praise", "praiseId", objId) == null) {
                return Server.fail("帖子不存在");
            }
            Store.insert("comment", "commentId", new JSONObject().fluentPut("objId", objId).fluentPut("type", call.get("type"))
                    .fluentPut("commentLoginId", me).fluentPut("commentContent", call.get("comment")).fluentPut("publishTime", Server.now())
                    .fluentPut("read", me.equals(owner(objId))));
            return Server.ok(null);
        });
        // A reply in a comment's thread: the signed-in user (replyId) answers byReplyId.
        Server.register("saveCommentReply", call -> {
            String me = call.user();
            JSONObject comment = Store.find("comment", "commentId", call.get("commentId"));
            if (me == null || call.get("content") == null || comment == null) {
                return Server.fail(me == null ? "请先登录" : comment == null ? "评论不存在" : "回复不能为空");
            }
            String to = call.get("byReplyId", comment.getString("commentLoginId"));
            Store.insert("commentReply", "rid", new JSONObject().fluentPut("commentId", comment.getString("commentId"))
                    .fluentPut("replyId", me).fluentPut("byReplyId", to).fluentPut("content", call.get("content"))
                    .fluentPut("type", call.get("type")).fluentPut("createTime", Server.now()).fluentPut("read", me.equals(to)));
            return Server.ok(null);
        });
        Server.register("delComment", call -> {
            JSONObject comment = Store.find("comment", "commentId", call.get("cid"));
            if (comment == null || !comment.getString("commentLoginId").equals(call.user())) {
                return Server.fail("只能删除自己的评论");
            }
            deleteComments(c -> c == comment);
            return Server.ok(null);
        });
        Server.register("delCommentReply", call -> {
            JSONObject reply = Store.find("commentReply", "rid", call.get("rid"));
            if (reply == null || !reply.getString("replyId").equals(call.user())) {
                return Server.fail("只能删除自己的回复");
            }
            Store.delete("commentReply", "rid", reply.getString("rid"));
            return Server.ok(null);
        });

        // Message centre: comments on my cards (isCr 0) and replies to me (isCr 1), newest first; reading marks them read.
        Server.register("selectCommentAndReply", call -> {
            String me = call.get("loginId", call.user());
            List<JSONObject> items = new ArrayList<>();
            for (JSONObject comment : Store.where("comment", c -> me.equals(owner(c.getString("objId"))) && !me.equals(c.getString("commentLoginId")))) {
                comment.put("read", true);
                items.add(notice(comment, null, 0));
            }
            for (JSONObject reply : Store.where("commentReply", r -> me.equals(r.getString("byReplyId")) && !me.equals(r.getString("replyId")))) {
                reply.put("read", true);
                items.add(notice(Store.find("comment", "commentId", reply.getString("commentId")), reply, 1));
            }
            items.sort((a, b) -> b.getString("createTime").compareTo(a.getString("createTime")));
            return Server.ok(Server.data(page(items, call)));
        });
        // One comment's thread as CommentReplyInfo rows, one per reply.
        Server.register("listCommentReply", call -> {
            JSONObject comment = Store.find("comment", "commentId", call.get("commentId"));
            if (comment == null) {
                return Server.fail("评论不存在");
            }
            JSONObject commenter = user(comment.getString("commentLoginId"));
            JSONArray data = new JSONArray();
            for (JSONObject reply : replies(comment)) {
                data.add(new JSONObject().fluentPut("rid", reply.getString("rid")).fluentPut("replyId", reply.getString("replyId"))
                        .fluentPut("replyName", reply.getString("replyName")).fluentPut("byReplyId", reply.getString("byReplyId"))
                        .fluentPut("byReplyName", reply.getString("byReplyName")).fluentPut("content", reply.getString("content"))
                        .fluentPut("comCreateTime", reply.getString("createTime")).fluentPut("cuserLoginId", comment.getString("commentLoginId"))
                        .fluentPut("cuserName", commenter.getString("userName")).fluentPut("cuserIcon", commenter.getString("userIcon"))
                        .fluentPut("comment", comment.getString("commentContent")).fluentPut("createTime", comment.getString("publishTime"))
                        .fluentPut("lzUserLoginId", owner(comment.getString("objId"))));
            }
            return Server.ok(Server.data(data));
        });
        // Who thumbed my cards, newest first; reading marks them read.
        Server.register("selectForumCardThumbByLoginId", call -> {
            String me = call.get("loginId", call.user());
            JSONArray data = new JSONArray();
            for (JSONObject thumb : Server.page(Store.where("forumThumb", t -> me.equals(owner(t.getString("forumCardId")))
                    && !me.equals(t.getString("loginId"))), call)) {
                thumb.put("read", true);
                JSONObject liker = user(thumb.getString("loginId"));
                data.add(new JSONObject().fluentPut("forumCardId", thumb.getString("forumCardId")).fluentPut("loginId", thumb.getString("loginId"))
                        .fluentPut("userName", liker.getString("userName")).fluentPut("userIcon", liker.getString("userIcon"))
                        .fluentPut("cardTitle", Store.find("forumCard", "fid", thumb.getString("forumCardId")).getString("cardTitle"))
                        .fluentPut("createTime", thumb.getString("createTime")));
            }
            return Server.ok(Server.data(data));
        });
        // Order messages of the signed-in user, newest first.
        Server.register("queryOrderPushList", call -> {
            String me = call.user();
            return Server.ok(Server.data(Server.page(Store.where("orderPush", p -> p.getString("loginId").equals(me)), call)));
        });

        // Car reviews.
        Server.register("savePraise", call -> {
            String me = call.user();
            if (me == null) {
                return Server.fail("请先登录");
            }
            JSONObject praise = record(call, "carType", "carPrice", "trip", "buyTime", "buyPlace", "buyIntent", "oilWear", "satisfied",
                    "noSatisfied", "chooseReason", "space", "power", "control", "oilWearNum", "comfortability", "appearance", "interior",
                    "costPerformance", "forumId").fluentPut("loginId", me).fluentPut("lookNum", "0");
            JSONArray images = new JSONArray();
            for (Object path : files(call, "userImg")) {
                images.add(new JSONObject().fluentPut("imageUrl", path));
            }
            return Server.ok(Store.insert("praise", "praiseId", praise.fluentPut("images", images)));
        });
        // One review; each opening counts as a look.
        Server.register("selectPraiseById", call -> {
            JSONObject praise = Store.find("praise", "praiseId", call.get("praiseId"));
            if (praise == null) {
                return Server.fail("口碑不存在");
            }
            praise.put("lookNum", String.valueOf(praise.getIntValue("lookNum") + 1));
            return Server.ok(Server.data(praiseModels(Arrays.asList(praise))));
        });
        // "有帮助": once per user.
        Server.register("updatePraiseThumb", call -> {
            String me = call.user();
            String praiseId = call.get("praiseId");
            if (me == null || Store.find("praise", "praiseId", praiseId) == null) {
                return Server.fail(me == null ? "请先登录" : "口碑不存在");
            }
            if (Store.where("praiseThumb", t -> me.equals(t.getString("loginId")) && praiseId.equals(t.getString("praiseId"))).isEmpty()) {
                Store.insert("praiseThumb", "thumbId", new JSONObject().fluentPut("loginId", me).fluentPut("praiseId", praiseId));
            }
            return Server.ok(null);
        });
        // A board's moderators.
        Server.register("updateForumUserRole", call -> {
            String loginId = call.get("loginId");
            String forumId = call.get("forumId");
            if (call.user() == null || loginId == null || Store.find("user", "loginId", loginId) == null) {
                return Server.fail("用户不存在");
            }
            if (Store.where("forumRole", r -> loginId.equals(r.getString("loginId")) && r.getString("forumId").equals(forumId)).isEmpty()) {
                Store.insert("forumRole", "roleId", new JSONObject().fluentPut("loginId", loginId).fluentPut("forumId", forumId));
            }
            return Server.ok(null);
        });

        // Boards (车友会) are car models (moid of the car brands in seed.json); a board's members are the users
        // with a certified car of that model, its cards those of its members.
        Server.register("getCarDetail", call -> Server.ok(Server.data(Store.seed.getJSONArray("carBrands"))));
        Server.register("selectForumByForumId", call -> {
            String forumId = call.get("forumId");
            List<JSONObject> cards = Store.where("forumCard", c -> member(c.getString("loginId"), forumId));
            cards.sort(Comparator.comparing(card -> !card.getBooleanValue("top")));
            JSONArray tops = new JSONArray();
            for (JSONObject card : cards) {
                if (card.getBooleanValue("top")) {
                    tops.add(new JSONObject().fluentPut("forumCardId", card.getString("fid")).fluentPut("forumCardTitle", card.getString("cardTitle")));
                }
            }
            JSONObject board = new JSONObject().fluentPut("forumId", forumId).fluentPut("forumCardNum", String.valueOf(cards.size()))
                    .fluentPut("forumCardData", cardModels(page(cards, call))).fluentPut("forumCardTop", tops)
                    .fluentPut("forumAdmin", Store.where("forumRole", r -> r.getString("loginId").equals(call.get("loginId"))
                            && forumId.equals(r.getString("forumId"))).isEmpty() ? "0" : "1");
            return Server.ok(Server.data(new JSONArray().fluentAdd(board)));
        });
        Server.register("selectForumUser", call -> {
            JSONArray members = new JSONArray();
            for (JSONObject user : Store.where("user", u -> member(u.getString("loginId"), call.get("carTypeId")))) {
                members.add(user(user.getString("loginId")));
            }
            return Server.ok(Server.data(members));
        });
        Server.register("listPraise", call -> Server.ok(Server.data(
                praiseModels(page(Store.where("praise", p -> p.getString("forumId").equals(call.get("forumId"))), call)))));
        // A board's review tags: per aspect whether most scores are good (3 of 5 or more), and how many agree.
        Server.register("selectPraiseNum", call -> {
            List<JSONObject> praises = Store.where("praise", p -> p.getString("forumId").equals(call.get("forumId")));
            JSONObject tags = new JSONObject();
            for (String aspect : new String[]{"space", "power", "control", "oilWearNum", "comfortability", "appearance", "interior", "costPerformance"}) {
                long good = praises.stream().filter(p -> p.getDoubleValue(aspect) >= 3).count();
                boolean mostlyGood = good * 2 >= praises.size();
                tags.put(aspect, mostlyGood ? "1" : "0");
                tags.put(aspect + "Num", String.valueOf(mostlyGood ? good : praises.size() - good));
            }
            return Server.ok(Server.data(new JSONArray().fluentAdd(tags)));
        });
        // The signed-in user's current car: only the chosen one has carNow "1".
        Server.register("updateCarNow", call -> {
            JSONObject me = Store.find("user", "loginId", call.user());
            JSONArray cars = me == null ? null : me.getJSONArray("carKu");
            if (cars == null || cars.stream().noneMatch(car -> ((JSONObject) car).getString("carId").equals(call.get("carId")))) {
                return Server.fail("车辆不存在");
            }
            for (Object car : cars) {
                ((JSONObject) car).put("carNow", ((JSONObject) car).getString("carId").equals(call.get("carId")) ? "1" : "0");
            }
            return Server.ok(null);
        });
    }

    static boolean member(String loginId, String forumId) {
        JSONObject user = Store.find("user", "loginId", loginId);
        JSONArray cars = user == null ? null : user.getJSONArray("carKu");
        return cars != null && cars.stream().anyMatch(car -> ((JSONObject) car).getString("carType").equals(forumId));
    }

    /** The counts the message centre shows, for the login reply: unread comments and replies to loginId, unread thumbs. */
    public static JSONObject unread(String loginId) {
        int comments = Store.where("comment", c -> !c.getBooleanValue("read") && loginId.equals(owner(c.getString("objId")))).size()
                + Store.where("commentReply", r -> !r.getBooleanValue("read") && loginId.equals(r.getString("byReplyId"))).size();
        int thumbs = Store.where("forumThumb", t -> !t.getBooleanValue("read") && loginId.equals(owner(t.getString("forumCardId")))
                && !loginId.equals(t.getString("loginId"))).size();
        return new JSONObject().fluentPut("commentAndReplyNum", comments).fluentPut("forumCardThumbNum", thumbs);
    }

    /** The order messages of an order made or changed (its PublishModel record with its status) for its buyer and seller, shown in OrderMsgActivity. */
    static void pushOrder(JSONObject order) {
        for (String loginId : new String[]{order.getString("loginIdB"), order.getString("loginId")}) {
            Store.insert("orderPush", "pushId", new JSONObject(new LinkedHashMap<>(order)).fluentPut("loginId", loginId).fluentPut("createTime", Server.now()));
        }
    }

    static Object deleteCard(Server.Call call, boolean moderator) {
        JSONObject card = Store.find("forumCard", "fid", call.get("forumCardId"));
        String me = call.user();
        if (card == null || !(card.getString("loginId").equals(me) || moderator && mayManage(me, card))) {
            return Server.fail("只能删除自己的帖子");
        }
        String fid = card.getString("fid");
        Store.delete("forumCard", "fid", fid);
        Store.delete("forumThumb", "forumCardId", fid);
        Store.delete("concern", "forumCardId", fid);
        deleteComments(c -> fid.equals(c.getString("objId")));
        return Server.ok(null);
    }

    /** The author, a moderator of the card's board or of any board (cards carry no board) may pin and remove. */
    static boolean mayManage(String user, JSONObject card) {
        return user != null && (user.equals(card.getString("loginId")) || !Store.where("forumRole", r -> user.equals(r.getString("loginId"))
                && (card.getString("forumId") == null || card.getString("forumId").equals(r.getString("forumId")))).isEmpty());
    }

    static void deleteComments(Predicate<JSONObject> which) {
        for (JSONObject comment : Store.where("comment", which)) {
            Store.delete("commentReply", "commentId", comment.getString("commentId"));
            Store.delete("comment", "commentId", comment.getString("commentId"));
        }
    }

    static Object collect(Server.Call call, String key, String table, String idName) {
        String me = call.user();
        String id = call.get(key);
        if (me == null || Store.find(table, idName, id) == null) {
            return Server.fail(me == null ? "请先登录" : "帖子不存在");
        }
        if (Store.where("concern", c -> me.equals(c.getString("loginId")) && id.equals(c.getString(key))).isEmpty()) {
            Store.insert("concern", "concernId", new JSONObject().fluentPut("loginId", me).fluentPut(key, id));
        }
        return Server.ok(null);
    }

    /** {data: [cards as the viewer sees them]}. */
    static JSONObject data(List<JSONObject> cards, String viewer) {
        JSONArray data = new JSONArray();
        for (JSONObject card : cards) {
            data.add(card(card, viewer));
        }
        return Server.data(data);
    }

    /** A card with its author's name and icon, comment and thumb counts, and whether viewer liked it. */
    static JSONObject card(JSONObject stored, String viewer) {
        JSONObject card = new JSONObject(new LinkedHashMap<>(stored));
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

    /** Cards as ForumCardModel (the older card lists): up to three images, author and counts. */
    static JSONArray cardModels(List<JSONObject> cards) {
        JSONArray models = new JSONArray();
        for (JSONObject card : cards) {
            JSONObject author = user(card.getString("loginId"));
            JSONArray images = card.getJSONArray("imageList");
            JSONObject model = new JSONObject().fluentPut("cardId", card.getString("fid")).fluentPut("cardTitle", card.getString("cardTitle"))
                    .fluentPut("createTime", card.getString("createTime")).fluentPut("createUser", author.getString("userName"))
                    .fluentPut("createIcon", author.getString("userIcon")).fluentPut("isAuth", author.getString("isAuth"))
                    .fluentPut("carType", author.getString("modelName"))
                    .fluentPut("commentCount", String.valueOf(Store.where("comment", c -> card.getString("fid").equals(c.getString("objId"))).size()));
            String[] fields = {"cardImageUrl", "cardImageUrl1", "cardImageUrl2"};
            for (int i = 0; images != null && i < Math.min(3, images.size()); i++) {
                model.put(fields[i], images.getString(i));
            }
            models.add(model);
        }
        return models;
    }

    /** Reviews as PraiseModel: author, look, helpful and comment counts. */
    static JSONArray praiseModels(List<JSONObject> praises) {
        JSONArray models = new JSONArray();
        for (JSONObject praise : praises) {
            JSONObject author = user(praise.getString("loginId"));
            String id = praise.getString("praiseId");
            models.add(new JSONObject(new LinkedHashMap<>(praise)).fluentPut("userName", author.getString("userName"))
                    .fluentPut("userIcon", author.getString("userIcon")).fluentPut("isAuth", author.getString("isAuth"))
                    .fluentPut("thumb", String.valueOf(Store.where("praiseThumb", t -> id.equals(t.getString("praiseId"))).size()))
                    .fluentPut("commentCount", String.valueOf(Store.where("comment", c -> id.equals(c.getString("objId"))).size())));
        }
        return models;
    }

    /** A comment as ListCommentParamsDataBean: its author and its replies, oldest first, with both names. */
    static JSONObject comment(JSONObject stored) {
        JSONObject author = user(stored.getString("commentLoginId"));
        return new JSONObject(new LinkedHashMap<>(stored)).fluentPut("commentUserName", author.getString("userName"))
                .fluentPut("commentUserIcon", author.getString("userIcon")).fluentPut("user", author)
                .fluentPut("commentReply", replies(stored));
    }

    static List<JSONObject> replies(JSONObject comment) {
        List<JSONObject> replies = new ArrayList<>();
        for (JSONObject reply : Store.where("commentReply", r -> comment.getString("commentId").equals(r.getString("commentId")))) {
            replies.add(0, new JSONObject(new LinkedHashMap<>(reply)).fluentPut("replyName", user(reply.getString("replyId")).getString("userName"))
                    .fluentPut("byReplyName", user(reply.getString("byReplyId")).getString("userName")));
        }
        return replies;
    }

    /** A ReplayMeInfo: a comment on my card (reply null, isCr 0) or a reply to me in a comment's thread (isCr 1). */
    static JSONObject notice(JSONObject comment, JSONObject reply, int isCr) {
        JSONObject card = Store.find("forumCard", "fid", comment.getString("objId"));
        JSONObject from = user(reply == null ? comment.getString("commentLoginId") : reply.getString("replyId"));
        JSONObject notice = new JSONObject().fluentPut("isCr", isCr).fluentPut("commentId", comment.getString("commentId"))
                .fluentPut("objId", comment.getString("objId")).fluentPut("comment", comment.getString("commentContent"))
                .fluentPut("loginId", from.getString("loginId")).fluentPut("userName", from.getString("userName"))
                .fluentPut("userIcon", from.getString("userIcon"))
                .fluentPut("cardContent", card == null ? "" : card.getString("cardContent"));
        if (reply == null) {
            return notice.fluentPut("createTime", comment.getString("publishTime"));
        }
        JSONObject commenter = user(comment.getString("commentLoginId"));
        return notice.fluentPut("replyId", reply.getString("replyId")).fluentPut("content", reply.getString("content"))
                .fluentPut("createTime", reply.getString("createTime")).fluentPut("touserName", commenter.getString("userName"))
                .fluentPut("touserIcon", commenter.getString("userIcon"));
    }

    /** The author of a card or a review. */
    static String owner(String objId) {
        JSONObject card = Store.find("forumCard", "fid", objId);
        JSONObject praise = card == null ? Store.find("praise", "praiseId", objId) : card;
        return praise == null ? null : praise.getString("loginId");
    }

    /** The user record of loginId without its password, or an empty one. */
    static JSONObject user(String loginId) {
        JSONObject user = Store.find("user", "loginId", loginId);
        JSONObject profile = new JSONObject(new LinkedHashMap<>(user == null ? new JSONObject() : user));
        profile.remove("loginPwd");
        return profile;
    }


    /** A new record of the named parameters, stamped now. */
    static JSONObject record(Server.Call call, String... names) {
        JSONObject record = new JSONObject(new LinkedHashMap<>());
        for (String name : names) {
            record.put(name, call.get(name, ""));
        }
        return record.fluentPut("createTime", Server.now());
    }

    /** The stored paths of the files uploaded under part name (several parts of one name are comma-joined). */
    static JSONArray files(Server.Call call, String name) {
        String paths = call.files.get(name);
        return paths == null ? new JSONArray() : new JSONArray(new ArrayList<>(Arrays.asList((Object[]) paths.split(","))));
    }

    /** A page by currentPage (the message and comment lists) or currPage. */
    static <T> List<T> page(List<T> all, Server.Call call) {
        call.params.putIfAbsent("currPage", call.params.get("currentPage"));
        return Server.page(all, call);
    }
}
