/*
 * Holds one goods item's nullable display fields, all defaulting to null; only originalPrice can
 * be reassigned.
 */
package com.sina.ggt.httpprovider.data.vip

data class VipTabGoodsDetailBean(
    val name: String? = null,
    val voidPrice: String? = null,
    var originalPrice: String? = null,
    val buyCount: Int? = null,
    val activityPriceDesc: String? = null,
    val timeUnit: String? = null
)
