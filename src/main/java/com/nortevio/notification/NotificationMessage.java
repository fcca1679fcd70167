package com.nortevio.notification;

import androidx.core.app.NotificationCompat;

/**
 * A message shown as a system notification: title, text and the ticker shown as it arrives.
 * Sound, vibration and light follow the system defaults, and a tap removes the notification.
 */
public abstract class NotificationMessage {

    public String title;
    public String text;
    public String ticker;

    /** Id under which the notification is posted; a message with a new id adds a notification. */
    public abstract int getNotificationId();

    public int getDefaults() {
        return NotificationCompat.DEFAULT_ALL;
    }

    public boolean isAutoCancel() {
        return true;
    }
}
