/*
 * Holds a company row in the main list and opens CompanyDetailsActivity when tapped. xUtils
 * injects the advertisement view, and onClick takes the PublishModel from the row's tag, so the
 * binding code must set that tag first.
 */
package net.nordetec.wzj.ui.main.adapter;

import android.app.Activity;
import android.view.View;
import android.widget.LinearLayout;

import net.nordetec.wzj.R;
import net.nordetec.wzj.bean.PublishModel;
import net.nordetec.wzj.ui.details.CompanyDetailsActivity;
import net.nordetec.wzj.ui.main.MainItemHolder;

import org.xutils.view.annotation.ViewInject;
import org.xutils.x;

public class CompanyHolder extends MainItemHolder implements View.OnClickListener {

    @ViewInject(R.id.ll_advertisement)
    public LinearLayout ll_advertisement;

    public CompanyHolder(View itemView, Activity activity) {
        super(itemView, activity);
        x.view().inject(this, itemView);
        itemView.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // The cast requires the row's tag to be a PublishModel. The activity used to launch is the
        // one inherited from MainItemHolder.
        PublishModel model = (PublishModel) v.getTag();
        CompanyDetailsActivity.startActivity(activity,model);
    }
}
