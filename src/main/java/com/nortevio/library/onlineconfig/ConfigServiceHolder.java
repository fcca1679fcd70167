/*
 * Lazily builds one ConfigApi client from a static base URL and optional OkHttp interceptors, then
 * caches it. Changing the base URL drops the cached client, so the next getService call rebuilds
 * it. Setting interceptors does not drop it, so new interceptors take effect only at the next
 * build.
 */
package com.nortevio.library.onlineconfig;

import com.nortevio.logutil.Logger;
import com.nortevio.retrofit2.RetrofitBuilder;

import java.util.List;

import okhttp3.Interceptor;

class ConfigServiceHolder {
    private static String baseUrl = "http://gateway.example/";
    private static List<Interceptor> interceptors;
    private static ConfigApi service;

    private static void reset() {
        service = null;
    }

    public static ConfigApi getService() {
        if (service == null) {
            // Network logging follows the Logger enabled flag as read when the client is built.
            RetrofitBuilder builder = new RetrofitBuilder().baseUrl(baseUrl)
                    .setLogEnabled(Logger.isEnabled());
            if (interceptors != null && interceptors.size() > 0) {
                for (Interceptor interceptor : interceptors) {
                    builder.addInterceptor(interceptor);
                }
            }
            service = builder.build().create(ConfigApi.class);
        }
        return service;
    }

    public static void setBaseUrl(String baseUrl) {
        ConfigServiceHolder.baseUrl = baseUrl;
        reset();
    }

    public static void setInterceptors(List<Interceptor> interceptors) {
        ConfigServiceHolder.interceptors = interceptors;
    }
}
