/*
 * Fills each auction-order row from a PublishModel, and uses the order's status code to set the
 * status label, the amount caption and the captions and visibility of two action buttons. Each
 * bind first resets colors and visibility, and then a switch on the status overrides them. Several
 * cases also compare the order's loginId with the signed-in user to choose one side's wording or
 * the other's. The model is stored as the tag of tv_call, tv_delete and ll_item, so
 * AuctionOrderHolder's click handlers read the same order and branch on the same status codes.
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
import net.nordetec.wzj.bean.Tb.TbUserInfo;
import net.nordetec.wzj.utils.AbSetLabel;
import net.nordetec.wzj.utils.Constant;
import net.nordetec.wzj.utils.StringUtils;

/**
 * Package: net.nordetec.wzj.ui.mine.adapter
 * Description: 竞拍订单适配器
 */

public class AuctionOrderAdapter extends RecyclerView.Adapter{

    /**
     * The list is held by reference, so changes to it need a matching notify call before the
     * RecyclerView shows them.
     */
    private List<PublishModel> list;
    private Activity context;
    private TbUserInfo userInfo;

    public AuctionOrderAdapter(List<PublishModel> list, Activity context) {
        this.list = list;
        this.context = context;
        // The user is read once here and reused by the case "6" and "7" comparisons on every bind.
        userInfo = Constant.getUserInfo();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflating against the parent with attachToRoot false gives the row the parent's layout
        // params and leaves attaching the row to RecyclerView.
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_auction_order, parent, false);
        // The holder casts this Activity to FragmentActivity, so the adapter must be built with
        // one, or holder creation throws ClassCastException.
        return new AuctionOrderHolder(this, view,context);
    }

    @Override
    @RequiresApi(api = Build.VERSION_CODES.JELLY_BEAN_MR1)
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        PublishModel model = list.get(position);
        AuctionOrderHolder p = (AuctionOrderHolder) holder;
        // These keyed tags use resource ids as keys, as View.setTag(int, Object) requires, and
        // they leave the plain tag free.
        p.itemView.setTag(R.id.main_first_phone_tv, new Integer(position));
        p.itemView.setTag(R.id.phone_price_tv, model);
        p.main_first_phone_tv.setText(model.getPublishNum());
        p.phone_price_tv.setText("¥" + model.getOrderPrice());
        // The concatenation turns the id into text, and a null id shows as "null".
        p.order_id_tv.setText("" + model.getOrderId());

        AbSetLabel.setLabel(model, p.phone_address_tv, p.phone_product_tv, p.phone_sale_style_tv);
        p.tv_call.setTag(model);
        p.tv_delete.setTag(model);
        p.ll_item.setTag(model);
        p.phone_price_small_tv.setText("实付金额：");

        // Rows are recycled, so color and visibility are reset on every bind. Without this, a
        // button hidden for one status would stay hidden on a reused row of another status.
        p.order_statue_tv.setTextColor(context.getResources().getColor(R.color.black));
        p.tv_delete.setVisibility(View.VISIBLE);
        p.tv_call.setVisibility(View.VISIBLE);
        p.order_statue_tv.setVisibility(View.VISIBLE);

        // Status is a String, so a null status throws in the switch. Codes not listed here, such
        // as "3", reach default, which hides tv_delete, clears the status label and captions
        // tv_call 联系客服, the service desk its handler opens for such codes.
        switch (model.getOrderStatus()) {
            case "0": //待付款
                p.phone_price_small_tv.setText("需支付：");
                p.tv_call.setVisibility(View.GONE);
                p.tv_delete.setText("去支付");
                p.order_statue_tv.setText("待付款");
                // This matches when the order's loginId is the signed-in user's. The row then
                // switches to the other wording: no pay button and 联系买家. A null loginId on the
                // order throws here.
                if (model.getLoginId().equals(p.userInfo.getLoginId())) {
                    p.order_statue_tv.setText("等待买家付款");
                    p.tv_delete.setVisibility(View.GONE);
                    p.tv_call.setText("联系买家");
                }
                break;
            case "1": //待过户
                p.tv_call.setText("联系卖家");
                p.tv_delete.setText("确认过户");
                p.order_statue_tv.setText("待过户");
                if (model.getLoginId().equals(p.userInfo.getLoginId())) {
                    // For this user, only type 1 orders keep the transfer button. Its label is a
                    // first upload when imagePath is empty and a re-upload otherwise; other types
                    // hide the button.
                    if (1 == model.getType()) {
                        if (StringUtils.isEmpty(model.getImagePath())) {
                            p.tv_delete.setText("上传过户单");
                        } else {
                            p.tv_delete.setText("重新上传");
                        }
                    } else {
                        p.tv_delete.setVisibility(View.GONE);
                    }
                    p.tv_call.setText("联系买家");
                }
                break;
            case "2": //已过户
                p.tv_call.setText("联系卖家");
                p.order_statue_tv.setText("已过户");
                p.tv_delete.setText("删除订单");
                if (model.getLoginId().equals(p.userInfo.getLoginId())) {
                    p.tv_call.setText("联系买家");
                }
                break;
            case "4": //正在退款
                p.tv_delete.setVisibility(View.GONE);
                p.tv_call.setText("联系客服");
                p.order_statue_tv.setText("正在退款");
                break;
            case "5": //退款成功
                p.order_statue_tv.setText("退款成功");
                p.tv_call.setText("联系客服");
                p.tv_delete.setText("删除订单");
                break;
            // The labels depend on the side. When the user's loginId equals the order's, the row
            // reads 退款金额 and 交易失败, and otherwise 实付金额 and 竞拍违规. Case "7" swaps the two status
            // texts and shows 交易金额 on the matching side.
            case "6":
                p.order_statue_tv.setTextColor(context.getResources().getColor(R.color.red));
                p.tv_call.setText("联系客服");
                p.tv_delete.setText("删除订单");
                if (userInfo.getLoginId().equals(model.getLoginId())) {
                    p.phone_price_small_tv.setText("退款金额：");
                    p.order_statue_tv.setText("交易失败");
                } else {
                    p.phone_price_small_tv.setText("实付金额：");
                    p.order_statue_tv.setText("竞拍违规");
                }
                break;
            case "7":  //竞拍违规
                p.phone_price_small_tv.setText("退款金额：");
                p.order_statue_tv.setTextColor(context.getResources().getColor(R.color.red));
                p.tv_call.setText("联系客服");
                p.tv_delete.setText("删除订单");
                if (userInfo.getLoginId().equals(model.getLoginId())) {
                    p.phone_price_small_tv.setText("交易金额：");
                    p.order_statue_tv.setText("竞拍违规");
                } else {
                    p.phone_price_small_tv.setText("实付金额：");
                    p.order_statue_tv.setText("交易失败");
                }
                break;
            default:
                p.tv_delete.setVisibility(View.GONE);
                p.tv_call.setText("联系客服");
                p.order_statue_tv.setText("");
                break;
        }
    }

    @Override
    public int getItemCount() {
        return list.size();
    }
}
