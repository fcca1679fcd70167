// Stand-in for the JPush SDK (cn.jpush.android, not served by any reachable registry).
// Written from the callers in src/main/java: nothing registers, nothing is received or sent.
package cn.jpush.android.service;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

/** Base of the app's own JPush receiver: handles nothing. */
public class JPushMessageReceiver extends BroadcastReceiver {
    @Override
    public void onReceive(Context context, Intent intent) {
    }
}
