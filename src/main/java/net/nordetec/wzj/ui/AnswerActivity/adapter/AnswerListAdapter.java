/*
 * Lists answer contest rounds and adapts each row to the round's isNow state: ended (0), running
 * (1) or not started (2). A running round shows a CountdownView fed with its remaining seconds,
 * and other states show the start time or the winners line instead. Tapping the row or its button
 * first sends users who are not logged in to the login screen. Otherwise it opens the quiz for a
 * running round or the results for an ended one. MyCountDownTimer is a small CountDownTimer
 * wrapper that forwards its ticks and finish to a callback interface.
 */
package net.nordetec.wzj.ui.AnswerActivity.adapter;

import android.content.Context;
import android.os.CountDownTimer;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zhy.adapter.recyclerview.CommonAdapter;
import com.zhy.adapter.recyclerview.base.ViewHolder;

import java.util.List;

import net.nordetec.wzj.R;
import net.nordetec.wzj.bean.AnswerListModel;
import net.nordetec.wzj.ui.AnswerActivity.activity.AnswerActivity;
import net.nordetec.wzj.ui.AnswerActivity.activity.AnswerEndActivity;
import net.nordetec.wzj.ui.countdown.CountdownView;
import net.nordetec.wzj.ui.main.activity.LoginActivity;
import net.nordetec.wzj.utils.AbDateUtil;
import net.nordetec.wzj.utils.Constant;

public class AnswerListAdapter extends CommonAdapter<AnswerListModel.AnswerListInfo> {


    public AnswerListAdapter(Context context, int layoutId, List<AnswerListModel.AnswerListInfo> datas) {
        super(context, layoutId, datas);
    }

    @Override
    protected void convert(ViewHolder holder, final AnswerListModel.AnswerListInfo info, int position) {
        // Both texts come from the same startTime, once as month and day and once as hours and
        // minutes, with the spaced colon kept as written.
        String time = AbDateUtil.getStringByFormat(info.startTime, "MM月dd日");
        String str = AbDateUtil.getStringByFormat(info.startTime, "HH : mm");
        holder.setText(R.id.tv_date, time + "");
        holder.setText(R.id.tv_answer_time, str + "");
        // Tells which correct answerer wins, using info.number; for example 5 gives
        // "本期闯关答题第5个答对者中奖".
        holder.setText(R.id.tv_prize_num, "本期闯关答题第" + info.number + "个答对者中奖");

        TextView tv_phone = holder.getView(R.id.tv_phone);
        TextView tv_phone_1 = holder.getView(R.id.tv_phone_1);
        CountdownView tv_time = holder.getView(R.id.tv_time);
        TextView tv_answer_time = holder.getView(R.id.tv_answer_time);//答题时间
        final LinearLayout ll_status = holder.getView(R.id.ll_status);//答题状态
        final ImageView iv_answer_status = holder.getView(R.id.iv_answer_status);//答题状态
        final TextView tv_answer_status = holder.getView(R.id.tv_answer_status);//答题状态

        final ImageView iv_status = holder.getView(R.id.iv_status);
        Button bt_next = holder.getView(R.id.bt_next);//点击事件

        // Shows prizeNum as a string, so a null value shows as "null".
        tv_phone.setText(info.prizeNum + "");
        // Each branch sets the visibility of every status view, because recycled rows keep
        // whatever state the last bound round left. An isNow value outside 0 to 2 matches no
        // branch and leaves those views as they were.
        if (info.isNow == 0) {//已结束
            tv_answer_status.setText("已结束");
            bt_next.setText("查看");
            bt_next.setEnabled(true);

            tv_answer_time.setVisibility(View.GONE);
            ll_status.setVisibility(View.VISIBLE);
            iv_status.setVisibility(View.VISIBLE);
            tv_phone_1.setVisibility(View.VISIBLE);
            tv_time.setVisibility(View.GONE);

            tv_answer_status.setSelected(false);
            iv_answer_status.setSelected(false);

        } else if (info.isNow == 1) {//进行中
            tv_answer_status.setText("正在进行");
            bt_next.setText("进入");
            bt_next.setEnabled(true);

            tv_answer_time.setVisibility(View.GONE);
            ll_status.setVisibility(View.VISIBLE);
            iv_status.setVisibility(View.GONE);
            tv_phone_1.setVisibility(View.GONE);
            tv_time.setVisibility(View.VISIBLE);

            tv_answer_status.setSelected(true);
            iv_answer_status.setSelected(true);

            // Only running rounds start the countdown, since tv_time is hidden in the other
            // states.
            startTime(info, tv_time);

        } else if (info.isNow == 2) {
            // Not started: the button is disabled and the scheduled time is shown in place of the
            // status block.
            tv_answer_status.setText("未开始");
            bt_next.setText("暂未开始");
            bt_next.setEnabled(false);

            tv_answer_time.setVisibility(View.VISIBLE);
            ll_status.setVisibility(View.GONE);
            tv_phone_1.setVisibility(View.VISIBLE);
            iv_status.setVisibility(View.GONE);
            tv_time.setVisibility(View.GONE);

            tv_answer_status.setSelected(false);
            iv_answer_status.setSelected(false);

        }


        // Row taps and button taps run the same checks, so both entry points behave alike.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (Constant.getUserInfo() == null) {//未登录
                    LoginActivity.startActivity(mContext, true);
                    return;
                }

                // A round that has not started (2) does nothing here, even though the row stays
                // tappable.
                if (info.isNow == 1) {
                    //答题
                    AnswerActivity.startActivity(mContext, info);
                } else if (info.isNow == 0) {
                    //查看
                    AnswerEndActivity.startActivity(mContext, info);
                }

            }
        });


        // The not-started state disables this button, so this listener acts for ended and running
        // rounds.
        holder.setOnClickListener(R.id.bt_next, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (Constant.getUserInfo() == null) {//未登录
                    LoginActivity.startActivity(mContext, true);
                    return;
                }

                if (info.isNow == 1) {
                    //答题
                    AnswerActivity.startActivity(mContext, info);

                } else if (info.isNow == 0) {
                    //查看
                    AnswerEndActivity.startActivity(mContext, info);
                }

            }
        });
    }

    public CountDownTimer countDownTimer;

    /**
     * Hands the remaining seconds and the activity id to CountdownView, which runs and shows the
     * countdown itself.
     */
    private void startTime(AnswerListModel.AnswerListInfo info, CountdownView timeview) {
        timeview.setCountdownTime(info.seconds, info.activityId, true);
    }

    /**
     * Receives the ticks and finish from MyCountDownTimer, which only passes them on.
     */
    public interface MyCountDownTimerCallBack {
        public void onTick(long millsSeconds);

        public void onFinish();
    }


    /**
     * The callback must be non-null, because onTick and onFinish call it without a check.
     */
    public static class MyCountDownTimer extends CountDownTimer {
        private MyCountDownTimerCallBack countDownTimerCallBack;

        private long countTimetLong = 0;

        // 参数 millsInFuture是回调onFinish()方法之前的时长，参数countDownInterval是回调onTick()方法的间隔时间
        public MyCountDownTimer(long millsInFuture, long countDownInterval, MyCountDownTimerCallBack countDownTimerCallBack) {
            super(millsInFuture, countDownInterval);

            // Keeps the full starting duration in milliseconds apart from the remaining time that
            // onTick receives.
            countTimetLong = millsInFuture;
            this.countDownTimerCallBack = countDownTimerCallBack;
        }

        // 在倒计时过程中回调该方法,参数millisUntilFinished是剩余时长
        @Override
        public void onTick(long millsSeconds) {
            countDownTimerCallBack.onTick(millsSeconds);
        }

        // 在倒计时结束时回调该方法
        @Override
        public void onFinish() {
            countDownTimerCallBack.onFinish();
        }
    }

}
