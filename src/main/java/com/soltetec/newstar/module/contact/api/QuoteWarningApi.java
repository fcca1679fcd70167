package com.soltetec.newstar.module.contact.api;

import com.soltetec.newstar.module.contact.detail.data.QuoteWarningList;
import com.soltetec.newstar.module.contact.detail.data.QuoteWarningRequest;
import com.sina.ggt.httpprovider.data.Result;

import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Query;
import rx.Observable;

/**
 * Price warnings of one contract, on the quotation-warning server (ServerType.TD_QUOTE_WARNING,
 * beside LastTradeDateApi). The first commit names no paths for them: "api/1/warning/list" and
 * "api/1/warning/save" are written after LastTradeDateApi's "api/1/tradingDay/pre".
 */
public interface QuoteWarningApi {

    @GET("api/1/warning/list")
    Observable<QuoteWarningList> fetchWarningList(@Query("token") String token, @Query("marketId") String marketId, @Query("sid") String sid);

    @POST("api/1/warning/save")
    Observable<Result> saveWarningList(@Body QuoteWarningRequest request);
}
