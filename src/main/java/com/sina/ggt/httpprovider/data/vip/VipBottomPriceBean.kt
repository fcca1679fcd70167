/*
 * Carries one priced goods entry with its activity text and a show flag.
 */
package com.sina.ggt.httpprovider.data.vip

/**
 * timeUnit defaults to a fixed unit text when not given.
 */
data class VipBottomPriceBean(
        val activityPriceDesc: String? = "",
        val goodsNo: String? = "",
        val originalPrice: Double? = 0.0,
        val price: Double? = 0.0,
        val show: Boolean = false,
        val timeUnit : String? = "年"
)
