/*
 * Holds footprint rows and routes their clicks. The constructor binds the annotated view fields
 * through xUtils and registers the holder for clicks on the whole row and on the wish icon. A row
 * click reads back the edit flag, position, model and adapter type that the binding adapter stored
 * as view tags. In edit mode it hands the position to the listener set by the adapter; otherwise
 * it opens a detail screen chosen from the model's dType and status.
 */
package net.nordetec.wzj.ui.mine.adapter;

import android.app.Activity;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import net.nordetec.wzj.R;
import net.nordetec.wzj.bean.PublishModel;
import net.nordetec.wzj.listener.NotifyItemListener;
import net.nordetec.wzj.ui.details.AuctionDetailActivity;
import net.nordetec.wzj.ui.details.ExchangeDetailsActivity;
import net.nordetec.wzj.ui.details.TimeDetailsActivity;
import net.nordetec.wzj.ui.main.MainItemHolder;
import net.nordetec.wzj.ui.mine.activity.AuctionOrderDetailsActivity;
import net.nordetec.wzj.ui.numberList.NewYearWishActivity;
import net.nordetec.wzj.utils.AbLoginUtils;
import net.nordetec.wzj.utils.AbPublishUtils;

import org.xutils.view.annotation.ViewInject;
import org.xutils.x;

public class MyFootMarkHolder extends MainItemHolder implements View.OnClickListener {


    @ViewInject(R.id.forum_comtent_tv)
    public TextView forum_comtent_tv;

    //广告
    @ViewInject(R.id.ll_advertisement)
    public LinearLayout ll_advertisement;

    @ViewInject(R.id.image_view_ad)
    public ImageView imageViewAd;
    @ViewInject(R.id.tv_author)
    public TextView tv_author;

    @ViewInject(R.id.ll_build)
    public LinearLayout ll_build;

    @ViewInject(R.id.item_recycleView)
    public RecyclerView item_recycleView;

    /**
     * Set on every bind by MyFootMarkAdapter to toggle the bound item's selection.
     */
    private NotifyItemListener listener;

    @ViewInject(R.id.iv_wish)
    public ImageView iv_wish;

    @ViewInject(R.id.iv_select)
    public ImageView iv_select;

    public void setListener(NotifyItemListener listener) {
        this.listener = listener;
    }

    public MyFootMarkHolder(View itemView, Activity context) {
        super(itemView, context);
        // Injection must run before iv_wish is used on the next lines, because the annotated
        // fields stay unset until then.
        x.view().inject(this, itemView);

        itemView.setOnClickListener(this);
        iv_wish.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // The wish icon opens the wish screen only for a logged-in user and never falls through to
        // the row logic.
        if (v.getId() == R.id.iv_wish) {
            if (AbLoginUtils.isLogin(activity)) {
                NewYearWishActivity.startActivity(activity);
            }
            return;
        }

        // These casts expect the tags written in MyFootMarkAdapter's bind; the default tag is read
        // as the adapter type, and its value decides the auction and fallback branches.
        final Integer adapterType = (Integer) v.getTag();
        boolean isEdit = (boolean) v.getTag(R.id.iv_select);
        final Integer position = (Integer) v.getTag(R.id.main_first_phone_tv);
        final PublishModel model = (PublishModel) v.getTag(R.id.phone_price_tv);

        // In edit mode a row tap only toggles selection through the listener and never navigates.
        if (isEdit) {
            if (listener != null) {
                listener.notifyItem(position);
            }
            return;
        }
        // dType 4 and 5 open exchange details, 6 opens the timed-sale details and 100 opens the
        // auction screens; any other value opens number details unless the adapter type is 1000.
        switch (model.getdType()) {
            // 兑换详情 4 5
            case 4:
            case 5:
                ExchangeDetailsActivity.startActivity(activity, model);
                break;
            // 限时抢 6
            case 6:
                TimeDetailsActivity.startActivity(activity, model);
                break;
            // 竞拍
            case 100:
                // With adapter type 101, a live auction (status "1") opens the auction page.
                // Otherwise order status "2" or "100" is set to "100" before order details open,
                // "5" opens order details, and any other status does nothing.
                if (adapterType == 101) {
                    if ("1".equals(model.getStatus())) {
                        AuctionDetailActivity.startActivity(activity, model.getPid());
                    } else {
                        // 竞拍中的 订单状态
                        switch (model.getOrderStatus()) {
                            case "2":
                            case "100":
                                model.setOrderStatus("100");
                                AuctionOrderDetailsActivity.startActivity(activity, model);
                                break;
                            case "5":
                                AuctionOrderDetailsActivity.startActivity(activity, model);
                                break;
                        }
                    }
                } else {
                    // 竞拍条目
                    AuctionDetailActivity.startActivity(activity, model.getPid());
                }
                break;

            default:
                if (adapterType != 1000) {
                    AbPublishUtils.toNumberDetails(activity, model);
                }
        }
    }
}
