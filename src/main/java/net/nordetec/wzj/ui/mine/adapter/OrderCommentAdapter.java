/*
 * Binds order comments into a CommonAdapter list, showing the commenter's avatar, name, comment
 * text and the comment time in a friendly relative form.
 */
package net.nordetec.wzj.ui.mine.adapter;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;

import com.zhy.adapter.recyclerview.CommonAdapter;
import com.zhy.adapter.recyclerview.base.ViewHolder;

import java.util.Date;
import java.util.List;

import net.nordetec.wzj.R;
import net.nordetec.wzj.bean.OrderCommentModel;
import net.nordetec.wzj.utils.AbViewUtils;
import net.nordetec.wzj.utils.DateUtils;

public class OrderCommentAdapter extends CommonAdapter<OrderCommentModel.OrderCommentInfo> {
    public OrderCommentAdapter(Context context, int layoutId, List datas) {
        super(context, layoutId, datas);
    }

    @Override
    protected void convert(ViewHolder holder, OrderCommentModel.OrderCommentInfo item, int position) {
        final ImageView yes_no = (ImageView) holder.getView(R.id.headImg);
        // Loads the commenter's icon into headImg, passing load_fail as the fallback drawable.
        AbViewUtils.glideImage(item.plUserIcon, yes_no, R.drawable.load_fail);
        holder.setText(R.id.name_tv, "" + item.plUserName);

        holder.setText(R.id.tv_content, "" + item.content);

        // When createTime does not parse, time_tv is cleared and no time is shown for this
        // row.
        Date date = DateUtils.ParseNorDate(item.createTime);
        if(date != null){
            // getFriendlyTime turns the parsed date into relative text for time_tv.
            holder.setText(R.id.time_tv, "" + DateUtils.getFriendlyTime(date));
        } else {
            holder.setText(R.id.time_tv, "");
        }

        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

            }
        });



    }
}
