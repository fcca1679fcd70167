/*
 * Screen contract for the signed-article list, covering loading, empty and error states, refresh
 * and paging results, and pull-to-refresh control.
 */
package com.soltetec.newstar.module.message.sign

import com.nortevio.mvp.framework.presenter2.BaseView
import com.sina.ggt.httpprovider.data.CommonArticleInfo

interface SignView : BaseView {

    fun showLoading()

    fun hideLoading()

    fun showEmpty()

    fun showError()

    fun onLoadMoreComplete()

    fun onRefreshComplete()

    fun showArticles(articles : List<CommonArticleInfo>)

    fun showNoMore()

    fun setRefreshEnabled(b: Boolean)

    fun stopLoading()

    fun appendArticles(articles: List<CommonArticleInfo>)

    /**
     * Returns newsIds that count as read when marking articles.
     */
    fun getReadCache(): Set<String>
}
