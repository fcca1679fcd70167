/*
 * Retrofit GET endpoint that returns remote config as a string-to-string map, filtered by keys, a
 * time value, an app id and an OS name.
 */
package com.nortevio.library.onlineconfig;

import java.util.HashMap;

import retrofit2.http.GET;
import retrofit2.http.Query;

interface ConfigApi {
    @GET("rjhy-system/api/1/app/param/config")
    rx.Observable<HashMap<String, String>> fetchConfig(
            @Query("keys") String[] keys,
            @Query("time") long time,
            @Query("appId") String appId,
            @Query("osName") String os);
}
