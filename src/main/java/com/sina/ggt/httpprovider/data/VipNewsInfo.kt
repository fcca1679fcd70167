/*
 * Holds one news item: the primary constructor carries the item's fields, and mutable body
 * properties track read and tracking state. getStocks turns the JSON in attribute.stockList into
 * Stock objects, and the computed properties turn integer flags and the loosely typed showTime
 * into Boolean and Long values.
 */
package com.sina.ggt.httpprovider.data

import com.lorneza.data.Stock
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.sina.ggt.httpprovider.utils.ProviderUtils

data class VipNewsInfo(val attribute: Attr,
                       val author: RecommendAuthor,
                       val authorId: String,
                       val baseHitCount: Int,
                       val basePraisesCount: Int,
                       val columnBeans: List<ColumnInfo>?,
                       val columnCodes: List<String>,
                       val content: String,
                       val dataType: Int,
                       val ext: Any,
                       var hitCount: Long?,
                       val introduction: String?,
                       val isShowColumn: Int,
                       var isSupport: Int? = 0,
                       val labels: List<Any>,
                       val lockStatus: Int,
                       val newsId: String,
                       val paidContent: String,
                       var praisesCount: Long? = 0,
                       val publishTime: Long,
                       val reviewCount: Long = 0,
                       val showTime: Any,
                       val sortTimestamp: Long,
                       val source: String,
                       val title: String,
                       val topStatus: Int? = 0) {
    /**
     * Properties declared in the body, like this one and the tracking fields, are left out of the
     * data class equals, hashCode, copy and toString.
     */
    var hasRead: Boolean = false
    val appImageUrlList: List<String> = emptyList()

    var trackSource: String = ""
    var trackTitle: String = ""
    /**
     * getStocks only writes a local of the same name, so it never fills this field.
     */
    var stockList: List<Stock>? = ArrayList()

    /**
     * Builds a blank item; showTime is a plain Any here, so showTimeValue gives 0.
     */
    constructor() : this(
            attribute = Attr("", "", "", "", "", "", 0, ""),
            author = RecommendAuthor(),
            authorId = "",
            baseHitCount = 0,
            basePraisesCount = 0,
            columnBeans = null,
            columnCodes = arrayListOf(),
            content = "",
            dataType = 0,
            ext = Any(),
            hitCount = null,
            introduction = null,
            isShowColumn = 0,
            isSupport = 0,
            labels = arrayListOf(),
            lockStatus = 0,
            newsId = "",
            paidContent = "",
            praisesCount = 0,
            publishTime = 0,
            reviewCount = 0,
            showTime = Any(),
            sortTimestamp = 0,
            source = "",
            title = "",
            topStatus = 0)

    fun getStocks(): List<Stock>? {
        // A null result from Gson makes the whole method return null.
        val stockList: List<SpecialTopicStock>? = Gson().fromJson(attribute.stockList, object : TypeToken<List<SpecialTopicStock>>() {}.type)

        // Entries with a null or blank stockName are dropped, so three entries with names "A", ""
        // and "B" give two Stocks.
        return stockList?.filter { !it.stockName.isNullOrBlank() }?.map {
            Stock().apply {
                symbol = it.stockCode
                market = it.stockMarket
                name = it.stockName
                exchange = it.stockExchange
            }
        }
    }

    /**
     * Only the value 1 counts as true; 0 or null give false.
     */
    val support: Boolean
        get() = isSupport == 1

    val isTop: Boolean
        get() = topStatus == 1

    /**
     * A number parsed by Gson into Any arrives as a Double and is truncated to Long; types not
     * listed, like the blank constructor's Any, give 0.
     */
    val showTimeValue: Long
        get() = when (showTime) {
            is Double -> showTime.toLong()
            is String -> ProviderUtils.convertLong(showTime)
            is Long -> showTime
            else -> 0L
        }
}
