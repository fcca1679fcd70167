/*
 * Holds the details of one real-time news item: its text, paid content, author and attribute
 * records, columns, related stocks, labels, counters, timestamps and integer status flags. Every
 * property has a default, so an instance can be built from partial or empty data.
 */
package com.sina.ggt.httpprovider.data

/**
 * Since all parameters have defaults, Kotlin also gives a no-argument constructor. Generated
 * equals covers every property, and `ext` defaults to a new `Any()` that only equals itself, so
 * two instances built with defaults are not equal.
 */
data class RealTimeDetailNewBean(
        val appImageUrlList: List<String> = ArrayList(),
        val attribute: AttributeReal = AttributeReal(),
        val author: AttributeReal = AttributeReal(),
        val authorId: String = "",
        val baseHitCount: Int = 0,
        val basePraisesCount: Int = 0,
        val columnBeans: List<ColumnBeanReal> = ArrayList(),
        val columnCodes: List<String> = emptyList(),
        val columnType: Int = 0,
        val content: String = "",
        val dataType: Int = 0,
        val ext: Any = Any(),
        val hitCount: Long = 0,
        val id: Int = 0,
        val introduction: String = "",
        val isShowColumn: Int = 0,
        val isSupport: Int = 0,
        val isVipsSubject: Int = 0,
        val labels: List<Any> = emptyList(),
        val lockStatus: Int = 0,
        val newsId: String = "",
        val newsStockList: List<Any> = emptyList(),
        val paidContent: String = "",
        val praisesCount: Int = 0,
        val publishTime: Long = 0,
        val reviewCount: Int = 0,
        val showTime: Long = 0,
        val sortTimestamp: Long = 0,
        val source: String = "",
        val title: String = "",
        val topStatus: Int = 0
)
