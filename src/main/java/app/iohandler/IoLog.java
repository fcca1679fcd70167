/*
 * Writes info messages to the Android log under one tag and prints error stack traces, both gated
 * by a static switch that starts enabled.
 */
package app.iohandler;

import android.util.Log;

public class IoLog {

    private static boolean enabled = true;

    public static void log(String msg) {
        if (enabled) {
            Log.i("IO-HANDLER", msg);
        }
    }

    public static void logError(Throwable throwable) {
        if (enabled) {
            throwable.printStackTrace();
        }
    }
}
