/*
 * Defines the shared request configuration contract: base URL, interceptors, OkHttp client setup,
 * token and secret. setConfig stores the supplied Config statically in HttpProvider2.appProvider.
 */
package com.lorneza.httpprovider;

import java.util.List;

import okhttp3.Interceptor;
import okhttp3.OkHttpClient;

/**
 * http 请求的通用配置
 */
public class HttpProvider {

    /** 请求通用的配置，包括主域名，默认的token和sign*/
    public static abstract class Config {
        /**
         * Default base URL. Subclasses may override it and otherwise inherit this fixed address.
         */
        public String getBaseUrl() {
            return "https://gateway.quotes.example/";
        }
        public abstract Interceptor getClient();
        public abstract OkHttpClient intercept(OkHttpClient.Builder chain);
        public abstract List<Interceptor> getInterceptors();
        /**
         * Returns null by default, meaning no network interceptor is supplied unless a subclass
         * overrides this.
         */
        public Interceptor getNetworkInterceptor() {
            return null;
        }
        public abstract String getToken();
        public abstract String getSecret();
    }

    /** 配置请求的通用配置 */
    public static void setConfig(Config config) {
        // Replaces the shared config for all later requests built through HttpProvider2. It should
        // run before the first ApiFactory getter, because those proxies are cached.
        HttpProvider2.appProvider = config;
    }
}
