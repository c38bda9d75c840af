/*
 * Holds a title and a content text view for one forum row in a RecyclerView, and the constructor
 * lets xUtils fill both fields from their annotated view ids in the row view.
 */
package net.nordetec.wzj.ui.main.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import net.nordetec.wzj.R;

import org.xutils.view.annotation.ViewInject;
import org.xutils.x;

public class MainForumHolder extends RecyclerView.ViewHolder{

    @ViewInject(R.id.forun__title_tv)
    public TextView tileTv;
    @ViewInject(R.id.forun__content_tv)
    public TextView contentTv;

    public MainForumHolder(View convertView) {
        super(convertView);
        x.view().inject(this, convertView);
    }
}
