/*
 * Shows a finished quiz round. startActivity passes the round's info, initData sets up a vertical
 * list of results and a horizontal list of single digits, and sendHttp loads the round's records
 * by info.activityId. The first returned record becomes endInfo and fills the header through
 * setValue, while all records, that one included, feed the vertical list. Tapping ll_prize opens
 * the page of the user in that first record unless it is the logged-in user. The prize number
 * shown comes from the intent's info, not from the response.
 */
package net.nordetec.wzj.ui.AnswerActivity.activity;

import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

import net.nordetec.wzj.R;
import net.nordetec.wzj.bean.AnswerEndModel;
import net.nordetec.wzj.bean.AnswerListModel;
import net.nordetec.wzj.bean.Tb.TbUserInfo;
import net.nordetec.wzj.bean.net.BaseHttpBean;
import net.nordetec.wzj.bean.net.Params.AnswerEndParams;
import net.nordetec.wzj.ui.AnswerActivity.adapter.AnswerEndAdapter;
import net.nordetec.wzj.ui.AnswerActivity.adapter.AnswerPersonNumberAdapter;
import net.nordetec.wzj.ui.base.activity.BaseTitleFragmentActivity;
import net.nordetec.wzj.ui.mine.activity.OtherPublishPhoneNewActicity;
import net.nordetec.wzj.utils.AbDataUtils;
import net.nordetec.wzj.utils.AbViewUtils;
import net.nordetec.wzj.utils.Constant;
import net.nordetec.wzj.utils.HttpUtil;
import net.nordetec.wzj.utils.SpaceItemDecoration;
import net.nordetec.wzj.utils.StringUtils;
import net.nordetec.wzj.utils.ToastUtils;

import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;

/**
 * 闯关答题一期结束
 */

public class AnswerEndActivity extends BaseTitleFragmentActivity {
    @ViewInject(R.id.view_status_bar)
    View view_status_bar;
    @ViewInject(R.id.recycleView)
    RecyclerView recycleView;
    @ViewInject(R.id.iv_user_icon)
    ImageView iv_user_icon;
    @ViewInject(R.id.tv_user_name)
    TextView tv_user_name;
    @ViewInject(R.id.tv_start_time)
    TextView tv_start_time;
    @ViewInject(R.id.tv_phone)
    TextView tv_phone;
    @ViewInject(R.id.recycle)
    RecyclerView recycle;
    @ViewInject(R.id.ll_prize)
    LinearLayout ll_prize;
    private AnswerEndAdapter adapter;
    /**
     * Both lists are shared by reference with their adapters; they are filled in place and then
     * followed by a notify call.
     */
    private List<AnswerEndModel.AnswerEndInfo> list = new ArrayList<>();
    private AnswerListModel.AnswerListInfo info;
    /**
     * Stays null until a non-empty response arrives, which keeps the prize click inert until then.
     */
    private AnswerEndModel.AnswerEndInfo endInfo;
    private AnswerPersonNumberAdapter numberAdapter;
    private List<String> numList = new ArrayList<>();

    @Override
    protected int getLayoutId() {
        return R.layout.activity_answer_end;
    }

    @Override
    protected void initViews_BaseTitleFragmentActivity() {

    }

    @Override
    protected void initData() {
        setTitle("闯关答题");

        setupFillStatusBar(view_status_bar);

        info = (AnswerListModel.AnswerListInfo) getIntent().getSerializableExtra("info");

        recycleView.setLayoutManager(new LinearLayoutManager(mContext));

        adapter = new AnswerEndAdapter(mContext, list);

        recycleView.setAdapter(adapter);

        // The horizontal layout places the characters of the record's num side by side in a row.
        recycle.setLayoutManager(new LinearLayoutManager(mContext, LinearLayoutManager.HORIZONTAL, false));
        recycle.addItemDecoration(new SpaceItemDecoration(0, 0, 10, 0));
        numberAdapter = new AnswerPersonNumberAdapter(mContext, R.layout.item_answer_person_number, numList);
        recycle.setAdapter(numberAdapter);

        sendHttp();
    }

    public static void startActivity(Context context, AnswerListModel.AnswerListInfo info) {
        Intent intent = new Intent(context, AnswerEndActivity.class);
        intent.putExtra("info", info);
        context.startActivity(intent);
    }

    @Override
    protected void release_BaseTitleFragmentActivity() {

    }

    @Event(value = {R.id.ll_prize})
    private void onClickListener(View view) {
        // Nothing opens when no record is loaded or its loginId is empty. A guest with no stored
        // user info always gets the page, and a logged-in user gets it only when the loginId
        // differs from their own.
        if (endInfo!=null) {
            if (!StringUtils.isEmpty(endInfo.loginId)) {
                TbUserInfo userInfo = Constant.getUserInfo();
                if (userInfo==null){
                    OtherPublishPhoneNewActicity.startActivity(mContext, endInfo.loginId);
                }else {
                    if (!endInfo.loginId.equals(userInfo.getLoginId())){
                        OtherPublishPhoneNewActicity.startActivity(mContext, endInfo.loginId);
                    }
                }

            }
        }
    }

    private void sendHttp() {
        params.put("activityAId", "" + info.activityId);
        new AnswerEndParams(mContext, progressTitle, params, new HttpUtil.HttpUserCallbackWrapper<BaseHttpBean<AnswerEndModel>>() {
            @Override
            public void onSuccess(BaseHttpBean<AnswerEndModel> result) {
                super.onSuccess(result);
                if (AbDataUtils.isSuccess(result)) {
                    List<AnswerEndModel.AnswerEndInfo> list1 = result.getResult().data;
                    // An empty or missing list leaves the screen as initialized, with no message.
                    if (!StringUtils.isEmptyList(list1)) {
                        list.addAll(list1);
                        // Only the first record drives the header and the prize click.
                        endInfo = list1.get(0);
                        setValue(endInfo);
                        adapter.notifyDataSetChanged();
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

    private void setValue(AnswerEndModel.AnswerEndInfo info) {
        // this.info is the intent's round info, while the parameter info here is the first loaded
        // record; the two share a name.
        tv_phone.setText("" + this.info.prizeNum);
        tv_user_name.setText("" + info.userName);
        // The startTime text is followed by the fixed label "题目及答案".
        tv_start_time.setText(info.startTime + "题目及答案");
        AbViewUtils.glideImage(info.userIcon, iv_user_icon, R.drawable.avate_bg);
        // Splits num into one entry per character, so "2857" becomes "2", "8", "5" and "7", each
        // shown as its own item.
        for (int i = 0; i < info.num.length(); i++) {
            char c = info.num.charAt(i);
            numList.add(String.valueOf(c));
        }
        // The adapter is notified once after the loop rather than once per digit.
        numberAdapter.notifyDataSetChanged();

    }
}
