/*
 * A model for recommended authors. Adding and cancelling a concern go straight to
 * AuthorConcernServiceImpl. The push-status update calls the stock API directly, with the user's
 * token, the app timeout as a string and the package name, and it delivers results on the main
 * thread.
 */
package com.soltetec.newstar.module.recommend

import com.nortevio.mvp.framework.model.ModelHelper
import com.soltetec.newstar.base.repository.AuthorConcernService
import com.soltetec.newstar.base.repository.AuthorConcernServiceImpl
import com.soltetec.newstar.module.user.UserHelper
import com.soltetec.newstar.support.utils.AppInfoUtils
import com.sina.ggt.httpprovider.HttpApiFactory
import com.sina.ggt.httpprovider.data.RecommendAuthor
import com.sina.ggt.httpprovider.data.Result
import rx.Observable
import rx.android.schedulers.AndroidSchedulers

class RecommendAuthorModel: ModelHelper(), AuthorConcernService {

    private val repository: AuthorConcernServiceImpl = AuthorConcernServiceImpl()

    override fun cancelConcern(code: String, refType: String, appCode: String): Observable<Result<RecommendAuthor>> {
        return repository.cancelConcern(code, refType, appCode)
    }

    override fun addConcern(code: String, refType: String, appCode: String): Observable<Result<RecommendAuthor>> {
        return repository.addConcern(code, refType, appCode)
    }

    fun updatePushStatus(code: String, refType: String, status: Int): Observable<Result<RecommendAuthor>> {
        // Only observeOn is applied here, so the network call runs on whichever thread subscribes,
        // unless the API sets its own scheduler.
        return HttpApiFactory.getNewStockApi().updatePushStatus(UserHelper.getInstance().getToken(), AppInfoUtils.getTimeout().toString(), code, AppInfoUtils.getAppPackageName(), refType, status)
                .observeOn(AndroidSchedulers.mainThread())
    }
}
