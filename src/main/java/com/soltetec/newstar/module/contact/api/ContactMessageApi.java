package com.soltetec.newstar.module.contact.api;

import com.soltetec.newstar.module.contact.MessageData;

import retrofit2.http.GET;
import retrofit2.http.Query;
import rx.Observable;

/**
 * Articles of one message tab of a contract (MessageTab's parentType and alias, the contract's
 * instrument id), on the contract server. The first commit names no path: "api/1/article/list" is
 * written after the other contract services' "api/1/..." paths.
 */
public interface ContactMessageApi {

    @GET("api/1/article/list")
    Observable<MessageData> fetchArticles(@Query("token") String token, @Query("parentType") String parentType,
                                          @Query("alias") String alias, @Query("instrumentId") String instrumentId);
}
