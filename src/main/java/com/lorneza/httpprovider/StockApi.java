/*
 * Retrofit declarations for two stock-data GET calls, each taking symbol and market as query
 * parameters and returning an RxJava 1 Observable of a wrapped result.
 */
package com.lorneza.httpprovider;

import com.lorneza.data.StockFundamental;
import com.lorneza.data.fq.BfqInfo;
import com.lorneza.data.result.BfqResult;
import com.lorneza.data.result.FdResult;

import java.util.List;

import retrofit2.http.GET;
import retrofit2.http.Query;

public interface StockApi {

    @GET("stock/getmathshare")
    rx.Observable<BfqResult<List<BfqInfo>>> getMathShare(@Query("symbol") String symbol,
                                                 @Query("market") String market);

    @GET("stock/quotes/getFdStockDetail")
    rx.Observable<FdResult<StockFundamental>> getFdStockDetail(@Query("symbol") String symbol,
                                                       @Query("market") String market);

}
