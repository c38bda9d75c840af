/*
 * Binds a list of nearby users to rows showing name, gender icon, verified badge, avatar,
 * distance, model name and plate number. NearByHolder supplies the row views. A tap on a row opens
 * OtherPeopleInfoActivity with that user's login id and friend flag.
 */
package net.nordetec.wzj.ui.main.adapter;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import java.util.List;

import net.nordetec.wzj.R;
import net.nordetec.wzj.bean.UserInfoModel;
import net.nordetec.wzj.ui.main.activity.OtherPeopleInfoActivity;
import net.nordetec.wzj.utils.Constant;
import net.nordetec.wzj.utils.ImageUtil;
import net.nordetec.wzj.utils.StringUtils;

public class NearByAdapter extends RecyclerView.Adapter {

    /**
     * Declared as List<?>, but every item is cast to UserInfoModel when bound or tapped, so the
     * list must hold only that type.
     */
    private List<?> list;
    private Activity context;


    public NearByAdapter(List<?> list, Activity context) {
        this.list = list;
        this.context = context;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflated with a null parent, so the root layout parameters from the XML are not applied
        // to the row.
        View contentView = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_nearby_main, null);
        return new NearByHolder(contentView);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        NearByHolder nearHolder= (NearByHolder) holder;
        final UserInfoModel model= (UserInfoModel) list.get(position);
        nearHolder.tv_mine_name.setText(model.getUserName());

        // Gender "2" shows the woman icon and any other non-empty value shows the man icon. An
        // empty value shows no icon.
        if (!TextUtils.isEmpty(model.getGender())) {
            if (model.getGender().equals("2")) {
                nearHolder.iv_mine_male.setImageResource(R.drawable.icon_woman);
            } else {
                nearHolder.iv_mine_male.setImageResource(R.drawable.icon_man);
            }
        } else {
            nearHolder.iv_mine_male.setImageDrawable(null);
        }

        // The badge shows only when the auth flag is exactly "1"; any other value, or an empty
        // one, hides it so recycled rows are reset.
        if(!TextUtils.isEmpty(model.getIsAuth())&&model.getIsAuth().equals("1"))
        {
            nearHolder.iv_mine_avatar_vip.setVisibility(View.VISIBLE);
        }else{
            nearHolder.iv_mine_avatar_vip.setVisibility(View.GONE);
        }

        // Icon paths are relative and get Constant.APP_IP prefixed. An empty path shows the
        // default avatar drawable, which also replaces a recycled row's image.
        if(StringUtils.isEmpty(model.getUserIcon())){
            nearHolder.iv_mine_avatar.setImageResource(R.drawable.avate_bg);
        }else{
            ImageUtil.loadImage(nearHolder.iv_mine_avatar, Constant.APP_IP+model.getUserIcon(), 2);
        }

        // The distance string is written into the tv_mine_carname view.
        nearHolder.tv_mine_carname.setText(model.getDistance());
        // The model name is written when present and cleared otherwise, so a recycled row never
        // keeps the previous user's text.
        if(!TextUtils.isEmpty(model.getModelName())){
            nearHolder.tv_mine_car_name.setText(model.getModelName());
        }else{
            nearHolder.tv_mine_car_name.setText("");
        }

        // A missing plate shows a fixed placeholder text rather than an empty field.
        if(!StringUtils.isEmpty(model.getCarNo())){
            nearHolder.tv_mine_car_sign_number.setText(model.getCarNo());
        }else{
            nearHolder.tv_mine_car_sign_number.setText("暂无车牌号");
        }

        nearHolder.line_mine_info.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The user is looked up again from the list when the click happens, using the
                // position captured at bind time.
                UserInfoModel userModel= (UserInfoModel) list.get(position);
                Intent intent = new Intent(context, OtherPeopleInfoActivity.class);
                intent.putExtra("username", userModel.getLoginId());
                intent.putExtra("isFriend", userModel.getIsFriend());
                context.startActivity(intent);
            }
        });
    }

    @Override
    public int getItemCount() {
        return list.size();
    }
}
