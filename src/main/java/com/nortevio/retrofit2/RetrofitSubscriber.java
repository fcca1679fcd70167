/*
 * Turns any error of an RxJava 1 stream into a RetrofitException and passes it to onRequestFailed,
 * which by default does nothing; completion is ignored.
 */
package com.nortevio.retrofit2;

import com.nortevio.retrofit2.exception.RetrofitException;

import java.io.IOException;

import rx.Subscriber;

/**
 * A Subscriber whose errors arrive as RetrofitException through onRequestFailed.
 */
public abstract class RetrofitSubscriber<T> extends Subscriber<T> {

    @Override
    public void onCompleted() {
    }

    @Override
    public void onError(Throwable e) {
        RetrofitException error;
        if (e instanceof RetrofitException) {
            error = (RetrofitException) e;
        } else if (e instanceof IOException) {
            error = RetrofitException.networkError((IOException) e);
        } else {
            error = RetrofitException.unexpectedError(e);
        }
        onRequestFailed(error);
    }

    protected void onRequestFailed(RetrofitException error) {
    }
}
