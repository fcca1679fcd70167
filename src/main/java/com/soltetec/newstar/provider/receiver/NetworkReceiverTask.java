/*
 * Adapts a receiver and a context into a no-argument function, so RxThreadUtil can run
 * NetworkBroadcastReceiver.checkNetwork on a background thread.
 */
package com.soltetec.newstar.provider.receiver;

import android.content.Context;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

public final class NetworkReceiverTask implements Function0<Unit> {
    public final NetworkBroadcastReceiver receiver;
    public final Context context;

    public NetworkReceiverTask(NetworkBroadcastReceiver receiver, Context context) {
        this.receiver = receiver;
        this.context = context;
    }

    @Override
    public final Unit invoke() {
        return this.receiver.checkNetwork(this.context);
    }
}
