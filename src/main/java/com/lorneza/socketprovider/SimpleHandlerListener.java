package com.lorneza.socketprovider;

import android.os.Handler;
import android.os.Looper;

/**
 * Main-thread listener of a level-2 subscription. Data and empty results are delivered on the main thread.
 */
public abstract class SimpleHandlerListener<T> extends HandlerDispatchListener<T> {

    public SimpleHandlerListener() {
        super(new Handler(Looper.getMainLooper()));
    }
}
