/*
 * Declares Retrofit GET endpoints for K-line and minute data on the quote server, each returning
 * an RxJava Observable of a protobuf response type. getKlineByMarket fixes servicetype to KLINE in
 * its path, getKline and getKlineV1 let the caller pass servicetype, and they differ in calling
 * the v2 or the v1 path. Time bounds are sent as long query values and limit as a String.
 */
package com.lorneza.httpprovider;

import com.lorneza.app.stock.protobuf.quote.Service;

import retrofit2.http.GET;
import retrofit2.http.Query;

/**
 * ApiFactory builds this proxy for ServerKey.HQ_FDZQ, so the relative paths resolve against that
 * server's base URL.
 */
public interface QuoteApi {

    /**
     * K表 v2
     * @param startTime 开始时间
     * @param endTime 结束时间
     */
    @GET("v2/http?servicetype=KLINE")
    rx.Observable<Service.ResponseKline> getKlineByMarket(
            @Query("market") String market,
            @Query("inst") String inst,
            @Query("period") String period,
            @Query("starttime") long startTime,
            @Query("limit") String limit,
            @Query("endtime") long endTime);

    /**
     * K表 v2
     * @param servicetype 服务类型
     * @param startTime 开始时间
     * @param endTime 结束时间
     */
    @GET("v2/http")
    rx.Observable<Service.ResponseKline> getKline(
            @Query("servicetype") String servicetype,
            @Query("market") String market,
            @Query("inst") String inst,
            @Query("period") String period,
            @Query("starttime") long startTime,
            @Query("limit") String limit,
            @Query("endtime") long endTime);

    /**
     * K表 v1
     * @param servicetype 服务类型
     * @param startTime 开始时间
     * @param endTime 结束时间
     */
    @GET("v1/http")
    rx.Observable<Service.ResponseKline> getKlineV1(
            @Query("servicetype") String servicetype,
            @Query("market") String market,
            @Query("inst") String inst,
            @Query("period") String period,
            @Query("starttime") long startTime,
            @Query("limit") String limit,
            @Query("endtime") long endTime);

    /**
     * servicetype=MIN and limit=-4 are fixed in the path's query string, and Retrofit appends
     * market, endtime, starttime and inst after them. Callers cannot change the limit through this
     * method.
     */
    @GET("v2/http?servicetype=MIN&limit=-4")
    rx.Observable<Service.ResponseMin> getMin(
            @Query("market") String market,
            @Query("endtime") long endTime,
            @Query("starttime") long startTime,
            @Query("inst") String inst);

}
