/*
 * Holds the views of one forum post row and wires four actions, each of which reads its target
 * from a view tag. Pin reads the post id from the top view's tag, and delete sends the delete
 * view's tag as a ready parameter map. Open loads the post page in a web view from the forum_Rl
 * tag, and a long press on the row saves the post using the row's tag. Nothing here sets those
 * tags, so the code that binds a row must set each one before its action can fire. Each action
 * posts a request and shows a toast only in the success callback.
 */
package net.nordetec.wzj.ui.forum.holder;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import java.util.HashMap;
import java.util.Map;

import net.nordetec.wzj.R;
import net.nordetec.wzj.bean.net.BaseHttpBean;
import net.nordetec.wzj.bean.net.Params.DeleteForumCardParams;
import net.nordetec.wzj.bean.net.Params.SaveForumCardConcernParams;
import net.nordetec.wzj.bean.net.Params.SaveForumCardTopParams;
import net.nordetec.wzj.ui.forum.activity.WebViewActivity;
import net.nordetec.wzj.utils.Constant;
import net.nordetec.wzj.utils.HttpUtil;
import net.nordetec.wzj.utils.ToastUtils;
import net.nordetec.wzj.view.MyGridView;

import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;
import org.xutils.x;

public class ForumDetailAllViewHolder extends RecyclerView.ViewHolder implements View.OnLongClickListener {

    @ViewInject(R.id.forun_content_images_gridview)
    public MyGridView myGridView;

    @ViewInject(R.id.forun_car_vip_img)
    public ImageView forun_car_vip_img;

    @ViewInject(R.id.forun_car_top_tv)
    public TextView forun_car_top_tv;

    @ViewInject(R.id.forun_tu_tv)
    public TextView forun_tu_tv;

    @ViewInject(R.id.forun_tie_tv)
    public TextView forun_tie_tv;

    @ViewInject(R.id.forun_head_img)
    public ImageView forun_head_img;

    @ViewInject(R.id.forun_user_name_tv)
    public TextView forun_user_name_tv;

    @ViewInject(R.id.forun_car_name_tv)
    public TextView forun_car_name_tv;

    @ViewInject(R.id.forun_car_delete_tv)
    public TextView forun_car_delete_tv;

    @ViewInject(R.id.forun_time_tv)
    public TextView forun_time_tv;

    @ViewInject(R.id.forun_content_tx)
    public TextView forun_content_tx;

    public ForumDetailAllViewHolder(View view) {
        super(view);
        x.view().inject(this, view);

        myGridView.setFocusable(false);
        myGridView.setEnabled(false);

        // The holder is the long-click listener for the whole row. onLongClick returns true, which
        // consumes the event so that no click follows.
        view.setOnLongClickListener(this);
    }


    @Event({R.id.forun_car_top_tv})
    private void SaveForumCardTop(View view) {

        // The tag must be the post id as a String, because any other type fails this cast.
        String forumCardId = (String) view.getTag();

        Map<String, String> map = new HashMap<>();
        map.put("forumCardId", forumCardId);
        new SaveForumCardTopParams(map, new HttpUtil.HttpUserCallbackWrapper<BaseHttpBean>() {
            @Override
            public void onSuccess(BaseHttpBean bean) {

                // The toast only confirms the request; the row's views are not changed.
                Toast.makeText(view.getContext(), "置顶成功", Toast.LENGTH_SHORT).show();
            }
        }).post();
    }

    @Event({R.id.forun_car_delete_tv})
    private void deleteForumCard(View view) {

        // The tag is taken as the complete request map and sent unchanged. The cast is unchecked,
        // so a tag of another type fails at runtime.
        final Map<String, String> map = (Map<String, String>) view.getTag();

        new DeleteForumCardParams(map, new HttpUtil.HttpUserCallbackWrapper<BaseHttpBean>() {
            @Override
            public void onSuccess(BaseHttpBean bean) {

                Toast.makeText(view.getContext(), "删帖成功", Toast.LENGTH_SHORT).show();
            }
        }).post();
    }

    @Event({R.id.forum_Rl})
    private void forum_Rl(View view) {

        Intent intent = new Intent(view.getContext(), WebViewActivity.class);
        // The URL is Constant.APP_IP, then /action/viewCard?cardId=, then the tag's string form.
        // For example, a tag of 42 gives …/action/viewCard?cardId=42.
        intent.putExtra("url", Constant.APP_IP + "/action/viewCard?cardId=" + view.getTag());
        view.getContext().startActivity(intent);

    }


    @Override
    public boolean onLongClick(View view) {

        Map<String, String> map = new HashMap<>();
        // toString is called on the row's tag, so a row without a tag throws here before any
        // request is made.
        map.put("forumCardId", view.getTag().toString());


        new SaveForumCardConcernParams(map, new HttpUtil.HttpUserCallbackWrapper<BaseHttpBean>() {
            @Override
            public void onSuccess(BaseHttpBean bean) {
                super.onSuccess(bean);
                ToastUtils.showToast(view.getContext(), "收藏帖子成功");
            }

            @Override
            public void onFail() {
                super.onFail();
            }
        }).post();

        return true;
    }


}
