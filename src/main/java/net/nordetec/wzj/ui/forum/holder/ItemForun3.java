/*
 * Binds an advertisement row from either a list bean or a PublishModel. When the model has an
 * image URL, the row shows title, author and image and sets a click action; otherwise the whole
 * block is hidden. A click opens the model's link in the in-app browser if it has one. For a
 * PublishModel without a link, a click instead falls back to the login screen or the mortgage
 * screen.
 */
package net.nordetec.wzj.ui.forum.holder;

import android.app.Activity;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import net.nordetec.wzj.R;
import net.nordetec.wzj.bean.PublishModel;
import net.nordetec.wzj.bean.net.SelectCardListParamsDataBean;
import net.nordetec.wzj.ui.browser.BrowserActivity;
import net.nordetec.wzj.ui.main.activity.LoginActivity;
import net.nordetec.wzj.ui.mortgage.activity.MortgageInfoActivity;
import net.nordetec.wzj.utils.AbViewUtils;
import net.nordetec.wzj.utils.Constant;

import org.xutils.view.annotation.ViewInject;
import org.xutils.x;

public class ItemForun3 extends RecyclerView.ViewHolder {
    @ViewInject(R.id.forum_comtent_tv)
    private TextView forum_comtent_tv;
    @ViewInject(R.id.tv_author)
    private TextView tv_author;

    @ViewInject(R.id.image_view_ad)
    private ImageView imageViewAd;
    @ViewInject(R.id.ll_advertisement)
    private LinearLayout ll_advertisement;
    /**
     * Assigned after inject and used only for image loading and launching screens.
     */
    private Activity activity;

    public ItemForun3(View itemView, Activity activity) {
        super(itemView);
        x.view().inject(this, itemView);
        this.activity = activity;
    }

    public void setData(SelectCardListParamsDataBean model) {
        if (!TextUtils.isEmpty(model.getImageUrl())) {
            // A null title or author is shown as an empty string instead of the text "null".
            forum_comtent_tv.setText(model.getImageTitle() == null ? "" : "" + model.getImageTitle());
            tv_author.setText(model.getImageAuthor() == null ? "" : "" + model.getImageAuthor());
            ll_advertisement.setVisibility(View.VISIBLE);
            // default_banner is shown until the image loads or if it fails.
            AbViewUtils.glideImage(model.getImageUrl(), imageViewAd, R.drawable.default_banner);
            // The listener is set again on every bind and captures this model, so a recycled
            // holder opens the ad it currently shows.
            ll_advertisement.setOnClickListener(v -> {
                // A row without a link does nothing when pressed.
                if (!TextUtils.isEmpty(model.getLj())) {
                    BrowserActivity.Companion.startActivity(activity, model.getLj(), model.getImageTitle());
                }
            });
        } else {
            // Without an image URL no text is set and the old listener stays, but the block is
            // hidden so neither can be seen or pressed.
            ll_advertisement.setVisibility(View.GONE);
        }
    }


    public void setData(PublishModel model) {
        if (!TextUtils.isEmpty(model.getImageUrl())) {
            forum_comtent_tv.setText(model.getImageTitle() == null ? "" : "" + model.getImageTitle());
            tv_author.setText(model.getImageAuthor() == null ? "" : "" + model.getImageAuthor());
            ll_advertisement.setVisibility(View.VISIBLE);
            // Unlike the other overload, this one passes the activity to the image loader and uses
            // a different placeholder.
            AbViewUtils.glideImage(activity, model.getImageUrl(), imageViewAd, R.mipmap.bbbbb);
            ll_advertisement.setOnClickListener(v -> {
                // The checks run in order: a link always wins. Without a link, a signed-out user
                // goes to login; a signed-in user reaches the mortgage screen only when pushVC is
                // "mortgageStyle". In every other case nothing happens.
                if (!TextUtils.isEmpty(model.getLj())) {
                    BrowserActivity.Companion.startActivity(activity, model.getLj(), model.getImageTitle());
                } else if (null == Constant.getUserInfo()) {
                    LoginActivity.startActivity(activity, true);
                } else if ("mortgageStyle".equals(model.getPushVC())) {
                    MortgageInfoActivity.startActivity(activity);
                }
            });
        } else {
            ll_advertisement.setVisibility(View.GONE);
        }
    }
}
