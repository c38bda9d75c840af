/*
 * Adapter for a list of filter sections. Each MultipleScreenInfo row gets a title and a nested
 * RecyclerView, laid out as a single column when spanCount is 1 and as a grid otherwise. convert
 * picks the layout for each row, and vertical or grid builds a child adapter over info.data. Child
 * selections go to the one listener set through setOnSelectListener, tagged with the outer row
 * position so the receiver knows which section changed.
 */
package net.nordetec.wzj.utils.dialog;

import android.content.Context;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.zhy.adapter.recyclerview.CommonAdapter;
import com.zhy.adapter.recyclerview.base.ViewHolder;

import java.util.List;

import net.nordetec.wzj.R;
import net.nordetec.wzj.bean.MultipleScreenInfo;
import net.nordetec.wzj.bean.ScreenInfo;
import net.nordetec.wzj.utils.dialog.adapter.GridScreenAdapter;
import net.nordetec.wzj.utils.dialog.adapter.VerticalScreenAdapter;

/**
 * class for 筛选界面的adapter（房子）
 */
public class ItemBuildingScreenAdapter extends CommonAdapter<MultipleScreenInfo> {

    /**
     * Shared by every row's child adapter and read at click time, so it may be set after rows are
     * bound; clicks are dropped while it is null.
     */
    private OnSelectListener onSelectListener;

    public ItemBuildingScreenAdapter(Context context, int layoutId, List<MultipleScreenInfo> datas) {
        super(context, layoutId, datas);
    }

    @Override
    protected void convert(ViewHolder holder, final MultipleScreenInfo info, final int position) {
        RecyclerView recyclerView = holder.getView(R.id.item_recycleView);
        View topLinear = holder.getView(R.id.top_view);
        TextView titleTv = holder.getView(R.id.tv_title);
        TextView moreTv = holder.getView(R.id.tv_more);
        titleTv.setText(info.title);
        if (position == 0) {
            topLinear.setVisibility(View.VISIBLE);
        } else {
            topLinear.setVisibility(View.VISIBLE);
        }
        // spanCount 1 selects the list layout; any other value is passed to GridLayoutManager as
        // the column count.
        if (info.spanCount == 1) {
            vertical(info, position, recyclerView, moreTv);
        } else {
            grid(info, position, recyclerView, moreTv);
        }
    }

    /**
     * 垂直列的adapter
     */
    private void vertical(final MultipleScreenInfo info, final int position, RecyclerView recyclerView, TextView moreTv) {
        // A new layout manager and child adapter are created on every bind, so a recycled row
        // never keeps the previous section's items.
        recyclerView.setLayoutManager(new LinearLayoutManager(mContext));
        VerticalScreenAdapter adapter = new VerticalScreenAdapter(mContext, R.layout.item_building_screen_vertical_child, info.data);
        adapter.setOnSelectListener(new OnSelectListener() {
            @Override
            public void onSelectListener(int i, ScreenInfo info) {
                if (onSelectListener !=null){
                    onSelectListener.onSelectListener(position, info);
                }
            }
        });
        moreTv.setVisibility(View.GONE);
        recyclerView.setAdapter(adapter);
    }

    /**
     * grid的
     */
    private void grid(final MultipleScreenInfo info, final int position, RecyclerView recyclerView, TextView moreTv) {
        moreTv.setVisibility(View.GONE);
        recyclerView.setLayoutManager(new GridLayoutManager(mContext, info.spanCount));
        final GridScreenAdapter adapter = new GridScreenAdapter(mContext, R.layout.item_building_screen_grid_child, info.data);
        adapter.setMultipleSelect(info.isMultipleSelect);
        adapter.setOnSelectListener(new OnSelectListener() {
            @Override
            public void onSelectListener(int i, ScreenInfo info) {
                // Reads the grid adapter's whole current selection, not just the clicked item, so
                // the reported value follows the multi-select mode set just above.
                List<ScreenInfo> select = adapter.getSelect();
                if (onSelectListener != null) {
                    StringBuffer stringBuffer = new StringBuffer();
                    // Joins the selected contents with '+' and no trailing separator: contents A,
                    // B, C give "A+B+C", a single item gives "A", and an empty selection gives an
                    // empty string.
                    for (int i1 = 0; i1 < select.size(); i1++) {
                        if (i1 != select.size() - 1) {
                            stringBuffer.append(select.get(i1).content);
                            stringBuffer.append("+");
                        } else {
                            stringBuffer.append(select.get(i1).content);
                        }
                    }
                    // The key comes from the clicked item, while the content is the joined text of
                    // every selected item.
                    onSelectListener.onSelectListener(position, new ScreenInfo(info.key, stringBuffer.toString(), true));
                }
            }
        });
        recyclerView.setAdapter(adapter);
    }

    public void setOnSelectListener(OnSelectListener onSelectListener) {
        this.onSelectListener = onSelectListener;
    }
}
