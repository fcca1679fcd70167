/*
 * Callbacks through which ColumnPresenter delivers list pages, empty and error states, and the
 * results of follow and push requests.
 */
package com.soltetec.newstar.module.news.column

import com.nortevio.mvp.framework.presenter2.BaseView
import com.sina.ggt.httpprovider.data.RecommendAuthor
import com.sina.ggt.httpprovider.data.focus.MyFocusItemBeanItem

interface ColumnView : BaseView {
    fun showColumns(list: List<MyFocusItemBeanItem>?, isLastPage: Boolean)
    fun showMoreColumns(list: List<MyFocusItemBeanItem>?)
    fun appendColumns(list: List<MyFocusItemBeanItem>?)
    fun showEmpty()
    fun showError()
    fun onFollowSuccess(position: Int, o: RecommendAuthor, type: Int?)
    fun onCancelFollowSuccess(position: Int, o: RecommendAuthor, type: Int?)
    /**
     * isSuccess defaults to true. The presenter passes false, along with the previous state, when
     * a push toggle fails.
     */
    fun updatePushState(type: Int, position: Int, isSuccess: Boolean = true)
}
