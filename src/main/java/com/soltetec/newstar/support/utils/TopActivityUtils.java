/*
 * Asks the activity manager whether an activity, given by its full class name, is at the top of
 * the newest task, or at the top or base of one of the ten newest tasks.
 */
package com.soltetec.newstar.support.utils;

import android.app.ActivityManager;
import android.content.Context;
import android.text.TextUtils;

import java.util.List;

public class TopActivityUtils {
    /**
     * Returns false for a null context, an empty name or an empty task list, and otherwise
     * compares the newest task's top activity.
     */
    public static boolean isTopActivity(Context context, String activityClassName) {
        if (context == null || TextUtils.isEmpty(activityClassName)) {
            return false;
        }
        List<ActivityManager.RunningTaskInfo> runningTasks = ((ActivityManager) context.getSystemService("activity")).getRunningTasks(1);
        if (runningTasks == null || runningTasks.size() <= 0) {
            return false;
        }
        return activityClassName.equals(runningTasks.get(0).topActivity.getClassName());
    }

    /**
     * Unlike isTopActivity, this method has no null checks, so the context must not be null.
     */
    public static boolean isInRecentTasks(Context context, String activityClassName) {
        for (ActivityManager.RunningTaskInfo runningTaskInfo : ((ActivityManager) context.getSystemService("activity")).getRunningTasks(10)) {
            String className = runningTaskInfo.topActivity.getClassName();
            String className2 = runningTaskInfo.baseActivity.getClassName();
            if (className.equals(activityClassName) || className2.equals(activityClassName)) {
                return true;
            }
        }
        return false;
    }
}
