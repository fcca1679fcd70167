package com.soltetec.newstar.module.contact.api;

import com.quarinex.Contract.model.ApiResponse;
import com.quarinex.Contract.model.OptionalGroup;

import java.util.List;

import rx.Observable;

import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Query;

/**
 * @Description: 期货-自选相关
 */
public interface ContactGroupApi {

    /**
     * 同步自选数据
     */
    @FormUrlEncoded
    @POST("group/sync")
    Observable<ApiResponse> syncOptionalData(@Field("token") String token, @Field("json") String json, @Field("serverId") String serverId);

    /**
     * 获取全量自选数据
     */
    @GET("group/all")
    Observable<ApiResponse<List<OptionalGroup>>> fetchAllOptionalList(@Query("token") String token, @Query("serverId") String serverId);

}
