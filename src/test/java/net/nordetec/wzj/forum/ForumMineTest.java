/*
 * Exercises the "我的" screen of the forum tab: pinning, collecting, opening and deleting one's own
 * cards, and the two-step car review publisher. mine() opens the screen from a fresh MainActivity,
 * and each step is checked in the Store or on screen. Picking a picture is done by registering
 * bytes for a content URI and handing the picker's result back by hand.
 */
package net.nordetec.wzj.forum;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.GridView;

import com.alibaba.fastjson.JSONObject;
import com.hyphenate.chatuidemo.ui.MainActivity;

import net.nordetec.wzj.R;
import net.nordetec.wzj.ui.forum.activity.PraiseDetailActivity;
import net.nordetec.wzj.ui.forum.activity.WebViewActivity;
import net.nordetec.wzj.ui.mine.activity.MinePublishActivity;
import net.nordetec.wzj.ui.myfamily.activity.PublishPraiseFirstActivity;
import net.nordetec.wzj.ui.myfamily.activity.PublishPraiseSecondActivity;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import java.io.ByteArrayInputStream;
import java.io.InputStream;
import java.net.URL;

import cn.finalteam.rxgalleryfinal.ui.PickActivity;
import server.Store;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** "我的" on the forum tab: my posts (pin, collect, open, delete) and my car reviews (publish, read, helpful, comment). */
public class ForumMineTest extends ForumScreens {

    /**
     * Clicks the view with id 2001 on the forum tab and returns the activity it starts.
     */
    static MinePublishActivity mine() {
        MainActivity main = main();
        forumTab(main).findViewById(2001).performClick();
        return next(main);
    }

    @Test
    public void myPostsPinCollectOpenDelete() throws Exception {
        String me = signIn();
        JSONObject card = card(me, "我发的帖");
        MinePublishActivity mine = mine();
        View screen = mine.getWindow().getDecorView();
        text(screen, "我发的帖");
        tap(text(screen, "置顶"));
        waitForToast("置顶成功");
        // Pinning is stored as the boolean field top on the card.
        assertTrue(Store.find("forumCard", "fid", card.getString("fid")).getBooleanValue("top"));
        // The title's parent is the whole row; long-pressing the row collects the card.
        View row = (View) text(screen, "我发的帖").getParent();
        row.performLongClick();
        waitForToast("收藏帖子成功");
        // Exactly one concern row for this user, so the long press collected the card once.
        assertEquals(1, Store.where("concern", c -> me.equals(c.getString("loginId"))).size());
        tap(row);
        WebViewActivity web = next(mine);
        String url = shadowOf((WebView) web.findViewById(R.id.web_view)).getLastLoadedUrl();
        // The URL the web view loaded is fetched directly, and its body must contain the card's
        // content.
        try (InputStream in = new URL(url).openStream()) {
            assertTrue(new String(ForumTest.readAll(in), "UTF-8").contains("我发的帖的内容"));
        }
        tap(text(screen, "删除"));
        waitForToast("删帖成功");
        assertNull(Store.find("forumCard", "fid", card.getString("fid")));
    }

    @Test
    public void publishAndReadACarReview() {
        String me = signIn();
        MinePublishActivity mine = mine();
        tap(mine.findViewById(R.id.layout_actionbar_menu_text));
        PublishPraiseFirstActivity first = next(mine);
        ((EditText) first.findViewById(R.id.et_car_type)).setText("大众 朗逸 1.5L");
        ((EditText) first.findViewById(R.id.et_car_price)).setText("12");
        ((EditText) first.findViewById(R.id.et_trip)).setText("3000");
        tap(first.findViewById(R.id.tv_next));
        PublishPraiseSecondActivity second = next(first);
        View space = second.findViewById(R.id.srv_space);
        // The touch goes down at x equal to four times the view's height and y = 1; the published
        // review must then record space "4".
        space.dispatchTouchEvent(MotionEvent.obtain(SystemClock.uptimeMillis(), SystemClock.uptimeMillis(), MotionEvent.ACTION_DOWN, space.getHeight() * 4, 1, 0));
        ((EditText) second.findViewById(R.id.et_satisfactory)).setText("省油");
        GridView grid = second.findViewById(R.id.gd_view);
        // The first grid cell opens the picture picker.
        grid.getChildAt(0).performClick();
        PickActivity pick = next(second);
        Uri picture = Uri.parse("content://pictures/2");
        // Registers PNG bytes under the content URI, so the app can read the picture it is handed.
        shadowOf(RuntimeEnvironment.getApplication().getContentResolver()).registerInputStream(picture, new ByteArrayInputStream(ForumTest.PNG));
        // The picker's result goes back by hand with the URI as its data.
        shadowOf(pick).receiveResult(shadowOf(pick).getNextStartedActivity(), Activity.RESULT_OK, new Intent().setData(picture));
        tap(second.findViewById(R.id.tv_publish_praise));
        waitForToast("发表成功");
        JSONObject praise = Store.find("praise", "loginId", me);
        assertEquals("4", praise.getString("space"));
        assertEquals(1, praise.getJSONArray("images").size());
        // The first step receives result code 1002 from the second and must finish.
        shadowOf(first).receiveResult(shadowOf(first).getNextStartedActivityForResult().intent, 1002, null);
        assertTrue(first.isFinishing());

        mine = mine();
        // tv_fav switches the list to car reviews.
        tap(mine.findViewById(R.id.tv_fav));
        View screen = mine.getWindow().getDecorView();
        tap(text(screen, "大众 朗逸 1.5L"));
        PraiseDetailActivity detail = next(mine);
        View page = detail.getWindow().getDecorView();
        text(page, "当前行驶路程碑: 3000");
        tap(detail.findViewById(R.id.good_img));
        waitForToast("已经点赞");
        ((EditText) detail.findViewById(R.id.replay_contant_edt)).setText("开了半年");
        tap(detail.findViewById(R.id.collection_tv));
        waitForToast("评论成功");
        tap(text(page, "回复"));
        answerInDialog(detail, "补充一下");
        waitForToast("回复成功");
        line(page, " : 补充一下");
        // One helpful mark, from the earlier tap on good_img, must show as "有帮助 1".
        text(page, "有帮助 1");
        ((View) text(screen, "大众 朗逸 1.5L").getParent().getParent()).performLongClick();
        waitForToast("收藏帖子成功");
    }
}
