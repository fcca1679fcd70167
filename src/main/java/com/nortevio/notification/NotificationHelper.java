package com.nortevio.notification;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * Shows push messages: the application registers its displayers (in order) and the listener of
 * taps once; each message goes to the first displayer that handles it, and a message that none
 * handles is not shown.
 */
public class NotificationHelper {

    private static volatile NotificationHelper instance;

    private final List<NotificationDisplayer> displayers = new ArrayList<>();
    private NotificationClickListener clickListener;

    public static NotificationHelper getInstance() {
        if (instance == null) {
            synchronized (NotificationHelper.class) {
                if (instance == null) {
                    instance = new NotificationHelper();
                }
            }
        }
        return instance;
    }

    public void init(NotificationClickListener clickListener, NotificationDisplayer... displayers) {
        this.clickListener = clickListener;
        this.displayers.clear();
        this.displayers.addAll(Arrays.asList(displayers));
    }

    NotificationClickListener getClickListener() {
        return clickListener;
    }

    @SuppressWarnings("unchecked")
    public void showNotification(NotificationMessage message) {
        for (NotificationDisplayer displayer : displayers) {
            if (displayer.shouldHandle(message)) {
                displayer.display(message);
                return;
            }
        }
    }
}
