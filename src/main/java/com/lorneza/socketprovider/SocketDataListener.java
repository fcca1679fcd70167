package com.lorneza.socketprovider;

import android.os.Handler;
import android.os.Looper;

/**
 * Main-thread listener of a quote socket subscription. Data and empty results are delivered on the main thread.
 */
public abstract class SocketDataListener<T> extends HandlerDispatchListener<T> {

    public SocketDataListener() {
        super(new Handler(Looper.getMainLooper()));
    }
}
