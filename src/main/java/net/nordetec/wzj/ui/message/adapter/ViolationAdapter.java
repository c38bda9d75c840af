/*
 * Binds each ViolationInfo to a row showing the exposure content, the violating user's phone
 * number and avatar, and the creation time. The time appears in friendly form when it parses and
 * as the raw string otherwise.
 */
package net.nordetec.wzj.ui.message.adapter;

import android.content.Context;
import android.widget.ImageView;

import com.zhy.adapter.recyclerview.CommonAdapter;
import com.zhy.adapter.recyclerview.base.ViewHolder;

import java.util.Date;
import java.util.List;

import net.nordetec.wzj.R;
import net.nordetec.wzj.bean.ViolationBean.ViolationInfo;
import net.nordetec.wzj.utils.AbViewUtils;
import net.nordetec.wzj.utils.DateUtils;

public class ViolationAdapter extends CommonAdapter<ViolationInfo> {

    public ViolationAdapter(Context context, int layoutId, List<ViolationInfo> datas) {
        super(context, layoutId, datas);
    }

    @Override
    protected void convert(ViewHolder holder, ViolationInfo violationInfo, int position) {
        holder.setText(R.id.tv_content,""+violationInfo.exposureContent);
        // Every "+86" is removed from the number, so "+86123" shows as "123". phoneNum must be
        // non-null, because replace is called on it.
        holder.setText(R.id.tv_title,"违规用户："+violationInfo.phoneNum.replace("+86",""));
        // The raw createTime is written first and stays there when the parse below fails. A null
        // time shows as "null".
        holder.setText(R.id.tv_time, violationInfo.createTime+"");
        ImageView avatar = holder.getView(R.id.iv_avatar);

        // AbViewUtils.glideImage loads userIcon into iv_avatar and is also given the avate_bg
        // drawable.
        AbViewUtils.glideImage(violationInfo.userIcon,avatar,R.drawable.avate_bg);
        Date date = DateUtils.ParseNorDate(violationInfo.createTime);
        if (date!=null){
            holder.setText(R.id.tv_time,""+DateUtils.getFriendlyTime(date));
        }


    }
}
