/*
 * Screen helpers: converts dp to pixels from the display density and reads the default display's
 * width in pixels.
 */
package com.nortevio.chart.util;

import android.content.Context;
import android.content.res.Resources;
import android.util.DisplayMetrics;
import android.view.WindowManager;

public class DisplayUtils {
    public static float dpToPx(Resources resources, float dp) {
        // The added 0.5 makes a later cast to int round to nearest; for example, 10dp at density
        // 2.75 gives 28.0.
        return dp * resources.getDisplayMetrics().density + 0.5F;
    }

    public static int getScreenWidth(Context context) {
        WindowManager wm = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        DisplayMetrics dm =  new DisplayMetrics ();
        wm.getDefaultDisplay().getMetrics(dm);
        return dm.widthPixels;
    }
}
