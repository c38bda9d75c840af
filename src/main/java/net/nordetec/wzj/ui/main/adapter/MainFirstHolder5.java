/*
 * Holder for a five-field row (address, phone, sale, car number, price) whose values come from a
 * string-keyed map on the post. setDate fills each label from keys "1" to "5". Tapping one of the
 * five areas posts a MessageModel of type to_top_main_first_fragment through PushUtils, carrying
 * the key that filled that area's label. xUtils wires the click methods through their @Event ids
 * during inject, not through direct listeners.
 */
package net.nordetec.wzj.ui.main.adapter;

import android.app.Activity;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import java.util.Map;

import net.nordetec.wzj.R;
import net.nordetec.wzj.bean.MessageModel;
import net.nordetec.wzj.bean.PublishModel;
import net.nordetec.wzj.utils.PushUtils;

import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;
import org.xutils.x;

public class MainFirstHolder5 extends RecyclerView.ViewHolder implements View.OnClickListener {
    @ViewInject(R.id.main_address_tv)
    private TextView main_address_tv;
    @ViewInject(R.id.main_telePhone_tv)
    private TextView main_telePhone_tv;
    @ViewInject(R.id.main_price_tv)
    private TextView main_price_tv;
    @ViewInject(R.id.main_sale_tv)
    private TextView main_sale_tv;
    @ViewInject(R.id.main_car_numb_tv)
    private TextView main_car_numb_tv;


    private Activity activity;

    public MainFirstHolder5(View itemView, Activity context) {
        super(itemView);
        this.activity = context;
        // inject fills the private @ViewInject fields and binds the @Event methods below, so none
        // of them work before this call.
        x.view().inject(this, itemView);
        itemView.setOnClickListener(this);


    }

    /**
     * The keys do not follow field order: "3" fills the sale label and "5" the price. A null map
     * leaves every label untouched, so a reused holder keeps the previous post's text.
     */
    public void setDate(PublishModel itemData) {
        Map<String, String> map = itemData.getMap();
        if (map != null) {
            main_address_tv.setText(map.get("1"));
            main_telePhone_tv.setText(map.get("2"));
            main_sale_tv.setText(map.get("3"));
            main_car_numb_tv.setText(map.get("4"));
            main_price_tv.setText(map.get("5"));
        }

    }

    @Override
    public void onClick(View v) {

    }

    @Event(R.id.main_address_rl)
    private void main_address_rl(View view) {
        MessageModel messageModel = new MessageModel();
        messageModel.setType(MessageModel.to_top_main_first_fragment);
        messageModel.setObject("1");
        PushUtils.PushMessage(messageModel);
    }

    @Event(R.id.main_telePhone_rl)
    private void main_telePhone_rl(View view) {
        MessageModel messageModel = new MessageModel();
        messageModel.setType(MessageModel.to_top_main_first_fragment);
        messageModel.setObject("2");
        PushUtils.PushMessage(messageModel);
    }

    @Event(R.id.main_sale_rl)
    private void main_sale_rl(View view) {
        MessageModel messageModel = new MessageModel();
        messageModel.setType(MessageModel.to_top_main_first_fragment);
        messageModel.setObject("3");
        PushUtils.PushMessage(messageModel);
    }

    @Event(R.id.main_car_numb_rl)
    private void main_car_numb_rl(View view) {
        MessageModel messageModel = new MessageModel();
        messageModel.setType(MessageModel.to_top_main_first_fragment);
        messageModel.setObject("4");
        PushUtils.PushMessage(messageModel);
    }

    @Event(R.id.main_price_rl)
    private void main_price_rl(View view) {
        MessageModel messageModel = new MessageModel();
        messageModel.setType(MessageModel.to_top_main_first_fragment);
        messageModel.setObject("5");
        PushUtils.PushMessage(messageModel);
    }
}
