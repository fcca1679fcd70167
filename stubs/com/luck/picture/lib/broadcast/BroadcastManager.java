// Stand-in for PictureSelector 2.x (com.luck.picture.lib): broadcast.BroadcastManager, in-app broadcasts (receivers registered for actions,
// not exported).
package com.luck.picture.lib.broadcast;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Build;

public class BroadcastManager {
    private final Context context;

    private BroadcastManager(Context context) {
        this.context = context.getApplicationContext() != null ? context.getApplicationContext() : context;
    }

    public static BroadcastManager getInstance(Context context) {
        return new BroadcastManager(context);
    }

    public void registerReceiver(BroadcastReceiver receiver, String... actions) {
        IntentFilter filter = new IntentFilter();
        for (String action : actions) filter.addAction(action);
        if (Build.VERSION.SDK_INT >= 33) {
            // Registers with the system, where the library uses LocalBroadcastManager; the
            // setPackage call in sendBroadcast limits delivery to this app.
            context.registerReceiver(receiver, filter, Context.RECEIVER_NOT_EXPORTED);
        } else {
            context.registerReceiver(receiver, filter);
        }
    }

    public void unregisterReceiver(BroadcastReceiver receiver, String... actions) {
        try {
            context.unregisterReceiver(receiver);
        } catch (IllegalArgumentException ignored) {
            // not registered
        }
    }

    public void sendBroadcast(String action, android.os.Bundle extras) {
        Intent intent = new Intent(action).setPackage(context.getPackageName());
        if (extras != null) intent.putExtras(extras);
        context.sendBroadcast(intent);
    }
}
