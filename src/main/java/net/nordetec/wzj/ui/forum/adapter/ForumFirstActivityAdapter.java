/*
 * Lays out a RecyclerView feed of forum posts with three row styles chosen from each post's
 * images. A post with a non-empty single imageUrl gets style 3, whose holder fills itself from the
 * bean. A post with one or two entries in imageList gets style 2, showing only its first image.
 * Any other post gets style 1, which lays out its images in a nested RecyclerView.
 * onCreateViewHolder picks layout and holder class from the type, and onBindViewHolder dispatches
 * on the holder class back to the matching bind method. Tapping any nested image opens the post's
 * detail screen.
 */
package net.nordetec.wzj.ui.forum.adapter;

import android.app.Activity;
import android.content.Context;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.zhy.adapter.recyclerview.CommonAdapter;
import com.zhy.adapter.recyclerview.base.ViewHolder;

import java.util.List;

import net.nordetec.wzj.R;
import net.nordetec.wzj.bean.net.SelectCardListParamsDataBean;
import net.nordetec.wzj.ui.forum.activity.FirstForumDetailActivity;
import net.nordetec.wzj.ui.forum.holder.ForumFirstActivityHolder;
import net.nordetec.wzj.ui.forum.holder.ItemForun3;
import net.nordetec.wzj.ui.forum.holder.ItemForunHolder2;
import net.nordetec.wzj.utils.AbViewUtils;
import net.nordetec.wzj.utils.Constant;
import net.nordetec.wzj.utils.SpaceItemDecoration;

public class ForumFirstActivityAdapter extends RecyclerView.Adapter
{
    /**
     * The posts shown; it must be non-null, since getItemCount and every bind index it directly.
     */
    private List<SelectCardListParamsDataBean> list;

    public ForumFirstActivityAdapter(List<SelectCardListParamsDataBean> list, Activity activity)
    {
        this.list = list;
        this.activity = activity;
    }
    private Activity activity;
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(final ViewGroup parent, int viewType){
        View view = null;
        if (viewType == 3) {
            view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_forun_first_3, parent, false);
            return new ItemForun3(view, activity);
        }
        if (viewType == 2) {
            view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_forun_first_2, parent, false);
            return new ItemForunHolder2(view , activity);
        } if (viewType == 1) {
            view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_forun_first_1, parent, false);
            return new ForumFirstActivityHolder(view , activity);
        }else {
            view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_forun_first, parent, false);
            return new ForumFirstActivityHolder(view , activity);
        }
    }

    @Override
    public int getItemViewType(int position) {

        SelectCardListParamsDataBean bean = list.get(position);
        // A non-empty imageUrl wins over imageList, so such a post is type 3 whatever its list
        // holds.
        if (!TextUtils.isEmpty(bean.getImageUrl())) {
            return 3;
        }

        List<String> imageList = bean.getImageList();
        // A null or empty imageList gives type 1.
        if (imageList == null || (imageList != null && imageList.size() ==0)) {
            return 1;
        } else {
            // One or two images give type 2 and three or more give type 1. For example, 2 images
            // give 2 and 4 images give 1.
            if (imageList.size() == 1 || imageList.size() == 2) {
                return 2;
            } else {
                return 1;
            }
        }

    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // Dispatch is by holder class, so types 1 and the fallback go to bind1, type 3 to bind2
        // and type 2 to bind3.
        if (holder instanceof ForumFirstActivityHolder) {
            bind1((ForumFirstActivityHolder) holder, position);
        } else if (holder instanceof ItemForun3) {
            bind2((ItemForun3) holder, position);
        } else if (holder instanceof ItemForunHolder2) {
            bind3((ItemForunHolder2) holder, position);
        }

    }


    /**
     * Runs only for type 2 posts, whose imageList holds one or two entries.
     */
    private void bind3(ItemForunHolder2 holder, int position) {//横向一张图片显示
        final SelectCardListParamsDataBean bean = list.get(position);
        // The bean is stored as a tag on the row and on several child views, so whatever reads
        // those tags gets the post bound here.
        holder.itemView.setTag(bean);

        if ("200001".equals(bean.getLoginId())) {//该ID显示固定名称
            holder.name_tv.setText("靓号之家");
        } else {
            holder.name_tv.setText(bean.getUserName());
        }
        if (bean.isOfficial()) {//是否是官方
            // Official takes precedence over top; a post that is both is labelled "官方".
            holder.tv_top.setVisibility(View.VISIBLE);//置顶官方设置显示
            holder.tv_top.setText("官方");
        } else if (bean.isTop()) {//是否置顶
            holder.tv_top.setVisibility(View.VISIBLE);//置顶官方设置显示
            holder.tv_top.setText("置顶");
        } else {
            holder.tv_top.setVisibility(View.GONE);//置顶官方设置显示
        }

        holder.delete_comment_tv.setTag(bean);
        // The delete control is shown only on the logged-in user's own posts. INVISIBLE, unlike
        // GONE, keeps its space in the layout.
        if (Constant.getUserInfo() != null && Constant.getUserInfo().getLoginId().equals(bean.getLoginId())) { //是否是登录者
            holder.delete_comment_tv.setVisibility(View.VISIBLE);
        } else
            holder.delete_comment_tv.setVisibility(View.INVISIBLE);
        String cardTitle = bean.getCardTitle();
        holder.forum_comtent_tv.setText(cardTitle);
        holder.textViewReadNumber.setText(" · " + bean.getLookNum() + "人浏览");
        holder.textViewReadNumber.setTag(bean);
        // Counts are shown as the raw strings here, with no 99+ cap as in bind1.
        holder.comment_tv.setText(bean.getCommentCount());
        holder.comment_tv.setTag(bean);
        holder.good_conut_tv.setText(bean.getThumbCount());
        holder.good_conut_tv.setTag(bean);
        //        将自己所点的赞 标为红色
        if ("1".equals(bean.getIsThumb())) {
            holder.good_conut_tv.setCompoundDrawablesWithIntrinsicBounds(R.drawable.icon_good_check_red, 0, 0, 0);
            holder.good_conut_tv.setTextColor(activity.getResources().getColor(R.color.colorPrimary));
        } else {
            holder.good_conut_tv.setCompoundDrawablesWithIntrinsicBounds(R.drawable.icon_good, 0, 0, 0);
            holder.good_conut_tv.setTextColor(activity.getResources().getColor(R.color.color_text_909090));
        }
        // Only the first image is loaded. The type check guarantees index 0 exists.
        AbViewUtils.glideTransform(bean.getImageList().get(0), holder.img,R.drawable.default_banner);
    }

    private void bind2(ItemForun3 holder , int pos) {//横向一张图片显示
        final SelectCardListParamsDataBean bean = list.get(pos);
        // The style 3 holder fills its own views from the bean.
        holder.setData(bean);
    }

    //多张图片显示布局
    private void bind1(ForumFirstActivityHolder holder, int pos) {
        final SelectCardListParamsDataBean bean = list.get(pos);
        holder.itemView.setTag(bean);

        if ("200001".equals(bean.getLoginId())) {//该ID显示固定名称
            holder.name_tv.setText("靓号之家");
        } else {
            holder.name_tv.setText(bean.getUserName());
        }
        if (bean.isOfficial()) {//是否是官方
            holder.tv_top.setVisibility(View.VISIBLE);//置顶官方设置显示
            holder.tv_top.setText("官方");
        } else if (bean.isTop()) {//是否置顶
            holder.tv_top.setVisibility(View.VISIBLE);//置顶官方设置显示
            holder.tv_top.setText("置顶");
        } else {
            holder.tv_top.setVisibility(View.GONE);//置顶官方设置显示
        }


        holder.delete_comment_tv.setTag(bean);
        if (Constant.getUserInfo() != null && Constant.getUserInfo().getLoginId().equals(bean.getLoginId())) { //是否是登录者
            holder.delete_comment_tv.setVisibility(View.VISIBLE);
        } else
            holder.delete_comment_tv.setVisibility(View.INVISIBLE);
        holder.forum_comtent_tv.setText(bean.getCardTitle());
        holder.textViewReadNumber.setText(" · " + bean.getLookNum() + "人浏览");
        holder.textViewReadNumber.setTag(bean);
        // The counts must be numeric strings, because parseInt throws NumberFormatException
        // otherwise. For example, "150" shows as "99+" and "99" shows as "99".
        if (Integer.parseInt(bean.getCommentCount()) > 99) {
            holder.comment_tv.setText("99+");
        } else
            holder.comment_tv.setText(bean.getCommentCount());
        holder.comment_tv.setTag(bean);
        // The same 99+ cap applies to the like count.
        if (Integer.parseInt(bean.getThumbCount()) > 99) {
            holder.good_conut_tv.setText("99+");
        } else
            holder.good_conut_tv.setText(bean.getThumbCount());
        holder.good_conut_tv.setTag(bean);
        //        将自己所点的赞 标为红色
        if ("1".equals(bean.getIsThumb())) {
            holder.good_conut_tv.setCompoundDrawablesWithIntrinsicBounds(R.drawable.icon_good_check_red, 0, 0, 0);
            // The liked colour here is color_ff5000, where bind3 uses colorPrimary.
            holder.good_conut_tv.setTextColor(activity.getResources().getColor(R.color.color_ff5000));
        } else {
            holder.good_conut_tv.setCompoundDrawablesWithIntrinsicBounds(R.drawable.icon_good, 0, 0, 0);
            holder.good_conut_tv.setTextColor(activity.getResources().getColor(R.color.color_text_909090));
        }
        List<String> imageList = bean.getImageList();
        if (imageList != null && imageList.size() > 0) {
            holder.item_recycleView.setVisibility(View.VISIBLE);
            // A recycled nested RecyclerView keeps the decorations from its earlier post, so all
            // are removed first. Without this, spacing would add up each time the row is reused.
            while (holder.item_recycleView.getItemDecorationCount() > 0) {
                holder.item_recycleView.removeItemDecorationAt(0);
            }
            // A single image gets a full-width linear list with no spacing; more images get a
            // 3-column grid with spacing 5.
            if (imageList.size() == 1) {
                holder.item_recycleView.setLayoutManager(new LinearLayoutManager(activity));
                holder.item_recycleView.addItemDecoration(new SpaceItemDecoration(0, 0, 0, 0));
            } else {
                holder.item_recycleView.setLayoutManager(new GridLayoutManager(activity, 3));
                holder.item_recycleView.addItemDecoration(new SpaceItemDecoration(0, 0, 5, 5));
            }

            // A new nested adapter is made on every bind, bound to this post's bean and image
            // list.
            holder.item_recycleView.setAdapter(new ItemAdapter(bean, activity, R.layout.item_good_num_img_layout, imageList));
        } else
            holder.item_recycleView.setVisibility(View.GONE);
    }

    @Override public int getItemCount() {
        return list.size();
    }



    /**
     * An inner class, so its click handler reaches the outer activity field.
     */
    private class ItemAdapter extends CommonAdapter<String> {
        private SelectCardListParamsDataBean info;

        public ItemAdapter(SelectCardListParamsDataBean bean, Context context, int layoutId, List datas) {
            super(context, layoutId, datas);
            this.info = bean;
        }

        @Override protected void convert(ViewHolder holder, String imgUrl, int pos) {
            // Each URL is loaded with default_error as the placeholder.
            AbViewUtils.glideTransformImage(imgUrl, (ImageView) holder.getView(R.id.img),R.drawable.default_error);
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override public void onClick(View view) {
                    // A tap on any image opens the post's detail screen with its fid and like
                    // state, not an image viewer.
                    FirstForumDetailActivity.startActivity(activity , info.getFid(), info.getIsThumb());
                }
            });
        }
    }


}
