package com.lorneza.socketprovider;

import android.os.Handler;
import android.os.Looper;

/**
 * Main-thread callback of a one-shot quote socket request: onResult gets the data, or null when
 * the request brought nothing.
 */
public abstract class SocketCallback<T> extends HandlerDispatchListener<T> {

    public SocketCallback() {
        super(new Handler(Looper.getMainLooper()));
    }

    @Override
    protected final void onData(T data) {
        onResult(data);
    }

    @Override
    protected void onEmpty() {
        onResult(null);
    }

    public abstract void onResult(T data);
}
