package net.nordetec.wzj.observers;

import java.util.ArrayList;
import java.util.List;

/**
 * The screens that are alive, registered as they are created and removed as they are
 * destroyed.
 */
public class OnActivityCreateAndExitObserver {

    private static final OnActivityCreateAndExitObserver INSTANCE = new OnActivityCreateAndExitObserver();

    private final List<OnActivityExitObserverAction> actions = new ArrayList<>();

    public static OnActivityCreateAndExitObserver getInst() {
        return INSTANCE;
    }

    public void addExitActivityObserverAction(OnActivityExitObserverAction action) {
        if (!actions.contains(action)) {
            actions.add(action);
        }
    }

    public void removeExitActivityObserverAction(OnActivityExitObserverAction action) {
        actions.remove(action);
    }

    public interface OnActivityExitObserverAction {
        /**
         * Asks the screen to close.
         */
        void onCloseAction();
    }
}
