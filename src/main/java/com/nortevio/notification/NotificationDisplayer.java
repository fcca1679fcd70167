package com.nortevio.notification;

/**
 * Shows a message in its own way. NotificationHelper gives each message to the first displayer
 * that handles it.
 */
public interface NotificationDisplayer<T extends NotificationMessage> {

    boolean shouldHandle(T message);

    void display(T message);
}
