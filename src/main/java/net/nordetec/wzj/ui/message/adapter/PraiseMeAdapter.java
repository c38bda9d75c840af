/*
 * Binds each PraiseMeInfo to a row showing who liked one of the user's forum posts. The row shows
 * the liker's avatar, their name, a friendly time, the post title and fixed text, and the whole
 * row opens that post.
 */
package net.nordetec.wzj.ui.message.adapter;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.zhy.adapter.recyclerview.CommonAdapter;
import com.zhy.adapter.recyclerview.base.ViewHolder;

import java.util.Date;
import java.util.List;

import net.nordetec.wzj.R;
import net.nordetec.wzj.bean.PraiseMeModel.PraiseMeInfo;
import net.nordetec.wzj.ui.forum.activity.FirstForumDetailActivity;
import net.nordetec.wzj.utils.AbViewUtils;
import net.nordetec.wzj.utils.DateUtils;

public class PraiseMeAdapter extends CommonAdapter<PraiseMeInfo> {

    public PraiseMeAdapter(Context context, int layoutId, List<PraiseMeInfo> datas) {
        super(context, layoutId, datas);
    }

    @Override
    protected void convert(ViewHolder holder, final PraiseMeInfo praiseMeInfo, int position) {


        ImageView iv_avatar = holder.getView(R.id.headImg);

        TextView tv_content = holder.getView(R.id.tv_content);
        TextView tv_obj = holder.getView(R.id.tv_obj);


        // AbViewUtils.glideImage loads userIcon into headImg and is also given the avate_bg
        // drawable.
        AbViewUtils.glideImage(praiseMeInfo.userIcon,iv_avatar,R.drawable.avate_bg);

        // The "" prefix shows a null userName or cardTitle as the text "null" instead of failing.
        holder.setText(R.id.name_tv, "" + praiseMeInfo.userName);
        // The time is set only when createTime parses. Otherwise time_tv is cleared so it does not
        // keep the text from the row's earlier bind.
        Date date = DateUtils.ParseNorDate(praiseMeInfo.createTime);
        if (date != null) {
            holder.setText(R.id.time_tv, "" + DateUtils.getFriendlyTime(date));
        } else {
            holder.setText(R.id.time_tv, "");
        }

        tv_obj.setText("" + praiseMeInfo.cardTitle);
        tv_content.setText("赞了我的帖子");

        // A new listener replaces the old one on every bind. It captures the final praiseMeInfo,
        // so a tap always opens the post of the row's current item, not a recycled one.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // The forumCardId and an empty second argument are passed to
                // FirstForumDetailActivity.startActivity.
                FirstForumDetailActivity.startActivity(mContext, praiseMeInfo.forumCardId,"");
            }
        });

    }
}
