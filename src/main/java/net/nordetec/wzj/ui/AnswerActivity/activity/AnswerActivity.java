/*
 * Runs one quiz round. startActivity passes the round's info as the "info" extra, initData wires a
 * RecyclerView to AnswerAdapter, and sendHttp then loads that round's questions by
 * info.activityId. The adapter reports how many questions have a choice through its select
 * listener, and that count is kept in selectNum beside the question count sumNum. Tapping the
 * submit image checks both counts, posts the adapter's collected answer and shows a fail or
 * success dialog whose only action closes the screen. The "info" extra must be present, because
 * both requests read info.activityId.
 */
package net.nordetec.wzj.ui.AnswerActivity.activity;

import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import net.nordetec.wzj.R;
import net.nordetec.wzj.bean.AnswerListModel;
import net.nordetec.wzj.bean.AnswerModel;
import net.nordetec.wzj.bean.AnswerSuccess;
import net.nordetec.wzj.bean.net.BaseHttpBean;
import net.nordetec.wzj.bean.net.Params.AnswerParams;
import net.nordetec.wzj.bean.net.Params.SubmitAnswerParams;
import net.nordetec.wzj.ui.AnswerActivity.adapter.AnswerAdapter;
import net.nordetec.wzj.ui.base.activity.BaseTitleFragmentActivity;
import net.nordetec.wzj.utils.AbDataUtils;
import net.nordetec.wzj.utils.AbDialogUtil;
import net.nordetec.wzj.utils.HttpUtil;
import net.nordetec.wzj.utils.StringUtils;
import net.nordetec.wzj.utils.ToastUtils;

import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;

/**
 * 闯关答题
 */

public class AnswerActivity extends BaseTitleFragmentActivity {
    @ViewInject(R.id.view_status_bar)
    View view_status_bar;
    @ViewInject(R.id.recycleView)
    RecyclerView recycleView;
    @ViewInject(R.id.tv_sum)
    TextView tv_sum;
    @ViewInject(R.id.tv_select_num)
    TextView tv_select_num;
    @ViewInject(R.id.iv_submit)
    ImageView iv_submit;

    /**
     * Backing list handed to AnswerAdapter by reference. sendHttp fills it in place and then
     * notifies the adapter, so it must not be replaced by a new list.
     */
    private List<AnswerModel.AnswerInfo> list = new ArrayList<>();
    private AnswerAdapter adapter;
    private AnswerListModel.AnswerListInfo info;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_answer;
    }

    @Override
    protected void initViews_BaseTitleFragmentActivity() {

    }

    @Override
    protected void initData() {
        setTitle("闯关答题");

        setupFillStatusBar(view_status_bar);

        // Reads the extra that startActivity writes under the same "info" key; starting this
        // screen another way leaves info null and sendHttp fails on it.
        info = (AnswerListModel.AnswerListInfo) getIntent().getSerializableExtra("info");

        recycleView.setLayoutManager(new LinearLayoutManager(mContext));

        adapter = new AnswerAdapter(mContext, list);

        recycleView.setAdapter(adapter);

        // The listener fires with the count of answered questions; that count gates submission and
        // is also shown in tv_select_num.
        adapter.setOnSelectListener(new AnswerAdapter.OnSelectListener() {
            @Override
            public void onSelectListener(int selectNum) {
                AnswerActivity.this.selectNum = selectNum;
                // Concatenating with an empty string turns the int into text; an int passed
                // straight to setText would be taken as a string resource id.
                tv_select_num.setText(""+AnswerActivity.this.selectNum);
            }
        });

        // Called after the adapter exists, because the response handler notifies it.
        sendHttp();

    }

    public static void startActivity(Context context, AnswerListModel.AnswerListInfo info) {
        Intent intent = new Intent(context, AnswerActivity.class);
        intent.putExtra("info", info);
        context.startActivity(intent);
    }

    @Override
    protected void release_BaseTitleFragmentActivity() {

    }
    /**
     * sumNum is the number of loaded questions (0 until the load succeeds), and selectNum is the
     * latest answered count from the adapter listener.
     */
    private int sumNum,selectNum;

    @Event(value = {R.id.iv_submit})
    private void onClickListener(View view) {
        switch (view.getId()) {
            case R.id.iv_submit:
                // Blocks submission only while questions are loaded and some are unanswered. With
                // sumNum 5 and selectNum 3 a toast is shown; with selectNum 5 it submits; with
                // sumNum 0 nothing blocks.
                if (sumNum!=0&&selectNum<sumNum){
                    ToastUtils.showToast(mContext, "还有题目没有做完哦");
                    return;
                }
                submitAnswer();
                break;
        }
    }

    private void submitAnswer() {
        Map<String,String> map = new HashMap<>();
        map.put("activityAId", "" + info.activityId);
        // The answer value is whatever adapter.getSelect() returns, turned into a string by
        // concatenation.
        map.put("answer", "" + adapter.getSelect());
        new SubmitAnswerParams(mContext, "正在提交...", map, new HttpUtil.HttpUserCallbackWrapper<BaseHttpBean<AnswerSuccess>>() {
            @Override
            public void onSuccess(BaseHttpBean<AnswerSuccess> result) {
                super.onSuccess(result);
                if (AbDataUtils.isSuccess(result)) {
                    // Disabling the button after an accepted submit keeps the round from being
                    // submitted twice from this screen.
                    iv_submit.setEnabled(false);
                    AnswerSuccess successInfo = result.getResult();
                    // An isYesNo of 0 leads to the wrong-answer dialog. Any other value goes to
                    // the success dialog, which prints that same value in tv_ranking.
                    if (successInfo.isYesNo==0){
                        showFailTipDialog(successInfo.isYesNo);
                    }else {
                        showSuccessTipDialog(successInfo.isYesNo);
                    }
                } else {
                    ToastUtils.showToast(mContext, result.getResultDesc());
                }
            }

            @Override
            public void onFail() {
                super.onFail();
            }
        }).post();
    }

    /**
     * 回答错误的提示
     */
    private void showFailTipDialog(int isYesNo) {
        // The dialog content is inflated with no parent, and its ll_tip area both dismisses the
        // dialog and finishes the activity.
        View view = View.inflate(mContext, R.layout.pop_answer_fail_tip, null);
        view.findViewById(R.id.ll_tip).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                AbDialogUtil.dismiss();
                finish();
            }
        });
        AbDialogUtil.showAlertDialog(view);
    }

    /**
     * 回答正确的提示
     */
    private void showSuccessTipDialog(int isYesNo) {
        View view = View.inflate(mContext, R.layout.pop_answer_success_tip, null);
        View ll_tip = view.findViewById(R.id.ll_tip);
        TextView tv_ranking = (TextView) view.findViewById(R.id.tv_ranking);
        ll_tip.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                AbDialogUtil.dismiss();
                finish();
            }
        });

        tv_ranking.setText(""+isYesNo);

        AbDialogUtil.showAlertDialog(view);
    }

    private void sendHttp() {
        // params and progressTitle are inherited request fields; only the round id is added here.
        params.put("activityAId", ""+info.activityId);
        new AnswerParams(mContext, progressTitle, params, new HttpUtil.HttpUserCallbackWrapper<BaseHttpBean<AnswerModel>>() {
            @Override
            public void onSuccess(BaseHttpBean<AnswerModel> result) {
                super.onSuccess(result);
                if (AbDataUtils.isSuccess(result)) {
                    List<AnswerModel.AnswerInfo> answerList = result.getResult().data;
                    if (!StringUtils.isEmptyList(answerList)){
                        // Items are appended without clearing, since this request runs once per
                        // screen.
                        list.addAll(answerList);
                        adapter.notifyDataSetChanged();
                        sumNum = list.size();
                        tv_sum.setText(""+sumNum);

                        // Only the first question's isAnswer flag decides the submit state: "0"
                        // enables the button, and any other value, including null, disables it.
                        String isAnswer = list.get(0).isAnswer;
                        if ("0".equals(isAnswer)){
                            iv_submit.setEnabled(true);
                        }else {
                            iv_submit.setEnabled(false);
                        }
                    }
                } else {
                    ToastUtils.showToast(mContext, result.getResultDesc());
                }
            }

            @Override
            public void onFail() {
                super.onFail();
            }
        }).post();
    }

}
