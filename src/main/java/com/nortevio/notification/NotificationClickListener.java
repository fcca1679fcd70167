package com.nortevio.notification;

import android.content.Context;
import android.content.Intent;

/**
 * Told when the user taps a notification; the intent carries the message under the simple name
 * of its class.
 */
public interface NotificationClickListener {

    void onNotificationClick(Context context, Intent intent);
}
