package com.lorneza.socketprovider;

import android.os.Handler;
import android.os.Looper;

/**
 * Main-thread callback of one quote socket request. Data and empty results are delivered on the main thread.
 */
public abstract class QuoteCallback<T> extends HandlerDispatchListener<T> {

    public QuoteCallback() {
        super(new Handler(Looper.getMainLooper()));
    }
}
