/*
 * Row holder for MainPubAdapter that turns taps into navigation and listing actions. The xUtils
 * inject call binds the annotated views and the @Event methods, and each method reads the
 * PublishModel that the adapter tagged onto the clicked view. The refresh, edit and delete
 * handlers call AbPublishUtils. The more button opens a bottom menu that leads to the promotion
 * screens. A tap on the row opens a details screen chosen by dType.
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
import net.nordetec.wzj.config.Api;
import net.nordetec.wzj.ui.details.AuctionDetailActivity;
import net.nordetec.wzj.ui.details.ExchangeDetailsActivity;
import net.nordetec.wzj.ui.details.TimeDetailsActivity;
import net.nordetec.wzj.ui.main.MainItemHolder;
import net.nordetec.wzj.ui.mine.activity.AuctionOrderDetailsActivity;
import net.nordetec.wzj.ui.mine.activity.ToTopLevelPublishActivity;
import net.nordetec.wzj.ui.mine.activity.ToTopPublishActivity;
import net.nordetec.wzj.utils.AbPublishUtils;
import net.nordetec.wzj.utils.ToastUtils;
import net.nordetec.wzj.utils.dialog.ItemBottomSelectPopupWindow;

import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;
import org.xutils.x;

public class MainPublishHolder extends MainItemHolder implements View.OnClickListener {
    @ViewInject(R.id.item_recycleView)
    public RecyclerView item_recycleView;
    @ViewInject(R.id.ll_build)
    public LinearLayout ll_build;

    @ViewInject(R.id.more_img)
    public ImageView more_img;
    @ViewInject(R.id.delete_tv)
    public TextView delete_tv;
    @ViewInject(R.id.edit_tv)
    public TextView edit_tv;
    @ViewInject(R.id.refresh_tv)
    public TextView refresh_tv;
    @ViewInject(R.id.refresh_delete_rl)
    public View refresh_delete_rl;


    public MainPublishHolder(View itemView, Activity context) {
        super(itemView,context);
        // Injection has to run before the fields are used, and it also registers the @Event click
        // methods on refresh_tv, edit_tv, delete_tv and more_img.
        x.view().inject(this, itemView);
        // The whole row is its own click listener, so onClick below handles taps outside the
        // action views.
        itemView.setOnClickListener(this);
    }

    /**
     *
     * * 刷新
     */
    @Event(R.id.refresh_tv)
    private void refresh_tv(View view) {
        PublishModel pModel = (PublishModel) view.getTag();
        // The adapter already disables the button when isUpdate is "1". This check stops a refresh
        // request even if a click still arrives.
        if ("1".equals(pModel.getIsUpdate())) {
            return;
        }
        AbPublishUtils.refreshPublish(activity, Api.URL_UPDATE_PUBLISH_TIME, false, pModel);
    }


    @Event(R.id.edit_tv)
    private void edit(View view) {
        PublishModel pModel = (PublishModel) view.getTag();
        AbPublishUtils.reeditPublish(activity, pModel);
    }
    @Event(R.id.delete_tv)
    private void delete_tv(View view) {
        PublishModel pModel = (PublishModel) view.getTag();
        AbPublishUtils.deletePublish(activity,false,pModel);
    }

    //更多
    @Event(R.id.more_img)
    private void more_img(View view) {
        final PublishModel publishModel =  (PublishModel) view.getTag();
        String []mData = null;
        // The third option, the upgrade, is offered only when dType is 2 and apicalNumType is "2".
        // Every other listing gets just the first two options.
        if(2== publishModel.getdType() && "2".equals(publishModel.getApicalNumType())){
            mData = new String[]{ "置顶", "特价","升级到顶级靓号专区"};
        }else{
            mData = new String[]{ "置顶", "特价"};
        }

        new ItemBottomSelectPopupWindow(activity, mData, "取消", new ItemBottomSelectPopupWindow.BottomSelectCallBack() {
            @Override
            public void call(String item) {
                // The menu passes back the chosen label text, so these cases must match the
                // strings in mData exactly.
                switch (item) {
                    case "置顶": //置顶
                        // The same ToTopPublishActivity is opened with mode "1" for the first
                        // option and "2" for the special price.
                        ToTopPublishActivity.startActivity(activity, publishModel, "1");
                        break;
                    case "特价":
                        // A sale price of "面议" blocks the special-price option with a toast
                        // instead of opening the screen.
                        if ("面议".equals(publishModel.getSalePrice())) {
                            ToastUtils.showToast(activity, "面议不能设置特价，请修改价格");
                        } else {
                            ToTopPublishActivity.startActivity(activity, publishModel, "2");
                        }
                        break;
                    case "升级到顶级靓号专区"://置顶推广
                        ToTopLevelPublishActivity.startActivity(activity, publishModel);
                        break;
                }
            }
        }).showAtLocation(activity.getWindow().getDecorView());
    }

    @Override
    public void onClick(View v) {
        // Reads the untagged flag and the model that MainPubAdapter.onBindViewHolder set on
        // itemView. Both must be set before any tap.
        boolean isStatusOrder = (boolean) v.getTag();
        PublishModel pModel = (PublishModel) v.getTag(R.id.phone_price_tv);
        // For example, dType 100 with the flag set opens the auction order. With the flag clear it
        // opens the auction by pid. dType 6 opens the time-limited details, dTypes 4 and 5 open
        // the exchange details, and anything else opens the number details.
        if(100 == pModel.getdType()){
            if(isStatusOrder){
                AuctionOrderDetailsActivity.startActivity(activity,pModel);
            }else{
                AuctionDetailActivity.startActivity(activity, pModel.getPid());
            }
        }else if(6 == pModel.getdType()){
            TimeDetailsActivity.startActivity(activity,pModel);
        }else if(4 == pModel.getdType() || 5 == pModel.getdType()){
            ExchangeDetailsActivity.startActivity(activity,pModel);
        }else{
            AbPublishUtils.toNumberDetails(activity, pModel);
        }
    }
}
