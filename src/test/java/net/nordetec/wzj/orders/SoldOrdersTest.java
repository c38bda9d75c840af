/*
 * Follows the seller's side of orders. Another account buys two of the signed-in user's numbers,
 * one paid and one transferred. The test opens the sold list, checks the paid order's details and
 * chat link, and uploads a transfer slip for that order. It then uses each row's chat and delete
 * buttons. The slip is a temporary file fed back as the album's activity result, and the test
 * checks that the server stored it under /files/.
 */
package net.nordetec.wzj.orders;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.hyphenate.chatuidemo.ui.ChatActivity;

import net.nordetec.wzj.R;
import net.nordetec.wzj.ui.mine.activity.MineSellOrderActivity;
import net.nordetec.wzj.ui.mine.activity.SellDetailsActivity;
import net.nordetec.wzj.ui.mine.activity.UpLoadOrderActivity;
import net.nordetec.wzj.ui.mine.activity.UploadOrderSuccessActivity;

import org.junit.Test;

import java.io.File;
import java.nio.file.Files;

import server.Orders;
import server.Store;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class SoldOrdersTest extends OrdersTestBase {

    @Test
    public void uploadTheSlipChatAndDelete() throws Exception {
        // seller() only creates an account; here that account is the buyer.
        String buyer = seller();
        String me = signIn();
        JSONObject paid = Orders.addOrder(listing(me, "13733334444", "900").getString("pid"), buyer, "1");
        Orders.addOrder(listing(me, "13755556666", "600").getString("pid"), buyer, "2");
        MineSellOrderActivity sold = open(mine(), R.id.ll_my_sells);
        RecyclerView list = sold.findViewById(R.id.recycleView);
        rows(sold, list, "13755556666");

        tap(list, "13733334444");
        SellDetailsActivity details = next(sold);
        assertEquals("您暂未上传", ((TextView) details.findViewById(R.id.tv_img_status)).getText().toString());
        // tv_3 on the details screen starts the chat; only the target activity is checked.
        click(details, R.id.tv_3);
        Intent chat = shadowOf(details).getNextStartedActivity();
        assertEquals(ChatActivity.class.getName(), chat.getComponent().getClassName());

        tap(list, "上传过户单");
        UpLoadOrderActivity upload = next(sold);
        click(upload, R.id.btn_upload);
        toast("请上传过户单");
        click(upload, R.id.ll_camera);
        // The album choice starts an activity for a result that the host never answers, so the
        // test supplies the slip's file uri as that result.
        pick(upload, "从相册获取图片");
        File slip = File.createTempFile("slip", ".jpg");
        // The bytes only have to reach the server; the later check reads just the stored path.
        Files.write(slip.toPath(), new byte[]{1, 2, 3});
        shadowOf(upload).receiveResult(shadowOf(upload).getNextStartedActivityForResult().intent, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(slip)));
        click(upload, R.id.btn_upload);
        waitFor("the upload", upload::isFinishing);
        assertEquals(UploadOrderSuccessActivity.class.getName(), shadowOf(upload).getNextStartedActivity().getComponent().getClassName());
        assertTrue(Store.find("order", "orderId", paid.getString("orderId")).getString("imagePath").contains("/files/"));
        // Once a slip exists, the row's upload button reads "重新上传".
        rows(sold, list, "重新上传");

        // Each row's chat and delete act on that row's order.
        click(inRow(list, "13733334444", R.id.tv_chat));
        // The row's chat intent carries that order's buyer loginId as userId.
        assertEquals(buyer, shadowOf(sold).getNextStartedActivity().getStringExtra("userId"));
        click(inRow(list, "13755556666", R.id.tv_delete));
        confirm();
        toast("已删除");
        gone(list, "13755556666");
    }
}
