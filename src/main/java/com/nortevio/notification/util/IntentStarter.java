package com.nortevio.notification.util;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

/**
 * Opens the screens a notification resolved to, as one back stack. From a context that is no
 * activity the first screen starts a new task.
 */
public class IntentStarter {

    public static void start(Context context, Intent[] intents) {
        if (context == null || intents == null || intents.length == 0) {
            return;
        }
        if (!(context instanceof Activity)) {
            intents[0].addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivities(intents);
    }
}
