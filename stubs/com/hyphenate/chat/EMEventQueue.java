// Stands in for the Hyphenate chat service's event delivery: events wait for their user until that user is signed in and listened to.
package com.hyphenate.chat;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;

class EMEventQueue<L> {
    /** An event, told to one listener. */
    interface Event<L> {
        void tell(L listener);
    }

    final List<L> listeners = new CopyOnWriteArrayList<>();
    private final Map<String, List<Event<L>>> waiting = new HashMap<>();

    void post(String user, Event<L> event) {
        synchronized (waiting) {
            List<Event<L>> events = waiting.get(user);
            if (events == null) {
                waiting.put(user, events = new ArrayList<>());
            }
            events.add(event);
        }
        deliver();
    }

    /** Tells the listeners what waits for the signed-in user. */
    void deliver() {
        String user = EMClient.getInstance().getCurrentUser();
        List<Event<L>> events;
        synchronized (waiting) {
            if (user == null || listeners.isEmpty() || (events = waiting.remove(user)) == null) {
                return;
            }
        }
        for (Event<L> event : events) {
            for (L listener : listeners) {
                event.tell(listener);
            }
        }
    }
}
