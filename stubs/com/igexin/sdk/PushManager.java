// Stand-in for the Getui push SDK (com.igexin.sdk, not served by any reachable registry).
// Written from the callers in src/main/java: nothing registers, nothing is received or sent.
package com.igexin.sdk;

import android.content.Context;

public class PushManager {
    private static final PushManager INSTANCE = new PushManager();

    private PushManager() {
    }

    public static PushManager getInstance() {
        return INSTANCE;
    }

    /** No registration takes place, so there is no client id. */
    public String getClientid(Context context) {
        return null;
    }

    /** Sends nothing; reports that the receipt was not sent. */
    public boolean sendFeedbackMessage(Context context, String taskId, String messageId, int actionId) {
        return false;
    }
}
