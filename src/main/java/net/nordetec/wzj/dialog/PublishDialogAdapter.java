/*
 * Binds each publish option's icon and title into a grid cell and reports taps on that cell. Taps
 * go to one listener, which PublishDialog registers after creating the adapter.
 */
package net.nordetec.wzj.dialog;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.zhy.adapter.recyclerview.CommonAdapter;
import com.zhy.adapter.recyclerview.base.ViewHolder;

import java.util.List;

import net.nordetec.wzj.R;
import net.nordetec.wzj.bean.PublishDialogInfo;

public class PublishDialogAdapter extends CommonAdapter<PublishDialogInfo> {

    /**
     * May stay null. Taps are then ignored instead of failing.
     */
    private OnPublishClickListener onPublishClickListener;


    public PublishDialogAdapter(Context context, int layoutId, List<PublishDialogInfo> datas) {
        super(context, layoutId, datas);
    }

    @Override
    protected void convert(ViewHolder holder, PublishDialogInfo mPublishDialogInfo, int position) {
        ImageView iv_type_img = holder.getView(R.id.iv_type_img);
        TextView tv_type_name = holder.getView(R.id.tv_type_name);

        iv_type_img.setImageResource(mPublishDialogInfo.imgRes);
        tv_type_name.setText(mPublishDialogInfo.title);

        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The field is read when the tap happens, not when the cell is bound. A listener
                // set after binding therefore still receives taps.
                if (onPublishClickListener != null) {
                    onPublishClickListener.onPublishClickListener(mPublishDialogInfo);
                }
            }
        });
    }

    /**
     * 设置一个点击监听器
     */
    public void setOnPublishClickListener(OnPublishClickListener onPublishClickListener) {
        // Replaces any earlier listener, since the field holds only one.
        this.onPublishClickListener = onPublishClickListener;
    }

    public interface OnPublishClickListener {
        void onPublishClickListener(PublishDialogInfo itemBean);
    }

}
