/*
 * RxJava Consumer holding its target weakly; get returns null once the target is collected, so
 * subclass accept methods must check it.
 */
package com.nortevio.chart.thread;

import io.reactivex.functions.Consumer;

import java.lang.ref.WeakReference;

public abstract class WeakConsumer<T, R> implements Consumer<R> {

    WeakReference<T> reference;

    public WeakConsumer(T ref) {
        reference = new WeakReference<>(ref);
    }

    public T get() {
        if (reference == null) {
            return null;
        }
        return reference.get();
    }
}
