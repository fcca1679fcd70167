package com.soltetec.newstar.support.utils;

import android.app.ActivityManager;
import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;

import com.soltetec.newstar.base.utils.AppContextHolder;

import java.util.List;

/**
 * App values sent with requests: the server id, the app code, version name and code.
 */
public class AppInfoUtils {

    /** App code the servers know this app by; also its process name. */
    private static final String APP_CODE = "com.soltetec.uranus";

    /** Server id of this app, the same value the HTTP header interceptor sends. */
    private static final long SERVER_ID = 200L;

    /** Server id of this app (callers pass it as serverId). */
    public static Long getTimeout() {
        return SERVER_ID;
    }

    public static Long getService() {
        return SERVER_ID;
    }

    public static Long getGlobalHttpApiTimeout() {
        return SERVER_ID;
    }

    public static String getAppPackageName() {
        return APP_CODE;
    }

    /** Id of this app on the message server; the message center asks for its application list under it (subjectCode). */
    public static String getImAppId() {
        return APP_CODE;
    }

    public static String getAppVersion() {
        return getVersionName(AppContextHolder.getContext());
    }

    public static String getVersionName(Context context) {
        PackageInfo info = getPackageInfo(context);
        return info == null || info.versionName == null ? "" : info.versionName;
    }

    public static String getVersionCode() {
        PackageInfo info = getPackageInfo(AppContextHolder.getContext());
        return info == null ? "0" : String.valueOf(info.versionCode);
    }

    /** Version code of the installed app, sent with the login requests (activityId field). */
    public static String getAppVersionCode() {
        return getVersionCode();
    }

    /**
     * Version sent with the login requests beside the version code (reffer field): the version
     * name, or the version code where the app has no version name.
     */
    public static String getFallbackVersionCode() {
        String name = getAppVersion();
        return name.isEmpty() ? getVersionCode() : name;
    }

    public static boolean isAppInForeground(Context context) {
        ActivityManager am = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        if (am == null) {
            return false;
        }
        List<ActivityManager.RunningAppProcessInfo> processes = am.getRunningAppProcesses();
        if (processes == null) {
            return false;
        }
        String packageName = context.getPackageName();
        for (ActivityManager.RunningAppProcessInfo process : processes) {
            if (process.importance == ActivityManager.RunningAppProcessInfo.IMPORTANCE_FOREGROUND
                    && packageName.equals(process.processName)) {
                return true;
            }
        }
        return false;
    }

    private static PackageInfo getPackageInfo(Context context) {
        try {
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
        } catch (PackageManager.NameNotFoundException e) {
            return null;
        }
    }
}
