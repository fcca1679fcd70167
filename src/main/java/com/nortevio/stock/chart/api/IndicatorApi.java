/*
 * Retrofit interface for indicator lists: MACD, section data and a daily index list. Its paths
 * begin with quote-indicator/ because its ServiceUrls base URL stops at the host root, unlike the
 * market index and bond entries.
 */
package com.nortevio.stock.chart.api;

import com.nortevio.stock.chart.model.MainJettonBean;
import com.nortevio.stock.chart.model.Result;
import com.nortevio.stock.chart.model.RirBean;
import com.nortevio.stock.chart.model.TrendHongtuBean;

import java.util.List;
import java.util.Map;

import retrofit2.http.GET;
import retrofit2.http.QueryMap;

public interface IndicatorApi {
    @GET("quote-indicator/api/1/tj/macd/list")
    rx.Observable<Result<List<RirBean>>> getMacdList(@QueryMap Map<String, Object> params);

    @GET("quote-indicator/api/2/stock/section/list")
    rx.Observable<Result<List<MainJettonBean>>> getSectionList(@QueryMap Map<String, Object> params);

    @GET(value = "quote-indicator/api/1/hong/index/stock/day/list")
    rx.Observable<Result<List<TrendHongtuBean>>> getHongtuDayList(@QueryMap Map<String, Object> params);

}
