/*
 * Binds ScreenInfo rows into a grid where tapping a row changes the isSelect flags stored on the
 * data objects themselves. Rows are then redrawn from those flags. In single mode, the tapped row
 * becomes the only selected one. In multiple mode, row 0 acts as an exclusive choice against all
 * the others. After each tap the grid is refreshed and the listener is told the position.
 * getSelect reads the flags back.
 */
package net.nordetec.wzj.utils.dialog.adapter;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.zhy.adapter.recyclerview.CommonAdapter;
import com.zhy.adapter.recyclerview.base.ViewHolder;

import java.util.ArrayList;
import java.util.List;

import net.nordetec.wzj.R;
import net.nordetec.wzj.bean.ScreenInfo;
import net.nordetec.wzj.utils.StringUtils;
import net.nordetec.wzj.utils.dialog.OnSelectListener;

/**
 * 筛选网格适配器，支持单选和多选
 */
public class GridScreenAdapter extends CommonAdapter<ScreenInfo> {

    public OnSelectListener onSelectListener;

    /**
     * Starts false, so the adapter runs in single-select mode until setMultipleSelect(true) is
     * called.
     */
    private boolean isMultipleSelect;

    public void setMultipleSelect(boolean multipleSelect) {
        isMultipleSelect = multipleSelect;
    }


    public GridScreenAdapter(Context context, int layoutId, List<ScreenInfo> datas) {
        super(context, layoutId, datas);
    }

    @Override
    protected void convert(ViewHolder holder, final ScreenInfo info, final int position) {
        TextView textView=holder.getView(R.id.tv_content);

        // Rows with empty content are hidden with INVISIBLE, which keeps their grid cell so the
        // layout does not shift.
        if (StringUtils.isEmpty(info.content)){
            textView.setVisibility(View.INVISIBLE);
        }else{
            textView.setVisibility(View.VISIBLE);
            textView.setText(""+info.content);
        }
        // The selected state drives the text view's look and is reapplied on every bind from the
        // data flag.
        textView.setSelected(info.isSelect);
        // Clearing the listener first matters because holders are recycled. Without it, an empty
        // row could keep the click handler of the row that last used the view.
        holder.itemView.setOnClickListener(null);
        if (!StringUtils.isEmpty(info.content)){
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {

                    // In multiple mode, tapping a row other than 0 clears row 0 and toggles only
                    // the tapped row. Tapping row 0 clears every other row and sets row 0, and a
                    // second tap never unsets it. Example: with rows A, B, C and B, C selected,
                    // tapping A leaves only A selected; tapping B then leaves only B.
                    for (int i = 0; i < mDatas.size(); i++) {
                        if (isMultipleSelect) {
                            //多选
                            if (position != 0) {
                                if (mDatas.get(0).isSelect) {
                                    mDatas.get(0).isSelect = false;
                                }
                                if (position == i) {
                                    mDatas.get(i).isSelect = !mDatas.get(i).isSelect;
                                }
                            } else {
                                if (i > 0) {
                                    mDatas.get(i).isSelect = false;
                                } else {
                                    if (!mDatas.get(i).isSelect) {
                                        mDatas.get(i).isSelect = true;
                                    }
                                }
                            }

                        } else {
                            //单选
                            if (i == position) {
                                mDatas.get(i).isSelect = true;
                            } else {
                                mDatas.get(i).isSelect = false;
                            }
                        }
                    }
                    // The grid is refreshed before the listener runs, so the listener sees the
                    // flags as they now stand.
                    notifyDataSetChanged();
                    if (onSelectListener!=null){
                        onSelectListener.onSelectListener(position,info);
                    }
                }
            });
        }

    }

    public void setOnSelectListener(OnSelectListener onSelectListener) {
        this.onSelectListener = onSelectListener;
    }

    /**
     * Returns a new list of the selected data objects in adapter order. It is empty when nothing
     * is selected.
     */
    public List<ScreenInfo> getSelect(){
        List<ScreenInfo> mList=new ArrayList<>();
        for (int i=0;i<mDatas.size();i++){
            if (mDatas.get(i).isSelect){
                mList.add(mDatas.get(i));
            }
        }
        return mList;
    }

}
