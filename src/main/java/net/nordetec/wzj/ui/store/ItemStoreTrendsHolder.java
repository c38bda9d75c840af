/*
 * Binds one PublishModel to an advertisement row in a RecyclerView list. The constructor injects
 * the annotated views and keeps the Activity. setData later uses that Activity to load the image
 * and to start screens when the row is tapped. Whether setData fills and shows the row or hides it
 * depends on whether an image URL is present.
 */
package net.nordetec.wzj.ui.store;

import android.app.Activity;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import net.nordetec.wzj.R;
import net.nordetec.wzj.bean.PublishModel;
import net.nordetec.wzj.ui.browser.BrowserActivity;
import net.nordetec.wzj.ui.main.activity.LoginActivity;
import net.nordetec.wzj.ui.mortgage.activity.MortgageInfoActivity;
import net.nordetec.wzj.utils.AbViewUtils;
import net.nordetec.wzj.utils.Constant;

import org.xutils.view.annotation.ViewInject;
import org.xutils.x;

public class ItemStoreTrendsHolder extends RecyclerView.ViewHolder {

    @ViewInject(R.id.image_view_ad)
    public ImageView imageViewAd;
    @ViewInject(R.id.ll_advertisement)
    public LinearLayout ll_advertisement;
    @ViewInject(R.id.tv_title)
    private TextView tv_title;
    @ViewInject(R.id.tv_count)
    private TextView tv_count;
    private Activity activity;

    public ItemStoreTrendsHolder(View itemView, Activity activity) {
        super(itemView);
        // Fills the @ViewInject fields from itemView, and setData relies on them already being
        // bound.
        x.view().inject(this, itemView);
        this.activity = activity;
    }


    public void setData(final PublishModel model) {
        // An empty or null image URL hides the whole row, so items without an image take no space
        // in the list.
        if (!TextUtils.isEmpty(model.getImageUrl())) {

            tv_title.setText(model.getImageTitle() + "");
            tv_count.setText(model.getImageAuthor() + "");
            ll_advertisement.setVisibility(View.VISIBLE);

            AbViewUtils.glideImage(activity, model.getImageUrl(), imageViewAd, R.drawable.default_banner);
            // Click order: a non-empty lj link opens the browser; otherwise a missing user opens
            // login; otherwise only a pushVC of mortgageStyle opens the mortgage screen, and any
            // other value does nothing.
            ll_advertisement.setOnClickListener(v -> {
                if (!TextUtils.isEmpty(model.getLj())) {
                    BrowserActivity.Companion.startActivity(activity, model.getLj(), model.getImageTitle());
                } else if (Constant.getUserInfo() == null) {
                    LoginActivity.startActivity(activity, true);
                } else {
                    if ("mortgageStyle".equals(model.getPushVC())) {
                        MortgageInfoActivity.startActivity(activity);
                    }
                }
            });

        } else {
            ll_advertisement.setVisibility(View.GONE);
        }
    }

}
