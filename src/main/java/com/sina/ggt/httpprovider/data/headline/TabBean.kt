/*
 * Describes one news tab. newsType is its fixed identity, which isSame compares against. Name,
 * status, source and the isNew flag can all be changed. The class is Serializable.
 */
package com.sina.ggt.httpprovider.data.headline

import java.io.Serializable

/**
 * newsStatus : 1:表示该新闻类型的新闻是动态的;0:表示固定类型新闻
 */
class TabBean(val newsType: String,
              var newsName: String? = "",
              var newsStatus: Int? = TYPE_STABLE,
              var isNew: Boolean = true,
              var source:String?="",
              val time:Long?=0) : Serializable {

    companion object {
        const val TYPE_STABLE = 0
        const val TYPE_DYNAMIC = 1
    }

    fun isSame(newsType: String) = this.newsType == newsType

    /**
     * A null status counts as not stable, so this is false for null as well as for TYPE_DYNAMIC.
     */
    fun isStable() = newsStatus != null && newsStatus == TYPE_STABLE
}
