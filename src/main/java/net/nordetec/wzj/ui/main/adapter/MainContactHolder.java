/*
 * Holds the four views of a contact row, which xUtils fills from the @ViewInject ids when the
 * constructor calls x.view().inject. The fields stay null until that call runs.
 */
package net.nordetec.wzj.ui.main.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import net.nordetec.wzj.R;

import org.xutils.view.annotation.ViewInject;
import org.xutils.x;

public class MainContactHolder extends RecyclerView.ViewHolder {
    @ViewInject(R.id.title_tv)
    public TextView title_tv;
    @ViewInject(R.id.contact_name_tv)
    public TextView contact_name_tv;
    @ViewInject(R.id.headImg)
    public ImageView headImg;
    @ViewInject(R.id.item_line_view)
    public View item_line_view;

    public MainContactHolder(View itemView) {
        super(itemView);
        x.view().inject(this, itemView);

    }
}
