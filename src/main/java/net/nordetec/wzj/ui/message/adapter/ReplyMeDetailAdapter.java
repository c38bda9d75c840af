/*
 * Shows a list of CommentReplyInfo as lines of coloured text inside one TextView per row. Every
 * row uses item_landlord_layout. onBindViewHolder clears the TextView and then lets one of three
 * bind methods append a coloured name, an optional marker or second name, and " : " plus the
 * content. Which method runs depends on how replyId compares with lzUserLoginId and byReplyId.
 */
package net.nordetec.wzj.ui.message.adapter;

import android.content.Context;
import android.graphics.Color;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.util.List;

import net.nordetec.wzj.R;
import net.nordetec.wzj.bean.CommentReplyModel;
import net.nordetec.wzj.utils.StringUtils;

public class ReplyMeDetailAdapter extends RecyclerView.Adapter {

    private static final int type_one = 1;
    private static final int type_tow = 2;
    private List<CommentReplyModel.CommentReplyInfo> list;
    private Context context;


    public ReplyMeDetailAdapter(Context context, List<CommentReplyModel.CommentReplyInfo> list) {
        this.context = context;
        this.list = list;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // getItemViewType is not overridden, so every row shares this one layout and viewType is
        // never used.
        View view = LayoutInflater.from(context).inflate(R.layout.item_landlord_layout, parent, false);
        return new MyViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        final MyViewHolder myViewHolder = (MyViewHolder) holder;
        final CommentReplyModel.CommentReplyInfo SpanInfo = list.get(position);

        // The bind methods only append, so a recycled holder must be emptied first. Without this
        // step a reused row would show its old text followed by the new one.
        if (!StringUtils.isEmpty(myViewHolder.replayedContent.getText())) {
            myViewHolder.replayedContent.setText("");
        }
        // The checks run in order, and the first match wins. replyId equal to lzUserLoginId gives
        // bind1. Otherwise, replyId equal to byReplyId gives bind3. Anything else gives bind2. For
        // example, replyId "a", lzUserLoginId "b" and byReplyId "a" select bind3. replyId must be
        // non-null, because equals is called on it.
        if (SpanInfo.replyId.equals(SpanInfo.lzUserLoginId)) {
            bind1(myViewHolder, SpanInfo);
        }  else if (SpanInfo.replyId.equals(SpanInfo.byReplyId)){
            bind3(myViewHolder, SpanInfo);
        } else {
            bind2(myViewHolder, SpanInfo);
        }
    }



    private void bind3(MyViewHolder myViewHolder, CommentReplyModel.CommentReplyInfo spanInfo) {
        // The span covers the whole name, from 0 to its length, and TextView.append keeps it, so
        // only the name is shown in orange. A null content appears as "null" after the " : ".
        SpannableString replyName = new SpannableString(spanInfo.replyName);
        ForegroundColorSpan span_one = new ForegroundColorSpan(Color.parseColor("#ED5919"));//楼主，和评论人名字颜色

        replyName.setSpan(span_one, 0, spanInfo.replyName.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);//楼主，评论人名字

        String content = " : " + spanInfo.content;//。。。的内容
        // A transparent highlight colour stops a visible highlight appearing when the text is
        // tapped.
        myViewHolder.replayedContent.setHighlightColor(Color.TRANSPARENT);
        myViewHolder.replayedContent.append(replyName);

        myViewHolder.replayedContent.append(content);

    }
    private void bind1(MyViewHolder myViewHolder, CommentReplyModel.CommentReplyInfo spanInfo) {
        SpannableString replyName = new SpannableString(spanInfo.replyName);
        ForegroundColorSpan span_one = new ForegroundColorSpan(Color.parseColor("#ED5919"));//楼主，和评论人名字颜色

        replyName.setSpan(span_one, 0, spanInfo.replyName.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);//楼主，评论人名字

        String content = " : " + spanInfo.content;//。。。的内容
        myViewHolder.replayedContent.setHighlightColor(Color.TRANSPARENT);
        myViewHolder.replayedContent.append(replyName);
        // bind1 differs from bind3 only by inserting the " 楼主 " marker between the name and the
        // content.
        myViewHolder.replayedContent.append(" 楼主 ");
        myViewHolder.replayedContent.append(content);

    }
    private void bind2(MyViewHolder myViewHolder, final CommentReplyModel.CommentReplyInfo spanInfo) {
        SpannableString replyName = new SpannableString(spanInfo.replyName);
        // The result reads "replyName 回复 byReplyName : content", with the first name in orange and
        // the second in dark grey. The byReplyName span takes its length from the same field, so
        // both must be non-null.
        ForegroundColorSpan span_one = new ForegroundColorSpan(Color.parseColor("#ED5919"));//第一个人名,橘色
        replyName.setSpan(span_one, 0, spanInfo.replyName.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

        String byReplyName = spanInfo.byReplyName;
        SpannableString byReplySpan = new SpannableString(byReplyName);
        ForegroundColorSpan byReplySpanColor = new ForegroundColorSpan(Color.parseColor("#5b5b5b"));
        byReplySpan.setSpan(byReplySpanColor, 0, spanInfo.byReplyName.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

        String content = " : " + spanInfo.content;//。。。的内容
        myViewHolder.replayedContent.setHighlightColor(Color.TRANSPARENT);

        myViewHolder.replayedContent.append(replyName);
        myViewHolder.replayedContent.append(" 回复 ");
        myViewHolder.replayedContent.append(byReplySpan);
        myViewHolder.replayedContent.append(content);

    }

    @Override
    public int getItemCount() {
        // The row count is read from the list given to the constructor, and the adapter keeps no
        // copy of it.
        return list.size();
    }

    /**
     * Looks up replayed_content once when the holder is created, so each bind reuses that view
     * instead of searching the layout again.
     */
    public class MyViewHolder extends RecyclerView.ViewHolder {


        TextView replayedContent;

        public MyViewHolder(View itemView) {
            super(itemView);

            replayedContent = itemView.findViewById(R.id.replayed_content);
        }
    }
}
