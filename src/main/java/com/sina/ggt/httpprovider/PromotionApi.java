/*
 * Declares one GET that sends the mobile argument as the phone query and returns an RxJava 1
 * Observable of PromotionBean.
 */
package com.sina.ggt.httpprovider;

import com.sina.ggt.httpprovider.data.PromotionBean;

import rx.Observable;

import retrofit2.http.GET;
import retrofit2.http.Query;

public interface PromotionApi {

    @GET("api/1/promotion/status")
    Observable<PromotionBean> doPromotion(@Query("phone") String mobile);

}
