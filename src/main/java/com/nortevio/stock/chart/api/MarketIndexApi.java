/*
 * Retrofit interface for market index endpoints; each method takes a query map and returns an Rx
 * observable. Paths are resolved against a base URL that ends in quote-indicator/, so every call
 * sits under that segment. Most responses are wrapped in Result, while the two ntype endpoints use
 * CommonTotalDataResult.
 */
package com.nortevio.stock.chart.api;

import com.nortevio.stock.chart.model.AmbitionIndexBean;
import com.nortevio.stock.chart.model.BullBearData;
import com.nortevio.stock.chart.model.CommonTotalDataResult;
import com.nortevio.stock.chart.model.FiveColorsVolBean;
import com.nortevio.stock.chart.model.RainbowIndexBean;
import com.nortevio.stock.chart.model.Result;
import com.nortevio.stock.chart.model.TjqResponse;
import com.nortevio.stock.chart.model.WinData;

import java.util.List;
import java.util.Map;

import retrofit2.http.GET;
import retrofit2.http.QueryMap;

public interface MarketIndexApi {
    @GET("api/1/education/taiji2/period/data")
    rx.Observable<Result<TjqResponse>> getTaijiPeriodData(@QueryMap Map<String, Object> params);

    @GET("api/1/ranbow/band/list")
    rx.Observable<Result<List<RainbowIndexBean>>> getRainbowBandList(@QueryMap Map<String, Object> params);

    @GET("api/1/index/multi/space/list")
    rx.Observable<Result<List<BullBearData>>> getMultiSpaceList(@QueryMap Map<String, Object> params);

    /**
     * Shares its response type with getNtypeToday below, so a change to CommonTotalDataResult
     * affects both the history call and the today call.
     */
    @GET(value = "api/1/education/ntype/history")
    rx.Observable<CommonTotalDataResult<List<AmbitionIndexBean>>> getNtypeHistory(@QueryMap Map<String, Object> params);

    @GET("api/1/ex/index/win/list")
    rx.Observable<Result<List<WinData>>> getWinList(@QueryMap Map<String, Object> params);

    @GET(value = "api/1/index/vol/list")
    rx.Observable<Result<List<FiveColorsVolBean>>> getVolList(@QueryMap Map<String, Object> params);

    @GET(value = "api/1/education/ntype/today")
    rx.Observable<CommonTotalDataResult<List<AmbitionIndexBean>>> getNtypeToday(@QueryMap Map<String, Object> params);

}
