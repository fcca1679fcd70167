/*
 * Retrofit interface for daily fund-flow and DDX data. Each query map is sent as URL parameters,
 * so its entries are also what the auth interceptor signs.
 */
package com.nortevio.stock.chart.api;

import com.nortevio.stock.chart.model.DDXDataBeanModel;
import com.nortevio.stock.chart.model.MainFundsVolBeanModel;
import com.nortevio.stock.chart.model.Result;

import java.util.Map;

import retrofit2.http.GET;
import retrofit2.http.QueryMap;

public interface CapitalFlowApi {
    @GET("api/1/stock/fundflow/day")
    rx.Observable<Result<MainFundsVolBeanModel>> getFundFlowDay(@QueryMap Map<String, Object> params);

    @GET("api/1/stock/ddx/day")
    rx.Observable<Result<DDXDataBeanModel>> getDdxDay(@QueryMap Map<String, Object> params);
}
