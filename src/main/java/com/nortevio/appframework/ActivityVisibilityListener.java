package com.nortevio.appframework;

import android.app.Activity;

/**
 * Told when an activity of the app comes to the front or leaves it.
 */
public interface ActivityVisibilityListener {

    void onActivityResumed(Activity activity);

    void onActivityPaused(Activity activity);
}
