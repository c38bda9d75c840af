/*
 * Binds each store entry into a RecyclerView row through CommonAdapter, filling its name, address,
 * working hours, contact person and contact way.
 */
package net.nordetec.wzj.ui.mine.adapter;

import android.content.Context;
import android.widget.TextView;

import com.zhy.adapter.recyclerview.CommonAdapter;
import com.zhy.adapter.recyclerview.base.ViewHolder;

import java.util.List;

import net.nordetec.wzj.R;
import net.nordetec.wzj.bean.UnderTheLineModel;

public class UnderTheLineAdapter extends CommonAdapter<UnderTheLineModel.UnderTheLineInfo> {

    public UnderTheLineAdapter(Context context, int layoutId, List datas) {
        super(context, layoutId, datas);
    }

    @Override
    protected void convert(ViewHolder holder,final UnderTheLineModel.UnderTheLineInfo info, final int position) {
        TextView tvTitle=holder.getView(R.id.tv_title);
        TextView tvAddress=holder.getView(R.id.tv_address);
        TextView tvTime=holder.getView(R.id.tv_time);
        TextView tvContacts=holder.getView(R.id.tv_contacts);
        TextView tvContactWay=holder.getView(R.id.tv_contact_way);

        // Appending "" passes a String to setText; a null field is shown as the text "null".
        tvTitle.setText(info.storeName+"");
        tvAddress.setText(info.address+"");
        // The hours and the contact person are prefixed with the labels 工作时间 and 联系人.
        tvTime.setText("工作时间："+info.businessHours);
        tvContacts.setText("联系人："+info.contactPerson);
        tvContactWay.setText(info.contactWay+"");
    }
}
