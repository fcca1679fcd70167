/*
 * Immutable course record; each property has a default, so omitted constructor arguments become
 * empty, zero or false.
 */
package com.sina.ggt.httpprovider.data.vip

/**
 * Only hasPermission is non-null; every other property may still hold null.
 */
data class StandpointCourses(
    val courseNo: String? = "",
    val courseType: Int? = 0,
    val coverImage: String? = "",
    val expireTime: Long?=0,
    val hasPermission: Boolean = false,
    val introduction: String? = "",
    val listImage: String? = "",
    val name: String? = "",
    val payment: Int? = 0,
    val refId: String? = "",
    val shortIntroduction: String? = "",
    val newsType: Int? = 0,
    val viewType: Int? = 0,
    val viewUrl: String? =""
)
