/*
 * Drives the forum tab against the test server's Store. One test writes a card straight into the
 * store and expects the feed to show it next to the fixed header texts. The other signs in and
 * fills the publish screen. It hands a picture back through the gallery picker's result and
 * submits. It then reads the stored card and downloads its first image from the server to compare
 * the bytes.
 */
package net.nordetec.wzj.forum;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.util.Base64;
import android.view.View;
import android.widget.EditText;
import android.widget.GridView;

import com.alibaba.fastjson.JSONObject;
import com.hyphenate.chatuidemo.ui.MainActivity;

import net.nordetec.wzj.R;
import net.nordetec.wzj.ui.forum.activity.FirstForumPublishActivity;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import java.io.ByteArrayInputStream;
import java.io.InputStream;
import java.net.URL;

import cn.finalteam.rxgalleryfinal.ui.PickActivity;
import server.Server;
import server.Store;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Forum jobs from the forum tab: the feed, publishing, reading, liking and commenting. */
public class ForumTest extends ForumScreens {

    /**
     * These bytes are what the picker's uri serves; the uploaded copy on the server must equal
     * them byte for byte.
     */
    static final byte[] PNG = Base64.decode("iVBORw0KGgoAAAANSUhEUgAAAAEAAAABCAYAAAAfFcSJAAAADUlEQVR42mP8z8BQDwAEhQGAhKmMIQAAAABJRU5ErkJggg==", 0);

    @Test
    public void forumTabShowsTheCards() {
        // nanoTime makes the title unique, so the feed match cannot hit a card from another test.
        String title = "feed " + System.nanoTime();
        card("200001", title);
        View forum = forumTab(main());
        text(forum, title);
        assertTrue(texts(forum).contains("靓号之家"));
        assertTrue(texts(forum).contains("官方"));
    }

    @Test
    public void publishAPostWithAPicture() throws Exception {
        signIn();
        MainActivity main = main();
        // The action-bar menu text of the forum tab opens the publish screen, which next(main)
        // then picks up.
        forumTab(main).findViewById(R.id.layout_actionbar_menu_text).performClick();
        FirstForumPublishActivity publish = next(main);
        ((EditText) publish.findViewById(R.id.title_edt)).setText("我的新帖");
        ((EditText) publish.findViewById(R.id.comtent_edt)).setText("帖子正文");
        GridView grid = publish.findViewById(R.id.gridView);
        grid.getChildAt(0).performClick();
        PickActivity pick = next(publish);
        Uri picture = Uri.parse("content://pictures/1");
        // The shadow content resolver serves PNG for this uri, so the app can read the picked
        // picture without a gallery.
        shadowOf(RuntimeEnvironment.getApplication().getContentResolver()).registerInputStream(picture, new ByteArrayInputStream(PNG));
        // The picker's own outgoing intent is answered with RESULT_OK and the picture uri, the
        // path a real pick takes; after one picture the grid holds two cells.
        shadowOf(pick).receiveResult(shadowOf(pick).getNextStartedActivity(), Activity.RESULT_OK, new Intent().setData(picture));
        assertEquals(2, grid.getAdapter().getCount());
        tap(publish.findViewById(R.id.layout_actionbar_menu_text));
        waitForToast("提交成功");
        JSONObject card = Store.find("forumCard", "cardTitle", "我的新帖");
        assertEquals("帖子正文", card.getString("cardContent"));
        // imageList holds paths relative to Server.base; the first one is fetched over HTTP.
        try (InputStream in = new URL(Server.base + card.getJSONArray("imageList").getString(0)).openStream()) {
            assertArrayEquals(PNG, readAll(in));
        }
        // A fresh main activity loads the feed again, and that feed must now list the new post.
        View forum = forumTab(main());
        text(forum, "我的新帖");
    }

    static byte[] readAll(InputStream in) throws Exception {
        java.io.ByteArrayOutputStream out = new java.io.ByteArrayOutputStream();
        // Reads one byte at a time until read returns -1.
        for (int b; (b = in.read()) >= 0; ) {
            out.write(b);
        }
        return out.toByteArray();
    }
}
