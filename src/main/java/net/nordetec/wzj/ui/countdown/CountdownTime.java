/*
 * Counts one deadline down in milliseconds and renders it as text. Each countdown() call subtracts
 * a second and reports to the per-instance draw listener. Once under a second, it fires the static
 * end listener, leaves CountdownTimeQueueManager, draws one last time and returns true.
 * getTimeText picks an activity-style or auction-style format from isActivity.
 */
package net.nordetec.wzj.ui.countdown;

import net.nordetec.wzj.utils.StringUtils;

/**
 * millis holds the time left in milliseconds. Each tick removes 1000.
 */
public class CountdownTime extends BaseCountdownTime {

    private long millis;

    private OnCountdownTimeListener listener;

    private String id;

    private boolean isActivity;

    public void setListener(OnCountdownTimeListener listener) {
        this.listener = listener;
    }

    public CountdownTime(boolean isActivity, long millis, String id, OnCountdownTimeListener listener) {
        this.isActivity = isActivity;
        this.millis = millis;
        this.id = id;
        this.listener = listener;
    }


    public String getId() {
        return id;
    }

    public long getMillis() {
        return millis;
    }

    /**
     * This takes an int, so unlike the constructor it cannot set more than Integer.MAX_VALUE
     * milliseconds, about 24.8 days.
     */
    public void setMillis(int millis) {
        this.millis = millis;
    }

    /**
     * 倒数中...
     *
     * @return 是否已结束
     */
    public boolean countdown() {
        millis -= 1000;
        // Less than one second counts as finished: starting from 2500, the first call leaves 1500
        // and returns false, and the second leaves 500 and returns true.
        if (millis < 1000) {
            if (onTimeCountdownOverListener != null) {
                onTimeCountdownOverListener.onTimeCountdownOver();
            }
            CountdownTimeQueueManager.getInstance().removeTime(this);
            // listener has no null check, so it must be set before countdown runs. This last draw
            // sees millis under 1000, so getTimeText gives the ended text.
            listener.onCountdownTimeDraw(this);
            return true;
        }
        listener.onCountdownTimeDraw(this);
        return false;
    }

    /**
     * 倒计时显示文本
     */
    @Override
    String getTimeText() {
        if (millis < 1000) {
            String later;
            if (isActivity) {
                later = "活动已经结束";
            } else {
                later = "竞拍已经结束";
            }
            return later;
        } else {
            // Worked example: 90061000 ms gives day 1, hour 25 − 24 = 1, min 1501 − 1440 − 60 = 1,
            // and s 90061 − 86400 − 3600 − 60 = 1.
            long day = millis / (24 * 60 * 60 * 1000);
            long hour = (millis / (60 * 60 * 1000) - day * 24);
            long min = ((millis / (60 * 1000)) - day * 24 * 60 - hour * 60);
            long s = (millis / 1000 - day * 24 * 60 * 60 - hour * 60 * 60 - min * 60);
            if (isActivity) {
                // The activity format drops the day part when no full day is left, while the
                // auction format always shows it.
                if (day > 0) {
                    return "（" + "剩余 " + StringUtils.getLianWeiStr(day) + "天" + StringUtils.getLianWeiStr(hour) + "："
                            + StringUtils.getLianWeiStr(min) + "："
                            + StringUtils.getLianWeiStr(s) + "）";
                } else {
                    return "（" + "剩余 " + StringUtils.getLianWeiStr(hour) + "："
                            + StringUtils.getLianWeiStr(min) + "："
                            + StringUtils.getLianWeiStr(s) + "）";
                }
            } else {
                return StringUtils.getLianWeiStr(day) + "天"
                        + StringUtils.getLianWeiStr(hour) + "时"
                        + StringUtils.getLianWeiStr(min) + "分"
                        + StringUtils.getLianWeiStr(s) + "秒";
            }

        }
    }

    interface OnCountdownTimeListener {
        void onCountdownTimeDraw(CountdownTime time);
    }

    public interface OnTimeCountdownOverListener {
        void onTimeCountdownOver();
    }

    /**
     * Static, so one listener is shared by every instance and is called by whichever countdown
     * finishes.
     */
    public static OnTimeCountdownOverListener onTimeCountdownOverListener;

    /**
     * Clears the shared listener only while it is still the given one; a screen opened later may
     * have set its own.
     */
    public static void releaseOnTimeCountdownOverListener(OnTimeCountdownOverListener listener) {
        if (onTimeCountdownOverListener == listener) {
            onTimeCountdownOverListener = null;
        }
    }
}
