/*
 * Wraps a java.util.Timer that, once started, runs a task every second on the timer's own
 * background thread until stopped. start schedules only once per instance, and stop cancels the
 * timer for good. The constructor arguments are not stored.
 */
package net.nordetec.wzj.ui.main.adapter;

import android.os.Handler;
import android.os.Message;

import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

import net.nordetec.wzj.bean.PublishModel;

public class CusCountDown {
    private Timer timer;
    private TimerTask timerTask;
    public CusCountDown(MainFirstAdapter context, List<PublishModel> list){
        super();
        this.timerTask = null;
        this.timer = new Timer();
    }

    public void start(){
        // Because of this guard, repeated start calls schedule only one task. After stop,
        // timerTask is still set, so a stopped instance cannot be started again.
        if(this.timerTask == null){
            this.timerTask = new TimerTask() {
                @Override
                public void run() {
                }
            };

            //timer,没一秒调用一次
            this.timer.schedule(timerTask, 0, 1000);
        }
    }

    public void stop(){
        // Cancelling ends the timer thread. Clearing the reference makes a second stop call a
        // no-op.
        if(timer != null){
            timer.cancel();
            timer = null;
        }
    }

    /**
     * Created with no Looper argument, so it is bound to the Looper of the thread that constructs
     * this object.
     */
    private Handler handler = new Handler(){
        @Override
        public void handleMessage(Message msg) {
        }
    };
}
