/*
 * Creates rows from item_message_info_adapter with MessageInfoViewHolder. The row count is the
 * fixed value 7, and onBindViewHolder sets no data, so each row shows the layout as inflated.
 */
package net.nordetec.wzj.ui.message.adapter;

import android.app.Activity;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import java.util.List;

import net.nordetec.wzj.R;

public class MessageInfoAdapter extends RecyclerView.Adapter {

    private Activity activity;
    private List list;

    public MessageInfoAdapter(Activity activity, List list) {
        this.activity = activity;
        this.list = list;

    }


    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // The layout is inflated with a null parent, so the row root's layout params are not
        // resolved against the RecyclerView.
        View view = LayoutInflater.from(activity).inflate(R.layout.item_message_info_adapter, null);
        return new MessageInfoViewHolder(view);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
    }

    @Override
    public int getItemCount() {
        return 7;
    }
}
