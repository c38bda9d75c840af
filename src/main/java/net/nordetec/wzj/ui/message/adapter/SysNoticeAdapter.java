/*
 * Binds each SysNoticeInfo to a row showing the notice text and a friendly form of its creation
 * time.
 */
package net.nordetec.wzj.ui.message.adapter;

import android.content.Context;

import com.zhy.adapter.recyclerview.CommonAdapter;
import com.zhy.adapter.recyclerview.base.ViewHolder;

import java.util.Date;
import java.util.List;

import net.nordetec.wzj.R;
import net.nordetec.wzj.bean.SysNoticeModel.SysNoticeInfo;
import net.nordetec.wzj.utils.DateUtils;

public class SysNoticeAdapter extends CommonAdapter<SysNoticeInfo> {

    public SysNoticeAdapter(Context context, int layoutId, List<SysNoticeInfo> datas) {
        super(context, layoutId, datas);
    }

    @Override
    protected void convert(ViewHolder holder, SysNoticeInfo sysNoticeInfo, int position) {
        // The "" prefix shows a null notice as the text "null".
        holder.setText(R.id.tv_content,""+sysNoticeInfo.notice);
        Date date = DateUtils.ParseNorDate(sysNoticeInfo.createTime);
        // An unparsable time leaves tv_time empty.
        if (date != null) {
            // Both branches write tv_time, so a recycled row never keeps the time of its previous
            // notice.
            holder.setText(R.id.tv_time, "" + DateUtils.getFriendlyTime(date));
        } else {
            holder.setText(R.id.tv_time, "");
        }

    }
}
