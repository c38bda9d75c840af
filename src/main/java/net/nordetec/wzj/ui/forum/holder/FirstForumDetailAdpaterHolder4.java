/*
 * Binds the footer of a post detail: the thumbs-up count and state, an optional advert image with
 * caption and author, and the thumb-up action. Tapping layoutFans runs fans. It checks login,
 * refuses a second thumb and posts the request. On success it updates the count, the icon and the
 * bean's flag in place and pushes a forum refresh message. fans reads the bean from layoutFans's
 * tag, which setData does not set, so the binding code must store it there.
 */
package net.nordetec.wzj.ui.forum.holder;

import android.app.Activity;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.HashMap;
import java.util.Map;

import net.nordetec.wzj.R;
import net.nordetec.wzj.bean.MessageModel;
import net.nordetec.wzj.bean.net.BaseHttpBean;
import net.nordetec.wzj.bean.net.Params.SaveForumCardThumbParams;
import net.nordetec.wzj.bean.net.SelectCardListParamsDataBean;
import net.nordetec.wzj.ui.browser.BrowserActivity;
import net.nordetec.wzj.ui.main.activity.LoginActivity;
import net.nordetec.wzj.utils.AbViewUtils;
import net.nordetec.wzj.utils.Constant;
import net.nordetec.wzj.utils.HttpUtil;
import net.nordetec.wzj.utils.PushUtils;
import net.nordetec.wzj.utils.StringUtils;
import net.nordetec.wzj.utils.ToastUtils;

import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;
import org.xutils.x;

public class FirstForumDetailAdpaterHolder4 extends RecyclerView.ViewHolder {

    @ViewInject(R.id.good_conut_tv)
    private TextView good_conut_tv;

    @ViewInject(R.id.forum_comtent_tv)
    private TextView forum_comtent_tv;

    @ViewInject(R.id.good_img)
    private ImageView good_img;

    @ViewInject(R.id.layout_fans)
    public LinearLayout layoutFans;

    @ViewInject(R.id.layout_ad)
    private LinearLayout layoutAd;

    @ViewInject(R.id.image_view_ad)
    private ImageView imageViewAd;

    @ViewInject(R.id.tv_author)
    private TextView tv_author;

    private Activity activity;

    public FirstForumDetailAdpaterHolder4(View view, Activity activity) {
        super(view);
        x.view().inject(this, view);
        this.activity = activity;
    }

    public void setData(SelectCardListParamsDataBean bean) {

        good_conut_tv.setText(bean.getThumbCount());
        // Only the string "1" marks the post as already thumbed. Any other value, null included,
        // shows the plain icon.
        if ("1".equals(bean.getIsThumb())) {
            good_img.setImageResource(R.drawable.icon_good_check_red);
        } else {
            good_img.setImageResource(R.drawable.icon_good);
        }
        forum_comtent_tv.setText(bean.getImageTitle() == null ? "" : "" + bean.getImageTitle());
        tv_author.setText(bean.getImageAuthor() == null ? "" : "" + bean.getImageAuthor());
        //没有图片地址，就不显示广告
        if (!TextUtils.isEmpty(bean.getImageUrl())) {
            layoutAd.setVisibility(View.VISIBLE);
            AbViewUtils.glideTransformImage(bean.getImageUrl(), imageViewAd, R.drawable.default_banner);
            // A tap with an empty link does nothing. The image stays clickable but opens no
            // browser.
            imageViewAd.setOnClickListener(view -> {
                if (!TextUtils.isEmpty(bean.getLj()))
                    BrowserActivity.Companion.startActivity(activity, bean.getLj(), bean.getImageTitle());
            });
        } else {
            // The advert is hidden rather than left as it was, so a recycled row never shows the
            // previous post's advert.
            layoutAd.setVisibility(View.GONE);
        }
        
        //点赞，通过 layoutFans 实现


    }

    /**
     * The xUtils injection in the constructor registers this method as the click handler for
     * layout_fans.
     */
    @Event({R.id.layout_fans})
    private void fans(View view) {

        // With no logged-in user, the login screen opens instead of a thumb request being sent.
        if (Constant.getUserInfo() == null) {
            LoginActivity.startActivity(activity, true);
            return;
        }

        Map<String, String> map = new HashMap<>();
        SelectCardListParamsDataBean SelectCardListParamsDataBean = (SelectCardListParamsDataBean) view.getTag();

        // The local flag stops repeat thumbs without a network call. It is set to "1" after a
        // successful request below.
        if ("1".equals(SelectCardListParamsDataBean.getIsThumb())) {
            ToastUtils.showToast(activity, "已经点赞");
            return;
        }

        map.put("loginId", Constant.getUserInfo().getLoginId());
        map.put("forumCardId", SelectCardListParamsDataBean.getFid());

        new SaveForumCardThumbParams(map, new HttpUtil.HttpUserCallbackWrapper<BaseHttpBean>() {
            @Override
            public void onSuccess(BaseHttpBean bean) {
                // Only result code 100000 counts as success. Any other code shows the server's
                // description and leaves the count and the icon unchanged.
                if (!"100000".equals(bean.getResultCode())) {
                    ToastUtils.showToast(activity, bean.getResultDesc());
                    return;
                }
                ToastUtils.showToast(activity, "点赞成功");
                // The count is bumped locally instead of reloaded. A count of "12" shows 13, and
                // an empty count shows 1.
                if (!StringUtils.isEmpty(SelectCardListParamsDataBean.getThumbCount())) {
                    long p = Long.parseLong(SelectCardListParamsDataBean.getThumbCount()) + 1;
                    good_conut_tv.setText("" + p);
                } else {
                    good_conut_tv.setText("1");
                }
                SelectCardListParamsDataBean.setIsThumb("1");
                good_img.setImageResource(R.drawable.icon_good_check_red);

                // After the local update, a refresh_forum message goes out through PushUtils.
                MessageModel messageModel = new MessageModel();
                messageModel.setType(MessageModel.refresh_forum);
                PushUtils.PushMessage(messageModel);
            }

            @Override
            public void onFail() {
                super.onFail();
            }
        }).post();

    }
}
