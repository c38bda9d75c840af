/*
 * Checks forum rules at the request level, with no screens: each test builds the app's own request
 * objects and posts them with send. send blocks until the callback has stored a reply, then
 * returns it as a BaseHttpBean. The session set by signIn decides who acts, and the Store shows
 * what remains afterwards.
 */
package net.nordetec.wzj.forum;

import com.alibaba.fastjson.JSONObject;

import net.nordetec.wzj.bean.net.BaseHttpBean;
import net.nordetec.wzj.bean.net.ListCommentParamsBean;
import net.nordetec.wzj.bean.net.ListCommentParamsDataBean;
import net.nordetec.wzj.bean.net.Params.BaseRequestParams;
import net.nordetec.wzj.bean.net.Params.DelCardParams;
import net.nordetec.wzj.bean.net.Params.DelCommentParams;
import net.nordetec.wzj.bean.net.Params.DelCommentReplyParams;
import net.nordetec.wzj.bean.net.Params.ListCommentParams;
import net.nordetec.wzj.bean.net.Params.SaveCommentReplyParams;
import net.nordetec.wzj.bean.net.Params.SaveForumCardThumbParams;
import net.nordetec.wzj.bean.net.Params.SelectCardListParams;
import net.nordetec.wzj.bean.net.SelectCardListParamsBean;
import net.nordetec.wzj.utils.HttpUtil;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import java.util.HashMap;
import java.util.Map;
import java.util.function.Function;

import server.Store;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;

/** The rules the forum jobs rest on, through the app's requests: thumbs, threading, deleting by the owner only. */
public class ForumRulesTest extends ForumScreens {

    /** Sends the request make builds and returns the server's reply. */
    @SuppressWarnings({"unchecked", "rawtypes"})
    static <T> BaseHttpBean<T> send(Function<HttpUtil.HttpUserCallbackWrapper, BaseRequestParams> make) {
        // A one-element array lets the anonymous callback hand back its result from inside the
        // callback.
        Object[] reply = new Object[1];
        make.apply(new HttpUtil.HttpUserCallbackWrapper() {
            @Override
            public void onSuccess(Object result) {
                reply[0] = result;
            }

            @Override
            public void onFail() {
                // A failed request stores an empty BaseHttpBean, so the wait below ends and the
                // assertions fail instead of timing out.
                reply[0] = new BaseHttpBean();
            }
        }).post();
        waitFor("the reply", () -> reply[0] != null);
        // The cast is unchecked; the caller's T must match what the request returns.
        return (BaseHttpBean<T>) reply[0];
    }

    /**
     * Keys and values alternate: map("a", "1", "b", "2") gives {a=1, b=2}. An odd count throws
     * ArrayIndexOutOfBoundsException on the last key, and a repeated key keeps its last value.
     */
    static Map<String, String> map(String... pairs) {
        Map<String, String> map = new HashMap<>();
        for (int i = 0; i < pairs.length; i += 2) {
            map.put(pairs[i], pairs[i + 1]);
        }
        return map;
    }

    @Test
    public void aUserThumbsACardOnce() {
        String fid = card(signIn(), "点赞规则").getString("fid");
        String fan = signIn();
        // The first thumb succeeds with resultType "1"; the same request again is refused as
        // "已经点赞".
        assertEquals("1", send(c -> new SaveForumCardThumbParams(map("loginId", fan, "forumCardId", fid), c)).getResultType());
        assertEquals("已经点赞", send(c -> new SaveForumCardThumbParams(map("loginId", fan, "forumCardId", fid), c)).getResultDesc());
        BaseHttpBean<SelectCardListParamsBean> feed = send(c -> new SelectCardListParams(RuntimeEnvironment.getApplication(), null,
                map("loginId", fan, "currPage", "1", "pageSize", "100"), c));
        // Exactly one feed entry for the card, with thumbCount "1" and isThumb "1", shows the
        // refused repeat added nothing.
        assertEquals(1, feed.getResult().getData().stream().filter(card -> fid.equals(card.getFid()))
                .filter(card -> "1".equals(card.getThumbCount()) && "1".equals(card.getIsThumb())).count());
    }

    @Test
    public void repliesThreadUnderTheirCommentAndOnlyOwnersDelete() {
        String author = signIn();
        String fid = card(author, "规则帖").getString("fid");
        String reader = signIn();
        // The comment is inserted directly under the reader, so only the reply requests go through
        // the app.
        JSONObject comment = Store.insert("comment", "commentId", new JSONObject().fluentPut("objId", fid).fluentPut("commentLoginId", reader)
                .fluentPut("commentContent", "第一").fluentPut("publishTime", "2024-01-02 03:04:05"));
        String cid = comment.getString("commentId");
        // Both replies are type "2" and are addressed to the reader through byReplyId: the first
        // is sent as the reader, the second as the author.
        assertEquals("1", send(c -> new SaveCommentReplyParams(null, null, map("content", "回一", "commentId", cid, "byReplyId", reader, "type", "2"), c)).getResultType());
        signIn(author);
        assertEquals("1", send(c -> new SaveCommentReplyParams(null, null, map("content", "回二", "commentId", cid, "byReplyId", reader, "type", "2"), c)).getResultType());
        BaseHttpBean<ListCommentParamsBean> thread = send(c -> new ListCommentParams(map("objId", fid, "currentPage", "1", "pageSize", "10", "commentId", cid), c));
        // Replies come back in the order they were saved: index 0 is the reader's, index 1 is the
        // author's, named as author answering reader.
        ListCommentParamsDataBean shown = thread.getResult().getData().get(0);
        assertEquals("回一", shown.getCommentReply().get(0).getContent());
        assertEquals(Store.find("user", "loginId", author).getString("userName"), shown.getCommentReply().get(1).getReplyName());
        assertEquals(Store.find("user", "loginId", reader).getString("userName"), shown.getCommentReply().get(1).getByReplyName());

        String readersReply = shown.getCommentReply().get(0).getRid();
        // Still signed in as the author: deleting the reader's reply is refused even with loginId
        // naming the reader, and so is deleting the reader's comment.
        assertEquals("只能删除自己的回复", send(c -> new DelCommentReplyParams(map("rid", readersReply, "loginId", reader), c)).getResultDesc());
        assertEquals("只能删除自己的评论", send(c -> new DelCommentParams(map("cid", cid, "loginId", author), c)).getResultDesc());
        signIn(reader);
        assertEquals("只能删除自己的帖子", send(c -> new DelCardParams(map("loginId", reader, "forumCardId", fid), c)).getResultDesc());
        assertNotNull(Store.find("commentReply", "rid", readersReply));
        signIn(author);
        // The owner's delete returns code 100000 and also removes the card's comment and the reply
        // under it.
        assertEquals("100000", send(c -> new DelCardParams(map("loginId", author, "forumCardId", fid), c)).getResultCode());
        assertNull(Store.find("comment", "commentId", cid));
        assertNull(Store.find("commentReply", "rid", readersReply));
    }
}
