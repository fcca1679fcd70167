/*
 * Callbacks for a paged hot topic list: replace or append items, end or continue paging, and
 * switch the placeholder between loading, error, empty and content. hideProgress withdraws what
 * showLoading put up.
 */
package com.soltetec.newstar.module.quote.hottopic.view

import com.nortevio.mvp.framework.presenter2.BaseView
import com.sina.ggt.httpprovider.data.quote.hottopic.HotTopicListInfo

interface HotTopicListView : BaseView {

    /**
     * 刷新
     */
    fun showNewData(data: List<HotTopicListInfo>)

    /**
     * 加载更多
     */
    fun appendData(data: List<HotTopicListInfo>)

    /**
     * 加载完成
     * @param isShow 是否显示尾部视图
     */
    fun setLoadMoreFinished(isShow: Boolean)

    /**
     * 加载中，占位图中
     */
    fun showLoading()

    /**
     * 加载出错，占位图中
     */
    fun showError()

    /**
     * 加载为空，占位图中
     */
    fun showEmpty()

    /**
     * 加载成功,关闭占位图
     */
    fun showContent()

    /**
     * 取消[showLoading]
     */
    fun hideProgress()


}
