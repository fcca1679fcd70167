package com.nortevio.retrofit2;

import com.nortevio.retrofit2.exception.RetrofitException;

import java.io.IOException;
import java.lang.annotation.Annotation;
import java.lang.reflect.Type;

import retrofit2.Call;
import retrofit2.CallAdapter;
import retrofit2.Response;
import retrofit2.Retrofit;

/**
 * Lets a service method return its body type directly: the call runs on the calling thread and
 * the body is returned. An error response or a network failure is thrown as RetrofitException.
 * Methods returning Call are left to Retrofit's own adapter.
 */
public final class SyncCallAdapterFactory extends CallAdapter.Factory {

    public static SyncCallAdapterFactory create() {
        return new SyncCallAdapterFactory();
    }

    private SyncCallAdapterFactory() {
    }

    @Override
    public CallAdapter<?, ?> get(Type returnType, Annotation[] annotations, Retrofit retrofit) {
        if (getRawType(returnType) == Call.class) {
            return null;
        }
        try {
            return retrofit.nextCallAdapter(this, returnType, annotations);
        } catch (IllegalArgumentException ignored) {
            // No later factory handles this type; run it synchronously.
        }
        return new SyncCallAdapter<>(returnType, retrofit);
    }

    private static final class SyncCallAdapter<R> implements CallAdapter<R, R> {
        private final Type responseType;
        private final Retrofit retrofit;

        SyncCallAdapter(Type responseType, Retrofit retrofit) {
            this.responseType = responseType;
            this.retrofit = retrofit;
        }

        @Override
        public Type responseType() {
            return responseType;
        }

        @Override
        public R adapt(Call<R> call) {
            Response<R> response;
            try {
                response = call.execute();
            } catch (IOException e) {
                throw RetrofitException.networkError(e);
            } catch (RuntimeException e) {
                throw RetrofitException.unexpectedError(e);
            }
            if (!response.isSuccessful()) {
                throw RetrofitException.httpError(call.request().url().toString(), response, retrofit);
            }
            return response.body();
        }
    }
}
