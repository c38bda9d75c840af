/*
 * Shows the detail of one "reply to me" notice: a header with the first reply record, a list of
 * reply records, and an input box for answering. The caller passes a ReplayMeInfo through
 * startActivity. initData reads it, and loadNetData then fetches the reply records for its
 * commentId. Those records fill the shared list that the adapter displays, and the first record
 * becomes info, which fills the header and enables the menu action. Sending a reply posts it and
 * then calls loadNetData again, so the list and header are rebuilt from the server.
 */
package net.nordetec.wzj.ui.message.activity;

import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import net.nordetec.wzj.R;
import net.nordetec.wzj.bean.CommentReplyModel;
import net.nordetec.wzj.bean.ReplayMeModel;
import net.nordetec.wzj.bean.net.BaseHttpBean;
import net.nordetec.wzj.bean.net.Params.ReplayMeDetailParams;
import net.nordetec.wzj.bean.net.Params.SaveCommentReplyParams;
import net.nordetec.wzj.ui.base.activity.BaseTitleFragmentActivity;
import net.nordetec.wzj.ui.forum.activity.FirstForumDetailActivity;
import net.nordetec.wzj.ui.main.activity.LoginActivity;
import net.nordetec.wzj.ui.message.adapter.ReplyMeDetailAdapter;
import net.nordetec.wzj.utils.AbDataUtils;
import net.nordetec.wzj.utils.AbViewUtils;
import net.nordetec.wzj.utils.Constant;
import net.nordetec.wzj.utils.HttpUtil;
import net.nordetec.wzj.utils.LayoutInflaterUtils;
import net.nordetec.wzj.utils.StringUtils;
import net.nordetec.wzj.utils.ToastUtils;
import net.nordetec.wzj.widget.actionbar.menu.ActionbarMenuTextView;

import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;

public class ReplyMeDetailActivity extends BaseTitleFragmentActivity {

    @ViewInject(R.id.recycleView)
    RecyclerView recyclerView;
    private ReplyMeDetailAdapter adapter;
    /**
     * Backing list that the adapter holds by reference; loadNetData changes it in place, then
     * notifies the adapter, so it must never be reassigned.
     */
    private List list = new ArrayList();

    @ViewInject(R.id.headImg)
    ImageView headImg;
    @ViewInject(R.id.name_tv)
    TextView name_tv;
    @ViewInject(R.id.tv_content)
    TextView tv_content;
    @ViewInject(R.id.tv_time)
    TextView tv_time;

    @ViewInject(R.id.replay_contant_edt)
    EditText replay_contant_edt;

    /**
     * Notice passed in by the caller; it supplies commentId, replyId, userName and objId for both
     * the fetch and the reply post.
     */
    private ReplayMeModel.ReplayMeInfo replayMeInfo;
    /**
     * First record of the last successful fetch; stays null until a non-empty result arrives,
     * which keeps the menu action disabled.
     */
    private CommentReplyModel.CommentReplyInfo info;


    @Override
    protected int getLayoutId() {
        return R.layout.activity_reply_me_detail;
    }

    @Override
    protected void initViews_BaseTitleFragmentActivity() {

    }

    @Override
    protected void initData() {
        setupActionBar();

        recyclerView.setLayoutManager(new LinearLayoutManager(mContext));
        adapter = new ReplyMeDetailAdapter(mContext, list);
        recyclerView.setAdapter(adapter);

        // Read after the adapter is set up but before loadNetData, which dereferences it for
        // commentId.
        replayMeInfo = (ReplayMeModel.ReplayMeInfo) getIntent().getSerializableExtra("info");

        loadNetData();
    }


    private ActionbarMenuTextView mActionbarMenuTextView;

    private void setupActionBar() {

        setTitle("详情");
        TextView title_tv = ((TextView) mActionbarBasic.findViewById(R.id.tule_layout_actionbar_title));
        title_tv.setTextColor(getResources().getColor(R.color.black));
        ((ImageView) mActionbarBasic.findViewById(R.id.tule_layout_actionbar_back)).setImageResource(R.drawable.ic_arrow_black);

        if (mImmersionBar != null) {
            mImmersionBar.statusBarDarkFont(true);
            mImmersionBar.statusBarColor(R.color.white);
            mImmersionBar.fitsSystemWindows(true);
            mImmersionBar.keyboardEnable(true);
            mImmersionBar.init();
        }


        // Adds a single text menu item to the action bar; its taps arrive in onMenuAction.
        mActionbarMenuTextView = (ActionbarMenuTextView) LayoutInflaterUtils
                .inflateView(mContext, R.layout.layout_actionbar_menu_text);
        mActionbarMenuTextView.setMenuItemId(R.id.layout_actionbar_menu_text);
        mActionbarMenuTextView.setText("查看主题");
        mActionbarBasic.addMenuItem(mActionbarMenuTextView);
    }

    private void loadNetData() {
        // params and progressTitle are inherited state reused on every call, so a reload
        // overwrites the same two keys.
        params.put("loginId", Constant.getUserInfo().getLoginId());
        params.put(ReplayMeDetailParams.commentId, "" + replayMeInfo.commentId);
        new ReplayMeDetailParams(mContext, params, progressTitle,
                new HttpUtil.HttpUserCallbackWrapper<BaseHttpBean<CommentReplyModel>>() {
                    @Override
                    public void onSuccess(BaseHttpBean<CommentReplyModel> baseHttpBean) {
                        super.onSuccess(baseHttpBean);
                        // Cleared after the first response, so later reloads, such as the one
                        // after a reply is posted, pass null here instead of the original title.
                        progressTitle = null;
                        if (AbDataUtils.isSuccess(baseHttpBean)) {
                            CommentReplyModel commentReplyModel = baseHttpBean.getResult();
                            // A null data leaves the list and header as they were; an empty list
                            // clears the rows but keeps the previous header and info.
                            if (commentReplyModel.data != null) {
                                // Replaces the list rather than appending, so each reload shows
                                // exactly the server's current records.
                                if (list.size() > 0) {
                                    list.clear();
                                }
                                list.addAll(commentReplyModel.data);
                                adapter.notifyDataSetChanged();
                                if (!commentReplyModel.data.isEmpty()) {
                                    info = commentReplyModel.data.get(0);
                                    setValue(info);
                                }
                            }
                        } else {
                            ToastUtils.showToast(mContext, baseHttpBean.getResultDesc());
                        }
                    }

                    @Override
                    public void onFail() {
                        super.onFail();
                    }
                }).post();
    }

    private void setValue(CommentReplyModel.CommentReplyInfo info) {

        AbViewUtils.glideImage(info.cuserIcon, headImg, R.drawable.avate_bg);
        name_tv.setText("" + info.cuserName);
        tv_content.setText("" + info.comment);
        tv_time.setText("" + info.createTime);


        // The hint names the user from the incoming notice, not the fetched first record.
        replay_contant_edt.setHint("回复 " + replayMeInfo.userName + "：");


    }


    public static void startActivity(Context context, ReplayMeModel.ReplayMeInfo replayMeInfo) {
        Intent intent = new Intent(context, ReplyMeDetailActivity.class);
        intent.putExtra("info", replayMeInfo);
        context.startActivity(intent);
    }


    @Override
    public void onMenuAction(int itemId) {
        // itemId is not checked because only one menu item is added; navigation waits until at
        // least one record has loaded.
        if (info != null)
            FirstForumDetailActivity.startActivity(mContext, replayMeInfo.objId,"");
    }

    @Override
    public void onSearchAction(String text) {

    }

    @Override
    protected void release_BaseTitleFragmentActivity() {

    }

    @Event(R.id.collection_tv)
    private void collection_tv(View view) {

        String content = replay_contant_edt.getText().toString();

        // Empty input is rejected before the login check, so a logged-out user with no text sees
        // only the toast.
        if (StringUtils.isEmpty(content)) {
            ToastUtils.showToast(this, "回复不能为空");
            return;
        }

        if (Constant.getUserInfo() == null) {
            LoginActivity.startActivity(mContext, true);
            return;
        }

        Map<String, String> maps = new HashMap<>();
        maps.put("content", content);
        // The reply targets the incoming notice: byReplyId is the notice's replyId, and replyId is
        // the current user's login id.
        maps.put("byReplyId", replayMeInfo.replyId);
        maps.put("commentId", replayMeInfo.commentId);
        maps.put("replyId", Constant.getUserInfo().getLoginId());
        maps.put("type", "1");

        new SaveCommentReplyParams(mContext, "回复中...", maps,
                new HttpUtil.HttpUserCallbackWrapper<BaseHttpBean>() {
                    @Override
                    public void onSuccess(BaseHttpBean baseHttpBean) {
                        if (AbDataUtils.isSuccess(baseHttpBean)) {
                            ToastUtils.showToast(mContext, "回复成功");
                            replay_contant_edt.setText("");
                            isShowKeyBoag(false);
                            // After success the input is cleared, the keyboard hidden, and the
                            // records re-fetched, so the new reply appears from server data.
                            loadNetData();
                        } else {
                            ToastUtils.showToast(mContext, baseHttpBean.getResultDesc());
                        }
                    }

                    @Override
                    public void onFail() {
                        super.onFail();
                    }
                }).post();


    }


}
