/*
 * View contract for the query lists, which takes a presenter and list data with a load-more flag.
 */
package com.example.simulatetrade.queryorder

import com.soltetec.newstar.base.framework.ipage.RefreshView

interface QueryView : RefreshView {

    fun bindPresenter(presenter: QueryOrderPresenter)
    fun showList(isLoadMore: Boolean, data: List<Any>)
}
