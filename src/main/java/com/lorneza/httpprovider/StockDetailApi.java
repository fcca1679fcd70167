/*
 * Posts a form request for one stock's detail, identified by symbol and exchange together with a
 * token, and wraps the reply in FdResult.
 */
package com.lorneza.httpprovider;

import com.lorneza.data.StockDetail;
import com.lorneza.data.result.FdResult;

import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;

public interface StockDetailApi {

    /**
     * Form-encoded POST, so token, symbol and exchange are sent as body fields, not as URL query
     * parameters.
     */
    @FormUrlEncoded
    @POST("quotes/stock/detail")
    rx.Observable<FdResult<StockDetail>> getStockDetail(@Field("token") String token, @Field("symbol") String symbol, @Field("exchange") String exchange);

}
