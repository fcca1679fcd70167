/*
 * Holds one course's room, teacher, pricing, timing and status data; every field is nullable and
 * has a default, so a caller may pass any subset of them.
 */
package com.sina.ggt.httpprovider.data.live

/**
 * The teacher field takes the vip package's CourseLiveRoomTeacherInfo, not the same-named class in
 * this package; numbers default to zero, the flag to false and strings to empty.
 */
data class LiveCourse(
        val courseLiveRoomInfo: CourseLiveRoomInfo? = null,
        val courseLiveRoomTeacherInfo: com.sina.ggt.httpprovider.data.vip.CourseLiveRoomTeacherInfo? = null,
        val courseNo: String? = "",
        val courseType: Int? = 0,
        val createTime: Long? = 0,
        val expireTime: Long? = 0,
        val hasPermission: Boolean? = false,
        val introduction: String? = "",
        val introductionImage: String? = "",
        val listImage: String? = "",
        val name: String? = "",
        val newsType: Int? = 0,
        val payment: Int? = 0,
        val price: Double? = 0.0,
        val refId: String? = "",
        val shortIntroduction: String? = "",
        val startTime: Long? = 0,
        val status: Int? = 0,
        val topNum: Int? = 0,
        val viewType: Int? = 0,
        val voidPrice: Double? = 0.0)
