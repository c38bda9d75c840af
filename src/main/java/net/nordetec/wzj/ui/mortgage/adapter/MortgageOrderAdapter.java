/*
 * Binds a list of MortgageModel orders to RecyclerView rows inflated from item_mortgage_order,
 * each held by a MortgageOrderHolder. Each bind first resets the row to a default look. A switch
 * on the order's status string then rewrites the labels, colours and amounts and decides which
 * buttons show. The model is also stored as a tag on ll_item, tv_comment and cancel_order_tv, and
 * the holder's click handlers read it back from there. The button texts chosen here match the
 * screens those handlers open for the same status.
 */
package net.nordetec.wzj.ui.mortgage.adapter;

import android.app.Activity;
import android.os.Build;
import android.support.annotation.RequiresApi;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import java.util.List;

import net.nordetec.wzj.R;
import net.nordetec.wzj.bean.MortgageModel;
import net.nordetec.wzj.utils.AbMathUtil;

/**
 * The raw RecyclerView.Adapter type means onBindViewHolder receives a plain ViewHolder and has to
 * cast it. The cast holds because onCreateViewHolder only ever returns a MortgageOrderHolder.
 */
public class MortgageOrderAdapter extends RecyclerView.Adapter {
    private Activity                context;
    /**
     * The constructor stores the caller's list by reference and does not copy it, so binding and
     * getItemCount read it live. The caller must notify the adapter after changing the list.
     */
    private List<MortgageModel>     list;


    public MortgageOrderAdapter(List<MortgageModel> list, Activity context) {
        this.list = list;
        this.context = context;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflating with the parent and attachToRoot set to false gives the row its layout params
        // from the RecyclerView, while leaving the attaching to the RecyclerView itself.
        View view = LayoutInflater.from(context).inflate(R.layout.item_mortgage_order, parent, false);
        // The Activity is passed on so the holder's click handlers can start screens from it.
        return new MortgageOrderHolder(view, context);
    }

    @RequiresApi(api = Build.VERSION_CODES.JELLY_BEAN_MR1)
    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        // position must be within the list. The row's position and model are also kept as keyed
        // itemView tags under two view ids, separate from the plain tags set below.
        final MortgageModel item = list.get(position);
        MortgageOrderHolder h = (MortgageOrderHolder) holder;
        h.itemView.setTag(R.id.main_first_phone_tv, new Integer(position));
        h.itemView.setTag(R.id.phone_price_tv, item);
        // Appending an empty string turns the phone number into text whatever its type, and a null
        // value becomes the text "null".
        h.main_first_phone_tv.setText(item.getPhoneNum() + "");

        // These plain tags are what MortgageOrderHolder's click handlers read back as the order,
        // so they are refreshed on every bind to match the row's current item.
        h.cancel_order_tv.setTag(item);
        h.ll_item.setTag(item);
        h.tv_comment.setTag(item);
        // Rows are recycled, so every view that a status branch may hide, recolour or relabel is
        // reset here first. Without this, a row reused from an overdue order would keep its red
        // order number or its hidden pay area.
        h.tv_comment.setVisibility(View.VISIBLE);
        h.cancel_order_tv.setVisibility(View.VISIBLE);
        h.order_statue_tv.setVisibility(View.VISIBLE);
        h.ll_pay.setVisibility(View.VISIBLE);
        h.order_statue_tv.setTextColor(context.getResources().getColor(R.color.black));

        h.tv_order_no.setTextColor(context.getResources().getColor(R.color.black));
        h.phone_price_small_tv.setText("实付金额：");
        // By default the amount is the payment money, rounded to two places by
        // AbMathUtil.roundStr. The branches for statuses 6, 2, 3 and 4 replace it, while statuses
        // 0, 1, 5, 7 and 8 keep it.
        h.phone_price_tv.setText("¥"+AbMathUtil.roundStr(item.getPaymentMoney(),2));
        h.cancel_order_tv.setTextColor(context.getResources().getColor(R.color.black));
        h.cancel_order_tv.setBackgroundResource(R.drawable.selector_bg_gray_c4_border);
        h.tv_order_no.setText("订单号："+item.getApplicationId());

        // Switching on a String throws NullPointerException if the status is null. Each case
        // labels tv_comment and cancel_order_tv to match what MortgageOrderHolder does for that
        // status. For example, status 0 labels tv_comment as contacting service, which is what the
        // holder's default branch does.
        switch (item.getStatus()) {
            case "6"://正在办理
                h.ll_pay.setVisibility(View.GONE);
                h.phone_price_small_tv.setText("靓号额度：");
                h.phone_price_tv.setText("¥"+AbMathUtil.roundStr(item.getMorgageAmount(),2));
                h.order_statue_tv.setTextColor(context.getResources().getColor(R.color.colorPrimary));
                h.order_statue_tv.setText("正在办理");
                h.tv_comment.setText("查看详情");
                h.cancel_order_tv.setText("联系客服");
                break;
            case "0"://正在审核
                h.ll_pay.setVisibility(View.GONE);
                h.order_statue_tv.setTextColor(context.getResources().getColor(R.color.colorPrimary));
                h.order_statue_tv.setText("正在审核");
                h.tv_comment.setText("联系客服");
                h.cancel_order_tv.setText("查看详情");
                break;
            case "2"://审核通过：
                h.ll_pay.setVisibility(View.GONE);
                h.phone_price_small_tv.setText("靓号额度：");
                h.phone_price_tv.setText("¥"+AbMathUtil.roundStr(item.getMorgageAmount(),2));
                h.order_statue_tv.setTextColor(context.getResources().getColor(R.color.colorPrimary));
                h.order_statue_tv.setText("审核通过");
                h.cancel_order_tv.setTextColor(context.getResources().getColor(R.color.white));
                h.cancel_order_tv.setBackgroundResource(R.drawable.shape_radius_orange_5);
                h.cancel_order_tv.setText("马上办理");
                h.tv_comment.setText("查看详情");
                break;
            case "1"://审核未通过：
                h.ll_pay.setVisibility(View.GONE);
                h.order_statue_tv.setTextColor(context.getResources().getColor(R.color.colorPrimary));
                h.order_statue_tv.setText("审核未通过");
                h.tv_comment.setText("查看详情");
                h.cancel_order_tv.setText("删除订单");
                break;
            case "3"://本期已逾期
                h.tv_order_no.setTextColor(context.getResources().getColor(R.color.red));
                h.order_statue_tv.setTextColor(context.getResources().getColor(R.color.red));
                h.cancel_order_tv.setTextColor(context.getResources().getColor(R.color.white));
                h.cancel_order_tv.setBackgroundResource(R.drawable.shape_radius_orange_5);
                h.tv_order_no.setText("本期已逾期"+item.getOverdueDays()+"天");
                // The current instalment is the number already used up plus one. With 12
                // instalments and 3 remaining it is 12 + 1 - 3 = 10, shown as period 10 of 12.
                int currentNper = item.getNper() + 1 - item.getRemainingNper();
                h.order_statue_tv.setText("第"+currentNper+ "期/共"+item.getNper()+"期");
                h.phone_price_small_tv.setText("本期待还金额(含滞纳金)：");
                // The amount due is this instalment plus the overdue charge, so 1500 + 30 gives
                // 1530.00. The holder uses the same sum to choose the payment screen.
                h.phone_price_tv.setText("¥"+AbMathUtil.roundStr(item.getOverdueMoney()+item.getEachMoney(),2));
                h.tv_comment.setText("联系客服");
                h.cancel_order_tv.setText("立即还款");
                break;
            case "4"://本期还款：
                h.cancel_order_tv.setTextColor(context.getResources().getColor(R.color.white));
                h.cancel_order_tv.setBackgroundResource(R.drawable.shape_radius_orange_5);
                h.tv_order_no.setText("本期还款日："+item.getRepaymentDate());
                // The instalment number is worked out the same way as in the overdue case.
                int current = item.getNper() + 1 - item.getRemainingNper();
                h.order_statue_tv.setText("第"+current+ "期/共"+item.getNper()+"期");
                h.phone_price_small_tv.setText("本期待还金额：");
                h.phone_price_tv.setText("¥"+AbMathUtil.roundStr(item.getEachMoney(),2));
                h.tv_comment.setText("联系客服");
                h.cancel_order_tv.setText("立即还款");
                break;
            case "5"://交易完成：
                h.order_statue_tv.setTextColor(context.getResources().getColor(R.color.label_green));
                h.order_statue_tv.setText("交易完成");
                h.tv_comment.setVisibility(View.GONE);
                h.cancel_order_tv.setText("联系客服");
                break;
            case "7"://交易终止:
                h.order_statue_tv.setTextColor(context.getResources().getColor(R.color.red));
                h.order_statue_tv.setText("交易终止");
                h.tv_comment.setVisibility(View.GONE);
                h.cancel_order_tv.setText("删除订单");
                break;
            case "8"://已过户：
                h.order_statue_tv.setTextColor(context.getResources().getColor(R.color.colorPrimary));
                h.order_statue_tv.setText("已过户");
                h.tv_comment.setText("联系客服");
                h.cancel_order_tv.setText("删除订单");
                break;
            default:
                // Unknown statuses hide the action button, and MortgageOrderHolder's cancel
                // handler has no branch for them either.
                h.cancel_order_tv.setVisibility(View.GONE);
                break;
        }

    }

    @Override
    public int getItemCount() {
        // The count follows the shared list directly, so it changes as soon as the caller's list
        // does.
        return list.size();
    }

}
