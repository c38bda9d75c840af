/*
 * Binds the header row of a forum post detail: the author's avatar and name, the post title and a
 * relative time. Tapping the user block opens a chat with the author. The holder keeps the hosting
 * Activity only to start that chat screen. setData must run for every bind, because it also
 * replaces the click listener, so the listener always refers to the latest bean.
 */
package net.nordetec.wzj.ui.forum.holder;

import android.app.Activity;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.hyphenate.chatuidemo.ui.ChatActivity;

import java.util.Date;

import net.nordetec.wzj.R;
import net.nordetec.wzj.bean.Tb.TbUserInfo;
import net.nordetec.wzj.bean.net.SelectCardListParamsDataBean;
import net.nordetec.wzj.utils.AbViewUtils;
import net.nordetec.wzj.utils.Constant;
import net.nordetec.wzj.utils.DateUtils;

import org.xutils.view.annotation.ViewInject;
import org.xutils.x;

public class FirstForumDetailAdpaterHolder1 extends RecyclerView.ViewHolder {

    @ViewInject(R.id.headImg)
    private ImageView headImg;
    @ViewInject(R.id.name_tv)
    private TextView name_tv;
    @ViewInject(R.id.time_tv)
    private TextView time_tv;
    @ViewInject(R.id.forum_detail_title_tv)
    private TextView forum_detail_title_tv;
    @ViewInject(R.id.layout_user_info)
    private LinearLayout layout_user_info;

    private Activity activity;

    public FirstForumDetailAdpaterHolder1(View view, Activity activity) {
        super(view);
        this.activity = activity;
        x.view().inject(this, view);
    }

    public void setData(SelectCardListParamsDataBean bean) {

        // Login id 200001 is the system account. It gets a fixed icon and display name instead of
        // the bean's avatar and user name.
        if ("200001".equals(bean.getLoginId())) {
            headImg.setImageResource(R.drawable.icon_carfriend);
            name_tv.setText("靓号之家");
        } else {
            AbViewUtils.glideImage(bean.getUserIcon(), headImg, R.drawable.avate_bg);

            name_tv.setText(bean.getUserName());
        }
        forum_detail_title_tv.setText(bean.getCardTitle());

        // When ParseNorDate gives null for a missing or unreadable time, the time view is left
        // untouched.
        Date dateTemp = DateUtils.ParseNorDate(bean.getCreateTime());
        if (dateTemp != null) {
            time_tv.setText(DateUtils.getFriendlyTime(dateTemp));
        }


        // The check reads the current user at tap time, so a login or logout after binding is
        // honoured. With no user info the tap does nothing.
        layout_user_info.setOnClickListener(v -> {
            TbUserInfo userInfo = Constant.getUserInfo();
            // no chat with the system account or with oneself
            if (!"200001".equals(bean.getLoginId()) && userInfo != null && !userInfo.getLoginId().equals(bean.getLoginId())) {
                ChatActivity.startActivity(
                        activity,
                        bean.getLoginId(),
                        bean.getUserName()
                );
            }

        });

    }
}
