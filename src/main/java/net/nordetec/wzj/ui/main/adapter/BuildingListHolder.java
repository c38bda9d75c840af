/*
 * Holds a building-list row in the main list and opens BuildingDetailsActivity when the row is
 * tapped. The constructor injects the annotated views through xUtils and registers itself as the
 * row's click listener. onClick then reads the PublishModel that the binding code must have stored
 * in the row's tag.
 */
package net.nordetec.wzj.ui.main.adapter;

import android.app.Activity;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;

import net.nordetec.wzj.R;
import net.nordetec.wzj.bean.PublishModel;
import net.nordetec.wzj.ui.details.BuildingDetailsActivity;
import net.nordetec.wzj.ui.main.MainItemHolder;

import org.xutils.view.annotation.ViewInject;
import org.xutils.x;

public class BuildingListHolder extends MainItemHolder implements View.OnClickListener {

    @ViewInject(R.id.ll_advertisement)
    public LinearLayout ll_advertisement;

    @ViewInject(R.id.item_recycleView)
    public RecyclerView item_recycleView;

    public BuildingListHolder(View itemView, Activity activity) {
        super(itemView, activity);
        // Injection fills the @ViewInject fields from itemView, and must run before those fields
        // are used.
        x.view().inject(this, itemView);
        itemView.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // The tag is cast to PublishModel, so the binding code must set a PublishModel tag on the
        // row before it can be tapped.
        PublishModel model = (PublishModel) v.getTag();

        BuildingDetailsActivity.startActivity(activity,model);
    }
}
