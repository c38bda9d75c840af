/*
 * Keeps the views of one list row as public fields (a head image, two text views, a divider view
 * and a relative layout), so code outside the holder fills them and attaches listeners directly.
 */
package net.nordetec.wzj.ui.forum.holder;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import net.nordetec.wzj.R;

import org.xutils.view.annotation.ViewInject;
import org.xutils.x;

public class AppointForumAdminlViewHolder extends RecyclerView.ViewHolder {

    @ViewInject(R.id.headImg)
    public ImageView headImg;
    @ViewInject(R.id.title_tv)
    public TextView title_tv;
    @ViewInject(R.id.contact_name_tv)
    public TextView contact_name_tv;

    @ViewInject(R.id.item_line_view)
    public View item_line_view;

    @ViewInject(R.id.appoint_forum_ll)
    public RelativeLayout appoint_forum_ll;

    public AppointForumAdminlViewHolder(View view) {
        super(view);
        // xUtils fills each @ViewInject field from the row view by its id, so every field stays
        // null until this call.
        x.view().inject(this, view);
    }

}
