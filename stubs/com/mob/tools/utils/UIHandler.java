// Stand-in for the MobSDK core (com.mob, MobTech; not served by any reachable registry).
// Written from the callers in src/main/java; it sends nothing anywhere.
package com.mob.tools.utils;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

public class UIHandler {
    private UIHandler() {
    }

    /** Hands the message to the callback on the main thread. */
    public static boolean sendMessage(Message msg, Handler.Callback callback) {
        return new Handler(Looper.getMainLooper(), callback).sendMessage(msg);
    }
}
