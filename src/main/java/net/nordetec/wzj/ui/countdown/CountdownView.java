package net.nordetec.wzj.ui.countdown;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;

/**
 * Shows the time left of an auction or activity and counts it down each second. The countdown of
 * an id keeps running when the row is rebound, so scrolling a list does not reset it.
 */
public class CountdownView extends TextView implements CountdownTime.OnCountdownTimeListener {

    private static final CountdownTime.OnCountdownTimeListener NO_DRAW = new CountdownTime.OnCountdownTimeListener() {
        @Override
        public void onCountdownTimeDraw(CountdownTime time) {
        }
    };

    private CountdownTime time;

    public CountdownView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * @param millis     time left in milliseconds
     * @param id         the auction or activity the time belongs to
     * @param isActivity activity text format instead of the auction one
     */
    public void setCountdownTime(long millis, String id, boolean isActivity) {
        CountdownTimeQueueManager manager = CountdownTimeQueueManager.getInstance();
        time = manager.getTime(id);
        if (time == null) {
            time = new CountdownTime(isActivity, millis, id, this);
            manager.addTime(time);
        } else {
            time.setListener(this);
        }
        setText(time.getTimeText());
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        if (time != null) {
            time.setListener(this);
            setText(time.getTimeText());
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        if (time != null) {
            // The queue keeps ticking this countdown and draws on every tick, so it gets a listener
            // that draws nothing rather than null.
            time.setListener(NO_DRAW);
        }
        super.onDetachedFromWindow();
    }

    @Override
    public void onCountdownTimeDraw(CountdownTime time) {
        // A recycled row may show another id by now; only its own countdown draws here.
        if (time == this.time) {
            setText(time.getTimeText());
        }
    }
}
