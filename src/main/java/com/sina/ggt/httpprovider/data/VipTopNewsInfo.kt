/*
 * Carries one news entry's text, paid content, timing, counters, lock and top flags, author,
 * columns and images; praisesCount, isSupport and topStatus default to 0 when omitted.
 */
package com.sina.ggt.httpprovider.data

class VipTopNewsInfo(
    var newsId: String,
    var title: String,
    var dataType: Int,
    var introduction: String?,
    var showTime: Long,
    var publishTime: Long,
    var sortTimestamp: Long,
    var baseHitCount: Int,
    var basePraisesCount: Int,
    var hitCount: Long?,
    var praisesCount: Long? = 0,
    var reviewCount: Int,
    var isShowColumn: Int,
    var isSupport: Int? = 0,
    var source: String?,
    var authorId: String,
    var content: String,
    public var paidContent: String,
    var lockStatus: Int,
    var topStatus: Int? = 0,
    var columnType: Int,
    var isVipsSubject: Int,
    var author: RecommendAuthor,
    val columnCodes: List<String>,
    val columnBeans: List<ColumnInfo>?,
    var attribute: RecommendAttr,
    val labels: List<Any>?,
    var newsStockList: List<Any>?,
    val appImageUrlList: List<String>?
) {

    /**
     * Declared outside the constructor, so each instance starts with it unset and callers assign
     * it after building the object.
     */
    var trackSource = ""
}
