/*
 * Holds one real-time feed item, with every property given a default so it can be built with no
 * arguments.
 */
package com.sina.ggt.httpprovider.data

/**
 * Only isShowMark and isExpand are var, so only they can change after construction.
 */
data class RealTimeItemBean(
    val flashImageUrlList: List<String> = listOf(),
    val author: Author = Author(),
    val columnBeans: List<ColumnBeanReal> = arrayListOf(),
    val stockListFd: List<com.lorneza.data.Stock> = arrayListOf(),
    val content: String = "",
    val dataType: Int = 0,
    val ext: Ext = Ext(),
    val newsId: String = "",
    val showTime: Long = 0L,
    val sortTimestamp: Long = 0L,
    val source: String = "",
    val stockList: List<Stock> = arrayListOf(),
    val title: String = "",
    var isShowMark: Boolean = false,
    var isExpand: Boolean = false
)
