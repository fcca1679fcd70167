package com.quarinex.appframework;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

/**
 * The app's background service, started by every BaseActivity; nothing binds to it.
 */
public class AppService extends Service {

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}
