package net.nordetec.wzj.ui.cityActivity;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import java.util.List;

/**
 * The index column of the city list: one label a row (历史, 热门, then the letters). It shows the
 * caller's list itself, so notifyDataSetChanged shows labels added to it.
 */
public class UnifiedFlagAdapter extends BaseAdapter {

    private final Context context;
    private final List<String> list;

    public UnifiedFlagAdapter(Context context, List<String> list) {
        this.context = context;
        this.list = list;
    }

    @Override
    public int getCount() {
        return list.size();
    }

    @Override
    public Object getItem(int position) {
        return list.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        TextView textView = (TextView) convertView;
        if (textView == null) {
            textView = new TextView(context);
            textView.setGravity(Gravity.CENTER);
            textView.setTextSize(12);
            textView.setTextColor(0xff3f8efc);
            textView.setPadding(0, 4, 0, 4);
        }
        textView.setText(list.get(position));
        return textView;
    }
}
