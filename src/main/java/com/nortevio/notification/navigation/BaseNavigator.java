package com.nortevio.notification.navigation;

import android.content.Context;
import android.content.Intent;

import com.nortevio.notification.util.IntentStarter;

/**
 * Base of the app's navigators: opens the screens a resolved navigation leads to, as one back
 * stack.
 */
public class BaseNavigator {

    /** Opens the screens of the result; a null result or one without screens opens nothing. */
    public static void startActivity(Context context, final NavigationResult result) {
        Intent[] intents = new NotificationNavigator() {
            @Override
            public NavigationResult resolve(Context c, Intent intent) {
                return result;
            }
        }.resolveIntent(context, null);
        IntentStarter.start(context, intents);
    }
}
