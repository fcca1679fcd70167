package com.soltetec.newstar.module;

import android.os.Handler;
import android.os.Looper;

import org.greenrobot.eventbus.EventBus;

import java.util.ArrayList;
import java.util.List;

/**
 * Holds EventBus events back until a page is on screen. Each page calls scheduleEventPost from
 * onStart; the held events are posted on the next turn of the main loop, after the page has
 * registered its subscribers.
 */
public final class DelayedEventScheduler {
    private static final List<Object> pendingEvents = new ArrayList<>();
    private static Handler handler;

    private DelayedEventScheduler() {
    }

    public static synchronized void hold(Object event) {
        pendingEvents.add(event);
    }

    public static synchronized void scheduleEventPost() {
        if (pendingEvents.isEmpty()) {
            return;
        }
        if (handler == null) {
            handler = new Handler(Looper.getMainLooper());
        }
        final List<Object> events = new ArrayList<>(pendingEvents);
        pendingEvents.clear();
        handler.post(new Runnable() {
            @Override
            public void run() {
                for (Object event : events) {
                    EventBus.getDefault().post(event);
                }
            }
        });
    }
}
