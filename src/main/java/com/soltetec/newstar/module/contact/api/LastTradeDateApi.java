package com.soltetec.newstar.module.contact.api;

import com.soltetec.newstar.module.contact.detail.data.LastTradeDateResult;

import rx.Observable;

import retrofit2.http.GET;
import retrofit2.http.Query;

/**
 * @ClassName: LastTradeDateApi
 * @Description: 上一交易日最后一个交易日api
 */
public interface LastTradeDateApi {
    /**
     * 获取上一交易日
     * @param marketId 品种id
     */
    @GET("api/1/tradingDay/pre")
    Observable<LastTradeDateResult> fetchLastTradeDate(@Query("marketId") String marketId);
}
