// Stand-in for the JPush SDK (cn.jpush.android, not served by any reachable registry).
// Written from the callers in src/main/java: nothing registers, nothing is received or sent.
package cn.jpush.android.service;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

/** Base of the app's own JPush service: binds to nothing. */
public class JCommonService extends Service {
    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}
