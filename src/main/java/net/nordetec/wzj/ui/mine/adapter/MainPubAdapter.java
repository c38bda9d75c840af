/*
 * Shows the current user's published listings in a RecyclerView, one item_main_publish row per
 * PublishModel, held by MainPublishHolder. onBindViewHolder runs MainItemHolder.setValue first and
 * then adjusts the row from the model's uidType, dType and type: it sets the address line, the
 * refresh/edit/delete/more controls, the auction state and any nested number grid. The row stores
 * the auction-order flag, position and model as view tags, and it tags each action view with the
 * model. MainPublishHolder's click handlers read those tags back.
 */
package net.nordetec.wzj.ui.mine.adapter;

import android.app.Activity;
import android.os.Build;
import android.support.annotation.RequiresApi;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.zhy.adapter.recyclerview.MultiItemTypeAdapter;

import java.util.List;

import net.nordetec.wzj.R;
import net.nordetec.wzj.bean.NumberInfo;
import net.nordetec.wzj.bean.PublishModel;
import net.nordetec.wzj.ui.main.MainItemHolder;
import net.nordetec.wzj.ui.main.adapter.FamilyNumberItemAdapter;
import net.nordetec.wzj.utils.AbOrderNumberUtil;
import net.nordetec.wzj.utils.AbPublishUtils;
import net.nordetec.wzj.utils.StringUtils;

public class MainPubAdapter extends RecyclerView.Adapter {
    private List<PublishModel> list;
    private Activity context;
    /**
     * When true, auction rows (dType 100) show the order status text instead of the action row,
     * and a tap on the row opens the auction order details rather than the auction itself.
     */
    private boolean isMyOrderAuction;

    public void setMyOrderAuction(boolean myOrderAuction) {
        isMyOrderAuction = myOrderAuction;
    }

    public MainPubAdapter(List<PublishModel> list, Activity context) {
        this.list = list;
        this.context = context;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // The holder receives the Activity, not the parent's context, because its handlers start
        // activities and show pop-ups from it.
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_main_publish, parent, false);
        return new MainPublishHolder(view, context);
    }

    @Override
    @RequiresApi(api = Build.VERSION_CODES.JELLY_BEAN_MR1)
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        PublishModel pModel = list.get(position);
        MainPublishHolder mHolder = (MainPublishHolder) holder;
        // The tag with no key holds the boxed flag, and MainPublishHolder.onClick casts it
        // straight to boolean. The key R.id.phone_price_tv carries the model that onClick routes
        // on.
        mHolder.itemView.setTag(isMyOrderAuction);
        mHolder.itemView.setTag(R.id.main_first_phone_tv, new Integer(position));
        mHolder.itemView.setTag(R.id.phone_price_tv, pModel);
        ((MainItemHolder)holder).setValue(pModel);

        // uidType 1 and 2 always hide the address. For other rows it shows only if the text
        // already has content, so this check must stay after setValue.
        if(pModel.getUidType() == 2 || pModel.getUidType() == 1){
            mHolder.phone_address_tv.setVisibility(View.GONE);
        }else{
            if(StringUtils.isEmpty(mHolder.phone_address_tv.getText().toString())){
                mHolder.phone_address_tv.setVisibility(View.GONE);
            }else{
                mHolder.phone_address_tv.setVisibility(View.VISIBLE);
            }
        }

        // Each action view carries its own model tag, because the holder's @Event handlers receive
        // only the clicked view.
        mHolder.more_img.setTag(pModel);
        mHolder.delete_tv.setTag(pModel);
        mHolder.edit_tv.setTag(pModel);
        mHolder.refresh_tv.setTag(pModel);
        // An isUpdate of "1" greys out and disables the refresh button, so a listing cannot be
        // refreshed twice. Any other value, null included, makes it clickable and black.
        if ("1".equals(pModel.getIsUpdate())) {//已刷新
            mHolder.refresh_tv.setText("已刷新");
            mHolder.refresh_tv.setEnabled(false);
            mHolder.refresh_tv.setTextColor(context.getResources().getColor(R.color.color_text_gray));
        } else {
            mHolder.refresh_tv.setText("刷新");
            mHolder.refresh_tv.setEnabled(true);
            mHolder.refresh_tv.setTextColor(context.getResources().getColor(R.color.black));
        }
        // Recycled holders keep the visibility from their last row, so every control is reset to
        // visible here before the per-type branches hide some of them.
        mHolder.refresh_delete_rl.setVisibility(View.VISIBLE);
        mHolder.delete_tv.setVisibility(View.VISIBLE);
        mHolder.edit_tv.setVisibility(View.VISIBLE);
        mHolder.refresh_tv.setVisibility(View.VISIBLE);
        mHolder.more_img.setVisibility(View.VISIBLE);
        mHolder.tv_auction_order_status.setVisibility(View.GONE);
        // Auction rows never offer refresh or the more menu. Status "1" (running) hides the whole
        // action row and starts the countdown. Status "0" keeps delete but hides edit.
        if (pModel.getdType() == 100) {//竞拍
            mHolder.refresh_tv.setVisibility(View.GONE);
            mHolder.more_img.setVisibility(View.GONE);
            if ("1".equals(pModel.getStatus())) {
                mHolder.refresh_delete_rl.setVisibility(View.GONE);
                mHolder.tv_auction_status.setText("竞拍中");
                // The pid goes to the countdown with the remaining seconds.
                mHolder.main_first_down_ji_time_tv.setCountdownTime(pModel.getSeconds(), pModel.getPid(), false);
            } else if ("0".equals(pModel.getStatus())) {
                mHolder.edit_tv.setVisibility(View.GONE);
            }
            // isAuctionOrder can then override the action row and status text set just above.
            isAuctionOrder(pModel, mHolder);
        } else if (pModel.getdType() == 6 || pModel.getdType() == 4 || pModel.getdType() == 5) {//限时购、交换
            mHolder.refresh_tv.setVisibility(View.GONE);
            mHolder.more_img.setVisibility(View.GONE);
        }


        // Hidden by default so a recycled row does not keep a grid from its previous item. Type 16
        // takes priority over the family check.
        mHolder.ll_build.setVisibility(View.GONE);
        if (pModel.getType() == 16) {
            mHolder.ll_build.setVisibility(View.VISIBLE);
            AbOrderNumberUtil.bindBuild(context, mHolder.item_recycleView, pModel);
        } else if (pModel.getUidType() == 1) {
            mHolder.ll_build.setVisibility(View.VISIBLE);
            bindFamily(mHolder, pModel);
        }else if(pModel.getUidType() == 2){
            //情侣
            bindLovers(mHolder,pModel);
        }
    }

    /**
     * Used for uidType 2. It writes the first and second numbers of the publish list into the left
     * and right fields and leaves ll_build hidden. An empty or null list leaves both fields with
     * their previous text.
     */
    private void bindLovers(MainPublishHolder mHolder, PublishModel pModel) {
        List<NumberInfo> list = pModel.getPublishList();
        if(!StringUtils.isEmptyList(list)){
            mHolder.tv_left_number.setText(list.get(0).publishNum);
            mHolder.tv_right_number.setText(list.get(1).publishNum);
        }
    }

    private void bindFamily(MainPublishHolder mHolder,  PublishModel publishModel) {
        // A new layout manager and adapter are attached on every bind. The grid has two columns,
        // and nested scrolling is off so the outer list does all the scrolling.
        mHolder.item_recycleView.setLayoutManager(new GridLayoutManager(context, 2));
        mHolder.item_recycleView.setNestedScrollingEnabled(false);

        List<NumberInfo> publishList = publishModel.getPublishList();
        final FamilyNumberItemAdapter mAdapter = new FamilyNumberItemAdapter(context, R.layout.item_family_child_layout, publishList);
        mHolder.item_recycleView.setAdapter(mAdapter);
        mAdapter.setOnItemClickListener(new MultiItemTypeAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, RecyclerView.ViewHolder holder, int position) {
                // Any cell opens the details of the whole listing, and the tapped position is
                // ignored.
                AbPublishUtils.toNumberDetails(context, publishModel);
            }

            @Override
            public boolean onItemLongClick(View view, RecyclerView.ViewHolder holder, int position) {
                // Returning false leaves long clicks unconsumed.
                return false;
            }
        });
    }

    /**
     * Does nothing unless the adapter was told it lists the user's auction orders. Otherwise it
     * hides the action row and shows an order-status label, in black unless a violation case turns
     * it red.
     */
    private void isAuctionOrder(PublishModel pModel, MainPublishHolder mHolder) {
        if (isMyOrderAuction) {
            mHolder.refresh_delete_rl.setVisibility(View.GONE);
            mHolder.tv_auction_order_status.setVisibility(View.VISIBLE);
            mHolder.tv_auction_order_status.setTextColor(context.getResources().getColor(R.color.black));
            // A null order status hides the label and returns before the switch, since a String
            // switch on null would throw.
            if (pModel.getOrderStatus() == null) {
                mHolder.tv_auction_order_status.setVisibility(View.GONE);
                return;
            }
            switch (pModel.getOrderStatus()) {
                case "0"://待付款
                    mHolder.tv_auction_order_status.setText("待付款");
                    break;
                case "1"://待过户
                    mHolder.tv_auction_order_status.setText("待过户");
                    break;
                // Codes 2 and 4 both show the refund-in-progress text.
                case "2":
                    mHolder.tv_auction_order_status.setText("退款处理中");
                    break;
                case "4":
                    mHolder.tv_auction_order_status.setText("退款处理中");
                    break;
                case "5":
                    mHolder.tv_auction_order_status.setText("退款成功");
                    break;
                case "6"://特殊订单（订单作废，买家违规被关闭）
                    // Only codes 6 and 7 turn the text red. The black set above resets any red
                    // left on a recycled row.
                    mHolder.tv_auction_order_status.setTextColor(context.getResources().getColor(R.color.red));
                    mHolder.tv_auction_order_status.setText("买家违规");
                    break;
                case "7"://特殊订单（订单作废，卖家违规被关闭）
                    mHolder.tv_auction_order_status.setTextColor(context.getResources().getColor(R.color.red));
                    mHolder.tv_auction_order_status.setText("卖家违规");
                    break;
                // Unknown codes such as "3" hide the label instead of showing stale text.
                default:
                    mHolder.tv_auction_order_status.setVisibility(View.GONE);
                    break;
            }
        }
    }


    @Override
    public int getItemCount() {
        // Reads the caller's list directly, so callers that change it must notify the adapter.
        return list.size();
    }


}
