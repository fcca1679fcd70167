/*
 * Holds one live course record; all fields but the non-null hasPermission flag are nullable and
 * default to empty text, zero, or new room and teacher info objects.
 */
package com.sina.ggt.httpprovider.data.vip

data class LiveCourse(
        val courseLiveRoomInfo: CourseLiveRoomInfo? = CourseLiveRoomInfo(),
        val courseLiveRoomTeacherInfo: CourseLiveRoomTeacherInfo? = CourseLiveRoomTeacherInfo(),
        val courseNo: String? = "",
        val courseType: Int? = 0,
        val expireTime: Long? = 0,
        val hasPermission: Boolean = false,
        val introduction: String? = "",
        val listImage: String? = "",
        val name: String? = "",
        val refId: String? = ""
)
