package com.nortevio.notification;

import android.app.Activity;
import android.os.Bundle;

/**
 * Opened by a tap on a notification: hands the tap to the click listener of NotificationHelper
 * and closes without showing anything.
 */
public class NotificationClickActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        NotificationClickListener listener = NotificationHelper.getInstance().getClickListener();
        if (listener != null) {
            listener.onNotificationClick(this, getIntent());
        }
        finish();
    }
}
