/*
 * Covers the buyer's side of number orders in the mine screen's order list. The first test places
 * an order in status "1" and checks that confirming the transfer is refused without a slip. It
 * files a refund, which is refused until a reason is picked. It counts the refund pushes and then
 * cancels the refund from its details, so the order goes back to 待过户. The second test adds a slip
 * and checks the chat and call actions. It confirms the transfer, checks the seller's deal count,
 * writes a review and deletes the order.
 */
package net.nordetec.wzj.orders;

import android.support.v7.widget.RecyclerView;
import android.widget.EditText;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.hyphenate.chatuidemo.ui.ChatActivity;

import net.nordetec.wzj.R;
import net.nordetec.wzj.ui.mine.activity.CommentActivity;
import net.nordetec.wzj.ui.mine.activity.CommentSuccessActivity;
import net.nordetec.wzj.ui.mine.activity.OrderActivity;
import net.nordetec.wzj.ui.mine.activity.OrderDetailsActivity;
import net.nordetec.wzj.ui.mine.activity.OtherPublishPhoneNewActicity;
import net.nordetec.wzj.ui.mine.activity.RefundActivity;
import net.nordetec.wzj.ui.mine.activity.RefundDetailsActivity;

import org.junit.Test;

import java.util.Arrays;

import server.Orders;
import server.Store;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class BuyerOrdersTest extends OrdersTestBase {

    @Test
    public void refundThenCancelIt() {
        String buyer = signIn();
        // The order has status "1" and no imagePath, so 确认过户 only brings up the upload-slip toast.
        Orders.addOrder(listing(seller(), "13911112222", "8888").getString("pid"), buyer, "1");
        OrderActivity orders = open(mine(), R.id.ll_my_orders);
        RecyclerView list = tab(orders, 0).getView().findViewById(R.id.recycleView);
        assertTrue(rows(orders, list, "待过户").containsAll(Arrays.asList("订单金额：", "¥8888")));
        tap(list, "确认过户");
        toast("请联系卖家上传过户单");

        tap(list, "申请退款");
        RefundActivity refund = next(orders);
        assertEquals("¥8888", ((TextView) refund.findViewById(R.id.tv_money)).getText().toString());
        click(refund, R.id.bt_confirm);
        // Confirming before a reason is chosen is refused; the reason comes from the tv_type
        // picker.
        toast("请选择退款原因");
        click(refund, R.id.tv_type);
        pick(refund, "与卖家无法取得联系");
        click(refund, R.id.bt_confirm);
        toast("申请成功");
        assertTrue(refund.isFinishing());
        // The buyer and the seller each get an order message of the refund (消息 → 订单消息).
        assertEquals(2, Store.where("orderPush", push -> "4".equals(push.getString("orderStatus"))).size());
        // The refunding row now offers 取消退款.
        assertTrue(rows(orders, list, "正在退款").contains("取消退款"));

        tap(list, "查看详情");
        RefundDetailsActivity details = next(orders);
        // tv_money is read only after the loaded status text has appeared.
        waitFor("refund details", () -> texts(details.findViewById(android.R.id.content)).contains("正在退款中"));
        assertEquals("¥8888", ((TextView) details.findViewById(R.id.tv_money)).getText().toString());
        // On this page tv_2 cancels the refund after a confirm dialog, and the page then finishes.
        click(details, R.id.tv_2);
        confirm();
        toast("已取消");
        assertTrue(details.isFinishing());
        rows(orders, list, "待过户");
    }

    @Test
    public void confirmTransferReviewAndDelete() {
        String buyer = signIn();
        String seller = seller();
        JSONObject order = Orders.addOrder(listing(seller, "13922223333", "500").getString("pid"), buyer, "1");
        // A slip path turns the details status into 等待您确认过户 and lets the confirm go through.
        order.put("imagePath", "http://127.0.0.1/slip.jpg");
        OrderActivity orders = open(mine(), R.id.ll_my_orders);
        RecyclerView list = tab(orders, 0).getView().findViewById(R.id.recycleView);
        rows(orders, list, "待过户");
        tap(list, "13922223333");
        OrderDetailsActivity details = next(orders);
        assertEquals("等待您确认过户", ((TextView) details.findViewById(R.id.tv_img_status)).getText().toString());
        click(details, R.id.tv_3);
        // tv_3 starts ChatActivity; tv_4 is expected to make the call icon visible.
        assertEquals(ChatActivity.class.getName(), shadowOf(details).getNextStartedActivity().getComponent().getClassName());
        click(details, R.id.tv_4);
        assertEquals(android.view.View.VISIBLE, details.findViewById(R.id.iv_call_icon).getVisibility());
        click(details, R.id.tv_1);
        confirm();
        toast("已完成");
        assertTrue(details.isFinishing());
        // The seller's page counts the completed sale.
        tap(list, "卖家" + seller.substring(7));
        OtherPublishPhoneNewActicity page = next(orders);
        waitFor("the seller's deals", () -> texts(page.findViewById(android.R.id.content)).contains("成交1"));

        rows(orders, list, "去评价");
        tap(list, "去评价");
        CommentActivity comment = next(orders);
        // The review button stays disabled until text is typed.
        assertFalse(comment.findViewById(R.id.btn_comment).isEnabled());
        ((EditText) comment.findViewById(R.id.et_comment)).setText("过户很快，卖家靠谱");
        click(comment, R.id.btn_comment);
        waitFor("the review", comment::isFinishing);
        assertEquals(CommentSuccessActivity.class.getName(), shadowOf(comment).getNextStartedActivity().getComponent().getClassName());
        // Once the review is sent, the row no longer offers 去评价.
        gone(list, "去评价");

        tap(list, "删除订单");
        confirm();
        toast("已删除");
        gone(list, "13922223333");
    }
}
