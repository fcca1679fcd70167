/*
 * Retrofit endpoint for K-line history: fixed query parameters sit in the path, the five arguments
 * add market, inst, period, starttime and endtime, and the JSON reply arrives as an Observable.
 */
package com.nortevio.chart.remote;

import com.google.gson.JsonObject;

import io.reactivex.Observable;

import retrofit2.http.GET;
import retrofit2.http.Query;

public interface KlineApi {
    @GET("v1/http?limit=-300&resptype=JSON&servicetype=KLINE")
    Observable<JsonObject> getKline(@Query("market") String market,
                                    @Query("inst") String inst,
                                    @Query("period") String period,
                                    @Query("starttime") long from,
                                    @Query("endtime") long count);
}
