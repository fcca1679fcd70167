/*
 * Holds one strategy course record as an immutable data class in which every field has a default,
 * so it can be built with no arguments or with only some of them.
 */
package com.sina.ggt.httpprovider.data.vip

/**
 * Every field but hasPermission is nullable, so an explicit null can replace its non-null default;
 * hasPermission is never null and defaults to false.
 */
data class Strategy(val courseNo: String? = "",
                    val courseType: Int? = 0,
                    val coverImage: String? = "",
                    val createTime: Long? = 0L,
                    val expireTime: Long? = 0L,
                    val hasPermission: Boolean = false,
                    val introduction: String? = "",
                    val introductionImage: String? = "",
                    val listImage: String? = "",
                    val name: String? = "",
                    val payment: Double? = 0.0,
                    val price: Double? = 0.0,
                    val priceUnit: String? = "",
                    val refId: String? = "",
                    val shortIntroduction: String? = "",
                    val startTime: Long? = 0L,
                    val status: Int? = 0,
                    val topNum: Int? = 0,
                    val voidPrice: Int? = 0)
