/*
 * Keeps one shared map from context to a list of callbacks. onActivityDestory removes that
 * context's whole list before running each callback in the order it was registered. A context
 * therefore fires only once, and later destroy calls for it do nothing. Until that call, the map
 * keeps each registered context reachable.
 */
package net.nordetec.wzj.observers;

import android.content.Context;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Views that hold on to their screen register here with that screen's context; when the screen
 * is destroyed they hear onActivityDestroy and are forgotten.
 */
public class ExitActivityObserver {

    private static final ExitActivityObserver INSTANCE = new ExitActivityObserver();

    private final Map<Context, List<ExitActivityObserverAction>> actions = new HashMap<>();

    public static ExitActivityObserver getInst() {
        return INSTANCE;
    }

    public void addExitActivityObserverAction(Context context, ExitActivityObserverAction action) {
        List<ExitActivityObserverAction> list = actions.get(context);
        if (list == null) {
            list = new ArrayList<>();
            actions.put(context, list);
        }
        // Duplicates are not filtered, so an action added twice runs twice.
        list.add(action);
    }

    public void onActivityDestory(Context context) {
        List<ExitActivityObserverAction> list = actions.remove(context);
        if (list != null) {
            for (ExitActivityObserverAction action : list) {
                action.onActivityDestroy();
            }
        }
    }

    public interface ExitActivityObserverAction {
        void onActivityDestroy();
    }
}
