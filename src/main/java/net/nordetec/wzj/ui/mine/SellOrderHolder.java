/*
 * Holds one row of the user's sell orders and routes its clicks to other screens. xUtils injects
 * the annotated views and also attaches the @Event methods to their child views. Every handler
 * reads the PublishModel from the clicked view's tag, so the binding code must tag the item view
 * and the chat, upload and delete views before they are clicked. A row tap opens the sell details,
 * chat opens a conversation with the B-side user, upload opens the upload screen, and delete shows
 * a confirm dialog.
 */
package net.nordetec.wzj.ui.mine;

import android.app.Activity;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.hyphenate.chatuidemo.ui.ChatActivity;

import java.util.HashMap;
import java.util.Map;

import net.nordetec.wzj.R;
import net.nordetec.wzj.bean.PublishModel;
import net.nordetec.wzj.config.Api;
import net.nordetec.wzj.ui.mine.activity.SellDetailsActivity;
import net.nordetec.wzj.ui.mine.activity.UpLoadOrderActivity;
import net.nordetec.wzj.utils.AbOrderUtils;

import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;
import org.xutils.x;

public class SellOrderHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
    private Activity activity;
    @ViewInject(R.id.phone_title_rl)
    public RelativeLayout phone_title_rl;

    @ViewInject(R.id.recycleView)
    public RecyclerView recycleView;

    @ViewInject(R.id.ll_pay)
    public LinearLayout ll_pay;

    @ViewInject(R.id.order_title_rl)
    public RelativeLayout order_title_rl;

    @ViewInject(R.id.order_id_tv)
    public TextView order_id_tv;

    @ViewInject(R.id.order_statue_tv)
    public TextView order_statue_tv;

    @ViewInject(R.id.item_recycleView)
    public RecyclerView item_recycleView;

    @ViewInject(R.id.phone_price_tv)
    public TextView phone_price_tv;

    @ViewInject(R.id.phone_price_small_tv)
    public TextView phone_price_small_tv;

    @ViewInject(R.id.tv_comment)
    public TextView tv_comment;

    @ViewInject(R.id.he_zou_tv)
    public TextView he_zou_tv;

    @ViewInject(R.id.ll_build)
    public LinearLayout ll_build;

    @ViewInject(R.id.cancel_order_tv)
    public TextView cancel_order_tv;

    @ViewInject(R.id.tv_upLoad)
    public TextView tv_upLoad;

    public SellOrderHolder(View itemView, Activity activity) {
        super(itemView);
        // Injection runs before the click listener is set, and it fills every @ViewInject field
        // used by the binding code.
        x.view().inject(this, itemView);
        this.activity = activity;
        itemView.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // An untagged view gives null here, and a tag of another type throws ClassCastException.
        PublishModel publishModel = (PublishModel) v.getTag();
        SellDetailsActivity.startActivity(activity, publishModel);
    }

    @Event(R.id.tv_chat)
    private void chat(View view) {
        PublishModel publishModel = (PublishModel) view.getTag();
        // Uses the B-side login id and user name from the model as the chat partner.
        ChatActivity.startActivity(activity, publishModel.getLoginIdB(), publishModel.getUserNameB());
    }

    @Event(R.id.tv_upLoad)
    private void upLoad(View view) {
        PublishModel publishModel = (PublishModel) view.getTag();
        UpLoadOrderActivity.startActivity(activity, false, publishModel);
    }

    @Event(R.id.tv_delete)
    private void delete(View view) {
        PublishModel publishModel = (PublishModel) view.getTag();
        // The dialog receives the order id as the "orderId" parameter for the delete request.
        Map<String, String> paraMap = new HashMap<>();
        paraMap.put("orderId", publishModel.getOrderId());
        // A switch on a null status throws NullPointerException; statuses "0", "1", "4" and any
        // value not listed do nothing.
        switch (publishModel.getOrderStatus()) {
            case "2":
            case "5":
                // Only statuses "2" and "5" reach the delete dialog, which is given the sell-order
                // delete endpoint and the model.
                AbOrderUtils.deleteDialog( activity, false, Api.URL_DELETE_MY_SELL_ORDER, publishModel, paraMap);
                break;
            case "0":
            case "1":
            case "4":
                break;
        }
    }
}
