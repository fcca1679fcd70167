/*
 * Tells whether an activity's current configuration is landscape.
 */
package com.nortevio.stock.chart.util;

import android.app.Activity;
import android.content.res.Configuration;

public class OrientationUtil {

    /**
     * False for a null activity.
     */
    public static boolean isLandscape(Activity activity) {
        // Short-circuits on null, so no resources are read.
        return activity != null
                && activity.getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE;
    }
}
