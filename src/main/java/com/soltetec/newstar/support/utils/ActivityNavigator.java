package com.soltetec.newstar.support.utils;

import android.content.Intent;

import com.soltetec.newstar.provider.framework.NBBaseActivity;

/**
 * Starts a page from another one, telling it the title of the page it was opened from.
 */
public class ActivityNavigator {

    public static final String KEY_TITLE = "title";

    public static void startWithTitle(NBBaseActivity activity, Intent intent, String title) {
        if (activity == null || intent == null) {
            return;
        }
        intent.putExtra(KEY_TITLE, title);
        activity.startActivity(intent);
    }
}
