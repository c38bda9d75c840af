/*
 * Minimal RecyclerView holder that keeps the activity, runs xUtils injection on the row and
 * registers itself as the row's click listener.
 */
package net.nordetec.wzj.ui.main.adapter;

import android.app.Activity;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import org.xutils.x;

public class MainFirstHolder100 extends RecyclerView.ViewHolder implements View.OnClickListener {

    private Activity activity;

    public MainFirstHolder100(View itemView, Activity context) {
        super(itemView);
        this.activity = context;
        x.view().inject(this, itemView);
        itemView.setOnClickListener(this);

    }

    @Override
    public void onClick(View v) {

    }

}
