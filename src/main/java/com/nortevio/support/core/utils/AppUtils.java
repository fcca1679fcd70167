/*
 * Wraps PackageManager and ActivityManager queries: this app's version name, whether an activity
 * class is the top or base of a recent task, whether a package is installed, and whether this
 * app's process is in the foreground. Each method reads system state fresh on every call and keeps
 * no state of its own.
 */
package com.nortevio.support.core.utils;

import android.app.ActivityManager;
import android.app.ActivityManager.RunningAppProcessInfo;
import android.app.ActivityManager.RunningTaskInfo;
import android.content.ComponentName;
import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Build;

import java.util.ArrayList;
import java.util.List;

/**
 * App相关获取的封装类
 */
public class AppUtils {
    // 获取Versionname
    public static String getVersionName(Context context) {
        PackageManager manager = context.getPackageManager();
        PackageInfo info;
        try {
            // Flag 0 requests no extra package data. An unknown package name yields null after the
            // stack trace is printed.
            info = manager.getPackageInfo(context.getPackageName(), 0);
            return info.versionName;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
            return null;
        }
    }

    public static boolean isActivityOnTop(Context appContext, String activityClassName) {
        ActivityManager activityManager = (ActivityManager) appContext.getSystemService(Context.ACTIVITY_SERVICE);
        // Only the first 10 tasks returned are checked. A task matches when either its top or its
        // base activity has exactly this class name.
        List<ActivityManager.RunningTaskInfo> listTaskInfo = activityManager.getRunningTasks(10);
        for (ActivityManager.RunningTaskInfo taskInfo : listTaskInfo) {
            String topActivity = taskInfo.topActivity.getClassName();
            String bottomActivity = taskInfo.baseActivity.getClassName();
            if (topActivity.equals(activityClassName) || bottomActivity.equals(activityClassName)) {
                return true;
            }
        }
        return false;
    }

    /**
     * 判断指定包名的应用程序是否安装
     *
     * @param context     上下文对象
     * @param packageName 指定包名（目标应用程序）
     * @return 该应用是否安装（true：已安装，false：未安装）
     */
    public static boolean isPackageInstalled(Context context, String packageName) {
        PackageManager packageManager = context.getPackageManager();
        // 获取系统已安装应用程序的信息
        List<PackageInfo> installedPackages = packageManager.getInstalledPackages(0);
        // All installed package names are collected and then searched, so a null list from the
        // system gives false.
        List<String> packages = new ArrayList<String>();
        if (installedPackages != null) {
            for (int i = 0; i < installedPackages.size(); i++) {
                PackageInfo packageInfo = installedPackages.get(i);
                packages.add(packageInfo.packageName);
            }
        }
        return packages.contains(packageName);
    }

    /**
     * 判断当前应用程序处于前台还是后台
     *
     * @param context 上下文
     */
    public static boolean isAppInForeground(Context context) {
        ActivityManager am = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        // From API 21 the process list is used, and the process whose name equals the package name
        // decides: true only at IMPORTANCE_FOREGROUND. No match, or any exception or error
        // (including a null list), gives false.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            try {
                List<RunningAppProcessInfo> procInfos = am.getRunningAppProcesses();
                String packageName = context.getPackageName();
                for (RunningAppProcessInfo proInfo : procInfos) {
                    if (packageName.equals(proInfo.processName)) {
                        if (proInfo.importance != RunningAppProcessInfo.IMPORTANCE_FOREGROUND) {
                            return false;
                        } else {
                            return true;
                        }
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            } catch (Error error) {
                error.printStackTrace();
            }
            return false;
        } else {
            // Before API 21 only the most recent task is checked. With no tasks the app counts as
            // foreground.
            List<RunningTaskInfo> tasks = am.getRunningTasks(1);
            if (!tasks.isEmpty()) {
                ComponentName topActivity = tasks.get(0).topActivity;
                if (!topActivity.getPackageName().equals(context.getPackageName())) {
                    return false;
                }
            }
            return true;
        }
    }
}
