/*
 * Extends the sell-order holder with a nested RecyclerView, and a click on the row opens the sell
 * details screen for the row's order.
 */
package net.nordetec.wzj.ui.mine.adapter;

import android.app.Activity;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import net.nordetec.wzj.R;
import net.nordetec.wzj.bean.PublishModel;
import net.nordetec.wzj.ui.mine.SellOrderHolder;
import net.nordetec.wzj.ui.mine.activity.SellDetailsActivity;

import org.xutils.view.annotation.ViewInject;
import org.xutils.x;

/**
 * Package: net.nordetec.wzj.ui.mine.adapter
 */

public class BuildOrderSellHolder extends SellOrderHolder implements View.OnClickListener {

    @ViewInject(R.id.item_recycleView)
    public RecyclerView item_recycleView;

    private Activity activity;

    public BuildOrderSellHolder(View itemView, Activity activity) {
        super(itemView,activity);
        // Fills item_recycleView from the row layout.
        x.view().inject(this, itemView);
        this.activity = activity;
        itemView.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // v is itemView, so its plain tag must hold a PublishModel; any other object fails the
        // cast.
        PublishModel model= (PublishModel) v.getTag();
        SellDetailsActivity.startActivity(activity, model);
    }
}
