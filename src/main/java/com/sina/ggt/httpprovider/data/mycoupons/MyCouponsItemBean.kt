/*
 * Holds one coupon's validity window, value and text, with every field nullable and null by
 * default.
 */
package com.sina.ggt.httpprovider.data.mycoupons

data class MyCouponsItemBean(
        val startTime: Long? = null,
        val endTime: Long? = null,
        val `value`: Double? = null,
        val name: String? = null,
        val introduction: String? = null
)
