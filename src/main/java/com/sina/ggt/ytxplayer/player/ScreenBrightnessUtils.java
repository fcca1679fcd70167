/*
 * Reads and sets screen brightness only for the activity behind a Context, by changing its window
 * attributes, and never writes the system setting. Values use an integer scale from 0 to a
 * maximum, which comes from the platform config or falls back to 255, and are converted to the
 * window's 0.0–1.0 float. Call saveDefaultBrightness before any change so that
 * restoreDefaultBrightness can later put back the level captured then.
 */
package com.sina.ggt.ytxplayer.player;

import android.app.Activity;
import android.content.ContentResolver;
import android.content.Context;
import android.content.res.Resources;
import android.provider.Settings;
import android.view.WindowManager;

public class ScreenBrightnessUtils {

    public static final int MAX_BRIGHTNESS = 255;
    /**
     * Level captured by saveDefaultBrightness, shared process-wide; -1 means nothing has been
     * captured, and only the first capture is kept.
     */
    private static int DEFAULT_BRIGHTNESS = -1;
    /**
     * Cached result of getBrightnessMax; -1 means it has not been looked up yet.
     */
    private static int maxBrightness = -1;

    public static int getBrightnessMax() {
        if (maxBrightness != -1)
            return maxBrightness;

        try {
            // 读取系统配置的最大亮度
            Resources system = Resources.getSystem();
            // getIdentifier returns 0 when the platform has no such integer resource, and that
            // case and any exception both fall through to the 255 fallback.
            int resId = system.getIdentifier("config_screenBrightnessSettingMaximum", "integer", "android");
            if (resId != 0) {
                maxBrightness = system.getInteger(resId);
                return maxBrightness;
            }
        } catch (Exception ignored) {
        }

        maxBrightness = MAX_BRIGHTNESS;

        return maxBrightness;
    }
    /**
     * 获取屏幕亮度
     * @param context
     * @return
     */
    public static int getScreenBrightness(Context context) {
        Activity activity = YtxPlayerUtil.getActivity(context);
        if (activity == null)
            return 120;

        WindowManager.LayoutParams lp = activity.getWindow().getAttributes();
        float value = lp.screenBrightness;
        // -1 is the window's "no override" value, so the system level is read instead. It is also
        // applied back as a window override, so after this call the window stops following system
        // changes.
        if (value == -1) {
            // 读取系统屏幕亮度
            int rawBrightness = 0;
            ContentResolver contentResolver = context.getContentResolver();
            try {
                rawBrightness = Settings.System.getInt(contentResolver, Settings.System.SCREEN_BRIGHTNESS);
            } catch (Exception e) {
                e.printStackTrace();
            }
            saveBrightness(context, rawBrightness);
            return rawBrightness;

        } else {
            // An override is scaled back to the integer range, e.g. 0.5 with a maximum of 255
            // gives 127.
            return (int) (value * getBrightnessMax());
        }
    }

    /**
     * 恢复为原始默认亮度
     * @param context
     */
    public static void restoreDefaultBrightness(Context context) {
        if (DEFAULT_BRIGHTNESS > 0)
            saveBrightness(context, DEFAULT_BRIGHTNESS);
    }

    /**
     * 保存亮度值，不会同步到系统
     * @param context
     * @param brightness
     */
    public static void saveBrightness(Context context, int brightness) {
        // Clamps to 0..max before the float conversion, e.g. 300 becomes 255 (1.0f) and -5 becomes
        // 0.
        int newValue = Math.max(0, Math.min(getBrightnessMax(), brightness));
        Activity activity = YtxPlayerUtil.getActivity(context);
        if (activity == null)
            return;

        WindowManager.LayoutParams lp = activity.getWindow().getAttributes();
        lp.screenBrightness = (float) newValue / getBrightnessMax();
        activity.getWindow().setAttributes(lp);
    }

    /**
     * 保存当前默认亮度
     * @param context
     */
    public static void saveDefaultBrightness(Context context) {
        if (DEFAULT_BRIGHTNESS < 0) {
            DEFAULT_BRIGHTNESS = getScreenBrightness(context);
        }
    }

    public static void setBackgroundAlpha(Activity activity, float alpha){
        if(activity != null && !activity.isFinishing()) {
            WindowManager.LayoutParams lp = activity.getWindow().getAttributes();
            lp.alpha = alpha;
            activity.getWindow().setAttributes(lp);
        }
    }
}
