package com.soltetec.newstar.provider.receiver;

import android.content.Context;

/**
 * Adapter that lets the executor call checkNetwork later with the Context from onReceive. It holds
 * both until invoked.
 */
public final class NetworkReceiverTask implements kotlin.f0.c.a {
    public final NetworkBroadcastReceiver receiver;
    public final Context context;

    public NetworkReceiverTask(NetworkBroadcastReceiver receiver, Context context) {
        this.receiver = receiver;
        this.context = context;
    }

    @Override
    public final Object invoke() {
        return this.receiver.checkNetwork(this.context);
    }
}
