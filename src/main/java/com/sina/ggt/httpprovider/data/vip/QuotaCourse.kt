/*
 * Immutable course record; every property has a default, and access defaults to denied.
 */
package com.sina.ggt.httpprovider.data.vip

data class QuotaCourse(
    val courseNo: String? = "",
    val courseType: Int? = 0,
    val expireTime: Long?=0,
    val hasPermission: Boolean = false,
    val introduction: String? = "",
    val listImage: String? = "",
    val name: String? = ""
)
