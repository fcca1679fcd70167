/*
 * Converts dp to pixels and reads screen size. The static helpers use the system display metrics,
 * while a lazily created singleton keeps the application context. getInstance must run once with a
 * Context before requireInstance, which fails otherwise. The singleton records the shorter screen
 * side when it is created. The static width and height getters cache their first reading.
 */
package com.soltetec.newstar.support.utils;

import android.content.Context;
import android.content.res.Resources;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.view.View;

import i.b.a;

public class DensityUtil {
    private static DensityUtil instance;
    /**
     * Zero means not yet read. The getters fill these fields on first use and never refresh them
     * afterwards, so after a rotation they still hold the first values.
     */
    private static volatile float screenHeight = 0.0f;
    private static volatile float screenWidth = 0.0f;
    private int baseHeight;
    private int baseWidth;
    private Context context;
    private int minScreenSide;

    private DensityUtil(Context context) {
        // Keeping the application context means the static instance never holds the Activity or
        // other Context it was created from.
        this.context = context.getApplicationContext();
        initSize(context);
    }

    // Fails with the given message while the singleton has not been created
    private static void checkInit() {
        a.c("DensityUtil no init", instance);
    }

    public static int dipToPxFromView(View view, int dp) {
        // The cast truncates, so 3 dp at density 1.5 gives
        // 4 px.
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, (float) dp, view.getResources().getDisplayMetrics());
    }

    public static float dpToPx(float dp) {
        // Reads system resources, so no instance is needed. The result is not rounded: 2 dp at
        // density 3.0 gives 6.0 px.
        return Resources.getSystem().getDisplayMetrics().density * dp;
    }

    public static DensityUtil requireInstance() {
        checkInit();
        return instance;
    }

    public static float getScreenHeight() {
        if (screenHeight == 0.0f) {
            screenHeight = (float) Resources.getSystem().getDisplayMetrics().heightPixels;
        }
        return screenHeight;
    }

    private void initSize(Context context) {
        DisplayMetrics dm = context.getResources().getDisplayMetrics();
        int w = dm.widthPixels;
        int h = dm.heightPixels;
        // Equal sides take w. A 1080 by 2340 display stores 1080 in either orientation.
        if (w > h) {
            this.minScreenSide = h;
        } else {
            this.minScreenSide = w;
        }
    }

    public static float getScreenWidth() {
        if (screenWidth == 0.0f) {
            screenWidth = (float) Resources.getSystem().getDisplayMetrics().widthPixels;
        }
        return screenWidth;
    }

    public static DensityUtil getInstance(Context applicationContext) {
        // Only the first call's context is used. Later calls return the existing instance and
        // ignore their argument.
        if (instance == null) {
            synchronized (DensityUtil.class) {
                if (instance == null) {
                    instance = new DensityUtil(applicationContext.getApplicationContext());
                }
            }
        }
        return instance;
    }

    public int dipToPx(int dipValue) {
        // Truncates like dipToPxFromView, but uses the metrics of the stored application context.
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, (float) dipValue, this.context.getResources().getDisplayMetrics());
    }

    public int getMinScreenSide() {
        return this.minScreenSide;
    }

    public void setBaseSize(int baseW, int baseH) {
        this.baseHeight = baseH;
        this.baseWidth = baseW;
    }
}
