/*
 * Immutable data holder for a course live room teacher's photo and name fields.
 */
package com.sina.ggt.httpprovider.data.vip

data class CourseLiveRoomTeacherInfo(val photoUrl: String? = "",
                                     val realName: String? = "",
                                     val teacherName: String? = "",
                                     val teacherNo: String? = "")
