package com.nortevio.retrofit2;

import com.nortevio.retrofit2.exception.ApiException;
import com.nortevio.retrofit2.exception.RetrofitException;

import retrofit2.HttpException;
import rx.Subscriber;

/**
 * A Subscriber whose errors arrive as ApiException, carrying the HTTP status code when a
 * response came.
 */
public abstract class ResponseSubscriber<T> extends Subscriber<T> {

    @Override
    public void onCompleted() {
    }

    @Override
    public void onError(Throwable e) {
        int code = 0;
        if (e instanceof HttpException) {
            code = ((HttpException) e).code();
        } else if (e instanceof RetrofitException && ((RetrofitException) e).getResponse() != null) {
            code = ((RetrofitException) e).getResponse().code();
        }
        onError(new ApiException(code, e.getMessage(), e));
    }

    /**
     * Subscribers that handle errors override this; the default drops them.
     */
    public void onError(ApiException e) {
    }
}
