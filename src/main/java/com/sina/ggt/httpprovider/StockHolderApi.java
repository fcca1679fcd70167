/*
 * Declares three GET endpoints for tracked stock details, position lists and stock pool details,
 * returning RxJava 2 Observables, so it suits the Retrofits from createRetrofitASync2x or
 * createRetrofitSync2x.
 */
package com.sina.ggt.httpprovider;

import com.sina.ggt.httpprovider.data.Result;
import com.sina.ggt.httpprovider.data.agencytrack.PositionDetailsListData;
import com.sina.ggt.httpprovider.data.agencytrack.StockPollDetailBean;
import com.sina.ggt.httpprovider.data.agencytrack.TrackStockDetailsBean;

import io.reactivex.Observable;

import retrofit2.http.GET;
import retrofit2.http.Query;

public interface StockHolderApi {

    @GET("android/dragons/stock/detail")
    Observable<Result<TrackStockDetailsBean>> getTrackStockDetails(@Query("courseNo") String courseNo, @Query("symbol") String symbol, @Query("market") String market);

    /**
     * pageNo and pageSize are ints and so are always sent; a null String argument is left out of
     * the query.
     */
    @GET("android/dragons/stock/list/detail")
    Observable<Result<PositionDetailsListData>> getPositionDetailsList(@Query("courseNo") String courseNo, @Query("symbol") String symbol, @Query("market") String market, @Query("iType") String iType, @Query("pageNo") int pageNo, @Query("pageSize") int pageSize);

    @GET("android/dragons/record/group/detail")
    Observable<Result<StockPollDetailBean>> getStockPoolDetail(@Query("courseNo") String courseNo);
}
