/*
 * Holds one subscribed course's details as an immutable record; every property is nullable and
 * defaults to null, so any subset can be supplied and absent values simply stay null.
 */
package com.sina.ggt.httpprovider.data.mysubscription

/**
 * As a data class, equality, hashCode and copy use all sixteen constructor properties.
 */
data class EquityBean(
        val courseNo: String? = null,
        val courseName: String? = null,
        val courseType: Int? = null,
        val refId: String? = null,
        // 课程到期时间
        val expireTime: Long? = null,
        // 课程开始时间
        val startTime: Long? = null,
        val time: Int? = null,
        val newsType: Int? = null,
        val viewType: Int? = null,
        val isVoice: Int? = null,
        // 是否付费
        val payment: Int? = null,
        val viewUrl: String? = null,
        val introductionImage: String? = null,
        val coverImage: String? = null,
        val listImage: String? = null,
        val pointCoverImag: String? = null

)
