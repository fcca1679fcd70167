/*
 * Forwards viewpoint like and unlike calls to the new-stock HTTP API using the caller's token and
 * news id, and delivers each emitted Result on the Android main thread.
 */
package com.soltetec.newstar.base.repository

import com.nortevio.mvp.framework.model.ModelHelper
import com.sina.ggt.httpprovider.HttpApiFactory
import com.sina.ggt.httpprovider.data.Result
import rx.android.schedulers.AndroidSchedulers

class ViewPointServiceImpl : ModelHelper(), ViewPointService {

    /**
     * unlikeViewPoint2 calls the API's unlikeViewPoint; only the observer thread is set here, with
     * no subscribeOn.
     */
    override fun unlikeViewPoint2(token: String, newsId: String): rx.Observable<Result<*>> {
        return HttpApiFactory.getNewStockApi()
            .unlikeViewPoint(token, newsId).observeOn(AndroidSchedulers.mainThread())
    }

    override fun likeViewPoint(token: String, newsId: String): rx.Observable<Result<*>> {
        return HttpApiFactory.getNewStockApi()
            .likeViewPoint(token, newsId).observeOn(AndroidSchedulers.mainThread())
    }


}
