package com.soltetec.newstar.support.utils;

import android.app.Activity;
import android.content.Context;
import android.view.WindowManager;

import com.soltetec.newstar.module.user.UserHelper;

/**
 * App-level helpers of the live screens: the signed-in user's token and keeping the screen on.
 */
public class AppUtils {

    public static String getToken(Context context) {
        return UserHelper.getInstance().getToken();
    }

    public static void setKeepScreenOn(Activity activity, boolean keepOn) {
        if (activity == null || activity.getWindow() == null) {
            return;
        }
        if (keepOn) {
            activity.getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        } else {
            activity.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        }
    }
}
