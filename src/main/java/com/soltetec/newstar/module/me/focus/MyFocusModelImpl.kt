/*
 * Wraps the network calls behind the focus list screen. The list and push-status requests go to
 * NewStockApi with the user token and a timeout string and are observed on the Android main
 * thread, so view callbacks can touch views. Follow and unfollow are passed to
 * AuthorConcernServiceImpl and returned exactly as it gives them.
 */
package com.soltetec.newstar.module.me.focus

import com.soltetec.newstar.base.repository.AuthorConcernServiceImpl
import com.soltetec.newstar.module.user.UserHelper
import com.soltetec.newstar.support.utils.AppInfoUtils
import com.sina.ggt.httpprovider.HttpApiFactory
import com.sina.ggt.httpprovider.NewStockApi
import com.sina.ggt.httpprovider.data.RecommendAuthor
import com.sina.ggt.httpprovider.data.Result
import com.sina.ggt.httpprovider.data.focus.MyFocusItemBeanItem
import rx.Observable
import rx.android.schedulers.AndroidSchedulers

class MyFocusModelImpl(private val api: NewStockApi) : MyFocusModel {

    private val repository = AuthorConcernServiceImpl()

    override fun getMyFocus(
        pageNum: Int,
        refType: String,
        pageSize: Int
    ): Observable<Result<List<MyFocusItemBeanItem>>> {
        // The token and timeout are read again on every request, and the page number, page size
        // and refType are passed through unchanged.
        return api
            .getMyFocus(
                UserHelper.getInstance().token,
                AppInfoUtils.getTimeout().toString(),
                pageNum, pageSize, refType
            )
            .observeOn(AndroidSchedulers.mainThread())
    }

    override fun queryRecommendAuthor(
        code: String,
        refType: String,
        appCode: String
    ): Observable<Result<RecommendAuthor>> {
        // In spite of its name, this method cancels the follow through the repository.
        return repository.cancelConcern(code, refType, appCode)
    }

    override fun queryAuthorStatus(
        code: String,
        refType: String,
        appCode: String
    ): Observable<Result<RecommendAuthor>> {
        // In spite of its name, this method adds the follow through the repository.
        return repository.addConcern(code, refType, appCode)
    }

    override fun updatePushStatus(
        code: String,
        refType: String,
        isPushMsg: Int
    ): Observable<Result<RecommendAuthor>> {
        // This request also sends the app package name, and it gets its API object from
        // HttpApiFactory rather than the injected api field.
        return HttpApiFactory.getNewStockApi()
            .updatePushStatus(
                UserHelper.getInstance().token,
                AppInfoUtils.getTimeout().toString(),
                code,
                AppInfoUtils.getAppPackageName(),
                refType,
                isPushMsg
            ).observeOn(AndroidSchedulers.mainThread())
    }

}
