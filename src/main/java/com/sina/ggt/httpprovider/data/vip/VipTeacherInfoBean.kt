/*
 * Holds four read-only nullable teacher strings, each defaulting to null.
 */
package com.sina.ggt.httpprovider.data.vip

data class VipTeacherInfoBean(
    val teacherNo: String? = null,
    val teacherName: String? = null,
    val realName: String? = null,
    val photoUrl: String? = null
)
