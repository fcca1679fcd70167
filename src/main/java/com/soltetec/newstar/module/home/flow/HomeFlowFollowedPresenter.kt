/*
 * Asks the edu API for followed column articles and tells the view only whether any came back,
 * leaving the list itself to the child screens. Each load cancels the previous request, and
 * onDestroy cancels the last one.
 */
package com.soltetec.newstar.module.home.flow

import com.nortevio.mvp.framework.model.BaseModel
import com.soltetec.newstar.base.framework.NBBasePresenter
import com.soltetec.newstar.base.framework.ResultSubscriber
import com.soltetec.newstar.support.utils.AppInfoUtils
import com.sina.ggt.httpprovider.HttpApiFactory
import com.sina.ggt.httpprovider.data.Result
import com.sina.ggt.httpprovider.data.ResultWithIn
import com.sina.ggt.httpprovider.data.VipNewsInfo
import com.sina.ggt.httpprovider.data.focus.ColumnArticleRequestWrapper
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable

class HomeFlowFollowedPresenter(model: BaseModel, view: HomeFlowFollowedView) : NBBasePresenter<BaseModel, HomeFlowFollowedView>(model, view) {

    private var disposable: Disposable? = null

    fun loadFollowedArticles() {
        // The request asks for 20 items from the entire_column subject with data type 3, including
        // content, hit counts and praise counts.
        val requestBody = ColumnArticleRequestWrapper(
            pageSize = 20,
            appCode = AppInfoUtils.getAppPackageName(),
            subjectCodeList = arrayOf("entire_column"),
            hasContent = true,
            hasHitCount = true,
            hasPraiseCount = true,
            dataType = intArrayOf(3)
        )

        // Disposing first drops a still-running earlier request, so only the newest result reaches
        // the view, for example on repeated pull-to-refresh.
        disposable?.dispose()
        // Results are delivered on the main thread because every callback here ends in view
        // updates.
        disposable = HttpApiFactory.getBaseEduApi().getFollowedArticleBySubjectCode(requestBody).observeOn(AndroidSchedulers.mainThread()).subscribeWith(object : ResultSubscriber<Result<ResultWithIn<VipNewsInfo>>>() {
            override fun onNext(t: Result<ResultWithIn<VipNewsInfo>>) {
                super.onNext(t)
                // The articles are read only to test for null or empty. An empty or missing list
                // routes to showEmpty.
                val data = t.data?.data
                if (data.isNullOrEmpty()) {
                    view?.showEmpty()
                } else {
                    view?.showContent()
                }
            }

            override fun onError(e: Throwable) {
                super.onError(e)
                view?.showError()
            }
        })

    }

    override fun onDestroy() {
        super.onDestroy()
        disposable?.dispose()
    }

}
