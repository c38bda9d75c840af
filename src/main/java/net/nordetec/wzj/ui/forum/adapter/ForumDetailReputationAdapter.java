/*
 * Binds a list of PraiseModel reviews to RecyclerView rows of a single type. Each row shows the
 * author, car, price, fuel use, purchase place, satisfied and unsatisfied texts, an image grid and
 * counters. The review id is stored as the row's tag, and the images are fed to the grid through
 * ImageAdapter.
 */
package net.nordetec.wzj.ui.forum.adapter;

import android.app.Activity;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import java.util.ArrayList;
import java.util.List;

import net.nordetec.wzj.R;
import net.nordetec.wzj.bean.ImageModel;
import net.nordetec.wzj.bean.PraiseModel;
import net.nordetec.wzj.ui.forum.holder.ForumDetailReputationHolder;
import net.nordetec.wzj.utils.AbViewUtils;
import net.nordetec.wzj.utils.Constant;

/**
 * @className ForumDetailReputationAdapter
 * @description 商品详情评测
 */
public class ForumDetailReputationAdapter extends RecyclerView.Adapter<ForumDetailReputationHolder> {

    /**
     * Held as given and read directly by getItemCount and binding, so changes appear only after
     * the adapter is notified.
     */
    private List<PraiseModel> list;
    private Activity context;

    public ForumDetailReputationAdapter(List<PraiseModel> list, Activity context) {
        this.list = list;
        this.context = context;
    }

    @Override
    public ForumDetailReputationHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_forun_detail_reputation_body, parent, false);
        return new ForumDetailReputationHolder(view);
    }

    @Override
    public void onBindViewHolder(ForumDetailReputationHolder holder, int position) {
        PraiseModel model = list.get(position);

        holder.itemView.setTag(model.getPraiseId());//提前铺垫跳转
        AbViewUtils.glideImage(model.getUserIcon(),holder.forun_head_img,R.drawable.avate_bg);//头像

        holder.forun_user_name_tv.setText(model.getUserName());//用户名

        holder.forun_car_name_tv.setText(model.getCarType());//品牌，车型，排气量
        //vip标识
        holder.forun_car_vip_img.setVisibility(View.GONE);
        // The badge is reset to hidden and shown only for an isAuth value of "1", so a recycled
        // row starts without it.
        if("1".equals(model.getIsAuth())){
            holder.forun_car_vip_img.setVisibility(View.VISIBLE);
        }
        // Units are appended as fixed text. A price of 12 shows as 12万元, and an oil wear of 7
        // shows as 7L/100Km.
        holder.car_price_tv.setText(model.getCarPrice()+"万元");//购车价格
        holder.car_consumption_tv.setText(model.getOilWear()+"L/100Km");//耗油
        holder.car_place_tv.setText(model.getBuyPlace());//购车地点

        holder.satisfied_evaluate_tv.setText(model.getSatisfied());//满意
        holder.unsatisfied_evaluate_tv.setText(model.getNoSatisfied());//不满意

        //评测图片
        ArrayList<String> girdList = new ArrayList<>();
        // Each image URL is prefixed with Constant.APP_IP. The grid is shown and given a new
        // ImageAdapter only when the image list is non-null and non-empty. Otherwise the grid is
        // hidden and keeps whatever adapter an earlier bind gave it.
        if(model.getImages()!=null&&model.getImages().size()>0){
            for (ImageModel imageModel : model.getImages()){
                girdList.add(Constant.APP_IP+imageModel.getImageUrl());
            }

            holder.myGridView.setVisibility(View.VISIBLE);
            ImageAdapter forumAdapter = new ImageAdapter(girdList,context);
            holder.myGridView.setAdapter(forumAdapter);
        }else {
            holder.myGridView.setVisibility(View.GONE);
        }

        // These flags are set on every bind whether or not the grid is visible, so taps go to the
        // row rather than the grid.
        holder.myGridView.setFocusable(false);//自动处理第一个Item获取焦点的问题
        holder.myGridView.setClickable(false);

        holder.look_tv.setText(model.getLookNum());//查看
        holder.messaga_tv.setText(model.getCommentCount());//消息
        holder.good_tv.setText(model.getThumb());//赞

        holder.time_tv.setText(model.getCreateTime());//时间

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
