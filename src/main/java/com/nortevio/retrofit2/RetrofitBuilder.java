/*
 * Collects Retrofit settings through chained setters and applies them in build, where the OkHttp
 * client is assembled. A given client is extended through newBuilder, so its own settings stay.
 * Timeouts above zero are set, the added interceptors follow in order, and the logging one comes
 * last. build also appends the RxJava 1, RxJava 2 and Gson factories after any added ones.
 */
package com.nortevio.retrofit2;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import okhttp3.Interceptor;
import okhttp3.OkHttpClient;
import okhttp3.logging.HttpLoggingInterceptor;
import retrofit2.CallAdapter;
import retrofit2.Converter;
import retrofit2.Retrofit;
import retrofit2.adapter.rxjava.RxJavaCallAdapterFactory;
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;

/**
 * Builds a Retrofit: base URL, converter and call-adapter factories, and an OkHttp client that is
 * either given or made here from the timeouts (seconds) and interceptors. With logging on, request
 * and response bodies are logged.
 */
public class RetrofitBuilder {

    /**
     * The base URL and factories go straight into this Retrofit builder as they are set; only the
     * client waits for build.
     */
    private final Retrofit.Builder builder = new Retrofit.Builder();
    private final List<Interceptor> interceptors = new ArrayList<>();
    private OkHttpClient client;
    private boolean logEnabled;
    /**
     * In seconds. 0, the default, or a negative value leaves the timeout of OkHttp or of the given
     * client unchanged.
     */
    private int connectTimeout;
    private int readTimeout;

    public RetrofitBuilder baseUrl(String baseUrl) {
        builder.baseUrl(baseUrl);
        return this;
    }

    public RetrofitBuilder addConverterFactory(Converter.Factory factory) {
        builder.addConverterFactory(factory);
        return this;
    }

    public RetrofitBuilder addCallAdapterFactory(CallAdapter.Factory factory) {
        builder.addCallAdapterFactory(factory);
        return this;
    }

    public RetrofitBuilder client(OkHttpClient client) {
        this.client = client;
        return this;
    }

    public RetrofitBuilder addInterceptor(Interceptor interceptor) {
        if (interceptor != null) {
            // A null interceptor is skipped and never reaches the OkHttp builder.
            interceptors.add(interceptor);
        }
        return this;
    }

    public RetrofitBuilder connectTimeout(int seconds) {
        this.connectTimeout = seconds;
        return this;
    }

    public RetrofitBuilder readTimeout(int seconds) {
        this.readTimeout = seconds;
        return this;
    }

    public RetrofitBuilder logEnabled(boolean enabled) {
        this.logEnabled = enabled;
        return this;
    }

    /**
     * enableLog, setLogEnabled and debug all set the same flag as logEnabled, and the last call
     * wins.
     */
    public RetrofitBuilder enableLog(boolean enabled) {
        return logEnabled(enabled);
    }

    public RetrofitBuilder setLogEnabled(boolean enabled) {
        return logEnabled(enabled);
    }

    public RetrofitBuilder debug(boolean debug) {
        return logEnabled(debug);
    }

    public Retrofit build() {
        OkHttpClient.Builder clientBuilder = client != null ? client.newBuilder() : new OkHttpClient.Builder();
        if (connectTimeout > 0) {
            clientBuilder.connectTimeout(connectTimeout, TimeUnit.SECONDS);
        }
        if (readTimeout > 0) {
            clientBuilder.readTimeout(readTimeout, TimeUnit.SECONDS);
        }
        for (Interceptor interceptor : interceptors) {
            clientBuilder.addInterceptor(interceptor);
        }
        // Added after the caller's interceptors, so it logs each request as they left it. Level
        // BODY logs headers and bodies of requests and responses.
        if (logEnabled) {
            HttpLoggingInterceptor logging = new HttpLoggingInterceptor();
            logging.setLevel(HttpLoggingInterceptor.Level.BODY);
            clientBuilder.addInterceptor(logging);
        }
        // After the factories added above: services returning RxJava 1 or RxJava 2 streams need no
        // adapter of their own, and JSON bodies need no converter of their own.
        builder.addCallAdapterFactory(RxJavaCallAdapterFactory.create());
        builder.addCallAdapterFactory(RxJava2CallAdapterFactory.create());
        builder.addConverterFactory(GsonConverterFactory.create());
        // Retrofit.Builder.build throws IllegalStateException when no base URL was set.
        return builder.client(clientBuilder.build()).build();
    }
}
