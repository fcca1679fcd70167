/*
 * Retrofit interface for two read-only GET calls: one lists marketing activities filtered by query
 * parameters, the other lists the detail entries of a content library chosen by its code.
 */
package com.sina.ggt.httpprovider;

import com.sina.ggt.httpprovider.data.BannerDataResult;
import com.sina.ggt.httpprovider.data.HomeMessageData;
import com.sina.ggt.httpprovider.data.Result;

import java.util.List;

import rx.Observable;

import retrofit2.http.GET;
import retrofit2.http.Query;

public interface BannerApi {
    /**
     * Every filter is sent as a query parameter. Retrofit omits a String filter passed as null,
     * but marketingDeleted is an int and is always sent.
     */
    @GET("api/v1/activities/all")
    Observable<BannerDataResult> getLiveTopAd(@Query("activityStatus") String activityStatus,
                                       @Query("activityType") String activityType,
                                       @Query("hiddenStatus") String hiddenStatus,
                                       @Query("marketingDeleted") int marketingDeleted,
                                       @Query("seasonNo") String seasonNo,
                                       @Query("studioNo") String studioNo,
                                       @Query("phone") String phone);

    @GET("api/v1/libraryDetails/all")
    Observable<Result<List<HomeMessageData>>> getHomeMessageList(@Query("libraryCode") String libraryCode);
}
