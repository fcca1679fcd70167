/*
 * Logs the navigation info under the "Navigator" tag, then passes the given context and the info's
 * schema field to NavigationHelper, which carries out the navigation.
 */
package com.soltetec.newstar.module.webview;

import android.content.Context;

import com.nortevio.logutil.Logger;
import com.soltetec.newstar.provider.navigation.NavigationHelper;

public class WebNavigator {

    public static void navigate(NavigationInfo navigationPreview, Context context) {
        Logger.debugWithTag("Navigator", "navigate: " + navigationPreview);
        NavigationHelper.navigate(context, navigationPreview.schema);
    }
}
