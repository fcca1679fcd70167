/*
 * Immutable data class holding push-switch, time and identity fields; every property is nullable
 * yet defaults to zero or an empty string.
 */
package com.sina.ggt.httpprovider.data.agencytrack

data class RelocatePushStatusBean(

    val accessTime: Long? = 0,
    val appCode: String? = "",
    val courseNo: String? = "",
    val createTime: Long? = 0,
    val expireTime: Long? = 0,
    val id: Int? = 0,
    val name: String? = "",
    val permissionPushSwitch: Int? = 0,
    val refId: String? = "",
    val referPushSwitch: Int? = 0,
    val startTime: Long? = 0,
    val times: Int? = 0,
    val updateTime: Long? = 0,
    val username: String? = ""
)
