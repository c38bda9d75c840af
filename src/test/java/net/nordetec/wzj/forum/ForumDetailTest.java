/*
 * Opens seeded forum cards from the feed and checks liking, commenting, threaded replies, deleting
 * and reporting. open and openWithController tap a card's title and replay the started intent into
 * a controller. They return only once the card's body text is shown. commentedCard seeds an
 * author's card and a reader's comment, and the tests then switch between the two users with
 * signIn.
 */
package net.nordetec.wzj.forum;

import android.app.AlertDialog;
import android.app.Dialog;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.hyphenate.chatuidemo.ui.MainActivity;

import net.nordetec.wzj.R;
import net.nordetec.wzj.ui.forum.activity.FirstForumDetailActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

import server.Store;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Reading a card from the feed: like, comment, reply in the thread, delete, report. */
public class ForumDetailTest extends ForumScreens {

    /** Opens the card titled title from the forum tab. */
    static FirstForumDetailActivity open(String title) {
        // Drops the controller, for tests that never recreate the screen.
        return openWithController(title).get();
    }

    /** The same, with the controller that can recreate the screen. */
    static ActivityController<FirstForumDetailActivity> openWithController(String title) {
        MainActivity main = main();
        tap(text(forumTab(main), title));
        // The intent started from the feed is replayed into a controller, because Robolectric does
        // not start activities by itself.
        ActivityController<FirstForumDetailActivity> screen = Robolectric.buildActivity(FirstForumDetailActivity.class, shadowOf(main).getNextStartedActivity()).setup();
        // Seeded cards carry the body "<title>的内容"; waiting for it means the detail has loaded.
        text(screen.get().getWindow().getDecorView(), title + "的内容");
        return screen;
    }

    /** A new author's card titled title, which a new reader, signed in, has commented on. Returns {author, reader}. */
    static String[] commentedCard(String title, String comment) {
        // Each signIn() without an argument makes and signs in a new user. The second call
        // replaces the first, so the comment is written by the reader.
        String author = signIn();
        card(author, title);
        String reader = signIn();
        FirstForumDetailActivity detail = open(title);
        ((EditText) detail.findViewById(R.id.replay_contant_edt)).setText(comment);
        // collection_tv sends the text typed into replay_contant_edt.
        tap(detail.findViewById(R.id.collection_tv));
        waitForToast("评论成功");
        return new String[]{author, reader};
    }

    @Test
    public void likeAndComment() {
        String author = signIn();
        card(author, "点赞帖");
        signIn();
        FirstForumDetailActivity detail = open("点赞帖");
        View screen = detail.getWindow().getDecorView();
        tap(detail.findViewById(R.id.layout_fans));
        waitForToast("点赞成功");
        // One like from a non-author must show a count of exactly 1.
        assertEquals("1", ((TextView) detail.findViewById(R.id.good_conut_tv)).getText().toString());
        ((EditText) detail.findViewById(R.id.replay_contant_edt)).setText("说得好");
        tap(detail.findViewById(R.id.collection_tv));
        waitForToast("评论成功");
        text(screen, "说得好");
        text(screen, "全部评论");
        // The view with id 2000 raises the dialog that is fetched by
        // FirstForumDetailActivity.TAG_REPORT.
        tap(detail.findViewById(2000));
        shadowOf((AlertDialog) dialog(detail, FirstForumDetailActivity.TAG_REPORT)).clickOnItem(0);
        waitForToast("举报成功");
    }

    @Test
    public void replyInTheThreadAndDeleteOwnReplyAndComment() {
        String[] people = commentedCard("讨论帖", "第一条评论");
        String author = people[0];
        String reader = people[1];

        // The author signs back in and answers the reader's comment, so the reply line reads
        // "<author> 回复 <reader> : 谢谢".
        signIn(author);
        FirstForumDetailActivity detail = open("讨论帖");
        tap(text(detail.getWindow().getDecorView(), "回复"));
        answerInDialog(detail, "谢谢");
        waitForToast("回复成功");
        String authorName = Store.find("user", "loginId", author).getString("userName");
        String readerName = Store.find("user", "loginId", reader).getString("userName");
        line(detail.getWindow().getDecorView(), authorName + " 回复 " + readerName + " : 谢谢");

        signIn(reader);
        detail = open("讨论帖");
        View screen = detail.getWindow().getDecorView();
        // Tapping the author's reply lets the reader answer it; the line is matched by its " : 谢谢"
        // ending.
        tap(line(screen, " : 谢谢"));
        answerInDialog(detail, "不客气");
        waitForToast("回复成功");
        // Tapping one's own reply offers deletion instead of a new reply.
        tap(line(screen, readerName + " 回复 " + authorName + " : 不客气"));
        choose("确定删除");
        waitForToast("回复已经删除");
        assertNull(find(screen, "*不客气"));
        // Deleting the reader's whole comment must also remove the author's reply under it, which
        // the Store check at the end confirms.
        tap(text(screen, "删除"));
        choose("确定删除");
        waitForToast("已经删除");
        waitFor("the comment to go", () -> find(screen, "第一条评论") == null);
        assertEquals(0, Store.where("commentReply", r -> "谢谢".equals(r.getString("content"))).size());
    }

    @Test
    public void theReplyDialogKeepsARefusedReplyAndClosesWhenTheScreenTurns() {
        signIn(commentedCard("冷帖", "一条评论")[0]);
        ActivityController<FirstForumDetailActivity> screen = openWithController("冷帖");
        tap(text(screen.get().getWindow().getDecorView(), "回复"));
        // its writer takes the comment back meanwhile
        Store.delete("comment", "commentContent", "一条评论");
        Dialog dialog = sendInDialog(screen.get(), "还在吗");
        waitForToast("评论不存在");
        // A refused reply must leave the dialog open with the typed text intact.
        assertTrue(dialog.isShowing());
        assertEquals("还在吗", ((EditText) dialog.findViewById(R.id.widget_key_map_input)).getText().toString());

        screen.recreate();
        // Idling the main looper lets pending fragment work run after recreate. The "dialog"
        // fragment must then be gone, not restored.
        shadowOf(Looper.getMainLooper()).idle();
        assertNull(screen.get().getSupportFragmentManager().findFragmentByTag("dialog"));
    }

    @Test
    public void deleteOwnPostFromTheFeed() {
        String author = signIn();
        card(author, "要删的帖");
        View forum = forumTab(main());
        text(forum, "要删的帖");
        // The delete control appears only after the feed learns the card is the signed-in user's
        // own, so the test polls for it.
        waitFor("the delete control", () -> find(forum, "删除") != null);
        tap(text(forum, "删除"));
        choose("删除");
        waitForToast("已经删除");
        waitFor("the card to leave the feed", () -> find(forum, "要删的帖") == null);
        assertNull(Store.find("forumCard", "cardTitle", "要删的帖"));
    }
}
