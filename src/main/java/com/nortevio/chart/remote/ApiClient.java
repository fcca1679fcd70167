package com.nortevio.chart.remote;

import com.nortevio.logutil.Logger;
import com.nortevio.retrofit2.RetrofitBuilder;

import retrofit2.Retrofit;

public class ApiClient {
    private static String BASE_URL = "https://kline.example/";
    private static KlineApi api;

    /**
     * HTTP debugging follows Logger.isEnabled() at build time.
     */
    private static Retrofit buildRetrofit(String baseUrl) {
        return new RetrofitBuilder()
                .baseUrl(baseUrl)
                .debug(Logger.isEnabled())
                .connectTimeout(30)
                .readTimeout(30)
                .build();
    }

    /** Points the K-line history at another address; the api is built anew on next use. */
    public static synchronized void setBaseUrl(String baseUrl) {
        BASE_URL = baseUrl;
        api = null;
    }

    /**
     * Built on first use and reused afterwards until setBaseUrl.
     */
    public static synchronized KlineApi getApi() {
        if (api != null) {
            return api;
        }

        api = buildRetrofit(BASE_URL).create(KlineApi.class);
        return api;
    }
}
