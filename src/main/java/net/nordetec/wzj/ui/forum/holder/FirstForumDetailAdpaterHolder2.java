/*
 * Shows the body text of a forum post in one text view. setData is the only binding step, and it
 * must follow construction, because the constructor's xUtils injection is what fills
 * forum_detail_content_tv.
 */
package net.nordetec.wzj.ui.forum.holder;

import android.app.Activity;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import net.nordetec.wzj.R;
import net.nordetec.wzj.bean.net.SelectCardListParamsDataBean;

import org.xutils.view.annotation.ViewInject;
import org.xutils.x;

public class FirstForumDetailAdpaterHolder2 extends RecyclerView.ViewHolder {

    @ViewInject(R.id.forum_detail_content_tv)
    private TextView forum_detail_content_tv;
    private Activity activity;

    public FirstForumDetailAdpaterHolder2(View view, Activity activity) {
        super(view);
        this.activity = activity;
        x.view().inject(this, view);
    }

    public void setData(SelectCardListParamsDataBean bean) {
        // Concatenating with an empty string always hands setText a String; missing content
        // shows as empty text.
        forum_detail_content_tv.setText(bean.getCardContent() == null ? "" : "" + bean.getCardContent());

    }

}
