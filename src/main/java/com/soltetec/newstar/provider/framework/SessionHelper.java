/*
 * Ends the session when a request reports it has expired: it logs out through the top activity and
 * may restart MainActivity. Nothing happens while the splash screen is on top or when the top
 * activity isn't a FragmentActivity.
 */
package com.soltetec.newstar.provider.framework;

import android.app.Activity;

import androidx.fragment.app.FragmentActivity;

import com.soltetec.newstar.module.NBApplication;
import com.soltetec.newstar.module.SessionManager;
import com.soltetec.newstar.module.main.MainActivity;
import com.soltetec.newstar.module.splash.SplashActivity;
import com.soltetec.newstar.support.utils.AppInfoUtils;

public class SessionHelper {
    public static void navigateToMain() {
        if (isSplashShowing()){
            return;
        }
        FragmentActivity activity = getCurrentFragmentActivity();
        if (activity == null) {
            return;
        }
        SessionManager.logout(activity);
        // MainActivity is started only when AppInfoUtils reports that the app is not in the
        // foreground.
        if (!AppInfoUtils.isAppInForeground(activity)) {
            MainActivity.startWithKick(activity, 0, true, "");
        }
    }

    private static FragmentActivity getCurrentFragmentActivity() {
        Activity topActivity = NBApplication.getInstance().getCurrentActivity();
        // This returns null when there is no current activity or it isn't a FragmentActivity.
        FragmentActivity activity = (topActivity != null && topActivity instanceof FragmentActivity) ? (FragmentActivity) topActivity : null;
        return activity;
    }

    private static boolean isSplashShowing(){
        Activity topActivity = NBApplication.getInstance().getCurrentActivity();
        // With no current activity this returns false, so navigateToMain goes on to its
        // FragmentActivity check.
        return topActivity != null ? topActivity instanceof SplashActivity : false;
    }
}
