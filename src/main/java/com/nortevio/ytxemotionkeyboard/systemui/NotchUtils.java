/*
 * Checks whether the screen has a notch by trying several device-specific probes in turn, stopping
 * at the first that reports one. Most probes load hidden classes and call methods through
 * reflection, treating any thrown error as no notch. One probe instead asks the package manager
 * for a system feature. hasNotch returns false for a null activity and also when a probe throws.
 */
package com.nortevio.ytxemotionkeyboard.systemui;

import android.app.Activity;
import android.os.Build;

import java.lang.reflect.Method;

public class NotchUtils {

    /**
     * Returns 0 unless the manufacturer check passes and the reflective getInt call succeeds.
     */
    public static int getSystemPropertyInt(String key, Activity activity) {
        int ret = 0;
        if(isXiaomi()){
            try {
                Class SystemProperties = activity.getClassLoader().loadClass("android.os.SystemProperties");
                //参数类型
                Class[] typeArgs = new Class[2];
                typeArgs[0] = String.class;
                typeArgs[1] = int.class;
                Method getInt = SystemProperties.getMethod("getInt", typeArgs);
                //参数
                Object[] valueArgs = new Object[2];
                valueArgs[0] = key;
                // Passed as the second argument of getInt, the default value.
                valueArgs[1] = 0;

                // The method is called as a static method, so the Class object passed as the
                // receiver is ignored.
                ret = (Integer) getInt.invoke(SystemProperties, valueArgs);
            } catch (Exception e) {

            }
        }

        return ret;
    }

    public static boolean hasHuaweiNotch(Activity activity) {
        boolean ret = false;
        try {
            ClassLoader cl = activity.getClassLoader();
            Class HwNotchSizeUtil = cl.loadClass("com.huawei.android.util.HwNotchSizeUtil");
            Method get = HwNotchSizeUtil.getMethod("hasNotchInScreen");
            // Called as a static method with no arguments. Any failure, including a class that is
            // missing, leaves false.
            ret = (Boolean) get.invoke(HwNotchSizeUtil);
        } catch (Throwable e) {

        }

        return ret;
    }

    public static boolean hasOppoNotch(Activity activity) {
        // A plain package manager feature query with no reflection.
        return activity.getPackageManager().hasSystemFeature("com.oppo.feature.screen.heteromorphism");
    }

    public static boolean hasFtNotch(Activity activity) {
        boolean ret = false;
        try {
            ClassLoader cl = activity.getClassLoader();
            Class ftFeature = cl.loadClass("android.util.FtFeature");
            Method get = ftFeature.getMethod("isFeatureSupport", int.class);
            // The int argument is passed as is, and any error leaves false.
            ret = (Boolean) get.invoke(ftFeature, 0x00000020);
        } catch (Throwable e) {

        }
        return ret;
    }

    public static boolean hasNotch(Activity activity) {
        if(activity==null) return false;
        boolean ret = false;

        try {
            // Only a property value of exactly 1 counts as a notch.
            ret = getSystemPropertyInt("ro.miui.notch", activity) == 1;
            // Each later probe runs only when every earlier one returned false.
            if(!ret){
                // 华为刘海屏判断
                ret = hasHuaweiNotch(activity);
                if(!ret){
                    ret =hasOppoNotch(activity);
                    if(!ret){
                        ret = hasFtNotch(activity);
                    }
                }
            }
        } catch (Exception e) {

        }

        return ret;
    }

    //是否是小米手机
    public static boolean isXiaomi(){
        // Checks the manufacturer rather than the brand, ignoring case.
        return "Xiaomi".equalsIgnoreCase(Build.MANUFACTURER);
    }

}
