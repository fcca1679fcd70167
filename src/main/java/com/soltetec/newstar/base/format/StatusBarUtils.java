/*
 * Changes an Activity's or Window's status bar and system UI: transparency, sticky immersive
 * fullscreen, and dark or light status-bar icons. setStatusBarDarkMode chooses one path. If Build
 * has a hasSmartBar method it uses the reflective setMeizuStatusBarDark. Otherwise, if build.prop
 * holds any of three ro.miui properties, it uses setMiuiStatusBarDark. Otherwise it falls back to
 * the platform light-status-bar flag. hasSmartBar, isMiui and isMiuiV5 return false when their
 * reflection or file read fails with an exception they catch. Each setSystemUiVisibility call here
 * replaces the whole flag set, so the last call wins.
 */
package com.soltetec.newstar.base.format;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.os.Build;
import android.os.Environment;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.util.Properties;

public class StatusBarUtils {

    /**
     * API 21 is the level at which Window.setStatusBarColor becomes available.
     */
    public static boolean isAboveLollipop() {
        return android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.LOLLIPOP;
    }

    public static int getStatusBarHeight(Context context) {
        // getIdentifier returns 0 if the platform dimen is missing, and getDimensionPixelSize then
        // throws Resources.NotFoundException.
        int resourceId = context.getResources().getIdentifier("status_bar_height", "dimen", "android");
        int result = context.getResources().getDimensionPixelSize(resourceId);
        return result;
    }

    /**
     * 设置状态栏为透明色
     */
    public static void setTransparentStatusBar(Activity activity) {
        Window window = activity.getWindow();
        if (isAboveLollipop()) {
            // LAYOUT_STABLE with LAYOUT_FULLSCREEN lets content draw under the status bar, and the
            // transparent color shows it through. Below API 21 nothing changes.
            window.getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_STABLE | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN);
            window.setStatusBarColor(Color.TRANSPARENT);
        }
    }

    public static void setImmersiveWindow(Window window) {
        if (window == null) {
            return;
        }
        if (isAboveLollipop()) {
            // Uses sticky immersive mode: the status and navigation bars hide, content lays out
            // behind them, and an edge swipe shows them only briefly.
            window.getDecorView().setSystemUiVisibility(
                    View.SYSTEM_UI_FLAG_LAYOUT_STABLE
                            | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION
                            | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
                            | View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY
                            | View.SYSTEM_UI_FLAG_FULLSCREEN
                            | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION);
        }
    }

    public static boolean hasSmartBar() {
        try {
            // getMethod throws NoSuchMethodException when Build has no public hasSmartBar, and the
            // catch then leads to false. A non-null result means the method exists.
            Method method = Build.class.getMethod("hasSmartBar");
            if (method != null) {
                return true;
            }
        } catch (Exception e) {
            // pass
        }
        return false;
    }

    public static boolean isMiui() {
        boolean result = false;
        try {
            BuildPropReader buildProp = BuildPropReader.load();
            String miuiUIVersionCode = buildProp.getProperty("ro.miui.ui.version.code", null);
            String miuiUIVersionName = buildProp.getProperty("ro.miui.ui.version.name", null);
            String miuiInternalStorage = buildProp.getProperty("ro.miui.internal.storage", null);
            // Any one of the three properties is enough for true. A build.prop read failure leaves
            // the result false.
            if (miuiUIVersionCode != null || miuiUIVersionName != null || miuiInternalStorage != null) {
                result = true;
            }
        } catch (IOException e) {
            // pass
        }
        return result;
    }

    static boolean isMiuiV5() {
        boolean result = false;
        try {
            Properties prop = new Properties();
            // Reads build.prop itself instead of using BuildPropReader. The finally block closes
            // the stream even if load throws.
            FileInputStream in = new FileInputStream(new File(Environment.getRootDirectory(), "build.prop"));
            try {
                prop.load(in);
            } finally {
                in.close();
            }
            String version = prop.getProperty("ro.miui.ui.version.code", null);
            // A missing code becomes -1, and a non-numeric code throws NumberFormatException,
            // which is caught below. Both give false. A code of 5 or more gives true.
            int versionCode = version == null ? -1 : Integer.parseInt(version);
            if (versionCode >= 5) {
                result = true;
            }
        } catch (Exception e) {
            // pass
        }
        return result;
    }

    /**
     * 设置魅族状态栏字体图标为深色
     */
    private static void setMeizuStatusBarDark(boolean dark, Activity activity) {
        Window window = activity.getWindow();
        WindowManager.LayoutParams lp = window.getAttributes();
        try {
            Class<?> instance = Class.forName("android.view.WindowManager$LayoutParams");
            // Reads the bit to toggle from MEIZU_FLAG_DARK_STATUS_BAR_ICON and applies it to the
            // private meizuFlags field of the window's LayoutParams. If either field is absent,
            // the exception is caught and printed and the window stays unchanged.
            int value = instance.getDeclaredField("MEIZU_FLAG_DARK_STATUS_BAR_ICON").getInt(lp);
            Field field = instance.getDeclaredField("meizuFlags");
            field.setAccessible(true);
            int origin = field.getInt(lp);
            if (dark) {
                field.set(lp, origin | value);
            } else {
                // OR sets the bit, and AND with its complement clears it, leaving the other bits
                // as they were. For example, origin 0b0110 with value 0b0010 becomes 0b0100 when
                // clearing.
                field.set(lp, (~value) & origin);
            }
            // setAttributes passes the changed LayoutParams on to the window.
            window.setAttributes(lp);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 设置状态栏字体图标为深色，需要MIUIV6以上
     */
    private static void setMiuiStatusBarDark(boolean dark, Activity activity) {
        Window window = activity.getWindow();
        Class<? extends Window> clazz = window.getClass();
        try {
            Class<?> layoutParams = Class.forName("android.view.MiuiWindowManager$LayoutParams");
            // The field is static, so the object passed to getInt is ignored.
            int darkModeFlag = layoutParams.getField("EXTRA_FLAG_STATUS_BAR_DARK_MODE").getInt(layoutParams);
            Method extraFlagField = clazz.getMethod("setExtraFlags", int.class, int.class);
            // setExtraFlags takes a value and a mask. The mask limits the change to the dark-mode
            // bit, which is set when dark and cleared otherwise.
            extraFlagField.invoke(activity.getWindow(), dark ? darkModeFlag : 0, darkModeFlag);
            // On API 23 and up, when isMiuiV5 also holds, this additionally replaces the platform
            // flags to set or clear LIGHT_STATUS_BAR.
            if (android.os.Build.VERSION.SDK_INT >= Build.VERSION_CODES.M && StatusBarUtils.isMiuiV5()) {
                if (dark) {
                    activity.getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN);
                } else {
                    activity.getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_STABLE | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 设置状态栏图标为深色和魅族特定的文字风格
     *
     * @param dark 是否改变成深色
     * @param act  相关的Activity
     */
    public static void setStatusBarDarkMode(boolean dark, Activity act) {
        if (hasSmartBar()) {
            setMeizuStatusBarDark(dark, act);
        } else if (isMiui()) {
            setMiuiStatusBarDark(dark, act);
        } else if (dark) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                act.getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN);
            }
        } else {
            // Writing flags without LIGHT_STATUS_BAR clears it, which gives light icons.
            act.getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_STABLE | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN);
        }
    }

    public static void setDarkIconsIfSupported(boolean isTransparent, boolean darkIcon, Activity activity) {
        // Does nothing unless isTransparent is true and the API level is 23 or higher. The chosen
        // value replaces every existing system UI flag.
        if (isTransparent && Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            int systemUiVisibility = darkIcon ? (View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN) : View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR;
            activity.getWindow().getDecorView().setSystemUiVisibility(systemUiVisibility);
        }
    }

    /**
     * Loads build.prop from the system root directory once, when it is constructed. load() is the
     * only way to create one, and getProperty answers from that snapshot.
     */
    public static class BuildPropReader {
        private final Properties properties;

        private BuildPropReader() throws IOException {
            this.properties = new Properties();
            FileInputStream in = new FileInputStream(new File(Environment.getRootDirectory(), "build.prop"));
            try {
                this.properties.load(in);
            } finally {
                in.close();
            }
        }

        public static BuildPropReader load() throws IOException {
            return new BuildPropReader();
        }

        /**
         * Returns defvalue when the property is absent.
         */
        public String getProperty(String name, String defvalue) {
            return properties.getProperty(name, defvalue);
        }
    }

    /**
     * Does nothing below API 21.
     */
    public static void clearImmersiveFlags(Activity activity) {
        final Window window = activity.getWindow();
        if (isAboveLollipop()) {
            // This clears every system UI visibility flag, including fullscreen layout and light
            // status bar.
            window.getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_VISIBLE);
        }
    }
}
