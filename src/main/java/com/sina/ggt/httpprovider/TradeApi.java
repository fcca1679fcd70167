/*
 * Declares stock search and info lookups, trade password and ID card calls, and an IP lookup, all
 * returning RxJava 1 Observables. FormUrlEncoded calls send their arguments as form fields,
 * omitting any null one.
 */
package com.sina.ggt.httpprovider;

import com.sina.ggt.httpprovider.data.IpResult;
import com.sina.ggt.httpprovider.data.OldSearchResult;
import com.sina.ggt.httpprovider.data.TradeResult;

import java.util.HashMap;

import rx.Observable;

import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Query;

public interface TradeApi {

    @FormUrlEncoded
    @POST("quotes/stock/search")
    Observable<OldSearchResult> search(@Field("token") String token, @Field("keyword") String keyword);

    /**
     * The target is a raw HashMap, so the JSON object comes back untyped.
     */
    @GET("quotes/stock/get_info")
    Observable<HashMap> getSimpleInfoFromFd(@Query("symbol") String symbol);

    @FormUrlEncoded
    @POST("user/index/validateIDCard")
    Observable<TradeResult> validIdCard(@Field("token") String token, @Field("id_card") String idCard);

    @FormUrlEncoded
    @POST("trade/index/resetPwd")
    Observable<TradeResult> resetPassword(@Field("token") String token);

    @FormUrlEncoded
    @POST("trade/index/chgPwd")
    Observable<TradeResult> modifyTradePassWord(@Field("token") String token, @Field("tradeToken") String tradeToken, @Field("old_pwd") String oldToken, @Field("new_pwd") String newToken);

    /**
     * The leading slash makes the path resolve from the host root, dropping any path in the base
     * URL.
     */
    @POST("/app/index/getIpInfo")
    Observable<IpResult> getIpInfo();

}
