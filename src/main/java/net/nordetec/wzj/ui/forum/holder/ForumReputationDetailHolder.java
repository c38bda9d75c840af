/*
 * Binds one comment in a review's detail list and lets the user reply to it. Pressing the reply
 * view opens a text-entry dialog. When the user sends a non-empty message, the code posts the
 * reply against the comment in the view's tag. On success it closes the dialog and broadcasts a
 * refresh message. The like handler's body is empty, so presses on good_img do nothing.
 */
package net.nordetec.wzj.ui.forum.holder;

import android.support.v4.app.FragmentActivity;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import java.util.HashMap;
import java.util.Map;

import net.nordetec.wzj.R;
import net.nordetec.wzj.bean.MessageModel;
import net.nordetec.wzj.bean.net.BaseHttpBean;
import net.nordetec.wzj.bean.net.ListCommentParamsDataBean;
import net.nordetec.wzj.bean.net.Params.SaveCommentReplyParams;
import net.nordetec.wzj.utils.AbDataUtils;
import net.nordetec.wzj.utils.HttpUtil;
import net.nordetec.wzj.utils.PushUtils;
import net.nordetec.wzj.utils.StringUtils;
import net.nordetec.wzj.utils.ToastUtils;
import net.nordetec.wzj.view.MyListView;
import net.nordetec.wzj.widget.KeyMapDailog;
import net.nordetec.wzj.widget.RoundImageView;

import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;
import org.xutils.x;

public class ForumReputationDetailHolder extends RecyclerView.ViewHolder{

    @ViewInject(R.id.reputaion_head_img)
    public RoundImageView reputaion_head_img;
    @ViewInject(R.id.reputaion_vip_img)
    public ImageView reputaion_vip_img;
    @ViewInject(R.id.reputaion_user_name_tv)
    public TextView reputaion_user_name_tv;
    @ViewInject(R.id.reputaion_car_name_tv)
    public TextView reputaion_car_name_tv;
    @ViewInject(R.id.reply_content_tv)
    public TextView reply_content_tv;
    @ViewInject(R.id.reply_time_tv)
    public TextView reply_time_tv;
    @ViewInject(R.id.good_img)
    public ImageView good_img;
    @ViewInject(R.id.good_count_tv)
    public TextView good_count_tv;
    @ViewInject(R.id.reply_reply_tv)
    public TextView reply_reply_tv;

    @ViewInject(R.id.myListView)
    public MyListView myListView;
    /**
     * Kept in a field so the network callback can hide the dialog's progress indicator and dismiss
     * it; each reply press replaces it with a new dialog.
     */
    private KeyMapDailog keyMapDailog = null;
    private FragmentActivity activity;
    public ForumReputationDetailHolder(View view, FragmentActivity activity) {
        super(view);
        this.activity = activity;
        // Also wires the @Event handlers, which are the only click handling this holder sets up.
        x.view().inject(this,view);
    }

    @Event(value = R.id.good_img)
    private void good_img(View view){

    }
    @Event(value = R.id.reply_reply_tv)
    private void reply_reply_tv(final View view){
        keyMapDailog = new KeyMapDailog("", new KeyMapDailog.SendBackListener() {
            @Override
            public void sendBack(String message) {
                // An empty message sends nothing, and this code does not close the dialog.
                if (StringUtils.isEmpty(message)){
                    return;
                }
                // The tag is read when the message is sent, not when the dialog opens, so it must
                // still be the comment's ListCommentParamsDataBean at that point.
                ListCommentParamsDataBean dataBean = (ListCommentParamsDataBean) view.getTag();
                Map<String,String> params = new HashMap<>();
                params.put("content",message);
                params.put("commentId",dataBean.getCommentId());
                // The reply is addressed to the comment's author, so getUser() must not be null.
                params.put("byReplyId",dataBean.getUser().getLoginId());
                params.put("type","2");
                SaveCommentReplyParams saveCommentReplyParams = new SaveCommentReplyParams(activity, null, params, new HttpUtil.HttpUserCallbackWrapper<BaseHttpBean>() {
                    @Override
                    public void onSuccess(BaseHttpBean bean) {
                        if (!AbDataUtils.isSuccess(bean)) {
                            // A refused reply keeps the dialog and its text, so it can be sent
                            // again.
                            keyMapDailog.hideProgressdialog();
                            ToastUtils.showToast(view.getContext(), bean.getResultDesc());
                            return;
                        }
                        ToastUtils.showToast(view.getContext(),"回复成功");
                        // The progress indicator is hidden before the dialog is dismissed; on a
                        // refused reply only the hiding happens.
                        keyMapDailog.hideProgressdialog();
                        keyMapDailog.dismiss();
                        // Type 10 reloads the comments, so the reply shows in the thread.
                        MessageModel messageModel = new MessageModel();
                        messageModel.setType(MessageModel.refresh_forum_detail);
                        PushUtils.PushMessage(messageModel);
                    }
                });
                saveCommentReplyParams.post();
            }
        });
        // The dialog is shown through the activity's support fragment manager with the tag
        // "dialog", which is why the holder needs a FragmentActivity.
        keyMapDailog.show(activity.getSupportFragmentManager(),"dialog");
    }
}
