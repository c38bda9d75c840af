/*
 * Renders a mixed list of forum card entries and comments in one RecyclerView. getItemViewType
 * reads the identyType of each SelectCardListParamsDataBean and gives every other item type 5.
 * onCreateViewHolder maps that number to a layout and holder class. onBindViewHolder chooses the
 * binding by the holder's class and passes the item to that holder's setData. Because the list is
 * untyped and shared with the caller, the element at each position must match the holder its view
 * type selects.
 */
package net.nordetec.wzj.ui.forum.adapter;

import android.support.v4.app.FragmentActivity;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.util.List;

import net.nordetec.wzj.R;
import net.nordetec.wzj.bean.net.ListCommentParamsDataBean;
import net.nordetec.wzj.bean.net.SelectCardListParamsDataBean;
import net.nordetec.wzj.ui.forum.holder.FirstForumDetailAdpaterHolder1;
import net.nordetec.wzj.ui.forum.holder.FirstForumDetailAdpaterHolder2;
import net.nordetec.wzj.ui.forum.holder.FirstForumDetailAdpaterHolder3new;
import net.nordetec.wzj.ui.forum.holder.FirstForumDetailAdpaterHolder4;
import net.nordetec.wzj.ui.forum.holder.FirstForumDetailAdpaterHolder5;

/**
 * @className FirstForumDetailAdapter
 * @description 一级论坛详情
 */
public class FirstForumDetailAdapter extends RecyclerView.Adapter {

    /**
     * Raw list mixing SelectCardListParamsDataBean entries with other items, such as
     * ListCommentParamsDataBean comments; its order is the display order.
     */
    private List list;
    private FragmentActivity activity;

    public FirstForumDetailAdapter(List list, FragmentActivity activity) {
        this.list = list;
        this.activity = activity;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        RecyclerView.ViewHolder holder = null;
        // Types 1 to 6 each inflate their own layout using the activity's inflater. Any other type
        // leaves holder null, and that null is what gets returned.
        switch (viewType){
            case 1://正常情况
                View view1 = LayoutInflater.from(activity).inflate(R.layout.item_first_forum_detail_1, parent, false);
                holder = new FirstForumDetailAdpaterHolder1(view1, activity);
                break;
            case 2://不能发言
                View view2 = LayoutInflater.from(activity).inflate(R.layout.item_first_forum_detail_2, parent, false);
                holder = new FirstForumDetailAdpaterHolder2(view2, activity);
                break;
            case 3:
                View view3 = LayoutInflater.from(activity).inflate(R.layout.item_first_forum_detail_3_new, parent, false);
                holder = new FirstForumDetailAdpaterHolder3new(view3, activity);
                break;
            case 4://粉丝
                View view4 = LayoutInflater.from(activity).inflate(R.layout.item_first_forum_detail_4, parent, false);
                holder = new FirstForumDetailAdpaterHolder4(view4, activity);
                break;
            case 5://评论
                View view5 = LayoutInflater.from(activity).inflate(R.layout.item_first_forum_detail_5, parent, false);
                holder = new FirstForumDetailAdpaterHolder5(view5, activity);
                break;
            // getItemViewType gives every non-card item 5, so this label row is reached only when
            // a card bean reports identyType 6.
            case 6://全部评论标签
                View view = LayoutInflater.from(activity).inflate(R.layout.item_label_comments,parent, false);
                holder = new  ItemLabelCommentsHolder(view);
                break;
        }
        return holder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // Binding tests the holder's class rather than the view type, so each branch casts the
        // item to the bean that holder expects. For example, the type 5 holder receives a
        // ListCommentParamsDataBean.
        if (holder instanceof FirstForumDetailAdpaterHolder1) {//正常全部数据
            FirstForumDetailAdpaterHolder1 firstForumDetailAdpaterHolder1 = (FirstForumDetailAdpaterHolder1) holder;
            firstForumDetailAdpaterHolder1.setData((SelectCardListParamsDataBean) list.get(position));
        } else if (holder instanceof FirstForumDetailAdpaterHolder2) {//无法发言
            FirstForumDetailAdpaterHolder2 firstForumDetailAdpaterHolder2 = (FirstForumDetailAdpaterHolder2) holder;
            firstForumDetailAdpaterHolder2.setData((SelectCardListParamsDataBean) list.get(position));
        }else if (holder instanceof FirstForumDetailAdpaterHolder3new) {//正常全部数据
            FirstForumDetailAdpaterHolder3new firstForumDetailAdpaterHolder3new = (FirstForumDetailAdpaterHolder3new) holder;
            firstForumDetailAdpaterHolder3new.setData((SelectCardListParamsDataBean) list.get(position));
        }else if (holder instanceof FirstForumDetailAdpaterHolder4) {//粉丝
            FirstForumDetailAdpaterHolder4 firstForumDetailAdpaterHolder4 = (FirstForumDetailAdpaterHolder4) holder;
            SelectCardListParamsDataBean dataBean = (SelectCardListParamsDataBean) list.get(position);
            // The fans layout is tagged with its bean before setData runs, so the bean can later
            // be read back from that view.
            firstForumDetailAdpaterHolder4.layoutFans.setTag(dataBean);
            firstForumDetailAdpaterHolder4.setData(dataBean);
        }else if (holder instanceof FirstForumDetailAdpaterHolder5) {//评论
            FirstForumDetailAdpaterHolder5 firstForumDetailAdpaterHolder5 = (FirstForumDetailAdpaterHolder5) holder;
            firstForumDetailAdpaterHolder5.setData((ListCommentParamsDataBean) list.get(position));
        }else if (holder instanceof ItemLabelCommentsHolder){
            ItemLabelCommentsHolder itemLabelCommentsHolder = (ItemLabelCommentsHolder) holder;
            itemLabelCommentsHolder.textViewLabelAllComments.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    @Override
    public int getItemViewType(int position) {
        // A card bean with identyType 2 yields the type 2 layout. A comment bean is not a
        // SelectCardListParamsDataBean, so it falls through to 5.
        if (list.get(position) instanceof SelectCardListParamsDataBean) {
            SelectCardListParamsDataBean selectCardListParamsDataBean = (SelectCardListParamsDataBean) list.get(position);
            return selectCardListParamsDataBean.getIdentyType();
        } else {//评论
            return 5;
        }
    }

    /**
     * 全部评论标签
     */
    private class ItemLabelCommentsHolder extends RecyclerView.ViewHolder {

        /**
         * Found once in the constructor; onBindViewHolder only toggles its visibility.
         */
        private TextView textViewLabelAllComments;

        public ItemLabelCommentsHolder(View itemView) {
            super(itemView);
            textViewLabelAllComments = (TextView) itemView.findViewById(R.id.text_view_label_all_comments);
        }
    }

}
