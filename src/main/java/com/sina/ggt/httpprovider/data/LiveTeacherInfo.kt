/*
 * Pairs a teacher with their live room; both parts are required and non-null.
 */
package com.sina.ggt.httpprovider.data

data class LiveTeacherInfo(
        val teacher: TeacherInfo,
        val miniLive: LiveRoomInfo
)
