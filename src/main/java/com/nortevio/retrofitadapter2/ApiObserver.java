package com.nortevio.retrofitadapter2;

import com.nortevio.retrofitadapter2.exception.ApiException;

import io.reactivex.observers.DisposableObserver;

/**
 * Observer of one request: each value goes to onApiSuccess, a failure to onApiError wrapped as
 * an ApiException. Being disposable, a pending request can be cancelled through it.
 */
public abstract class ApiObserver<T> extends DisposableObserver<T> {

    @Override
    public void onNext(T t) {
        onApiSuccess(t);
    }

    @Override
    public void onError(Throwable e) {
        onApiError(e instanceof ApiException ? (ApiException) e : new ApiException(e));
    }

    @Override
    public void onComplete() {
    }

    protected abstract void onApiError(ApiException e);

    protected abstract void onApiSuccess(T t);
}
