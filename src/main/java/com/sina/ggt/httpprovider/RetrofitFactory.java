/*
 * Builds Retrofit instances that share one lazily built OkHttpClient and one lenient Gson, each
 * aimed at DomainUtil's domain for the given ServerType. The create methods differ only in the
 * call adapter they add. That adapter decides whether service methods get RxJava 1 streams, RxJava
 * 2 streams on the IO scheduler, RxJava 2 streams on the subscribing thread, or the sync adapter's
 * types. Call setParameterGetter before the first create call.
 */
package com.sina.ggt.httpprovider;

import com.nortevio.domain.DomainUtil;
import com.nortevio.logutil.Logger;
import com.nortevio.retrofit2.RetrofitBuilder;
import com.nortevio.retrofit2.SyncCallAdapterFactory;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.networkbench.agent.impl.instrumentation.NBSOkHttp3Instrumentation;
import com.soltetec.dynamicdomain.HostRewriteInterceptor;
import com.sina.ggt.domain.config.ServerType;
import com.sina.ggt.httpprovider.gson.GsonConverterFactory;
import com.sina.ggt.httpprovider.header.HeaderInterceptor;
import com.sina.ggt.httpprovider.header.UatUrlDataUtil;
import com.sina.ggt.httpprovider.header.UatUrlInterceptor;

import io.reactivex.schedulers.Schedulers;

import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;

import retrofit2.Retrofit;

@NBSInstrumented
public class RetrofitFactory {

    public static final String APP_CODE = "com.soltetec.uranus";
    public static final String TAG = "okHttp-->";

    /**
     * Lenient mode lets the shared converters accept JSON that strict Gson parsing would reject.
     */
    private static Gson gson = new GsonBuilder().setLenient().create();
    /**
     * volatile, so the double-checked lazy init in getOkHttpClient publishes a fully built client
     * to other threads.
     */
    private static volatile OkHttpClient okHttpClient;
    /**
     * Read only once, when the shared client is first built; replacing it afterwards does not
     * reach the header interceptor already created.
     */
    private static ParameterGetter parameterGetter;

    /**
     * Builds a Retrofit with the JSON converter and no call adapter of its own, so service methods
     * return Call or the RxJava 1 streams that RetrofitBuilder adapts.
     */
    public static Retrofit createRetrofit(ServerType type) {
        return new RetrofitBuilder()
                .addConverterFactory(GsonConverterFactory.create(gson))
                .client(getOkHttpClient())
                .baseUrl(DomainUtil.getDomain(type))
                .logEnabled(Logger.isEnabled())
                .build();
    }

    public static Retrofit createRetrofitASync2x(ServerType type) {
        return new RetrofitBuilder()
                .addConverterFactory(GsonConverterFactory.create(gson))
                .addCallAdapterFactory(Rx2ErrorHandlingCallAdapterFactory.createWithScheduler(Schedulers.io()))
                .client(getOkHttpClient())
                .baseUrl(DomainUtil.getDomain(type))
                .logEnabled(Logger.isEnabled())
                .build();
    }

    public static Retrofit createRetrofitAsync(ServerType type) {
        return createRetrofit(type);
    }

    public static Retrofit createRetrofitSync(ServerType type) {
        return new RetrofitBuilder()
                .addConverterFactory(GsonConverterFactory.create(gson))
                .addCallAdapterFactory(SyncCallAdapterFactory.create())
                .client(getOkHttpClient())
                .baseUrl(DomainUtil.getDomain(type))
                .logEnabled(Logger.isEnabled())
                .build();
    }

    public static Retrofit createRetrofitSync2x(ServerType type) {
        return new RetrofitBuilder()
                .addConverterFactory(GsonConverterFactory.create(gson))
                .addCallAdapterFactory(Rx2ErrorHandlingCallAdapterFactory.create())
                .client(getOkHttpClient())
                .baseUrl(DomainUtil.getDomain(type))
                .logEnabled(Logger.isEnabled())
                .build();
    }

    private static OkHttpClient getOkHttpClient() {
        if (okHttpClient == null) {
            // The second null check inside the lock keeps two racing first calls from building two
            // clients.
            synchronized (RetrofitFactory.class) {
                if (okHttpClient == null) {
                    OkHttpClient.Builder builder = new OkHttpClient.Builder()
                            .connectTimeout(30, TimeUnit.SECONDS)
                            .readTimeout(20, TimeUnit.SECONDS)
                            .addInterceptor(new HeaderInterceptor(parameterGetter))
                            .addInterceptor(new HostRewriteInterceptor());
                    //如果是uat环境，则添加拦截器修改管网访问链接
                    if (UatUrlDataUtil.isUatEnv()) {
                        // The UAT check runs once, at first build; a later change of environment
                        // does not alter the cached client.
                        builder.addInterceptor(new UatUrlInterceptor());
                    }

                    // builder is always an OkHttpClient.Builder here, so the client always comes
                    // from the instrumentation library's builderInit rather than a plain build().
                    okHttpClient = !(builder instanceof OkHttpClient.Builder)
                            ? builder.build()
                            : NBSOkHttp3Instrumentation.builderInit(builder);
                }
            }
        }
        return okHttpClient;
    }

    public static void setParameterGetter(ParameterGetter parameterGetter) {
        RetrofitFactory.parameterGetter = parameterGetter;
    }
}
