/*
 * Sends socket log lines to the Android log under one tag. Each method checks a shared volatile
 * flag first, so setEnabled turns all of them on or off for every thread.
 */
package com.lorneza.socketprovider;

import android.util.Log;

/**
 * Log of the quote socket (connection, sending, subscriptions); silent until enabled.
 */
public class AiApiProvider {

    private static final String TAG = "FDZQ_SOCKET";

    private static volatile boolean enabled;

    public static void setEnabled(boolean enabled) {
        AiApiProvider.enabled = enabled;
    }

    public static void log(String msg) {
        // String.valueOf prints a null message as "null".
        if (enabled) Log.d(TAG, String.valueOf(msg));
    }

    public static void logDebug(String msg) {
        if (enabled) Log.d(TAG, String.valueOf(msg));
    }

    public static void logInfo(String msg) {
        if (enabled) Log.i(TAG, String.valueOf(msg));
    }

    public static void logError(Throwable e) {
        if (enabled) Log.e(TAG, String.valueOf(e), e);
    }
}
