/*
 * Shows the home contact list, where each row gives a user's name and avatar. A letter header sits
 * above the first row of each first-letter group, and a divider sits under every row but the last.
 * Each row compares its letter only with the row before it, so the list has to be ordered with
 * equal first letters next to each other. Tapping a row opens that user's profile, marked as a
 * friend.
 */
package net.nordetec.wzj.ui.main.adapter;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import java.util.List;

import net.nordetec.wzj.R;
import net.nordetec.wzj.bean.SortdModel;
import net.nordetec.wzj.bean.UserInfoModel;
import net.nordetec.wzj.ui.main.activity.OtherPeopleInfoActivity;
import net.nordetec.wzj.utils.Constant;
import net.nordetec.wzj.utils.ImageUtil;
import net.nordetec.wzj.utils.StringUtils;

/**
 *
 * 首页--通讯录
 */

public class MainContactAdapter extends RecyclerView.Adapter {
    private List<SortdModel<UserInfoModel>> list;
    private Activity context;


    public MainContactAdapter(List<SortdModel<UserInfoModel>> list, Activity context) {
        this.list = list;
        this.context = context;
    }


    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_contact_main, parent, false);
        return new MainContactHolder(view);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        MainContactHolder viewHolder = (MainContactHolder) holder;
        SortdModel<UserInfoModel> itemData = list.get(position);
        String firstLeter = itemData.getFirstLetter();
        viewHolder.title_tv.setText(firstLeter);
        // The first row always gets a header, and later rows get one only when their letter
        // differs from the previous row's. For example, letters A, A, B show headers at positions
        // 0 and 2 but not at 1. equals is called on the previous row's letter, so that letter must
        // be non-null.
        if (position == 0) {
            viewHolder.title_tv.setVisibility(View.VISIBLE);
        }
        if (position != 0) {
            SortdModel itemDataPre = list.get(position - 1);
            String prePinyin = itemDataPre.getFirstLetter();
            if (prePinyin.equals(firstLeter)) {
                viewHolder.title_tv.setVisibility(View.GONE);
            } else {
                viewHolder.title_tv.setVisibility(View.VISIBLE);
            }

        }
        viewHolder.contact_name_tv.setText(itemData.getT().getUserName());
        if (!StringUtils.isEmpty(itemData.getT().getUserIcon())) {
            // The stored icon path is appended to Constant.APP_IP to form the image address. An
            // empty path falls back to the default avatar drawable, so a recycled row never keeps
            // someone else's picture.
            String image = Constant.APP_IP + itemData.getT().getUserIcon();
            ImageUtil.loadImage(viewHolder.headImg, image, 2);
        } else {
            viewHolder.headImg.setImageResource(R.drawable.avate_bg);
        }
        // A tap opens the friend's card.
        viewHolder.itemView.setOnClickListener(v -> {
            Intent intent = new Intent(context, OtherPeopleInfoActivity.class);
            intent.putExtra("username", itemData.getT().getLoginId());
            intent.putExtra("isFriend", "1");
            context.startActivity(intent);
        });
        if(position+1 == list.size()){
            // Only the last row (position + 1 == size) drops its divider, and every other row sets
            // it visible again in case the view was recycled from the last row.
            viewHolder.item_line_view.setVisibility(View.GONE);
        } else {
            viewHolder.item_line_view.setVisibility(View.VISIBLE);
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
