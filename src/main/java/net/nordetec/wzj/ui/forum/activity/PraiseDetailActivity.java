/*
 * initData builds the review header and the comment list, then calls loadData. loadData sends two
 * independent requests: one fills the header with the review, and the other refills the shared
 * comment list and redraws the adapter. A sent comment and a refresh_forum_detail push both rerun
 * loadData, so the whole page is fetched again instead of appending. Sending needs non-empty text
 * and a signed-in user.
 */
package net.nordetec.wzj.ui.forum.activity;

import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import net.nordetec.wzj.R;
import net.nordetec.wzj.bean.MessageModel;
import net.nordetec.wzj.bean.net.BaseHttpBean;
import net.nordetec.wzj.bean.net.ListCommentParamsBean;
import net.nordetec.wzj.bean.net.ListCommentParamsDataBean;
import net.nordetec.wzj.bean.net.Params.ListCommentParams;
import net.nordetec.wzj.bean.net.Params.SaveCommentParams;
import net.nordetec.wzj.bean.net.Params.SelectPraiseByIdParams;
import net.nordetec.wzj.bean.net.SelectPraiseByIdParamsBean;
import net.nordetec.wzj.ui.base.activity.BaseLoadingFragmentActivity;
import net.nordetec.wzj.ui.forum.adapter.ForumReputationDetailAdapter;
import net.nordetec.wzj.ui.forum.fragment.ForumReputationDetailHeadView;
import net.nordetec.wzj.ui.main.activity.LoginActivity;
import net.nordetec.wzj.utils.AbDataUtils;
import net.nordetec.wzj.utils.Constant;
import net.nordetec.wzj.utils.HttpUtil;
import net.nordetec.wzj.utils.StringUtils;
import net.nordetec.wzj.utils.ToastUtils;

import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;

/**
 * 口碑详情: one car review (ForumReputationDetailHeadView, "有帮助") and its comments with their replies
 * (ForumReputationDetailAdapter); the bottom field comments on it. Extra "praiseId".
 */
public class PraiseDetailActivity extends BaseLoadingFragmentActivity {

    @ViewInject(R.id.fl_head)
    private FrameLayout fl_head;
    @ViewInject(R.id.recycleView)
    private RecyclerView recycleView;
    @ViewInject(R.id.replay_contant_edt)
    private EditText replay_contant_edt;

    /**
     * Taken from the "praiseId" extra and used as the object id by both loads and by every comment
     * sent.
     */
    private String praiseId;
    private ForumReputationDetailHeadView headView;
    /**
     * Owned here and given to the adapter. The comment callback clears and refills it in place,
     * then notifies the adapter.
     */
    private final List<ListCommentParamsDataBean> list = new ArrayList<>();
    private ForumReputationDetailAdapter adapter;

    public static void startActivity(Context context, String praiseId) {
        context.startActivity(new Intent(context, PraiseDetailActivity.class).putExtra("praiseId", praiseId));
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_praise_detail;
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
        setTitle("口碑详情");
        praiseId = getIntent().getStringExtra("praiseId");
        // The header must exist before loadData runs, because the review callback writes into it.
        headView = new ForumReputationDetailHeadView(this, praiseId);
        fl_head.addView(headView.getView());
        recycleView.setLayoutManager(new LinearLayoutManager(this));
        adapter = new ForumReputationDetailAdapter(this, list);
        recycleView.setAdapter(adapter);
        // Runs last, after the adapter is attached, because the comment callback calls
        // notifyDataSetChanged on it.
        loadData();
    }

    private void loadData() {
        Map<String, String> map = new HashMap<>();
        map.put(SelectPraiseByIdParams.praiseId, praiseId);
        new SelectPraiseByIdParams(map, new HttpUtil.HttpUserCallbackWrapper<BaseHttpBean<SelectPraiseByIdParamsBean>>() {
            @Override
            public void onSuccess(BaseHttpBean<SelectPraiseByIdParamsBean> bean) {
                // Only the first record of the result is shown. A failed, missing or empty result
                // leaves the header as it was built.
                if (AbDataUtils.isSuccess(bean) && bean.getResult() != null && bean.getResult().getData() != null
                        && !bean.getResult().getData().isEmpty()) {
                    headView.setNetData(bean.getResult().getData().get(0));
                }
            }
        }).post();
        // A fresh map, since the first one was already handed to the review request.
        map = new HashMap<>();
        // A single page of at most 100 comments; any beyond that are not fetched.
        map.put("currentPage", "1");
        map.put("pageSize", "100");
        map.put("objId", praiseId);
        new ListCommentParams(map, new HttpUtil.HttpUserCallbackWrapper<BaseHttpBean<ListCommentParamsBean>>() {
            @Override
            public void onSuccess(BaseHttpBean<ListCommentParamsBean> bean) {
                // The list is replaced rather than appended to, so repeated reloads don't
                // duplicate comments. A failed load keeps the old comments.
                if (AbDataUtils.isSuccess(bean) && bean.getResult().getData() != null) {
                    list.clear();
                    list.addAll(bean.getResult().getData());
                    adapter.notifyDataSetChanged();
                }
            }
        }).post();
    }

    @Event(R.id.collection_tv)
    private void comment(View view) {
        if (StringUtils.isEmpty(replay_contant_edt.getText().toString())) {
            ToastUtils.showToast(this, "评论不能为空");
            return;
        }
        // Without a signed-in user the login screen opens. The typed text stays in the field,
        // because nothing clears it on this path.
        if (Constant.getUserInfo() == null) {
            LoginActivity.startActivity(this, true);
            return;
        }
        Map<String, String> map = new HashMap<>();
        map.put("comment", replay_contant_edt.getText().toString());
        map.put("loginId", Constant.getUserInfo().getLoginId());
        map.put("objId", praiseId);
        map.put("type", "1");
        // Shows a "发送中..." progress while sending. On success it clears the field and reloads both
        // the review and the comments. Otherwise it shows the server's resultDesc and keeps the
        // text for another try.
        new SaveCommentParams(this, "发送中...", map, new HttpUtil.HttpUserCallbackWrapper<BaseHttpBean>() {
            @Override
            public void onSuccess(BaseHttpBean bean) {
                if (AbDataUtils.isSuccess(bean)) {
                    ToastUtils.showToast(mContext, "评论成功");
                    replay_contant_edt.setText("");
                    loadData();
                } else {
                    ToastUtils.showToast(mContext, bean.getResultDesc());
                }
            }
        }).post();
    }

    /** A reply in a comment's thread (type 10) shows after a reload. */
    @Override
    public void PushMessage(MessageModel message) {
        super.PushMessage(message);
        // Other message types are handled only by the superclass.
        if (message.getType() == MessageModel.refresh_forum_detail) {
            loadData();
        }
    }
}
