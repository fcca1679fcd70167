/*
 * Holds one column record in which every property has a default, so an instance built without some
 * values gets empty strings, zeros or a new Any() instead of null.
 */
package com.sina.ggt.httpprovider.data

/**
 * Data-class equality checks all nineteen properties, and a fresh Any() equals only itself, so two
 * instances built with default attributes or newsAttribute are never equal.
 */
data class ColumnBeanReal(
    val attributes: Any = Any(),
    val backImage: String = "",
    val category: String = "",
    val code: String = "",
    val columnType: Int = 0,
    val concernCount: Int = 0,
    val count: Int = 0,
    val coverImage: String = "",
    val description: String = "",
    val image: String = "",
    val introduction: String = "",
    val isConcern: Int = 0,
    val isPushMessage: Int = 0,
    val name: String = "",
    val newsAttribute: Any = Any(),
    val newsId: String = "",
    val newsTitle: String = "",
    val refType: String = "",
    val summary: String = ""
)
