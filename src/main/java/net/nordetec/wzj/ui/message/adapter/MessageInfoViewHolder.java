/*
 * Holds the views of one message row. It covers the author's avatar, name, reply text, time and
 * badges, plus a nested comment block with its own avatar, name, time, badges and text. xUtils
 * fills every private field by its resource id when the constructor calls x.view().inject.
 */
package net.nordetec.wzj.ui.message.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import net.nordetec.wzj.R;

import org.xutils.view.annotation.ViewInject;
import org.xutils.x;

public class MessageInfoViewHolder extends RecyclerView.ViewHolder{

    @ViewInject(R.id.head_img)
    private ImageView head_img;
    @ViewInject(R.id.tv_info_name)
    private TextView tv_info_name;
    @ViewInject(R.id.chat_replay_tv)
    private TextView chat_replay_tv;
    @ViewInject(R.id.time_tv)
    private TextView time_tv;
    @ViewInject(R.id.comment_img)
    private ImageView comment_img;
    @ViewInject(R.id.renzhang_img)
    private ImageView renzhang_img;
    @ViewInject(R.id.vip_img)
    private ImageView vip_img;
    @ViewInject(R.id.replay_name_tv)
    private TextView replay_name_tv;
    @ViewInject(R.id.replay_or_zan_tv)
    private TextView replay_or_zan_tv;
    @ViewInject(R.id.tv_info_replay_comment)
    private TextView tv_info_replay_comment;
    @ViewInject(R.id.comment_avatar_img)
    private ImageView comment_avatar_img;
    @ViewInject(R.id.tv_info_comment_name)
    private TextView tv_info_comment_name;
    @ViewInject(R.id.info_comment_time_tv)
    private TextView info_comment_time_tv;
    @ViewInject(R.id.iv_info_comment_renzheng)
    private ImageView iv_info_comment_renzheng;
    @ViewInject(R.id.info_comment_vip_img)
    private ImageView info_comment_vip_img;
    @ViewInject(R.id.comment_desc_tv)
    private TextView comment_desc_tv;

    public MessageInfoViewHolder(View itemView) {
        super(itemView);
        // Injection runs as soon as the holder is built, so the fields are set before any bind. It
        // works by reflection, so private fields are filled as well.
        x.view().inject(this,itemView);

    }
}
