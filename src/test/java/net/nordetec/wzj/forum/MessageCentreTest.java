/*
 * Checks the message centre of a signed-in user against records written straight into the Store.
 * Each of two users owns a card. The other user comments on my card, replies to my comment on
 * their card and likes my card. That gives me two replies and one like. Buying listing 1004 leaves
 * an order even though payment fails. The test opens the centre from tab 4 and checks the counts.
 * It walks the reply, like and order pages, checking through Forum.unread that opening each page
 * clears its count. It ends by signing in as the seller to see the same order.
 */
package net.nordetec.wzj.forum;

import android.view.View;
import android.widget.EditText;

import com.alibaba.fastjson.JSONObject;
import com.hyphenate.chatuidemo.ui.MainActivity;

import net.nordetec.wzj.R;
import net.nordetec.wzj.details.BuyTest;
import net.nordetec.wzj.ui.main.fragment.MainMessageFragment;
import net.nordetec.wzj.ui.message.activity.MessageInfoActivity;
import net.nordetec.wzj.ui.message.activity.OrderMsgActivity;
import net.nordetec.wzj.ui.message.activity.PraiseMeActivity;
import net.nordetec.wzj.ui.message.activity.ReplyMeActivity;
import net.nordetec.wzj.ui.message.activity.ReplyMeDetailActivity;
import net.nordetec.wzj.ui.pay.PayActivity;

import org.junit.Test;
import org.robolectric.Robolectric;

import server.Forum;
import server.Store;

import static org.junit.Assert.assertEquals;

/**
 * The message centre from the messages tab: unread counts, replies and likes addressed to me, order messages (here
 * of buying the seed's listing 1004 of 张先生, 13800000001).
 */
public class MessageCentreTest extends ForumScreens {

    @Test
    public void repliesLikesAndOrderMessages() {
        // Two new sign-ins leave the second one current, which is why signIn(me) comes before
        // buying.
        String me = signIn();
        String other = signIn();
        JSONObject myCard = card(me, "我的车");
        JSONObject theirCard = card(other, "别人的车");
        // The other user's comment on my card is the first of the two replies counted for me.
        JSONObject comment = Store.insert("comment", "commentId", new JSONObject().fluentPut("objId", myCard.getString("fid"))
                .fluentPut("commentLoginId", other).fluentPut("commentContent", "车不错").fluentPut("publishTime", "2024-01-02 03:04:05"));
        JSONObject mine = Store.insert("comment", "commentId", new JSONObject().fluentPut("objId", theirCard.getString("fid"))
                .fluentPut("commentLoginId", me).fluentPut("commentContent", "我也想买").fluentPut("publishTime", "2024-01-02 03:04:06"));
        // The other user's reply to my comment on their card (byReplyId is me) is the second
        // reply.
        Store.insert("commentReply", "rid", new JSONObject().fluentPut("commentId", mine.getString("commentId")).fluentPut("replyId", other)
                .fluentPut("byReplyId", me).fluentPut("content", "快买吧").fluentPut("createTime", "2024-01-02 03:04:07"));
        // The other user's like of my card is the single like counted.
        Store.insert("forumThumb", "thumbId", new JSONObject().fluentPut("loginId", other).fluentPut("forumCardId", myCard.getString("fid"))
                .fluentPut("createTime", "2024-01-02 03:04:08"));
        signIn(me);
        PayActivity pay = BuyTest.agreeToBuy(Store.find("publish", "pid", "1004"), 0, "付款须知");
        click(pay, R.id.btn_pay);
        waitForToast("支付失败");
        // The order id is read back from the store so that the order pages can be matched by their
        // 订单号 line.
        String order = "订单号：" + Store.find("order", "loginIdB", me).getString("orderId");

        MainActivity main = main();
        tab(main, 4, MainMessageFragment.class).findViewById(R.id.comment_ll).performClick();
        MessageInfoActivity centre = next(main);
        View screen = centre.getWindow().getDecorView();
        // The badges read 2 (comment plus reply) and 1 (like).
        assertEquals("2", texts(centre.findViewById(R.id.reply_messages)).get(0));
        assertEquals("1", texts(centre.findViewById(R.id.praise_messages)).get(0));

        tap(centre.findViewById(R.id.rl_reply));
        ReplyMeActivity replies = next(centre);
        text(replies.getWindow().getDecorView(), "车不错");
        tap(text(replies.getWindow().getDecorView(), "快买吧"));
        ReplyMeDetailActivity thread = next(replies);
        // line matches by part, because the thread shows each message after a name and " : ".
        line(thread.getWindow().getDecorView(), " : 快买吧");
        ((EditText) thread.findViewById(R.id.replay_contant_edt)).setText("明天就去");
        tap(thread.findViewById(R.id.collection_tv));
        waitForToast("回复成功");
        line(thread.getWindow().getDecorView(), " : 明天就去");
        // After the reply page is read, the server's unread reply count for me is expected to be
        // 0.
        assertEquals(0, Forum.unread(me).getIntValue("commentAndReplyNum"));

        tap(centre.findViewById(R.id.rl_praise));
        PraiseMeActivity likes = next(centre);
        text(likes.getWindow().getDecorView(), "赞了我的帖子");
        text(likes.getWindow().getDecorView(), "我的车");
        assertEquals(0, Forum.unread(me).getIntValue("forumCardThumbNum"));

        tap(centre.findViewById(R.id.rl_order));
        OrderMsgActivity orders = next(centre);
        text(orders.getWindow().getDecorView(), "等待买家付款");
        text(orders.getWindow().getDecorView(), order);
        // The seller is told too.
        signIn("13800000001");
        // A fresh OrderMsgActivity, built after the switch of sign-in, loads the seller's order
        // messages.
        text(Robolectric.buildActivity(OrderMsgActivity.class).setup().get().getWindow().getDecorView(), order);
    }
}
