/*
 * Callbacks the presenter uses to drive the screen: replacing or appending list data, loading and
 * refresh indicators, and the error, empty, refresh-empty and no-more states.
 */
package com.soltetec.newstar.module.message.Intelligent

import com.nortevio.mvp.framework.presenter2.BaseView
import com.sina.ggt.httpprovider.data.me.message.PushMessageResult

interface IntelligentView : BaseView{
    fun setData(listPrivateMessage: List<PushMessageResult.PushMessageBean>)

    fun setRefreshing(refreshing: Boolean)

    fun appendData(listPrivateMessage: List<PushMessageResult.PushMessageBean>)

    fun showLoading()

    fun stopLoading()

    fun showErrorState()

    fun hideErrorState()

    fun showEmptyState()

    fun clearData()

    fun showRefreshEmptyState()

    fun showNoMoreData()

}
