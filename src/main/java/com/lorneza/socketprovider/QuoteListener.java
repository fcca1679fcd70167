package com.lorneza.socketprovider;

import android.os.Handler;
import android.os.Looper;

/**
 * Main-thread listener of a tick request; onError tells that the request brought nothing. Data and empty results are delivered on the main thread.
 */
public abstract class QuoteListener<T> extends HandlerDispatchListener<T> {

    public QuoteListener() {
        super(new Handler(Looper.getMainLooper()));
    }

    @Override
    protected void onEmpty() {
        onError();
    }

    protected void onError() {
    }
}
