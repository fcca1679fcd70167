/*
 * Loads a page of individual stocks for the list model and supplies a repository that unwraps the
 * response.
 */
package com.soltetec.newstar.module.demo

import com.soltetec.newstar.base.framework.coroutine.PageRepository
import com.soltetec.newstar.base.framework.jetpack.list.BaseListVModel
import com.sina.ggt.httpprovider.HttpApiFactory
import com.sina.ggt.httpprovider.data.IndividualStockBeanResult

class IndividualStockListFetcher : BaseListVModel<IndividualStockBeanResult.IndividualStockBean>() {

    /**
     * refresh and loadMore are ignored, so every fetch sends identical arguments apart from
     * getPageSize().
     */
    override suspend fun fetchData(refresh: Boolean, loadMore: Boolean) = HttpApiFactory.getNewQuoteListApi().getIndividualStocks("", "down", -1, getPageSize())

    override fun createRepository() = object : PageRepository() {
        override fun <T> extractData(item: T?): Any? = (item as? IndividualStockBeanResult)?.data

        // A null item, another type, or null data all give false, so this never returns null.
        override fun <T> extractSuccess(item: T?): Boolean? = (item as? IndividualStockBeanResult)?.data != null
    }
}
