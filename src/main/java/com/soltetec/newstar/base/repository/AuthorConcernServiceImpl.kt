/*
 * Implements author follow and unfollow through the new-stock HTTP API, filling in the current
 * user's token and service name from UserManager and delivering the response on the Android main
 * thread.
 */
package com.soltetec.newstar.base.repository

import com.nortevio.mvp.framework.model.ModelHelper
import com.soltetec.newstar.base.router.UserManager
import com.sina.ggt.httpprovider.HttpApiFactory
import com.sina.ggt.httpprovider.data.RecommendAuthor
import com.sina.ggt.httpprovider.data.Result
import rx.android.schedulers.AndroidSchedulers

class AuthorConcernServiceImpl : ModelHelper(), AuthorConcernService {

    companion object {
        val ZERO_CODE = "0"
        val ONE_CODE = "1"

        /** refType of a followed author (publisher, teacher); a followed column is ONE_CODE. */
        @JvmStatic
        fun getConcernType(): String = ZERO_CODE
    }

    /**
     * Only observeOn is applied here, so the request runs on whatever thread the API observable
     * uses by default.
     */
    override fun cancelConcern(code: String, refType: String, appCode: String): rx.Observable<Result<RecommendAuthor>> {
        // The API takes appCode before refType, the reverse of this method's parameter order;
        // addConcern follows the same order.
        return HttpApiFactory.getNewStockApi().disUserConcern(
            UserManager.getUser().token,
            UserManager.getServiceName(),
            code,
            appCode,
            refType
        ).observeOn(AndroidSchedulers.mainThread())
    }

    override fun addConcern(code: String, refType: String, appCode: String): rx.Observable<Result<RecommendAuthor>> {
        return HttpApiFactory.getNewStockApi().doUserConcern(
            UserManager.getUser().token,
            UserManager.getServiceName(),
            code,
            appCode,
            refType
        ).observeOn(AndroidSchedulers.mainThread())


    }
}
