/*
 * Binds a forum's posts, held as ForumCardModel items, to a single row layout. Each row shows the
 * author, car, title, reply count, time and up to three images. Each bind also stores tags on
 * views: the card id on the row and on the pin view, and a map of card id, forum id and the
 * signed-in user's loginId on the delete view.
 */
package net.nordetec.wzj.ui.forum.adapter;

import android.app.Activity;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import net.nordetec.wzj.R;
import net.nordetec.wzj.bean.ForumCardModel;
import net.nordetec.wzj.ui.forum.holder.ForumDetailAllViewHolder;
import net.nordetec.wzj.utils.AbViewUtils;
import net.nordetec.wzj.utils.Constant;
import net.nordetec.wzj.utils.StringUtils;

/**
 * @className ForumDetailAllAdapter
 * @description 帖子详情二级全部界面
 */
public class ForumDetailAllAdapter extends RecyclerView.Adapter {

    private List<ForumCardModel> list;
    private Activity context;
    private String forumId;

    /**
     * forumId is used only when building each row's delete map.
     */
    public ForumDetailAllAdapter(List<ForumCardModel> list, Activity context, String forumId) {
        this.list = list;
        this.context = context;
        this.forumId = forumId;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_forun_detail_all_body, parent, false);
        return new ForumDetailAllViewHolder(view);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        ForumDetailAllViewHolder viewHolder = (ForumDetailAllViewHolder) holder;
        ForumCardModel model = list.get(position);

        viewHolder.itemView.setTag(model.getCardId());//铺垫跳转
        AbViewUtils.glideImage(model.getCreateIcon(),viewHolder.forun_head_img,R.drawable.avate_bg);

        viewHolder.forun_user_name_tv.setText(model.getCreateUser());//用户名

        viewHolder.forun_car_name_tv.setText(model.getCarType());//品牌，车型，排气量
        //vip标识
        viewHolder.forun_car_vip_img.setVisibility(View.GONE);
        // The badge is hidden first and shown only for an isAuth value of "1", so a recycled row
        // never keeps the badge from an earlier post.
        if("1".equals(model.getIsAuth())){
            viewHolder.forun_car_vip_img.setVisibility(View.VISIBLE);
        }

        //置顶
        viewHolder.forun_car_top_tv.setTag(model.getCardId());

        //删除
        Map<String,String> map = new HashMap<>();
        // A new map is built for each row, pairing this card with the forum and the current user's
        // loginId, read from Constant at bind time.
        map.put("forumCardId",model.getCardId());
        map.put("forumId",forumId);
        map.put("loginId", Constant.getUserInfo().getLoginId());
        viewHolder.forun_car_delete_tv.setTag(map);

        viewHolder.forun_content_tx.setText(model.getCardTitle());//内容
        viewHolder.forun_tie_tv.setText(model.getCommentCount()+"回帖");//回帖
        viewHolder.forun_time_tv.setText(model.getCreateTime());//时间

        //有三张图解析
        ArrayList<String> girdList = new ArrayList<>();
        // Each non-empty image field is prefixed with Constant.APP_IP and kept in field order. If
        // only the first and third are set, the grid gets two entries, with the third image at
        // index 1.
        if(!StringUtils.isEmpty(model.getCardImageUrl())){
            girdList.add(Constant.APP_IP+model.getCardImageUrl());
        }
        if(!StringUtils.isEmpty(model.getCardImageUrl1())){
            girdList.add(Constant.APP_IP+model.getCardImageUrl1());
        }
        if(!StringUtils.isEmpty(model.getCardImageUrl2())){
            girdList.add(Constant.APP_IP+model.getCardImageUrl2());
        }

        // A new ImageAdapter is built on every bind. The grid is made non-focusable and
        // non-clickable so it does not take focus or clicks from the row.
        ImageAdapter forumAdapter = new ImageAdapter(girdList,context);
        viewHolder.myGridView.setAdapter(forumAdapter);
        viewHolder.myGridView.setFocusable(false);
        viewHolder.myGridView.setClickable(false);

        // The image marker is reset to hidden and shown only when at least one image was added.
        viewHolder.forun_tu_tv.setVisibility(View.GONE);
        if(girdList.size()>0){
            viewHolder.forun_tu_tv.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    @Override
    public int getItemViewType(int position) {
        return super.getItemViewType(position);
    }
}
