/*
 * Binds one shop trend row: cover image, title, comment count and up to five commenter avatars
 * from fList. Tapping the row opens forum detail with the item's fid and isThumb.
 * StoreHomeAdapter's trends block and TrendsListFragment both use it with the item_store_trends
 * layout.
 */
package net.nordetec.wzj.ui.store;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;

import com.zhy.adapter.recyclerview.CommonAdapter;
import com.zhy.adapter.recyclerview.base.ViewHolder;

import java.util.List;

import net.nordetec.wzj.R;
import net.nordetec.wzj.bean.StoreCommentInfo;
import net.nordetec.wzj.bean.StoreTrendsInfo;
import net.nordetec.wzj.ui.forum.activity.FirstForumDetailActivity;
import net.nordetec.wzj.utils.AbViewUtils;
import net.nordetec.wzj.utils.StringUtils;

public class StoreTrendsAdapter extends CommonAdapter<StoreTrendsInfo> {

    /**
     * The list is a raw type, but each element must be a StoreTrendsInfo, since convert receives
     * elements as that type.
     */
    public StoreTrendsAdapter(Context context, int layoutId, List datas) {
        super(context, layoutId, datas);
    }

    @Override
    protected void convert(ViewHolder holder, StoreTrendsInfo info, int position) {
        ImageView adImageView = holder.getView(R.id.image_view_ad);
        View llImg = holder.getView(R.id.ll_img);
        //评论数据
        ImageView img1 = holder.getView(R.id.img1);
        ImageView img2 = holder.getView(R.id.img2);
        ImageView img3 = holder.getView(R.id.img3);
        ImageView img4 = holder.getView(R.id.img4);
        ImageView img5 = holder.getView(R.id.img5);

        // No comments hides the whole avatar row.
        if (StringUtils.isEmptyList(info.fList)) {
            llImg.setVisibility(View.GONE);
        } else {
            llImg.setVisibility(View.VISIBLE);
            // All five avatars are reset before any are shown, because holders are recycled: a
            // two-comment item bound after a five-comment item would otherwise keep img3–img5
            // visible.
            img1.setVisibility(View.GONE);
            img2.setVisibility(View.GONE);
            img3.setVisibility(View.GONE);
            img4.setVisibility(View.GONE);
            img5.setVisibility(View.GONE);
            // Indexes above 4 match no branch, so an item with 7 comments shows only the first
            // five avatars.
            for (int i = 0; i < info.fList.size(); i++) {
                StoreCommentInfo info1 = info.fList.get(i);
                if (i == 0) {
                    img1.setVisibility(View.VISIBLE);
                    AbViewUtils.glideImage(info1.cUserIcon, img1, R.drawable.avate_bg);
                } else if (i == 1) {
                    img2.setVisibility(View.VISIBLE);
                    AbViewUtils.glideImage(info1.cUserIcon, img2, R.drawable.avate_bg);
                } else if (i == 2) {
                    img3.setVisibility(View.VISIBLE);
                    AbViewUtils.glideImage(info1.cUserIcon, img3, R.drawable.avate_bg);
                } else if (i == 3) {
                    img4.setVisibility(View.VISIBLE);
                    AbViewUtils.glideImage(info1.cUserIcon, img4, R.drawable.avate_bg);
                } else if (i == 4) {
                    img5.setVisibility(View.VISIBLE);
                    AbViewUtils.glideImage(info1.cUserIcon, img5, R.drawable.avate_bg);
                }
            }
        }
        AbViewUtils.glideImage(info.cardImageUrl, adImageView, R.drawable.default_banner);
        // Joining with "" makes the value text; a null title would show as "null".
        holder.setText(R.id.tv_title, info.cardTitle + "");
        // A commentCount of 12 shows as "12个讨论".
        holder.setText(R.id.tv_count, info.commentCount + "个讨论");
        // The listener is replaced on every bind and captures this row's info, so a recycled row
        // opens the right post.
        holder.itemView.setOnClickListener(view -> {
            FirstForumDetailActivity.startActivity(mContext, info.fid, info.isThumb);
        });
    }


}
