/*
 * Wraps Retrofit's RxJava 2 call adapter factory so that errors from Observable, Single and
 * Completable calls reach subscribers as RetrofitException instead of raw HttpException or
 * IOException. get asks the stock factory first and wraps only the adapter it returns. adapt lets
 * the stock adapter build the stream, then attaches onErrorResumeNext, which hands each failure to
 * asRetrofitException for classification. The Retrofit given to get travels with the wrapper so
 * HTTP errors can be built with it.
 */
package com.sina.ggt.httpprovider;

import com.nortevio.retrofit2.exception.RetrofitException;

import io.reactivex.Completable;
import io.reactivex.CompletableSource;
import io.reactivex.Observable;
import io.reactivex.ObservableSource;
import io.reactivex.Scheduler;
import io.reactivex.Single;
import io.reactivex.SingleSource;
import io.reactivex.functions.Function;

import java.io.IOException;
import java.lang.annotation.Annotation;
import java.lang.reflect.Type;

import org.jetbrains.annotations.NotNull;

import retrofit2.Call;
import retrofit2.CallAdapter;
import retrofit2.HttpException;
import retrofit2.Response;
import retrofit2.Retrofit;
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;

public class Rx2ErrorHandlingCallAdapterFactory extends CallAdapter.Factory {

    private final RxJava2CallAdapterFactory original;

    /**
     * Without a scheduler, the stock factory makes streams that execute the call on the
     * subscribing thread.
     */
    private Rx2ErrorHandlingCallAdapterFactory() {
        original = RxJava2CallAdapterFactory.create();
    }

    public Rx2ErrorHandlingCallAdapterFactory(Scheduler scheduler) {
        original = RxJava2CallAdapterFactory.createWithScheduler(scheduler);
    }

    public static CallAdapter.Factory create() {
        return new Rx2ErrorHandlingCallAdapterFactory();
    }

    public static CallAdapter.Factory createWithScheduler(Scheduler scheduler) {
        return new Rx2ErrorHandlingCallAdapterFactory(scheduler);
    }

    @Override
    public CallAdapter<?, ?> get(Type returnType, Annotation[] annotations, Retrofit retrofit) {
        CallAdapter<?, ?> adapter = original.get(returnType, annotations, retrofit);
        // null means the return type is not one the RxJava 2 factory handles; returning null lets
        // Retrofit try the next factory in its list.
        if (adapter == null) {
            return null;
        }

        return new RxCallAdapterWrapper<>(retrofit, adapter);
    }

    private static class RxCallAdapterWrapper<R> implements CallAdapter<R, Object> {

        /**
         * Kept for RetrofitException.httpError, which receives it alongside the response.
         */
        private final Retrofit retrofit;
        private final CallAdapter<R, ?> wrappedCallAdapter;

        public RxCallAdapterWrapper(Retrofit retrofit, CallAdapter<R, ?> wrapped) {
            this.retrofit = retrofit;
            this.wrappedCallAdapter = wrapped;
        }

        @Override
        public Type responseType() {
            // Delegated so Retrofit converts the body to the same type the stock adapter expects.
            return wrappedCallAdapter.responseType();
        }

        @Override
        public Object adapt(@NotNull Call<R> call) {
            Object adapted = wrappedCallAdapter.adapt(call);
            if (adapted == null) {
                return adapted;
            }
            // Each branch swaps the error for its RetrofitException form and leaves emitted values
            // unchanged; Flowable and Maybe streams fall through to the final return without this
            // mapping.
            if (adapted instanceof Observable) {
                return ((Observable) adapted).onErrorResumeNext(new Function<Throwable, ObservableSource>() {
                    @Override
                    public ObservableSource apply(Throwable throwable) {
                        return Observable.error(asRetrofitException(throwable));
                    }
                });
            }
            if (adapted instanceof Single) {
                return ((Single) adapted).onErrorResumeNext(new Function<Throwable, SingleSource>() {
                    @Override
                    public SingleSource apply(Throwable throwable) throws Exception {
                        return Single.error(asRetrofitException(throwable));
                    }
                });
            }
            if (adapted instanceof Completable) {
                return ((Completable) adapted).onErrorResumeNext(new Function<Throwable, CompletableSource>() {
                    @Override
                    public CompletableSource apply(Throwable throwable) throws Exception {
                        return Completable.error(asRetrofitException(throwable));
                    }
                });
            }
            return adapted;
        }

        /**
         * Maps by type. An HttpException, from a non-2xx reply, becomes an HTTP error carrying the
         * request URL, the response and the Retrofit. An IOException becomes a network error, and
         * every other throwable becomes an unexpected error.
         */
        private RetrofitException asRetrofitException(Throwable throwable) {
            if (throwable instanceof HttpException) {
                HttpException httpException = (HttpException) throwable;
                Response response = httpException.response();
                return RetrofitException.httpError(response.raw().request().url().toString(), response, retrofit);
            }
            if (throwable instanceof IOException) {
                return RetrofitException.networkError((IOException) throwable);
            }
            return RetrofitException.unexpectedError(throwable);
        }
    }
}
