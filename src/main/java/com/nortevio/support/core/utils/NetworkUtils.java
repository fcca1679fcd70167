/*
 * Every query looks up the active network through the application context's ConnectivityManager. A
 * null context, a missing service or no active network all count as no network. isConnected and
 * isNetAvailable are only other names for the two checks.
 */
package com.nortevio.support.core.utils;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

/**
 * State of the device's network connection.
 */
public class NetworkUtils {

    /**
     * Returns null for a null context, a null manager or no active network, so callers only need
     * to check a single null.
     */
    private static NetworkInfo activeNetwork(Context context) {
        if (context == null) {
            return null;
        }
        ConnectivityManager manager = (ConnectivityManager) context.getApplicationContext().getSystemService(Context.CONNECTIVITY_SERVICE);
        return manager == null ? null : manager.getActiveNetworkInfo();
    }

    /** A network is up and usable. */
    public static boolean isNetworkAvailable(Context context) {
        NetworkInfo info = activeNetwork(context);
        // Stricter than isNetworkConnected: the network must be available and fully connected, so
        // a network that is still connecting does not count.
        return info != null && info.isAvailable() && info.isConnected();
    }

    /** A network is connected (or connecting). */
    public static boolean isNetworkConnected(Context context) {
        NetworkInfo info = activeNetwork(context);
        return info != null && info.isConnectedOrConnecting();
    }

    public static boolean isConnected(Context context) {
        return isNetworkConnected(context);
    }

    public static boolean isNetAvailable(Context context) {
        return isNetworkAvailable(context);
    }

    public static NetworkType getNetworkType(Context context) {
        NetworkInfo info = activeNetwork(context);
        // A network that is only connecting gives TYPE_NONE here.
        if (info == null || !info.isConnected()) {
            return NetworkType.TYPE_NONE;
        }
        switch (info.getType()) {
            case ConnectivityManager.TYPE_WIFI:
                return NetworkType.TYPE_WIFI;
            case ConnectivityManager.TYPE_MOBILE:
                return NetworkType.TYPE_MOBILE;
            // Any other connection type, e.g. ethernet, gives TYPE_OTHER.
            default:
                return NetworkType.TYPE_OTHER;
        }
    }
}
