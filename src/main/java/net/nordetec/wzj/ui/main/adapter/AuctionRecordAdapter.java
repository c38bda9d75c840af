/*
 * Binds one bid record per row: user name, status, update time and the amount prefixed with "¥".
 */
package net.nordetec.wzj.ui.main.adapter;

import android.content.Context;

import com.zhy.adapter.recyclerview.CommonAdapter;
import com.zhy.adapter.recyclerview.base.ViewHolder;

import java.util.List;

import net.nordetec.wzj.R;
import net.nordetec.wzj.bean.BidInfo;

public class AuctionRecordAdapter extends CommonAdapter<BidInfo> {
    public AuctionRecordAdapter(Context context, int layoutId, List datas) {
        super(context, layoutId, datas);
    }

    @Override
    protected void convert(ViewHolder holder, BidInfo info, int position) {
        // Concatenating with "" turns any field into text, so a null field shows as "null" instead
        // of throwing.
        holder.setText(R.id.tv_name, ""+info.userName);
        holder.setText(R.id.tv_status, ""+info.status);
        holder.setText(R.id.tv_time, ""+info.updateTime);
        holder.setText(R.id.tv_money, "¥"+info.bidAmount);

    }
}
