/*
 * Lists service-center questions by title. Tapping a row opens ShowTextActivity with that
 * question's title and text. Rows are built by CommonAdapter, which calls convert for each item.
 */
package net.nordetec.wzj.ui.main.adapter;

import android.content.Context;
import android.view.View;

import com.zhy.adapter.recyclerview.CommonAdapter;
import com.zhy.adapter.recyclerview.base.ViewHolder;

import java.util.List;

import net.nordetec.wzj.R;
import net.nordetec.wzj.bean.ServiceCenterModel;
import net.nordetec.wzj.ui.main.activity.ShowTextActivity;

public class ServiceCenterAdapter extends CommonAdapter<ServiceCenterModel.ServiceCenterInfo> {
    public ServiceCenterAdapter(Context context, int layoutId, List<ServiceCenterModel.ServiceCenterInfo> datas) {
        super(context, layoutId, datas);
    }

    @Override
    protected void convert(ViewHolder holder, final ServiceCenterModel.ServiceCenterInfo info, int position) {
        // The empty-string concatenation makes a null title show as the text "null" instead of
        // failing in setText.
        holder.setText(R.id.tv_title,""+info.problemsTitle);
        // The listener captures this row's info, so a recycled row opens the question it is
        // currently bound to.
        holder.itemView.setOnClickListener(v -> {
            ShowTextActivity.startActivity(mContext,info.problemsTitle,info.problemsComment);
        });
    }

}
