package com.soltetec.newstar.base;

import android.app.Activity;
import android.view.WindowManager;

/**
 * Window state of an activity.
 */
public class BaseActivityUtils {

    /**
     * True when the activity's window has the full-screen flag (no status bar).
     */
    public static boolean isFullScreen(Activity activity) {
        if (activity == null || activity.getWindow() == null) {
            return false;
        }
        return (activity.getWindow().getAttributes().flags & WindowManager.LayoutParams.FLAG_FULLSCREEN)
                == WindowManager.LayoutParams.FLAG_FULLSCREEN;
    }
}
