/*
 * Shows the replies under one comment as a list, one row per reply, with its text built as "name
 * 回复 target : content". Tapping either name opens that user's page. Tapping the row sends the user
 * to login if nobody is logged in. Otherwise it opens a reply dialog when the reply is someone
 * else's, or a delete popup when it is the current user's own. A successful reply pushes two
 * refresh messages and changes nothing in the list here. A successful delete removes the reply
 * from the list passed to the constructor and redraws. The dialog and popup are kept in fields so
 * their callbacks can close them.
 */
package net.nordetec.wzj.ui.forum.adapter;

import android.graphics.Color;
import android.support.v4.app.FragmentActivity;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import net.nordetec.wzj.R;
import net.nordetec.wzj.bean.MessageModel;
import net.nordetec.wzj.bean.comment.CommentReply;
import net.nordetec.wzj.bean.net.BaseHttpBean;
import net.nordetec.wzj.bean.net.CityListBean;
import net.nordetec.wzj.bean.net.Params.DelCommentReplyParams;
import net.nordetec.wzj.bean.net.Params.SaveCommentReplyParams;
import net.nordetec.wzj.ui.main.activity.LoginActivity;
import net.nordetec.wzj.ui.mine.activity.OtherPublishPhoneNewActicity;
import net.nordetec.wzj.utils.AbDataUtils;
import net.nordetec.wzj.utils.Constant;
import net.nordetec.wzj.utils.HttpUtil;
import net.nordetec.wzj.utils.PushUtils;
import net.nordetec.wzj.utils.StringUtils;
import net.nordetec.wzj.utils.ToastUtils;
import net.nordetec.wzj.utils.dialog.ItemMaleSelectPopupWindow;
import net.nordetec.wzj.widget.KeyMapDailog;

public class ForumDetailReputationReplyAdapter extends BaseAdapter {
    /**
     * Holds the most recently opened reply dialog. The send callback and both HTTP callbacks read
     * this field when they run, to hide its progress indicator and dismiss it.
     */
    private KeyMapDailog keyMapDailog = null;
    private FragmentActivity context;
    /**
     * Holds the delete popup so its own click listener can dismiss it.
     */
    private ItemMaleSelectPopupWindow selectPopupWindow;
    /**
     * The replies shown. The delete path removes from this same list object, so the caller sees
     * the removal in its list too.
     */
    private List<CommentReply> list;

    public ForumDetailReputationReplyAdapter(List<CommentReply> list, FragmentActivity context) {
        this.list = list;
        this.context = context;
    }

    @Override
    public int getCount() {
        // A null list gives zero rows, so getView is never asked for a row.
        return list == null ? 0 : list.size();
    }

    @Override
    public Object getItem(int i) {
        // Returns the position rather than the reply; code that wants the reply must index list
        // itself.
        return i;
    }

    @Override
    public long getItemId(int i) {
        return i;
    }

    @Override
    public View getView(int i, View convertView, ViewGroup viewGroup) {

        // A fresh row is inflated on every call and convertView is not reused. So the TextView
        // below starts empty, which the append calls rely on; a reused row would already hold an
        // earlier reply's text.
        View inflate = LayoutInflater.from(context).inflate(R.layout.item_reply_reputation_detail, viewGroup, false);

        final CommentReply commentReply = list.get(i);


        TextView replayed_content = (TextView) inflate.findViewById(R.id.replayed_content);
        // The reply name must be non-null, because its length bounds both spans laid over it.
        SpannableString name = new SpannableString(commentReply.getReplyName());
        name.setSpan(new ForegroundColorSpan(Color.parseColor("#ED5919")), 0, commentReply.getReplyName().length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);


        // Makes the author's name tappable; the movement method set at the end is what delivers
        // the taps to this span.
        name.setSpan(new ClickableSpan() {
            @Override
            public void updateDrawState(TextPaint ds) {
                super.updateDrawState(ds);
                ds.setColor(Color.parseColor("#ED5919"));
                ds.setUnderlineText(false);
            }

            @Override
            public void onClick(View widget) {

                // A logged-out user always gets the author's page. A logged-in user gets it only
                // when the author is someone else, so tapping one's own name does nothing.
                if (Constant.getUserInfo() == null) {
                    OtherPublishPhoneNewActicity.startActivity(context, commentReply.getReplyId());
                } else if (!Constant.getUserInfo().getLoginId().equals(commentReply.getReplyId())) {
                    OtherPublishPhoneNewActicity.startActivity(context, commentReply.getReplyId());
                }
            }
        }, 0, commentReply.getReplyName().length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);


        replayed_content.setHighlightColor(Color.TRANSPARENT); //设置点击后的颜色为透明，否则会一直出现高亮


        final String replyName = commentReply.getByReplyName();
        // The name of the user being replied to, drawn in gray and also tappable; it must be
        // non-null for the same length reason.
        SpannableString value = new SpannableString(replyName);
        value.setSpan(new ForegroundColorSpan(Color.parseColor("#5b5b5b")), 0, commentReply.getByReplyName().length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);


        value.setSpan(new ClickableSpan() {
            @Override
            public void updateDrawState(TextPaint ds) {
                super.updateDrawState(ds);
                ds.setColor(Color.parseColor("#5b5b5b"));
                ds.setUnderlineText(false);
            }

            @Override
            public void onClick(View widget) {
                // Unlike the author span, this opens the page even when the target is the current
                // user.
                OtherPublishPhoneNewActicity.startActivity(context, commentReply.getByReplyId());
            }
        }, 0, replyName.length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);





        // The " : " separator is part of the content string, so the span below covers it as well.
        String content=" : "+commentReply.getContent();
        SpannableString spannableString = new SpannableString(content);
        // This span does nothing on tap; it is kept only for its drawing, which leaves the default
        // styling from super in place.
        ClickableSpan clickableSpan = new ClickableSpan() {
            @Override
            public void updateDrawState(TextPaint ds) {
                super.updateDrawState(ds); //会调用把字体变成超链接的颜色，其实就是对画笔颜色以及下划线相关设置，
                // 不过当你在ClickableSpan自定了画笔样式之后，调用super就会覆盖你自己设置的值。
            }

            @Override
            public void onClick(View widget) {

            }
        };
        spannableString.setSpan(clickableSpan, 0, content.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        replayed_content.setHighlightColor(Color.TRANSPARENT); //设置点击后的颜色为透明，否则会一直出现高亮
        // The four appends give, for author A, target B and content "hi", the text "A 回复 B : hi".
        replayed_content.append(name);
        replayed_content.append(" 回复 ");
        replayed_content.append(value);
        replayed_content.append(content);
        // Without a link movement method the ClickableSpans never receive taps.
        replayed_content.setMovementMethod(LinkMovementMethod.getInstance());

        // The row tap checks login first, then compares the reply's author with the current user
        // to choose between replying and deleting.
        inflate.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (Constant.getUserInfo() == null) {
                    LoginActivity.startActivity(context, true);
                } else
                if (!Constant.getUserInfo().getLoginId().equals(commentReply.getReplyId())) {//不是自己的回复
                    // The dialog title is "回复:" followed by the author's name.
                    keyMapDailog = new KeyMapDailog("回复:" + commentReply.getReplyName(), new KeyMapDailog.SendBackListener() {
                        @Override
                        public void sendBack(String data) {
                            // Empty input is ignored, and the dialog stays open with no request
                            // sent.
                            if (StringUtils.isEmpty(data))
                                return;
                            Map<String, String> map = new HashMap();
                            map.put("content", data);
                            map.put("commentId", commentReply.getCommentId());
                            // byReplyId is the author of the tapped reply and replyId is the
                            // current user, so the new reply is addressed to that author under the
                            // same commentId.
                            map.put("byReplyId", commentReply.getReplyId());
                            map.put("replyId", Constant.getUserInfo().getLoginId());
                            map.put("type", "2");
                            SaveCommentReplyParams publishCommentParams = new SaveCommentReplyParams(context, null, map, new HttpUtil.HttpUserCallbackWrapper<BaseHttpBean>() {
                                @Override
                                public void onSuccess(BaseHttpBean bean) {
                                    if (!AbDataUtils.isSuccess(bean)) {
                                        // A refused reply keeps the dialog and its text, so it
                                        // can be sent again.
                                        keyMapDailog.hideProgressdialog();
                                        ToastUtils.showToast(context, bean.getResultDesc());
                                        return;
                                    }
                                    // On success the dialog closes. The new reply is not added to
                                    // list here; the two pushed messages are the only signal that
                                    // the forum and detail views need refreshing.
                                    ToastUtils.showToast(context, "回复成功");
                                    keyMapDailog.hideProgressdialog();
                                    keyMapDailog.dismiss();

                                    MessageModel messageModel = new MessageModel();
                                    messageModel.setType(MessageModel.refresh_forum);
                                    PushUtils.PushMessage(messageModel);
                                    MessageModel messageModel1 = new MessageModel();
                                    messageModel1.setType(MessageModel.refresh_forum_detail);
                                    PushUtils.PushMessage(messageModel1);
                                }

                                @Override
                                public void onFail() {
                                    super.onFail();
                                    keyMapDailog.hideProgressdialog();

                                    keyMapDailog.dismiss();
                                }
                            });
                            publishCommentParams.post();//发表回复

                        }
                    });
                    keyMapDailog.show(context.getSupportFragmentManager(), "dialog");
                } else {
                    // Reached only when the tapped reply belongs to the current user, so the popup
                    // asks to confirm deleting it.
                    selectPopupWindow = new ItemMaleSelectPopupWindow(context, new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            // The popup closes first, whichever button was pressed.
                            selectPopupWindow.dismiss();
                            switch (view.getId()) {
                                // The btn_man id only closes the popup; just btn_woman sends the
                                // delete request.
                                case R.id.btn_man:
                                    break;
                                case R.id.btn_woman:
                                    Map<String, String> map = new HashMap<>();
                                    map.put("rid", commentReply.getRid());
                                    // loginId is the reply's author, which in this branch equals
                                    // the current user.
                                    map.put("loginId", commentReply.getReplyId());
                                    DelCommentReplyParams addOrUpdateCommentParams = new DelCommentReplyParams(map, new HttpUtil.HttpUserCallbackWrapper<BaseHttpBean<CityListBean>>() {
                                        @Override
                                        public void onSuccess(BaseHttpBean<CityListBean> bean) {
                                            // Only result code "100000" removes the row locally.
                                            // Any other code shows the server's description and
                                            // keeps the reply in the list.
                                            if ("100000".equals(bean.getResultCode())) {
                                                ToastUtils.showToast(context, "回复已经删除");
                                                // Removes by object from the shared list;
                                                // notifyDataSetChanged then redraws with getCount
                                                // one smaller.
                                                list.remove(commentReply);
                                                notifyDataSetChanged();
                                            } else {
                                                ToastUtils.showToast(context, bean.getResultDesc());
                                            }
                                        }
                                    });
                                    addOrUpdateCommentParams.post();//删除回复
                                    break;
                            }

                        }
                    }, "确定删除此回复?", "确定删除", "取消");
                    // Anchored to the bottom centre of the activity's decor view, so it shows over
                    // the whole screen.
                    selectPopupWindow.showAtLocation(context.getWindow().getDecorView(), Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
                }
            }
        });
        return inflate;
    }
}
