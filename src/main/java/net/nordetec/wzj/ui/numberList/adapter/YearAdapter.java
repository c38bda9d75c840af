/*
 * Shows selectable year entries, drawing each one with a selected or a plain background from its
 * isSelect flag. A tap makes the tapped entry's content the only selected value across mDatas and
 * redraws all rows. It then reports the year string to the registered listener or, when none is
 * set, opens NumberYearListActivity for that year.
 */
package net.nordetec.wzj.ui.numberList.adapter;

import android.content.Context;

import com.zhy.adapter.recyclerview.CommonAdapter;
import com.zhy.adapter.recyclerview.base.ViewHolder;

import java.util.List;

import net.nordetec.wzj.R;
import net.nordetec.wzj.bean.ScreenInfo;
import net.nordetec.wzj.ui.numberList.NumberYearListActivity;

/**
 * 年份适配器
 */
public class YearAdapter extends CommonAdapter<ScreenInfo> {
    /**
     * Optional; while it stays null, taps navigate instead of calling back.
     */
    private OnSelectClickListener onSelectClickListener;

    public void setOnSelectClickListener(OnSelectClickListener onSelectClickListener) {
        this.onSelectClickListener = onSelectClickListener;
    }

    public YearAdapter(Context context, int layoutId, List<ScreenInfo> datas) {
        super(context, layoutId, datas);
    }

    @Override
    protected void convert(ViewHolder holder, ScreenInfo screenInfo, int position) {
        holder.setText(R.id.tv_year, screenInfo.content);
        if (screenInfo.isSelect) {
            holder.setBackgroundRes(R.id.tv_year, R.drawable.new_year_item_select_bg);
        } else {
            holder.setBackgroundRes(R.id.tv_year, R.drawable.new_year_item_bg);
        }
        holder.itemView.setOnClickListener(view -> {
            // Matching is by content text, so every entry whose content equals the tapped one is
            // marked selected and all the others are cleared.
            for (int i = 0; i < mDatas.size(); i++) {
                ScreenInfo info = mDatas.get(i);
                if (info.content.equals(screenInfo.content)) {
                    info.isSelect = true;
                } else {
                    info.isSelect = false;
                }
            }
            notifyDataSetChanged();
            if (null != onSelectClickListener) {
                onSelectClickListener.onSelectClickListener(screenInfo.content);
            } else {
                NumberYearListActivity.startActivity(mContext, screenInfo.content);
            }
        });
    }

    public interface OnSelectClickListener {
        void onSelectClickListener(String yearStr);
    }
}
