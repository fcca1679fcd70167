/*
 * Posts a form request with a token and symbol to fetch a stock's basic information, returned as
 * FdResult of StockInfoResult.
 */
package com.lorneza.httpprovider;

import com.lorneza.data.result.FdResult;
import com.lorneza.data.result.StockInfoResult;

import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;

/**
 * 获取股票的基础信息
 */
public interface StockInfoApi {
    @FormUrlEncoded
    @POST("quotes/stock/get_info")
    rx.Observable<FdResult<StockInfoResult>> getStockInfo(@Field("token") String token, @Field("symbol") String symbol);

}
