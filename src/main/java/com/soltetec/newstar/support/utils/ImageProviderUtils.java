package com.soltetec.newstar.support.utils;

import android.content.Context;

/**
 * Authority of the app's FileProvider, through which saved images are shared.
 */
public class ImageProviderUtils {

    public static String getImageProviderAuthority(Context context) {
        return context.getPackageName() + ".fileprovider";
    }
}
