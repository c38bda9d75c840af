/*
 * Lists the users who follow the current account and lets each row toggle following back.
 * onBindViewHolder fills a row from one MyFollowInfo in the shared list and installs a click
 * listener that calls follow or deleteFollow depending on isFouse. Both send shopId and fouseType
 * through AbFollowUtil. When its listener reports back, they flip isFouse on the same item object
 * and redraw that position, so the list passed in is changed in place rather than replaced.
 */
package net.nordetec.wzj.ui.mine.adapter;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import java.util.HashMap;
import java.util.List;

import net.nordetec.wzj.R;
import net.nordetec.wzj.bean.MyFollowModel;
import net.nordetec.wzj.listener.NotifyItemListener;
import net.nordetec.wzj.utils.AbFollowUtil;
import net.nordetec.wzj.utils.AbViewUtils;

public class MyFansAdapter extends RecyclerView.Adapter<MyFansAdapter.RecViewHolder> {

    private Context context;
    /**
     * Same list object the caller passed in; binding and getItemCount read it directly, so the
     * caller must notify the adapter after changing it.
     */
    private List<MyFollowModel.MyFollowInfo> list;
    private LayoutInflater layoutInflater;

    public class RecViewHolder extends RecyclerView.ViewHolder {

        public RelativeLayout rl_scroll;
        public LinearLayout ll_follow;
        public TextView tv_follow;
        public ImageView iv_titleImg;
        public ImageView iv_real_name;
        public ImageView iv_follow;
        public TextView tv_title;
        public TextView tv_count;

        public RecViewHolder(View itemView) {
            super(itemView);
            rl_scroll = itemView.findViewById(R.id.rl_scroll);
            ll_follow = itemView.findViewById(R.id.ll_follow);
            tv_follow = itemView.findViewById(R.id.tv_follow);
            iv_titleImg = itemView.findViewById(R.id.iv_titleImg);
            iv_follow = itemView.findViewById(R.id.iv_follow);
            iv_real_name = itemView.findViewById(R.id.iv_real_name);
            tv_title = itemView.findViewById(R.id.tv_title);
            tv_count = itemView.findViewById(R.id.tv_count);
        }

    }


    public MyFansAdapter(Context context, List<MyFollowModel.MyFollowInfo> list) {
        this.context = context;
        this.list = list;
        layoutInflater = LayoutInflater.from(context);

    }

    @Override
    @NonNull
    public RecViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = layoutInflater.inflate(R.layout.item_my_fans_layout, parent, false);
        return new RecViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull RecViewHolder holder, int position) {
        final MyFollowModel.MyFollowInfo o = list.get(position);

        // Entries whose shopId is exactly "1" get a fixed local icon, and the real-name badge is
        // made INVISIBLE, which keeps its layout space. All others load userIcon with a
        // placeholder and show the badge, selected only when isAuthority is 1.
        if (("1").equals(o.shopId)) {
            holder.iv_titleImg.setImageResource(R.drawable.icon_carfriend);
            holder.iv_real_name.setVisibility(View.INVISIBLE);
        } else {
            AbViewUtils.glideImage(o.userIcon, holder.iv_titleImg, R.drawable.avate_bg);
            holder.iv_real_name.setSelected(o.isAuthority == 1);
            holder.iv_real_name.setVisibility(View.VISIBLE);
        }

        // Concatenating with an empty string turns a null userName into the text "null" instead of
        // throwing.
        holder.tv_title.setText("" + o.userName);
        holder.tv_count.setText("粉丝数 " + o.userFans);

        // Only isFouse == 1 counts as followed; any other value, including the 2 written after
        // unfollowing, shows the follow label and icon.
        holder.ll_follow.setSelected(o.isFouse == 1);
        if (o.isFouse == 1) {
            holder.tv_follow.setText("已关注");
            holder.iv_follow.setVisibility(View.GONE);
        } else {
            holder.tv_follow.setText("关注");
            holder.iv_follow.setVisibility(View.VISIBLE);
        }

        // The listener captures this item and the bind position, so the callbacks below update
        // that exact object and redraw the row at that index.
        holder.ll_follow.setOnClickListener(view -> {
            if (o.isFouse == 1) {
                //取消关注
                deleteFollow(o, position);
            } else {
                //加关注
                follow(o, position);
            }
        });
    }

    /**
     * The item changes only inside the callback, so the row keeps its old state until AbFollowUtil
     * calls notifyItem.
     */
    private void follow(final MyFollowModel.MyFollowInfo o, int position) {
        HashMap<String, Object> map = new HashMap();
        map.put("shopId", o.shopId);
        map.put("fouseType", "" + o.fouseType);
        AbFollowUtil.addFollow(context, map, position, new NotifyItemListener() {
            @Override
            public void notifyItem(int position) {
                o.isFouse = 1;
                notifyItemChanged(position);
            }
        });
    }


    /**
     * Mirrors follow but marks the item with isFouse 2, which the binder treats as not followed.
     */
    private void deleteFollow(final MyFollowModel.MyFollowInfo o, int position) {
        HashMap<String, Object> map = new HashMap();
        map.put("shopId", o.shopId);
        map.put("fouseType", "" + o.fouseType);
        AbFollowUtil.deleteFollow(context, map, position, new NotifyItemListener() {
            @Override
            public void notifyItem(int position) {
                o.isFouse = 2;
                notifyItemChanged(position);
            }
        });
    }

    @Override
    public int getItemCount() {
        return list.size();
    }

}
