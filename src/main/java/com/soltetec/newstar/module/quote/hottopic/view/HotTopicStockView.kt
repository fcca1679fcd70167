/*
 * The same paging and placeholder callbacks as the news view, carrying HotTopicStock items;
 * HotTopicStockListFragment implements them on top of a list adapter.
 */
package com.soltetec.newstar.module.quote.hottopic.view

import com.nortevio.mvp.framework.presenter2.BaseView
import com.sina.ggt.httpprovider.data.quote.hottopic.HotTopicStock

interface HotTopicStockView : BaseView {
    /**
     * 刷新
     */
    fun showNewData(data: List<HotTopicStock>)

    /**
     * 加载更多
     */
    fun appendData(data: List<HotTopicStock>)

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
}
