/*
 * Read-only live room and period details; every field is nullable, defaulting to empty strings or
 * zero.
 */
package com.sina.ggt.httpprovider.data.vip

data class CourseLiveRoomInfo(
    val coverImage: String? = "",
    val periodName: String? = "",
    val periodNo: String? = "",
    val roomName: String? = "",
    val status: Int? = 0,//1直播 status=2 预告
    val videoActive: Int? = 0//视频直播标识：1-视频直播 0-音频直播
)
