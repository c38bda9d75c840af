package net.nordetec.wzj.ui.countdown;

import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.Map;

/**
 * The running countdowns, by id. While any is queued, each of them ticks once a second on the main
 * thread; a countdown leaves the queue when it ends.
 */
public class CountdownTimeQueueManager {

    private static CountdownTimeQueueManager instance;

    private final Map<String, CountdownTime> times = new LinkedHashMap<>();
    private final Handler handler = new Handler(Looper.getMainLooper());
    private final Runnable tick = new Runnable() {
        @Override
        public void run() {
            for (CountdownTime time : new ArrayList<>(times.values())) {
                time.countdown();
            }
            if (!times.isEmpty()) {
                handler.postDelayed(this, 1000);
            }
        }
    };

    public static CountdownTimeQueueManager getInstance() {
        if (instance == null) {
            instance = new CountdownTimeQueueManager();
        }
        return instance;
    }

    /**
     * The running countdown of id, or null.
     */
    CountdownTime getTime(String id) {
        return times.get(id);
    }

    /**
     * Queues a countdown with at least a second left.
     */
    void addTime(CountdownTime time) {
        if (time.getMillis() < 1000) {
            return;
        }
        times.put(time.getId(), time);
        if (times.size() == 1) {
            handler.removeCallbacks(tick);
            handler.postDelayed(tick, 1000);
        }
    }

    public void removeTime(CountdownTime time) {
        times.remove(time.getId(), time);
    }
}
