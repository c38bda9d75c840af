/*
 * Lists the user's orders as item_my_order rows in MineOrderNewHolder. onBindViewHolder fills the
 * price, seller avatar, name and level marks, and then picks the status label and the texts of the
 * two buttons from getOrderStatus. A status filter of 3 overrides that choice. The nested number
 * list is bound through AbOrderNumberUtil: bindOther for types 17 to 20, bindNumber otherwise. Its
 * click callback opens refund details for orders being refunded or refunded, and order details for
 * the rest.
 */
package net.nordetec.wzj.ui.mine.adapter;

import android.app.Activity;
import android.os.Build;
import android.support.annotation.RequiresApi;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import java.util.List;

import net.nordetec.wzj.R;
import net.nordetec.wzj.bean.PublishModel;
import net.nordetec.wzj.ui.mine.activity.OrderDetailsActivity;
import net.nordetec.wzj.ui.mine.activity.RefundDetailsActivity;
import net.nordetec.wzj.utils.AbOrderNumberUtil;
import net.nordetec.wzj.utils.AbViewUtils;
import net.nordetec.wzj.utils.LevelMarkUtils;

public class MineOrderAdapter extends RecyclerView.Adapter {
    private List<PublishModel> list;
    private Activity context;
    /**
     * The list filter given by the caller. Only 3 is checked here: it hides the cancel button and
     * skips the status switch.
     */
    private int status;

    public MineOrderAdapter(int status, List<PublishModel> list, Activity context) {
        this.status = status;
        this.list = list;
        this.context = context;
    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.item_my_order, parent, false);
        return new MineOrderNewHolder(view, context);
    }

    @Override
    @RequiresApi(api = Build.VERSION_CODES.JELLY_BEAN_MR1)
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        final PublishModel pModel = list.get(position);
        MineOrderNewHolder mHolder = (MineOrderNewHolder) holder;
        // The model is stored under the R.id.phone_price_tv key, the same key MainPubAdapter uses
        // for its rows.
        mHolder.itemView.setTag(R.id.phone_price_tv, pModel);
        mHolder.phone_price_tv.setText("¥" + pModel.getOrderPrice());
        // A shopId of "1" always shows the bundled icon. Other rows load the user's icon through
        // Glide, with avate_bg as the default.
        if ("1".equals(pModel.getShopId())) {
            mHolder.avatar_img.setImageResource(R.drawable.icon_carfriend);
        } else {
            AbViewUtils.glideImage(pModel.getUserIcon(), mHolder.avatar_img, R.drawable.avate_bg);
        }

        mHolder.tv_name.setText(pModel.getUserName());
        LevelMarkUtils.setLevelMark(pModel.getLevel(), mHolder.iv_icon_1, mHolder.iv_icon_2,mHolder.iv_icon_3, mHolder.iv_icon_4, mHolder.iv_icon_5);

        // The cancel, comment, item and user views each carry the model, so click handlers can
        // read it from the view alone.
        mHolder.cancel_order_tv.setTag(pModel);
        mHolder.ll_item.setTag(pModel);
        mHolder.tv_comment.setTag(pModel);
        mHolder.ll_user.setTag(pModel);
        //0待付款 1待过户 2已过户 4正在退款 5退款成功
        if(status == 3){
            mHolder.cancel_order_tv.setVisibility(View.GONE);
        }else{
            // getOrderStatus must not be null when status is not 3, because a String switch on
            // null throws.
            switch (pModel.getOrderStatus()) {
                case "0":
                    // The confirm-transfer text is set but the button stays hidden for unpaid
                    // orders, leaving only the refund request.
                    mHolder.cancel_order_tv.setVisibility(View.GONE);
                    mHolder.tv_comment.setVisibility(View.VISIBLE);
                    mHolder.tv_comment.setText("申请退款");

                    // 待付款
                    mHolder.order_statue_tv.setVisibility(View.VISIBLE);
                    mHolder.order_statue_tv.setText("待付款");
                    mHolder.cancel_order_tv.setText("确认过户");

                    break;
                case "1":
                    mHolder.cancel_order_tv.setVisibility(View.VISIBLE);
                    mHolder.tv_comment.setVisibility(View.VISIBLE);
                    mHolder.tv_comment.setText("申请退款");

                    // 待过户
                    mHolder.order_statue_tv.setVisibility(View.VISIBLE);
                    mHolder.order_statue_tv.setText("待过户");
                    mHolder.cancel_order_tv.setText("确认过户");

                    break;
                case "2":
                    // After transfer, the review button appears only while isPl is 0.
                    if(pModel.getIsPl() == 0){
                        mHolder.tv_comment.setText("去评价");
                        mHolder.tv_comment.setVisibility(View.VISIBLE);
                    }else{
                        mHolder.tv_comment.setVisibility(View.GONE);
                    }
                    mHolder.order_statue_tv.setVisibility(View.VISIBLE);
                    mHolder.order_statue_tv.setText("已过户");
                    mHolder.cancel_order_tv.setVisibility(View.VISIBLE);
                    mHolder.cancel_order_tv.setText("删除订单");

                    break;
                // While a refund runs, the comment button cancels it and the other button opens
                // the details.
                case "4":
                    mHolder.order_statue_tv.setVisibility(View.VISIBLE);
                    mHolder.order_statue_tv.setText("正在退款");
                    mHolder.tv_comment.setVisibility(View.VISIBLE);
                    mHolder.tv_comment.setText("取消退款");
                    mHolder.cancel_order_tv.setVisibility(View.VISIBLE);
                    mHolder.cancel_order_tv.setText("查看详情");
                    break;
                case "5":
                    mHolder.order_statue_tv.setVisibility(View.VISIBLE);
                    mHolder.order_statue_tv.setText("退款成功");
                    mHolder.tv_comment.setVisibility(View.VISIBLE);
                    mHolder.tv_comment.setText("删除订单");
                    mHolder.cancel_order_tv.setVisibility(View.VISIBLE);
                    mHolder.cancel_order_tv.setText("查看详情");
                    break;
                // Unknown codes clear the status text and hide both buttons.
                default:
                    mHolder.order_statue_tv.setText("");
                    mHolder.tv_comment.setVisibility(View.GONE);
                    mHolder.cancel_order_tv.setVisibility(View.GONE);
                    break;
            }
        }


        // Type 16 rows show the build grid. Every other type hides it, so recycled rows do not
        // keep a stale grid.
        if (pModel.getType() == 16) {
            mHolder.ll_build.setVisibility(View.VISIBLE);
            AbOrderNumberUtil.bindBuild(context, mHolder.item_recycleView, pModel);
        } else{
            mHolder.ll_build.setVisibility(View.GONE);
        }

        // Types 17, 18, 19 and 20 go through bindOther. All other types go through bindNumber with
        // the same click routing.
        if (pModel.getType() == 17 || pModel.getType() == 19 || pModel.getType() == 18 || pModel.getType() == 20 ) {
            AbOrderNumberUtil.bindOther(context, mHolder.recycleView, pModel, (View v) ->{
                // Codes 4 and 5 fall through to the refund details. Every other code, including 0
                // to 2, opens the order details. The status is read when the tap happens.
                switch (pModel.getOrderStatus()) {
                    case "4": //退款
                    case "5":
                        RefundDetailsActivity.startActivity(context,pModel);
                        break;
                    default:
                        OrderDetailsActivity.startActivity(context,pModel);
                        break;
                }
            });
        }else{
            AbOrderNumberUtil.bindNumber(context, mHolder.recycleView, pModel,(View v) ->{
                switch (pModel.getOrderStatus()) {
                    case "4": //退款
                    case "5":
                        RefundDetailsActivity.startActivity(context,pModel);
                        break;
                    default:
                        OrderDetailsActivity.startActivity(context,pModel);
                        break;
                }
            });
        }
    }




}
