/*
 * Immutable data holder for a goods item, its prices, text fields and LiveCourse list; every field
 * is nullable and has a default, so any subset can be given.
 */
package com.sina.ggt.httpprovider.data.live

data class LiveInfoBean(
        val goodsCount: Int? = 0,
        val goodsCycle: Int? = 0,
        val goodsNo: String? = "",
        val image: String? = "",
        val introduction: String? = "",
        val liveCourses: List<LiveCourse>? = null,
        val name: String? = "",
        val originalPrice: Double? = 0.0,
        val riskEvaluation: String? = "",
        val sort: Int? = 0,
        val voidPrice: Double? = 0.0
)
