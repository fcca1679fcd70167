/*
 * Declares three sign-in related GET endpoints, each taking its query string from a
 * caller-supplied map and returning an RxJava 1 Observable.
 */
package com.sina.ggt.httpprovider;

import com.sina.ggt.httpprovider.data.CommonArticleInfo;
import com.sina.ggt.httpprovider.data.Result;
import com.sina.ggt.httpprovider.data.SignStateResult;
import com.sina.ggt.httpprovider.data.me.message.SignBenefitMsgResult;

import java.util.Map;

import rx.Observable;

import retrofit2.http.GET;
import retrofit2.http.QueryMap;

public interface SignApi {

    /**
     * Retrofit turns each map entry into one query parameter and throws on a null key or value.
     */
    @GET("api/1/sign/getSignStatus")
    Observable<SignStateResult> querySignState(@QueryMap Map<String, Object> param);

    @GET("api/1/sign/news/getNewsList")
    Observable<SignBenefitMsgResult> fetchSignArticleList(@QueryMap Map<String, Object> param);

    @GET("api/1/sign/news/getLatestNews")
    Observable<Result<CommonArticleInfo>> getRecentBenefitArticleMsg(@QueryMap Map<String, Object> param);
}
