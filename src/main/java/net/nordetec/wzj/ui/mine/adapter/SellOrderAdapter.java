/*
 * Lists the user's sell orders with one SellOrderHolder per order. Binding tags the row and its
 * chat, delete and upload views with the order, shows the price, and picks a status label from the
 * order status. The order's type decides how its contents are drawn, and each content list opens
 * SellDetailsActivity for the order when clicked.
 */
package net.nordetec.wzj.ui.mine.adapter;

import android.app.Activity;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import java.util.List;

import net.nordetec.wzj.R;
import net.nordetec.wzj.bean.PublishModel;
import net.nordetec.wzj.ui.mine.SellOrderHolder;
import net.nordetec.wzj.ui.mine.activity.SellDetailsActivity;
import net.nordetec.wzj.utils.AbOrderNumberUtil;
import net.nordetec.wzj.utils.StringUtils;

public class SellOrderAdapter extends RecyclerView.Adapter {


    /**
     * Orders in display order; must not be null, because getItemCount reads its size.
     */
    private List<PublishModel> list;
    private Activity context;

    public SellOrderAdapter(List<PublishModel> list, Activity context) {
        this.list = list;
        this.context = context;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        View view = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.item_sell_order, viewGroup, false);
        return new SellOrderHolder(view, context);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // onCreateViewHolder only creates SellOrderHolder, so this check passes for every row.
        if (holder instanceof SellOrderHolder) {
            bindNumber((SellOrderHolder) holder, position);
        }
    }

    private void bindNumber(final SellOrderHolder holder, final int position) {
        final PublishModel model = list.get(position);
        holder.itemView.setTag(model);
        holder.order_id_tv.setText(model.getOrderId());
        // The position and the order are stored under resource-id keys for handlers that read them
        // back from the row.
        holder.itemView.setTag(R.id.main_first_phone_tv, new Integer(position));
        holder.itemView.setTag(R.id.phone_price_tv, model);
        // The price gets a yuan sign prefix; for example, an order price of 200 shows as ¥200.
        holder.phone_price_tv.setText("¥" + model.getOrderPrice());

        // SellOrderHolder's chat and delete handlers read the order from these two views.
        holder.itemView.findViewById(R.id.tv_chat).setTag(model);
        holder.itemView.findViewById(R.id.tv_delete).setTag(model);

        // 显示隐藏 上传过户单
        holder.tv_upLoad.setTag(model);
        // Hidden before the status switch because holders are recycled, so only status "1" orders
        // of type 1 can show it.
        holder.tv_upLoad.setVisibility(View.GONE);

        // 挂售状态：
        // 0 待付款，1 待过户，2 已过户，4 正在退款，5 退款成功
        switch (model.getOrderStatus()) {
            case "0":
                holder.tv_comment.setVisibility(View.GONE);
                holder.order_statue_tv.setText("待付款");
                break;
            case "1":
                if (1 == model.getType()) {
                    holder.tv_upLoad.setVisibility(View.VISIBLE);
                    if (StringUtils.isEmpty(model.getImagePath())) {//之前没上传
                        holder.tv_upLoad.setText("上传过户单");
                    } else {//之前有上传过
                        holder.tv_upLoad.setText("重新上传");
                    }
                } else {
                    holder.tv_upLoad.setVisibility(View.GONE);
                }
                holder.tv_comment.setVisibility(View.GONE);
                holder.order_statue_tv.setText("待过户");
                break;
            case "2":
                holder.tv_comment.setVisibility(View.VISIBLE);
                holder.order_statue_tv.setText("已过户");
                break;
            case "4":
                holder.tv_comment.setVisibility(View.GONE);
                holder.order_statue_tv.setText("正在退款");
                break;
            case "5":
                holder.tv_comment.setVisibility(View.VISIBLE);
                holder.order_statue_tv.setText("退款成功");
                break;
            // 禁用
            default:
                holder.tv_comment.setVisibility(View.GONE);
                holder.order_statue_tv.setText("");
                holder.cancel_order_tv.setVisibility(View.GONE);
                break;
        }

        //如果为专属空间订单
        if (model.getType() == 16) {
            // Type 16 orders swap the title row for the building list that
            // AbOrderNumberUtil.bindBuild fills.
            holder.phone_title_rl.setVisibility(View.GONE);
            holder.ll_build.setVisibility(View.VISIBLE);
            AbOrderNumberUtil.bindBuild(context, holder.item_recycleView, model);
        } else {
            holder.phone_title_rl.setVisibility(View.VISIBLE);
            holder.ll_build.setVisibility(View.GONE);
        }

        // Types 17 to 20 use bindOther and all other types use bindNumber on the same recycleView;
        // both routes open SellDetailsActivity on click.
        if (model.getType() == 17 || model.getType() == 19 || model.getType() == 18 || model.getType() == 20) {
            AbOrderNumberUtil.bindOther(context, holder.recycleView, model, new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    SellDetailsActivity.startActivity(context, model);
                }
            });
        } else {
            AbOrderNumberUtil.bindNumber(context, holder.recycleView, model, new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    SellDetailsActivity.startActivity(context, model);
                }
            });
        }


    }

    @Override
    public int getItemCount() {
        return list.size();
    }
}
