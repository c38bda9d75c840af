/*
 * Row holder for the home listing that turns taps into navigation. On each bind the adapter sets
 * isClick and the view tags. onClick reads the plain tag, which is the my-publish marker, and the
 * post tagged under phone_price_tv. It then routes by the post's dType to the auction,
 * auction-order, exchange, timed or number detail screens. The wish button has its own branch,
 * which opens the new-year wish screen for logged-in users.
 */
package net.nordetec.wzj.ui.main.adapter;

import android.app.Activity;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import net.nordetec.wzj.R;
import net.nordetec.wzj.bean.PublishModel;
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

public class MainFirstHolder extends MainItemHolder implements View.OnClickListener {


    @ViewInject(R.id.item_recycleView)
    public RecyclerView item_recycleView;
    @ViewInject(R.id.tv_author)
    public TextView tv_author;
    @ViewInject(R.id.ll_advertisement)  //是否展示广告
    public LinearLayout ll_advertisement;
    @ViewInject(R.id.image_view_ad)
    public ImageView imageViewAd;

    /**
     * Looked up by hand rather than injected, then given this holder as its listener in the
     * constructor.
     */
    public ImageView iv_wish;//新春许愿按钮

    /**
     * Overwritten from the adapter on every bind.
     */
    public boolean isClick = true;

    @ViewInject(R.id.ll_build)
    public LinearLayout ll_build;
    @ViewInject(R.id.forum_comtent_tv)
    public TextView forum_comtent_tv;//佛言标题内容

    public MainFirstHolder(final View itemView, Activity context) {
        super(itemView, context);
        x.view().inject(this, itemView);
        itemView.setOnClickListener(this);
        iv_wish = (ImageView) itemView.findViewById(R.id.iv_wish);
        iv_wish.setOnClickListener(this);

    }

    @Override
    public void onClick(View v) {
        // When the adapter's click flag is off, both the row and the wish button do nothing.
        if (!isClick) { //没有点击事件
            return;
        }

        if (v.getId() == R.id.iv_wish) {

            //  跳转新春许愿
            if (AbLoginUtils.isLogin(activity)) { //已登录
                NewYearWishActivity.startActivity(activity);
            }
        } else {
            // Both tags come from MainFirstAdapter.bind, so this branch works only on rows bound
            // there; the plain tag is an Integer.
            Integer myPulishType = (Integer) v.getTag();
            PublishModel itemData = (PublishModel) v.getTag(R.id.phone_price_tv);


            switch (itemData.getdType()) {
                case 100://号码竞价
                    //step1 如果状态为1,则 跳转到进行中的详情;
                    //step2 订单状态为2、100、5时跳转到订单详情

                    if (myPulishType.intValue() == 101) {//我的竞价
                        // On the my-publish list (101), a running auction opens its live detail.
                        // Otherwise orderStatus 2 or 100 opens order details with status 100, 5
                        // opens them unchanged, and any other value does nothing.
                        if ("1".equals(itemData.getStatus())) { //竞价进行中
                            AuctionDetailActivity.startActivity(activity, itemData.getPid());
                        } else {
                            String orderStatus = itemData.getOrderStatus();
                            switch (orderStatus) {
                                case "2":
                                case "100":
                                    // This writes to the same PublishModel held in the adapter's
                                    // list, so a later rebind sees "100". For example, bindAuction
                                    // then hides the label that "2" used to show.
                                    itemData.setOrderStatus("100");
                                    AuctionOrderDetailsActivity.startActivity(activity, itemData);
                                    break;
                                case "5":
                                    AuctionOrderDetailsActivity.startActivity(activity, itemData);
                                    break;
                                default:
                                    break;
                            }
                        }
                    } else {//竞价详情
                        AuctionDetailActivity.startActivity(activity, itemData.getPid());
                    }

                    break;
                case 5: //换号详情
                case 4: //图文详情
                    ExchangeDetailsActivity.startActivity(activity, itemData);
                    break;
                    case 6: //限时详情
                        TimeDetailsActivity.startActivity(activity, itemData);
                        break;
                default:
                    // Other dTypes open number details unless the plain tag is 1000.
                    if (myPulishType.intValue() != 1000) {
                        AbPublishUtils.toNumberDetails(activity, itemData);
                    }
                    break;
            }
        }
    }
}
