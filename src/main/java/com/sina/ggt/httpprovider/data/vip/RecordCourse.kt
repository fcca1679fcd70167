/*
 * Same fields as QuotaCourse, except hasPermission defaults to true, granting access when unset.
 */
package com.sina.ggt.httpprovider.data.vip

data class RecordCourse(
    val courseNo: String? = "",
    val courseType: Int? = 0,
    val expireTime: Long?=0,
    val hasPermission: Boolean = true,
    val introduction: String? = "",
    val listImage: String? = "",
    val name: String? = ""
)
