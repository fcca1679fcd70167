// Stand-in for the JPush SDK (cn.jpush.android, not served by any reachable registry).
// Written from the callers in src/main/java: nothing registers, nothing is received or sent.
package cn.jpush.android.api;

import android.content.Context;

public class JPushInterface {
    private JPushInterface() {
    }

    /** No registration takes place: the empty id. */
    public static String getRegistrationID(Context context) {
        return "";
    }
}
