/*
 * Callbacks a presenter uses to give a hot topic's detail screen its up-down data and topic list,
 * or to report that loading failed.
 */
package com.soltetec.newstar.module.quote.hottopic.view

import com.nortevio.mvp.framework.presenter2.BaseView
import com.sina.ggt.httpprovider.data.quote.hottopic.HotTopicListInfo
import com.sina.ggt.httpprovider.data.quote.hottopic.HotTopicUpDownInfo

interface HotTopicDetailView : BaseView {
    /**
     * 异动
     */
    fun showUpDown(info: HotTopicUpDownInfo)

    /**
     * 列表
     */
    fun showTopicList(info: HotTopicListInfo)

    /**
     * 加载失败
     */
    fun onDetailLoadFailed()
}
