/*
 * Callbacks through which SystemMessagePresenter drives the message screen: list replace and
 * append, no-more and empty states, error visibility, loading indicators and pull-to-refresh
 * enabling.
 */
package com.soltetec.newstar.module.message.system

import com.nortevio.mvp.framework.presenter2.BaseView
import com.sina.ggt.httpprovider.data.me.message.PushMessageResult.PushMessageBean

interface SystemMessageView: BaseView {
    fun replaceNews(messages: List<PushMessageBean>)
    fun appendNews(messages: List<PushMessageBean>)
    fun showNoMore()
    fun finishRefresh()
    fun showError()
    fun hideError()
    fun showEmpty()
    fun showLoading()
    fun hideLoading()
    fun stopLoading()
    fun setRefreshEnabled(enabled: Boolean)
}
