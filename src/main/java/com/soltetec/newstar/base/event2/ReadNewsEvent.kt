package com.soltetec.newstar.base.event2

/**
 * Description: 已读新闻Event
 *
 */
data class ReadNewsEvent(val newsId:String)
