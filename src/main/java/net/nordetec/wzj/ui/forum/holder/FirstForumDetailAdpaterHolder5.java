/*
 * Binds one comment in a post detail (commenter avatar, name, time, text and a nested list of
 * replies) and handles replying to and deleting that comment. setData stores the comment bean as
 * the tag of both the reply view and the delete view, and the two click handlers read it back from
 * there. They therefore act on whichever comment was bound last. Replies go through a KeyMapDailog
 * text input and a SaveCommentReplyParams request. Deletes go through a bottom popup confirmation
 * and a DelCommentParams request. Both paths report success by pushing MessageModel messages
 * rather than changing the list here.
 */
package net.nordetec.wzj.ui.forum.holder;

import android.support.v4.app.FragmentActivity;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import java.util.Date;
import java.util.HashMap;
import java.util.Map;

import net.nordetec.wzj.R;
import net.nordetec.wzj.bean.MessageModel;
import net.nordetec.wzj.bean.net.BaseHttpBean;
import net.nordetec.wzj.bean.net.CityListBean;
import net.nordetec.wzj.bean.net.ListCommentParamsDataBean;
import net.nordetec.wzj.bean.net.Params.DelCommentParams;
import net.nordetec.wzj.bean.net.Params.SaveCommentReplyParams;
import net.nordetec.wzj.ui.forum.adapter.ForumDetailReputationReplyAdapter;
import net.nordetec.wzj.ui.main.activity.LoginActivity;
import net.nordetec.wzj.utils.AbDataUtils;
import net.nordetec.wzj.utils.AbViewUtils;
import net.nordetec.wzj.utils.Constant;
import net.nordetec.wzj.utils.DateUtils;
import net.nordetec.wzj.utils.HttpUtil;
import net.nordetec.wzj.utils.PushUtils;
import net.nordetec.wzj.utils.StringUtils;
import net.nordetec.wzj.utils.ToastUtils;
import net.nordetec.wzj.utils.dialog.ItemBottomSelectPopupWindow;
import net.nordetec.wzj.view.MyListView;
import net.nordetec.wzj.widget.KeyMapDailog;

import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;
import org.xutils.x;

public class FirstForumDetailAdpaterHolder5 extends RecyclerView.ViewHolder {


    @ViewInject(R.id.headImg)
    private ImageView headImg;
    @ViewInject(R.id.name_tv)
    private TextView name_tv;
    @ViewInject(R.id.time_tv)
    private TextView time_tv;

    @ViewInject(R.id.content_tv)
    private TextView content_tv;
    @ViewInject(R.id.reply_reply_tv)
    private TextView reply_reply_tv;
    @ViewInject(R.id.detele_reply_tv)
    private TextView detele_reply_tv;

    @ViewInject(R.id.myListView)
    private MyListView myListView;

    private ItemBottomSelectPopupWindow itemMoreSelectPopupWindow;

    private KeyMapDailog keyMapDailog = null;

    private FragmentActivity activity;

    public FirstForumDetailAdpaterHolder5(View view, FragmentActivity activity) {
        super(view);
        x.view().inject(this, view);
        this.activity = activity;
    }

    public void setData(ListCommentParamsDataBean bean) {
        AbViewUtils.glideImage(bean.getCommentUserIcon(), headImg, R.drawable.avate_bg);
        name_tv.setText(bean.getCommentUserName());

        // A missing or unreadable time clears the view, so a recycled row never keeps an older
        // comment's time.
        Date dateTemp = DateUtils.ParseNorDate(bean.getPublishTime());
        if (dateTemp != null) {
            time_tv.setText(DateUtils.getFriendlyTime(dateTemp));
        } else {
            time_tv.setText("");
        }

        content_tv.setText(bean.getCommentContent());

        reply_reply_tv.setTag(bean);
        detele_reply_tv.setTag(bean);

        // The current user sees Delete on their own comment and Reply on anyone else's, never
        // both. With no logged-in user, every comment shows Reply.
        if (Constant.getUserInfo() != null && Constant.getUserInfo().getLoginId().equals(bean.getCommentLoginId())) {
            reply_reply_tv.setVisibility(View.GONE);
            detele_reply_tv.setVisibility(View.VISIBLE);
        } else {
            reply_reply_tv.setVisibility(View.VISIBLE);
            detele_reply_tv.setVisibility(View.GONE);
        }

        // The reply list is hidden first and shown only when there are replies, so a recycled row
        // with no replies never shows an earlier comment's list.
        myListView.setVisibility(View.GONE);

        if (bean.getCommentReply() != null && bean.getCommentReply().size() > 0) {
            myListView.setVisibility(View.VISIBLE);
            myListView.setDividerHeight(0);
            // A new adapter is built from the bean's reply list on each bind.
            ForumDetailReputationReplyAdapter adapter = new ForumDetailReputationReplyAdapter(bean.getCommentReply(), activity);
            myListView.setAdapter(adapter);

        }


    }


    /**
     * This is the xUtils click handler for reply_reply_tv. A logged-out user is sent to login and
     * no dialog opens.
     */
    @Event({R.id.reply_reply_tv})
    private void reply_reply_tv(View view) {
        if (Constant.getUserInfo() == null) {
            LoginActivity.startActivity(activity, true);
            return;
        }
        ListCommentParamsDataBean bean = (ListCommentParamsDataBean) view.getTag();

        // The dialog title carries the commenter's name. The instance is kept in keyMapDailog so
        // the request callbacks below can hide its progress and dismiss it.
        keyMapDailog = new KeyMapDailog("回复:" + bean.getCommentUserName(), new KeyMapDailog.SendBackListener() {
            @Override
            public void sendBack(String contentTemp) {

                // Empty input does nothing and leaves the dialog open.
                if (StringUtils.isEmpty(contentTemp)) {
                    return;
                }
                // The tag is read again at send time, so the reply targets whatever comment the
                // view holds at that moment.
                ListCommentParamsDataBean bean = (ListCommentParamsDataBean) view.getTag();
                Map<String, String> map = new HashMap<>();
                map.put("content", contentTemp);
                map.put("commentId", bean.getCommentId());
                // byReplyId is the commenter being answered and replyId is the current user. The
                // type "2" is sent as given.
                map.put("byReplyId", bean.getCommentLoginId());
                map.put("replyId", Constant.getUserInfo().getLoginId());
                map.put("type", "2");


                SaveCommentReplyParams saveCommentReplyParams = new SaveCommentReplyParams(activity, null, map, new HttpUtil.HttpUserCallbackWrapper<BaseHttpBean>() {
                    @Override
                    public void onSuccess(BaseHttpBean bean) {
                        if (!AbDataUtils.isSuccess(bean)) {
                            // A refused reply keeps the dialog and its text, so it can be sent
                            // again.
                            keyMapDailog.hideProgressdialog();
                            ToastUtils.showToast(view.getContext(), bean.getResultDesc());
                            return;
                        }
                        ToastUtils.showToast(view.getContext(), "回复成功");
                        // On success the dialog closes, and two messages go out in order:
                        // refresh_forum, then refresh_forum_detail.
                        keyMapDailog.hideProgressdialog();
                        keyMapDailog.dismiss();
                        MessageModel messageModel = new MessageModel();
                        messageModel.setType(MessageModel.refresh_forum);
                        PushUtils.PushMessage(messageModel);

                        MessageModel messageModel2 = new MessageModel();
                        messageModel2.setType(MessageModel.refresh_forum_detail);
                        PushUtils.PushMessage(messageModel2);

                    }

                    @Override
                    public void onFail() {
                        super.onFail();
                        keyMapDailog.hideProgressdialog();
                        keyMapDailog.dismiss();
                    }
                });

                saveCommentReplyParams.post();

            }
        });
        // The dialog is shown through the activity's support fragment manager, which is why the
        // holder takes a FragmentActivity.
        keyMapDailog.show(activity.getSupportFragmentManager(), "dialog");
    }

    /**
     * No login check is made here. The view is only shown when setData found the current user as
     * the comment's owner, and the request below reads that user's login id.
     */
    @Event({R.id.detele_reply_tv})
    private void detele_reply_tv(View view) {

        final ListCommentParamsDataBean bean = (ListCommentParamsDataBean) view.getTag();


        // The callback below compares the selected text with the second entry, so those two
        // strings must stay identical.
        String contentItem[] = new String[2];
        contentItem[0] = "确定删除此评论？";
        contentItem[1] = "确定删除";


        itemMoreSelectPopupWindow = new ItemBottomSelectPopupWindow(activity, contentItem, "取消", new ItemBottomSelectPopupWindow.BottomSelectCallBack() {
            @Override
            public void call(String contentSelectTemp) {
                // Any other selected text does nothing.
                if ("确定删除".equals(contentSelectTemp)) {
                    Map<String, String> map = new HashMap<>();

                    map.put("loginId", Constant.getUserInfo().getLoginId());
                    map.put("cid", bean.getCommentId());


                    new DelCommentParams(map, new HttpUtil.HttpUserCallbackWrapper<BaseHttpBean<CityListBean>>() {
                        @Override
                        public void onSuccess(BaseHttpBean<CityListBean> bean1) {
                            super.onSuccess(bean1);
                            // Success is result code 100000. The pushed delete_fitst_forum_reply
                            // message carries the deleted comment's bean as its object, not the
                            // response.
                            if ("100000".equals(bean1.getResultCode())) {
                                ToastUtils.showToast(activity, "已经删除");
                                MessageModel messageModel = new MessageModel();
                                messageModel.setType(MessageModel.delete_fitst_forum_reply);
                                messageModel.setObject(bean);

                                PushUtils.PushMessage(messageModel);

                            } else {
                                ToastUtils.showToast(activity, bean1.getResultDesc());
                            }

                        }

                        @Override
                        public void onFail() {
                            super.onFail();
                        }
                    }).post();

                }
            }
        });
        // The popup is anchored to the activity's decor view, so it is placed relative to the
        // whole window rather than to this row.
        itemMoreSelectPopupWindow.showAtLocation(activity.getWindow().getDecorView());

    }



}
