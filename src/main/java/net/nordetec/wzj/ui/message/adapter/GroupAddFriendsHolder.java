/*
 * Holds the views of one row for the friend and member lists; xUtils' ViewInject fills each public
 * field by its resource id when the constructor calls x.view().inject.
 */
package net.nordetec.wzj.ui.message.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import net.nordetec.wzj.R;

import org.xutils.view.annotation.ViewInject;
import org.xutils.x;

public class GroupAddFriendsHolder extends RecyclerView.ViewHolder {


    @ViewInject(R.id.title_tv)
    public TextView title_tv;

    @ViewInject(R.id.headImg)
    public ImageView headImg;

    @ViewInject(R.id.contact_name_tv)
    public TextView contact_name_tv;

    @ViewInject(R.id.cb_invite)
    public CheckBox cb_invite;

    @ViewInject(R.id.item_line_view)
    public View item_line_view;


    public GroupAddFriendsHolder(View itemView) {
        super(itemView);
        // Injection runs in the constructor, so the fields are ready before any onBindViewHolder
        // uses them.
        x.view().inject(this, itemView);

    }
}
