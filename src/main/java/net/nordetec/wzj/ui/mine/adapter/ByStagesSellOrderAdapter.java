/*
 * Binds a list of sell-side installment orders to ByStagesSellOrderHolder rows inflated from
 * item_by_stages_sell. Each bind tags every clickable view with the row's PublishModel so the
 * holder's click handlers can read it back. It then sets default visibility, colour, order-number
 * text and total-amount text. Finally the status string overrides the label, colour, amount and
 * delete-button visibility. The list is held by reference, so callers who change it must notify
 * the adapter themselves.
 */
package net.nordetec.wzj.ui.mine.adapter;

import android.app.Activity;
import android.os.Build;
import android.support.annotation.NonNull;
import android.support.annotation.RequiresApi;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.util.List;

import net.nordetec.wzj.R;
import net.nordetec.wzj.bean.PublishModel;
import net.nordetec.wzj.utils.AbMathUtil;
import net.nordetec.wzj.utils.AbSetLabel;

public class ByStagesSellOrderAdapter extends RecyclerView.Adapter{
    /**
     * Shared with the caller, not copied; getItemCount and binding read it live.
     */
    private List<PublishModel> list;
    private Activity context;
    public ByStagesSellOrderAdapter(List<PublishModel> list, Activity context) {
        this.list = list;
        this.context = context;
    }
    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(context).inflate(R.layout.item_by_stages_sell, parent, false);
        // The holder gets the Activity so its click handlers can start screens.
        return new ByStagesSellOrderHolder(itemView, context);
    }

    @RequiresApi(api = Build.VERSION_CODES.JELLY_BEAN_MR1)
    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        final PublishModel model = list.get(position);
        ByStagesSellOrderHolder byStagesSellOrderHolder = (ByStagesSellOrderHolder) holder;
        // View ids serve as keys for two item-view tags: the position and the model. These keyed
        // tags live apart from the plain tags set on the child views below.
        byStagesSellOrderHolder.itemView.setTag(R.id.main_first_phone_tv, new Integer(position));
        byStagesSellOrderHolder.itemView.setTag(R.id.phone_price_tv, model);
        AbSetLabel.setTitle(model, byStagesSellOrderHolder.main_first_phone_tv);
        AbSetLabel.setLabel(model, byStagesSellOrderHolder.phone_address_tv, byStagesSellOrderHolder.phone_product_tv, byStagesSellOrderHolder.phone_sale_style_tv);
        // The holder's handlers cast these plain tags back to PublishModel, so all four views must
        // be tagged on every bind.
        byStagesSellOrderHolder.cancel_order_tv.setTag(model);
        byStagesSellOrderHolder.ll_item.setTag(model);
        byStagesSellOrderHolder.tv_comment.setTag(model);
        byStagesSellOrderHolder.ll_user.setTag(model);

        // Holders are recycled, so visibility and colour are reset on each bind. Without this, a
        // row that hid the button for status 1 would keep it hidden when reused for status 7.
        byStagesSellOrderHolder.cancel_order_tv.setVisibility(View.VISIBLE);
        byStagesSellOrderHolder.tv_comment.setVisibility(View.VISIBLE);
        byStagesSellOrderHolder.order_statue_tv.setVisibility(View.VISIBLE);
        byStagesSellOrderHolder.order_statue_tv.setTextColor(context.getResources().getColor(R.color.black));

        // These texts stay unless a status case replaces them; the total payment is rounded to two
        // places.
        byStagesSellOrderHolder.tv_order_no.setText("订单号："+model.getInstallmentId());
        byStagesSellOrderHolder.phone_price_small_tv.setText("交易金额：");
        byStagesSellOrderHolder.phone_price_tv.setText("¥" + AbMathUtil.roundStr(model.getPaymentMoney(), 2));

        // A null status throws NullPointerException here; statuses not matched fall through to
        // default.
        switch (model.getStatus()) {
            case "1"://待支付 订单状态为待支付,向正常交易一样,显示第几期/共几期,价格为本期金额
                byStagesSellOrderHolder.order_statue_tv.setTextColor(context.getResources().getColor(R.color.label_green));
                byStagesSellOrderHolder.cancel_order_tv.setVisibility(View.GONE);
                // The current period is counted from the ones remaining. For example, 12 periods
                // with 12 remaining gives 12 + 1 - 12 = 1, and with 3 remaining gives 10.
                int stages = model.getNper()+1 - model.getRemainingNper();

                byStagesSellOrderHolder.tv_order_no.setText("第"+stages+"期/共"+model.getNper()+"期");
                byStagesSellOrderHolder.phone_price_small_tv.setText("本期交易金额：");
                byStagesSellOrderHolder.phone_price_tv.setText("¥"+AbMathUtil.roundStr(model.getEachMoney(),2));
                byStagesSellOrderHolder.order_statue_tv.setText("买家待支付");
                break;
            case "3": //逾期支付
                byStagesSellOrderHolder.cancel_order_tv.setVisibility(View.GONE);
                byStagesSellOrderHolder.order_statue_tv.setTextColor(context.getResources().getColor(R.color.red));
                byStagesSellOrderHolder.phone_price_small_tv.setText("本期交易金额(含滞纳金)：");
                // Shows this period's amount plus the overdue fee, so eachMoney 1000 and
                // overdueMoney 50 show 1050, rounded to two places. Unlike status 1, the
                // order-number line keeps its default text.
                byStagesSellOrderHolder.phone_price_tv.setText("¥"+ AbMathUtil.roundStr(model.getOverdueMoney()+model.getEachMoney(),2));
                byStagesSellOrderHolder.order_statue_tv.setText("已逾期"+model.getOverdueDays()+"天");
                break;
            case "4": //交易终止
                byStagesSellOrderHolder.order_statue_tv.setTextColor(context.getResources().getColor(R.color.red));
                byStagesSellOrderHolder.order_statue_tv.setText("交易终止");
                break;
            case "7": //交易完成
            // Status 2 is shown the same way as a completed trade.
            case "2":
                byStagesSellOrderHolder.order_statue_tv.setTextColor(context.getResources().getColor(R.color.label_green));
                byStagesSellOrderHolder.order_statue_tv.setText("交易完成");
                break;
            case "5": //正在退款
                byStagesSellOrderHolder.cancel_order_tv.setVisibility(View.GONE);
                byStagesSellOrderHolder.order_statue_tv.setText("正在退款");
                break;
            case "6": //退款成功
                byStagesSellOrderHolder.order_statue_tv.setText("退款成功");
                break;
            // Unknown statuses keep the default texts, clear the status label and hide the delete
            // button.
            default:
                byStagesSellOrderHolder.order_statue_tv.setText("");
                byStagesSellOrderHolder.cancel_order_tv.setVisibility(View.GONE);
                break;
        }
    }

    @Override
    public int getItemCount() {
        return list.size();
    }
}
