/*
 * Shows a list of plain strings, putting each one into the row's tv_number text view.
 */
package net.nordetec.wzj.ui.AnswerActivity.adapter;

import android.content.Context;

import com.zhy.adapter.recyclerview.CommonAdapter;
import com.zhy.adapter.recyclerview.base.ViewHolder;

import java.util.List;

import net.nordetec.wzj.R;

public class AnswerPersonNumberAdapter extends CommonAdapter<String> {

    public AnswerPersonNumberAdapter(Context context, int layoutId, List<String> datas) {
        super(context, layoutId, datas);
    }

    @Override
    protected void convert(ViewHolder holder, String t, int position) {
        // Sets the string as given, without formatting or a null check.
        holder.setText(R.id.tv_number, t);
    }

}
