/*
 * Fills a RecyclerView of comments, each row showing the commenter's avatar, name, model name,
 * text and time. A comment that has replies also gets a nested list backed by
 * ForumDetailReputationReplyAdapter, which is given the comment's own reply list. A delete in that
 * nested list therefore changes the bean held here.
 */
package net.nordetec.wzj.ui.forum.adapter;

import android.support.v4.app.FragmentActivity;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import java.util.List;

import net.nordetec.wzj.R;
import net.nordetec.wzj.bean.UserInfoModel;
import net.nordetec.wzj.bean.net.ListCommentParamsDataBean;
import net.nordetec.wzj.ui.forum.holder.ForumReputationDetailHolder;
import net.nordetec.wzj.utils.Constant;
import net.nordetec.wzj.utils.ImageUtil;

public class ForumReputationDetailAdapter extends RecyclerView.Adapter
{

    private FragmentActivity activity;
    private List<ListCommentParamsDataBean> list;

    public ForumReputationDetailAdapter(FragmentActivity activity, List<ListCommentParamsDataBean> list)
    {
        this.activity = activity;
        this.list = list;

    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflated without a parent view.
        View inflate = LayoutInflater.from(activity).inflate(R.layout.item_reputation_detail, null);
        return new ForumReputationDetailHolder(inflate,activity);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        ForumReputationDetailHolder hold = (ForumReputationDetailHolder) holder;
        final ListCommentParamsDataBean bean = list.get(position);

        // The comment's user must be non-null, because the lines below call it without a check.
        UserInfoModel userInfoModel = bean.getUser();

        hold.reply_reply_tv.setTag(bean);
        // The avatar URL is Constant.APP_IP followed by the user's icon path.
        ImageUtil.loadImage(hold.reputaion_head_img, Constant.APP_IP + userInfoModel.getUserIcon(), 2);
        hold.reputaion_user_name_tv.setText(userInfoModel.getUserName());
        hold.reputaion_car_name_tv.setText(userInfoModel.getModelName());

        hold.reply_content_tv.setText(bean.getCommentContent());
        hold.reply_time_tv.setText(bean.getPublishTime());
        // The like count is always cleared to an empty string.
        hold.good_count_tv.setText("");
        // Reset to hidden first, because holders are reused and would otherwise show the previous
        // comment's replies.
        hold.myListView.setVisibility(View.GONE);
        if (bean.getCommentReply() != null && bean.getCommentReply().size() > 0) {
            hold.myListView.setVisibility(View.VISIBLE);
            // The bean's own reply list is passed, not a copy made here, so removals in the nested
            // adapter change this bean.
            hold.myListView.setAdapter( new ForumDetailReputationReplyAdapter(bean.getCommentReply(), activity));
        }

    }

    @Override
    public int getItemCount() {
        return list.size();
    }
}
