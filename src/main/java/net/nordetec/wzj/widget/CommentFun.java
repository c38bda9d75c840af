package net.nordetec.wzj.widget;

import android.app.Activity;
import android.support.v4.app.FragmentActivity;
import android.text.Html;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import java.util.List;

import net.nordetec.wzj.bean.comment.CommentReply;

/**
 * Comment helpers for list rows: fills a row's reply list and opens the reply input.
 */
public class CommentFun {

    /**
     * One line per reply, "A 回复 B：text" with the names coloured by tagHandler. Tapping a line
     * acts like the row's reply button.
     */
    public static void parseCommentList(Activity activity, List<CommentReply> replies, LinearLayout commentList,
                                        final TextView btnComment, CustomTagHandler tagHandler) {
        commentList.removeAllViews();
        if (replies == null) {
            return;
        }
        for (CommentReply reply : replies) {
            StringBuilder html = new StringBuilder(name(reply.getReplyName()));
            if (!TextUtils.isEmpty(reply.getByReplyName())) {
                html.append(" 回复 ").append(name(reply.getByReplyName()));
            }
            html.append("：").append(encode(reply.getContent()));
            TextView line = new TextView(activity);
            line.setText(Html.fromHtml(html.toString(), null, tagHandler));
            line.setOnClickListener(v -> btnComment.performClick());
            commentList.addView(line);
        }
    }

    private static String name(String name) {
        String tag = CustomTagHandler.TAG_NAME;
        return "<" + tag + ">" + encode(name) + "</" + tag + ">";
    }

    private static String encode(String text) {
        return text == null ? "" : TextUtils.htmlEncode(text);
    }

    /**
     * Opens the input bar ("回复:name" when answering a reply); a non-empty text closes it and
     * calls listener.onCommitComment.
     */
    public static void inputComment(Activity activity, ListView listView, View btnComment, CommentReply reply,
                                    final InputCommentListener listener) {
        String hint = reply == null ? "评论" : "回复:" + reply.getReplyName();
        final KeyMapDailog[] dialog = new KeyMapDailog[1];
        dialog[0] = new KeyMapDailog(hint, text -> {
            if (!TextUtils.isEmpty(text)) {
                dialog[0].dismiss();
                listener.onCommitComment();
            }
        });
        dialog[0].show(((FragmentActivity) activity).getSupportFragmentManager(), "comment");
    }

    public interface InputCommentListener {
        void onCommitComment();
    }
}
