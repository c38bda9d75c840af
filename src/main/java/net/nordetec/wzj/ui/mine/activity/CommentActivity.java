/*
 * Lets the user write a text comment on an order and submit it. A TextWatcher keeps comment in
 * step with the field and enables the button only while the text is non-empty. toComment checks
 * the text again and calls save, which posts the order id, the current user's login id, the other
 * party's id and phone, and the content. On success it opens the success screen, pushes a
 * MessageModel and finishes; otherwise it shows the server's description.
 */
package net.nordetec.wzj.ui.mine.activity;

import android.content.Context;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import com.orhanobut.logger.Logger;

import net.nordetec.wzj.R;
import net.nordetec.wzj.bean.MessageModel;
import net.nordetec.wzj.bean.PublishModel;
import net.nordetec.wzj.bean.net.BaseHttpBean;
import net.nordetec.wzj.bean.net.Params.SaveOrderCommentParams;
import net.nordetec.wzj.ui.base.activity.BaseLoadingFragmentActivity;
import net.nordetec.wzj.utils.AbDataUtils;
import net.nordetec.wzj.utils.Constant;
import net.nordetec.wzj.utils.HttpUtil;
import net.nordetec.wzj.utils.IntentUtils;
import net.nordetec.wzj.utils.PushUtils;
import net.nordetec.wzj.utils.ToastUtils;

import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;

public class CommentActivity extends BaseLoadingFragmentActivity {

    @ViewInject(R.id.et_comment)
    private EditText et_comment;
    @ViewInject(R.id.btn_comment)
    private Button btn_comment;
    /**
     * Cached copy of the field's text; it stays null until the first edit, which toComment treats
     * as empty.
     */
    private String comment;
    private PublishModel publishModel;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_comment;
    }

    @Override
    protected void initViews_BaseLoadingFragmentActivity() {

    }

    @Override
    protected void release_BaseLoadingFragmentActivity() {

    }

    @Override
    protected void initData() {
        super.initData();
        setTitle("评价");
        publishModel = (PublishModel) getIntent().getSerializableExtra("publishModel");
        et_comment.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Runs after each edit, so the button state and the cached text always match what
                // the field currently holds.
                comment = et_comment.getText().toString();
                if (comment.length() > 0) {
                    btn_comment.setEnabled(true);
                } else {
                    btn_comment.setEnabled(false);
                }
            }
        });
    }

    @Event(R.id.btn_comment)
    private void toComment(View view) {
        // isEmpty covers both null and an empty string, so a tap before any typing shows the toast
        // instead of submitting.
        if (TextUtils.isEmpty(comment)) {
            ToastUtils.showToast(mContext, "评论内容不能为空");
        } else {
            save();// 保存评论
        }
    }

    // 保存评论
    private void save() {
        // Each value is prefixed with "" to turn it into a String for the map; the order id comes
        // from the model passed in the intent.
        params.put("orderId", "" + publishModel.getOrderId());
        // plId is the signed-in user's login id and csId is the login id stored on the order, so
        // both sides of the order are sent.
        params.put("plId", "" + Constant.getUserInfo().getLoginId());
        params.put("csId", "" + publishModel.getLoginId());
        params.put("csPhone", "" + publishModel.getPhoneNum());
        params.put("content", "" + comment);
        new SaveOrderCommentParams(mContext, params, "正在提交...", new HttpUtil.HttpUserCallbackWrapper<BaseHttpBean>() {
            @Override
            public void onSuccess(BaseHttpBean baseHttpBean) {
                super.onSuccess(baseHttpBean);
                Logger.e("提交评论", baseHttpBean.toString());
                if (AbDataUtils.isSuccess(baseHttpBean)) {
                    // The success screen is started, then a cancel_order_mine_fragment message is
                    // pushed, and then this activity finishes, so the back stack returns past the
                    // comment form.
                    CommentSuccessActivity.startActivity(mContext);
                    MessageModel messageModel = new MessageModel();
                    messageModel.setType(MessageModel.cancel_order_mine_fragment);
                    PushUtils.PushMessage(messageModel);
                    finish();
                } else {
                    // Any non-success reply keeps the form open with the server's result
                    // description.
                    ToastUtils.showToast(mContext, baseHttpBean.getResultDesc());
                }
            }

            @Override
            public void onFail() {
                super.onFail();
            }
        }).post();
    }

    /**
     * Stores the model under "publishModel", the key initData reads back.
     */
    public static void startActivity(Context context, PublishModel publishModel) {
        IntentUtils.startActivity(context, CommentActivity.class, "publishModel", publishModel);
    }
}
