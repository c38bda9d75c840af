/*
 * Shows each selected BuildingAptitudeSelectInfo as one row whose text joins its non-empty type,
 * classification and level with spaces. Tapping a row reopens BuildingActivity for that entry, so
 * the hosting context must be an Activity that handles request code 100. The delete icon removes
 * the row from the data list, refreshes the whole list and reports the removed position to an
 * optional listener.
 */
package net.nordetec.wzj.ui.publish;

import android.app.Activity;
import android.content.Context;
import android.view.View;

import com.zhy.adapter.recyclerview.CommonAdapter;
import com.zhy.adapter.recyclerview.base.ViewHolder;

import java.util.List;

import net.nordetec.wzj.R;
import net.nordetec.wzj.bean.BuildingAptitudeSelectInfo;
import net.nordetec.wzj.utils.StringUtils;
import net.nordetec.wzj.utils.dialog.OnSelectListener;

public class BuildingAdapter extends CommonAdapter<BuildingAptitudeSelectInfo> {
    private OnSelectListener onSelectListener;

    public BuildingAdapter(Context context, int layoutId, List<BuildingAptitudeSelectInfo> datas) {
        super(context, layoutId, datas);
    }

    @Override
    public int getItemCount() {
        return super.getItemCount();
    }

    @Override
    protected void convert(final ViewHolder holder, final BuildingAptitudeSelectInfo info, final int position) {
        // For example, type "A", an empty classification and level "B" give "A B"; when level is
        // empty a trailing space remains.
        final StringBuffer stringBuffer = new StringBuffer();
        if (!StringUtils.isEmpty(info.type)) {
            stringBuffer.append(info.type);
            stringBuffer.append(" ");
        }
        if (!StringUtils.isEmpty(info.classification)) {
            stringBuffer.append(info.classification);
            stringBuffer.append(" ");
        }
        if (!StringUtils.isEmpty(info.level)) {
            stringBuffer.append(info.level);

        }
        holder.setText(R.id.tv_type_value, stringBuffer.toString());

        View view = holder.getView(R.id.line);
        // The divider is hidden only when index 4 is also the last row: with five rows the fifth
        // has none, and with three rows all of them keep it.
        if (position == 4 && mDatas.size() - 1 == position) {
            view.setVisibility(View.GONE);
        } else {
            view.setVisibility(View.VISIBLE);
        }
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                BuildingActivity.startActivity((Activity) mContext, info);
            }
        });
        holder.getView(R.id.iv_delete).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // position is the value captured at bind time; notifyDataSetChanged rebinds every
                // row, so later taps use fresh positions.
                mDatas.remove(position);
                notifyDataSetChanged();
                if (null != onSelectListener) {
                    onSelectListener.onSelectListener(position, null);
                }
            }
        });

    }

    public void setOnSelectListener(OnSelectListener onSelectListener) {
        this.onSelectListener = onSelectListener;
    }
}
