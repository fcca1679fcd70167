/*
 * Callbacks SearchResultPresenter uses to show a search result, the empty state, an error, or
 * industry data as overview or details.
 */
package com.soltetec.newstar.module.search.result.main

import com.nortevio.mvp.framework.presenter2.BaseView
import com.sina.ggt.httpprovider.data.search.IndustrySearchBean
import com.sina.ggt.httpprovider.data.search.SearchResult

interface SearchResultView : BaseView {

    fun showError()

    fun showEmpty()

    fun showSearchResult2(searchResult: SearchResult)

    fun showIndustryOverview(bean: IndustrySearchBean)

    fun showIndustryDetails(bean: IndustrySearchBean)
}
