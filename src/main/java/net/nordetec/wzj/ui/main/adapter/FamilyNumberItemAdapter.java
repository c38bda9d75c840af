/*
 * Binds each NumberInfo's publishNum as the row's only text.
 */
package net.nordetec.wzj.ui.main.adapter;

import android.content.Context;

import com.zhy.adapter.recyclerview.CommonAdapter;
import com.zhy.adapter.recyclerview.base.ViewHolder;

import java.util.List;

import net.nordetec.wzj.R;
import net.nordetec.wzj.bean.NumberInfo;

public class FamilyNumberItemAdapter extends CommonAdapter<NumberInfo> {
    public FamilyNumberItemAdapter(Context context, int layoutId, List datas) {
        super(context, layoutId, datas);
    }

    @Override
    protected void convert(ViewHolder holder, NumberInfo info, int position) {
        // Concatenation with "" turns a null number into the text "null".
        holder.setText(R.id.tv_content, ""+info.publishNum);

    }
}
