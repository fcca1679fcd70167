/*
 * Declares the callbacks OptionalNewsPresenter uses to read requested news types and drive the
 * list, loading, empty, error and end states.
 */
package com.soltetec.newstar.module.quote.optional.news.view

import com.nortevio.mvp.framework.presenter2.BaseView
import com.sina.ggt.httpprovider.data.optional.optionalNews.OptionalNewsReponseListBean

interface OptionalNewsView : BaseView {

    /**
     * The result is copied straight into the request's types field.
     */
    fun getNewsTypes(): IntArray?

    fun showFirstPage(isIcon: Boolean, list: List<OptionalNewsReponseListBean>)

    fun showError()

    fun showNoData()

    fun hideRefreshState()

    fun showLoading()

    fun hideLoading()

    fun appendNews(list: List<OptionalNewsReponseListBean>)

    fun showEmpty()

    fun setRefreshing(isRefreshing: Boolean)

    fun stopLoading()

    fun showNoMore()

}
