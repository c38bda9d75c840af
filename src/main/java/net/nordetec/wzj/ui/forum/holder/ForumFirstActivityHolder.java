/*
 * Binds one row of the forum post list and handles its three actions: opening the post, deleting
 * it and liking it. Each handler reads a SelectCardListParamsDataBean from the tag of the view
 * that was pressed. The adapter must therefore tag the row, the delete view and the like view
 * before use. Deleting asks for confirmation in a bottom popup, posts the delete request and, on
 * success, broadcasts a delete message that carries the bean. Liking posts a thumb request and
 * then updates the count, colour and icon in place. It also marks the bean as liked, so a second
 * press is refused locally.
 */
package net.nordetec.wzj.ui.forum.holder;

import android.app.Activity;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import java.util.HashMap;
import java.util.Map;

import net.nordetec.wzj.R;
import net.nordetec.wzj.bean.MessageModel;
import net.nordetec.wzj.bean.net.BaseHttpBean;
import net.nordetec.wzj.bean.net.Params.DelCardParams;
import net.nordetec.wzj.bean.net.Params.SaveForumCardThumbParams;
import net.nordetec.wzj.bean.net.SelectCardListParamsDataBean;
import net.nordetec.wzj.bean.net.UserViewParamsBean;
import net.nordetec.wzj.ui.forum.activity.FirstForumDetailActivity;
import net.nordetec.wzj.ui.main.activity.LoginActivity;
import net.nordetec.wzj.utils.Constant;
import net.nordetec.wzj.utils.HttpUtil;
import net.nordetec.wzj.utils.PushUtils;
import net.nordetec.wzj.utils.StringUtils;
import net.nordetec.wzj.utils.ToastUtils;
import net.nordetec.wzj.utils.dialog.ItemBottomSelectPopupWindow;

import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;
import org.xutils.x;

public class ForumFirstActivityHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
    @ViewInject(R.id.forum_comtent_tv)
    public TextView forum_comtent_tv;
    @ViewInject(R.id.good_conut_tv)
    public TextView good_conut_tv;
    @ViewInject(R.id.comment_tv)
    public TextView comment_tv;
    @ViewInject(R.id.item_recycleView)
    public RecyclerView item_recycleView;
    @ViewInject(R.id.name_tv)
    public TextView name_tv;
    @ViewInject(R.id.tv_top)
    public TextView tv_top;
    @ViewInject(R.id.delete_comment_tv)
    public View delete_comment_tv;

    @ViewInject(R.id.text_view_read_number)
    public TextView textViewReadNumber;
    /**
     * Used to launch screens, anchor the popup, show toasts and read colours.
     */
    private Activity activity;
    public ForumFirstActivityHolder(View view, Activity activity) {
        super(view);
        this.activity = activity;
        // Besides the fields, inject also wires the @Event methods below, so the delete and like
        // views get their click handling here rather than through setOnClickListener.
        x.view().inject(this, view);
        view.setOnClickListener(this);
    }
    @Override
    public void onClick(View v) {
        // The row's tag must be a SelectCardListParamsDataBean; any other type throws
        // ClassCastException, and a null tag throws NullPointerException on the next line.
        SelectCardListParamsDataBean selectCardListParamsDataBean = (SelectCardListParamsDataBean) v.getTag();
        // Passing isThumb lets the detail screen start with the same liked state the list shows.
        FirstForumDetailActivity.startActivity(activity,selectCardListParamsDataBean.getFid(),selectCardListParamsDataBean.getIsThumb());
    }
    /**
     * A new popup is built on every delete press and replaces the previous one in this field.
     */
    private ItemBottomSelectPopupWindow itemMoreSelectPopupWindow;
    @Event(value = R.id.delete_comment_tv)
    private void delete_comment_tv(final View view){
        // The bean comes from the delete view's own tag, not the row's, and is final so the
        // callbacks below can use it.
        final SelectCardListParamsDataBean selectCardListParamsDataBean = (SelectCardListParamsDataBean) view.getTag();
        // The first entry is the popup's prompt and the second is its action; the callback
        // receives the tapped text, and only the delete entry triggers a request.
        String[] strings = {"确定删除已发布的帖子吗？","删除"};
        itemMoreSelectPopupWindow = new ItemBottomSelectPopupWindow(activity, strings, "取消", new ItemBottomSelectPopupWindow.BottomSelectCallBack() {
            @Override
            public void call(String text) {
                if ("删除".equals(text)){
                    Map<String, String> params = new HashMap<String, String>();
                    params.put("loginId", Constant.getUserInfo().getLoginId());
                    params.put("forumCardId",selectCardListParamsDataBean.getFid());
                    DelCardParams delCardParams = new DelCardParams(params, new HttpUtil.HttpUserCallbackWrapper<BaseHttpBean<UserViewParamsBean>>() {
                        @Override
                        public void onSuccess(BaseHttpBean<UserViewParamsBean> bean) {
                            super.onSuccess(bean);
                            // Only result code "100000" counts as deleted; any other code shows
                            // the server's resultDesc and the list is left as is.
                            if ("100000".equals(bean.getResultCode())){
                                ToastUtils.showToast(activity,"已经删除");
                                MessageModel messageModel = new MessageModel();
                                messageModel.setType(MessageModel.delete_fitst_forum_detail);
                                messageModel.setObject(selectCardListParamsDataBean);
                                // The broadcast carries the deleted bean, so whoever handles
                                // delete_fitst_forum_detail knows which post to remove.
                                PushUtils.PushMessage(messageModel);
                            }else{
                                ToastUtils.showToast(activity,bean.getResultDesc());
                            }
                        }

                        @Override
                        public void onFail() {
                            super.onFail();
                        }
                    });
                    delCardParams.post();
                }
            }
        });
        itemMoreSelectPopupWindow.showAtLocation(activity.getWindow().getDecorView());
    }

    @Event(value = R.id.good_conut_tv)
    private void good_img(final View view){
        // With no signed-in user the press only opens the login screen; no request is sent.
        if ( null == Constant.getUserInfo()){
            LoginActivity.startActivity(activity,true);
        }else {
            final Map<String, String> params = new HashMap<String, String>();
            final SelectCardListParamsDataBean selectCardListParamsDataBean = (SelectCardListParamsDataBean) view.getTag();
            // A bean already marked "1" is refused here without a request, which prevents a second
            // like from this list.
            if ( "1".equals(selectCardListParamsDataBean.getIsThumb())){
                ToastUtils.showToast(activity,"已经点赞");
                return;
            }
            params.put("loginId", Constant.getUserInfo().getLoginId());
            params.put("forumCardId",selectCardListParamsDataBean.getFid());
            SaveForumCardThumbParams saveForumCardThumbParams = new SaveForumCardThumbParams(params, new HttpUtil.HttpUserCallbackWrapper<BaseHttpBean>() {
                @Override
                public void onSuccess(BaseHttpBean bean) {
                    // A non-success code shows the server's message and leaves the count, colour,
                    // icon and bean untouched.
                    if (!"100000".equals(bean.getResultCode())){
                        ToastUtils.showToast(activity,bean.getResultDesc());
                        return;
                    }
                    ToastUtils.showToast(activity,"点赞成功");
                    if (!StringUtils.isEmpty(selectCardListParamsDataBean.getThumbCount())){
                        // The shown count is derived from the bean, for example "12" becomes 13,
                        // while the bean's thumbCount itself is not changed; the string must parse
                        // as a long.
                        long thumbCount = Long.parseLong(selectCardListParamsDataBean.getThumbCount()) + 1;
                        good_conut_tv.setText(thumbCount + "");
                    }else{
                        // An empty or null count means this is the first like, so "1" is shown.
                        good_conut_tv.setText("1");
                    }
                    good_conut_tv.setTextColor(activity.getResources().getColor(R.color.color_ff5000));
                    // Marking the bean liked makes later presses stop at the check above, and
                    // later taps open the detail screen with the liked state.
                    selectCardListParamsDataBean.setIsThumb("1");
                    good_conut_tv.setCompoundDrawablesWithIntrinsicBounds(R.drawable.icon_good_check_red,0,0,0);
                }
                @Override
                public void onFail() {
                    super.onFail();
                }
            });
            saveForumCardThumbParams.post();
        }
    }

}
