/*
 * Declares read calls for blacklist data: a home summary, watchlist entries, the newest entries,
 * entries by category and per-stock detail. It also covers a KC stock set with today's change,
 * plus AI star-stock lists and diagnosis. Every call except the detail call is a GET with query
 * parameters, and the detail call posts form fields.
 */
package com.sina.ggt.httpprovider;

import com.sina.ggt.httpprovider.data.KCStockResult;
import com.sina.ggt.httpprovider.data.godeye.GodEyeCategoryListResult;
import com.sina.ggt.httpprovider.data.godeye.GodEyeDetailBlackListResult;
import com.sina.ggt.httpprovider.data.godeye.GodEyeHomeResult;
import com.sina.ggt.httpprovider.data.godeye.GodEyeNewestResult;
import com.sina.ggt.httpprovider.data.godeye.GodEyeOptionalResult;
import com.sina.ggt.httpprovider.data.quote.select.StarStockDiagnosisResult;
import com.sina.ggt.httpprovider.data.quote.select.StarStockResult;

import rx.Observable;

import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Query;

public interface GodEyeApi {

    @GET("api/1/blacklist/android/front/all")
    Observable<GodEyeHomeResult> getGodEyeHomeData(@Query("token") String token,
                                            @Query("serverId") long serverId);

    /**
     * Takes the same token and serverId pair as the home call and differs from it only by path.
     */
    @GET("api/1/blacklist/android/front/optional")
    Observable<GodEyeOptionalResult> getGodEyeOptionalData(@Query("token") String token,
                                                    @Query("serverId") long serverId);

    /**
     * limit and needQuote are primitives, so they are always sent, with needQuote going out as
     * true or false.
     */
    @GET("api/1/blacklist/android/front/newest")
    Observable<GodEyeNewestResult> getGodEyeNewestData(@Query("token") String token,
                                                @Query("serverId") long serverId,
                                                @Query("limit") int limit,
                                                @Query("needQuote") boolean needQuote);

    /**
     * categoryCode, market and code together select the list, and Retrofit drops any of them that
     * is null from the query.
     */
    @GET("api/1/blacklist/android/category/stock")
    Observable<GodEyeCategoryListResult> getGodEyeCategoryListData(
            @Query("token") String token,
            @Query("categoryCode") String categoryCode,
            @Query("market") String market,
            @Query("code") String code
    );

    /**
     * Although this call only fetches data, it is a form-encoded POST, and its eid argument
     * travels under the field name ei.
     */
    @POST("api/1/blacklist/android/detail/stock")
    @FormUrlEncoded
    Observable<GodEyeDetailBlackListResult> getGodEyeDetailBlackListData(
            @Field("token") String token,
            @Field("ei") String eid,
            @Field("exchange") String exchange,
            @Field("market") String market,
            @Field("code") String code,
            @Field("name") String name
    );

    /**
     * 获取 科创 集合 以及 股票行情 今日涨跌幅度
     */
    @GET("api/1/stocksWithTodayIncrease")
    Observable<KCStockResult> getKCConcept(@Query("quoteCode") String quoteCode);

    /**
     * 获取AI 明星股列表展示数据
     *
     * @param dataSourceType 数据源
     * @return AI 明星股列表展示数据
     */
    @GET("api/2/android/home/stock/diagnosis")
    Observable<StarStockResult> getAIStarStock(@Query("dataSourceType") String dataSourceType);

    /**
     * 获取AI 明星股诊断的数据
     */
    @GET("api/1/app/1/stock/diagnosis/user")
    Observable<StarStockDiagnosisResult> getAIStarStockUser();

}
