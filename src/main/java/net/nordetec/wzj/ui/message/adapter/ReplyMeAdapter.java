/*
 * Binds each ReplayMeInfo to a row about a reply to the user, in one of two layouts chosen by
 * isCr. With isCr 0 the row shows the card content and the comment. With any other value it shows
 * the quoted "touserName：comment" line plus the current user's name and the reply content. Tapping
 * rl_reply goes through reply_reply. That method sends the user to login, or opens a KeyMapDailog
 * whose send callback posts SaveCommentReplyParams and closes the dialog when the request
 * finishes. The ll_obj area and the whole row open different detail screens, again chosen by isCr.
 */
package net.nordetec.wzj.ui.message.adapter;

import android.content.Context;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.zhy.adapter.recyclerview.CommonAdapter;
import com.zhy.adapter.recyclerview.base.ViewHolder;

import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import net.nordetec.wzj.R;
import net.nordetec.wzj.bean.ReplayMeModel.ReplayMeInfo;
import net.nordetec.wzj.bean.Tb.TbUserInfo;
import net.nordetec.wzj.bean.net.BaseHttpBean;
import net.nordetec.wzj.bean.net.Params.SaveCommentReplyParams;
import net.nordetec.wzj.ui.forum.activity.FirstForumDetailActivity;
import net.nordetec.wzj.ui.forum.activity.FirstForumDetailActivity2;
import net.nordetec.wzj.ui.main.activity.LoginActivity;
import net.nordetec.wzj.ui.message.activity.ReplyMeDetailActivity;
import net.nordetec.wzj.utils.AbDataUtils;
import net.nordetec.wzj.utils.AbViewUtils;
import net.nordetec.wzj.utils.Constant;
import net.nordetec.wzj.utils.DateUtils;
import net.nordetec.wzj.utils.HttpUtil;
import net.nordetec.wzj.utils.StringUtils;
import net.nordetec.wzj.utils.ToastUtils;
import net.nordetec.wzj.widget.KeyMapDailog;

public class ReplyMeAdapter extends CommonAdapter<ReplayMeInfo> {

    /**
     * Holds the most recently opened reply dialog. Each send callback closes the dialog it was
     * sent from.
     */
    private KeyMapDailog keyMapDailog = null;



    public ReplyMeAdapter(Context context, int layoutId, List<ReplayMeInfo> datas) {
        super(context, layoutId, datas);
    }

    @Override
    protected void convert(ViewHolder holder, final ReplayMeInfo replyMeInfo, int position) {


        ImageView iv_avatar = holder.getView(R.id.headImg);

        View ll_reply_me =holder.getView(R.id.ll_reply_me);
        View rl_reply =holder.getView(R.id.rl_reply);
        TextView tv_content = holder.getView(R.id.tv_content);
        TextView tv_obj = holder.getView(R.id.tv_obj);

        AbViewUtils.glideImage(replyMeInfo.userIcon,iv_avatar,R.drawable.avate_bg);
        holder.setText(R.id.name_tv, "" + replyMeInfo.userName);
        Date date = DateUtils.ParseNorDate(replyMeInfo.createTime);
        if (date != null) {
            holder.setText(R.id.time_tv, "" + DateUtils.getFriendlyTime(date));
        } else {
            holder.setText(R.id.time_tv, "");
        }
        // Both branches set the visibility of ll_reply_me and tv_content, so a recycled row takes
        // on the layout of its new item.
        if (replyMeInfo.isCr == 0) {
            ll_reply_me.setVisibility(View.GONE);
            tv_content.setVisibility(View.VISIBLE);
            tv_obj.setText("" + replyMeInfo.cardContent);
            tv_content.setText("" + replyMeInfo.comment);
        }else {
            ll_reply_me.setVisibility(View.VISIBLE);
            tv_content.setVisibility(View.GONE);
            tv_obj.setText(replyMeInfo.touserName +"："+replyMeInfo.comment);

            TbUserInfo userInfo = Constant.getUserInfo();
            // tv_my_mame is filled only when a user is logged in. It shows the current user's
            // name, not a name from the item.
            if (userInfo!=null){
                holder.setText(R.id.tv_my_mame,userInfo.getUserName()+"：");
            }
            holder.setText(R.id.tv_reply_me_content,""+replyMeInfo.content);
        }

        rl_reply.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                reply_reply(replyMeInfo);
            }
        });
        // ll_obj has its own listener, so a tap inside it is handled there and does not reach the
        // itemView listener. With isCr 0, ll_obj opens FirstForumDetailActivity by objId while the
        // row opens FirstForumDetailActivity2. Otherwise ll_obj opens FirstForumDetailActivity2
        // and the row opens ReplyMeDetailActivity.
        holder.setOnClickListener(R.id.ll_obj, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (replyMeInfo.isCr == 0) {
                    FirstForumDetailActivity.startActivity(mContext, replyMeInfo.objId,"");
                }else {
                    FirstForumDetailActivity2.startActivity(mContext, replyMeInfo,"");
                }
            }
        });

        holder.itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (replyMeInfo.isCr == 0) {
                            FirstForumDetailActivity2.startActivity(mContext, replyMeInfo,"");
                        }else {
                            ReplyMeDetailActivity.startActivity(mContext, replyMeInfo);
                        }
                    }
                });

    }
    /**
     * With no logged-in user this only starts LoginActivity and opens no dialog. The dialog is
     * held in a one-element array because the anonymous callback is created in the same expression
     * as the dialog. The callback can only capture an effectively final local, so the array slot
     * lets it reach that dialog once the assignment finishes.
     */
    private void reply_reply(final ReplayMeInfo replayMeInfo) {
        if (Constant.getUserInfo() == null) {
            LoginActivity.startActivity(mContext, true);
        } else {
            final KeyMapDailog[] dialog = new KeyMapDailog[1];
            keyMapDailog = dialog[0] = new KeyMapDailog("回复:"+replayMeInfo.userName, new KeyMapDailog.SendBackListener() {
                @Override
                public void sendBack(String s) {
                    // An empty reply returns without a request, and the dialog stays open.
                    if (StringUtils.isEmpty(s))
                        return;
                    Map<String, String> param = new HashMap<>();
                    param.put("content", s);
                    // The id of the replied-to party comes from loginId when isCr is 0 and from
                    // replyId when isCr is 1. Any other isCr value sends no byReplyId.
                    if (replayMeInfo.isCr == 0) {
                        param.put("byReplyId", replayMeInfo.loginId);
                    }else if (replayMeInfo.isCr == 1) {
                        param.put("byReplyId", replayMeInfo.replyId);
                    }
                    param.put("commentId", replayMeInfo.commentId);
                    // The sender's loginId is read again at send time, which relies on a user
                    // still being logged in when the reply is sent.
                    param.put("replyId", Constant.getUserInfo().getLoginId());
                    param.put("type", "1");

                    // Both callbacks hide the progress indicator and dismiss this dialog before
                    // anything else. On success the toast shows either "回复成功" or the server's
                    // resultDesc. On failure only super.onFail runs beyond closing the dialog.
                    new SaveCommentReplyParams(mContext,null ,param, new HttpUtil.HttpUserCallbackWrapper<BaseHttpBean>(){

                        @Override
                        public void onSuccess(BaseHttpBean data) {
                            dialog[0].hideProgressdialog();
                            dialog[0].dismiss();
                            if (AbDataUtils.isSuccess(data)) {
                                ToastUtils.showToast(mContext,"回复成功");
                            }else {
                                ToastUtils.showToast(mContext,data.getResultDesc());
                            }

                        }

                        @Override
                        public void onFail() {
                            super.onFail();
                            dialog[0].hideProgressdialog();
                            dialog[0].dismiss();
                        }
                    }).post();


                }
            });
            // mContext must be a FragmentActivity, because the cast to get the support
            // FragmentManager throws ClassCastException otherwise.
            keyMapDailog.show(((FragmentActivity) mContext).getSupportFragmentManager(), "dialog");
        }

    }
}
