/*
 * Reads display metrics from a Context: it converts dp to px with the context's resource density
 * and reports the screen size in pixels and its width in dp.
 */
package com.soltetec.newstar.base.format;

import android.content.Context;
import android.util.DisplayMetrics;
import android.view.WindowManager;

public class ScreenUtils2 {

    public static int dipToPx(Context context, float dipValue) {
        float scale = context.getResources().getDisplayMetrics().density;
        // Adding 0.5 before the int cast rounds positive results. For example, 10dp at density
        // 2.75 gives 27.5 + 0.5, which becomes 28.
        return (int) (dipValue * scale + 0.5f);
    }

    public static int[] getScreenSize(Context context) {
        WindowManager wm = (WindowManager) context
                .getSystemService(Context.WINDOW_SERVICE);
        DisplayMetrics outMetrics = new DisplayMetrics();
        wm.getDefaultDisplay().getMetrics(outMetrics);
        // Returns {width, height} in pixels.
        return new int[]{outMetrics.widthPixels, outMetrics.heightPixels};
    }

    public static int getScreenWidthDp(Context context) {
        WindowManager wm = (WindowManager) context
                .getSystemService(Context.WINDOW_SERVICE);
        DisplayMetrics outMetrics = new DisplayMetrics();
        wm.getDefaultDisplay().getMetrics(outMetrics);
        float density = outMetrics.density; //屏幕密度因子
        // The cast truncates, so 1080 px at density 2.75 gives 392.7, which becomes 392 dp.
        return (int) (outMetrics.widthPixels / density);
    }
}
