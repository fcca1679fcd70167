/*
 * Posts behavior-tracking data: an event object that the Retrofit converter serializes as the
 * request body, and a project name and description sent as form fields.
 */
package com.sina.ggt.httpprovider;

import com.sina.ggt.httpprovider.data.FinderPointBean;
import com.sina.ggt.httpprovider.data.FinderPointResult;

import rx.Observable;

import retrofit2.http.Body;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;

public interface FinderPointApi {

    @POST("api/1/behavior/add")
    Observable<FinderPointResult> registerEventInFinder(@Body FinderPointBean bean);

    @POST("api/1/behavior/project")
    @FormUrlEncoded
    Observable<FinderPointResult> registerProjectNameInFinder(@Field("projectName") String id, @Field("projectDescribe") String describe);

}
