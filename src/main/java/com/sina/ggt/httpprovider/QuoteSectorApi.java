/*
 * Only getStockPlateTop is a GET with a query argument; each other method posts its request
 * object, and replies come in three envelopes: Result, ResultError and a bare BKCloudResult.
 * Paging is by row offset: the plate and component requests carry Start and Lmt, defaulting to 0
 * and 20, so the second page of 20 rows sends Start 20.
 */
package com.sina.ggt.httpprovider;

import com.sina.ggt.httpprovider.data.BKCloudRequest;
import com.sina.ggt.httpprovider.data.BKCloudResult;
import com.sina.ggt.httpprovider.data.BKFinanceRequest;
import com.sina.ggt.httpprovider.data.BKFinanceResult;
import com.sina.ggt.httpprovider.data.BKPlateComponentRequest;
import com.sina.ggt.httpprovider.data.BKPlateComponentResult;
import com.sina.ggt.httpprovider.data.BKPlateRequest;
import com.sina.ggt.httpprovider.data.BKPlateResult;
import com.sina.ggt.httpprovider.data.CloudPlateRankRequest;
import com.sina.ggt.httpprovider.data.Result;
import com.sina.ggt.httpprovider.data.ResultError;
import com.sina.ggt.httpprovider.data.StockBkList;
import com.sina.ggt.httpprovider.data.StockCloudPlateDetailRankModel;
import com.sina.ggt.httpprovider.data.StockCloudPlateRankModel;

import java.util.List;

import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Query;
import rx.Observable;

/**
 * Plate (sector) quote service: plate rankings, a plate's member stocks, plate fund flows, the
 * stock cloud map and the plates of one stock. Requests go as JSON bodies.
 */
public interface QuoteSectorApi {

    @POST("api/1/plate/rank")
    Observable<Result<BKPlateResult>> getPlateRank(@Body BKPlateRequest request);

    /**
     * BKPlateComponentRequest needs sortType and plateCode; start and size fall back to 0 and 20
     * when left out.
     */
    @POST("api/1/plate/component/rank")
    Observable<Result<BKPlateComponentResult>> getPlateRankComponents(@Body BKPlateComponentRequest request);

    @POST("api/1/plate/finance/rank")
    Observable<Result<BKFinanceResult>> getPlateFinanceRank(@Body BKFinanceRequest request);

    @POST("api/1/plate/cloud")
    Observable<BKCloudResult> getCloudPlateQuoteList(@Body BKCloudRequest request);

    /**
     * The rank and detail rank calls share CloudPlateRankRequest; its four-argument constructor
     * fills plateEi, while the three-argument one leaves it null.
     */
    @POST("api/1/plate/cloud/rank")
    Observable<ResultError<List<StockCloudPlateRankModel>>> getCloudPlateRank(@Body CloudPlateRankRequest request);

    @POST("api/1/plate/cloud/detail/rank")
    Observable<ResultError<List<StockCloudPlateDetailRankModel>>> getCloudPlateDetailRank(@Body CloudPlateRankRequest request);

    /**
     * Plates of one stock; code is "600000.SH".
     */
    @GET("api/1/plate/stock/top")
    Observable<Result<List<StockBkList>>> getStockPlateTop(@Query("code") String code);
}
