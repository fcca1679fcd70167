/*
 * Teacher photo, names and number, each nullable and empty by default.
 */
package com.sina.ggt.httpprovider.data.live

data class CourseLiveRoomTeacherInfo(
    val photoUrl: String? = "",
    val realName: String? = "",
    val teacherName: String? = "",
    val teacherNo: String? = ""
)
