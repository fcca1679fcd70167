/*
 * Data model for a live room entry. Every field is nullable with a non-null default, and two
 * helpers classify the room from roomType and video.
 */
package com.sina.ggt.httpprovider.live

data class HomeHotLive(var hit: Int? = 0,
                       var image: String?="",
                       var periodCoverImage: String? = "",
                       var periodIntroduction: String? = "",
                       var periodName: String? = "",
                       var periodNo: String? = "",
                       var photoUrl : String? = "",
                       var roomName: String? = "",
                       var roomNo: String? = "",
                       var roomType: Int?=0,
                       var shareImg: String? = "",
                       // 周期开始时间
                       var startTime: Long? = 0,
                       var teacherName: String? = "",
                       var teacherNo: String? = "",
                       var thumb: String? = "",
                       var video: Int?=0
){
    /**
     * True only when roomType is 1 and video is 0. A null in either field compares unequal, so it
     * yields false.
     */
    fun isTextLive(): Boolean {
        return this.roomType == 1 && this.video == 0
    }
    /**
     * Rooms with roomType 1 and video 1 count as video. Any other roomType makes both helpers
     * return false.
     */
    fun isVideoLive(): Boolean {
        return this.roomType == 1 && this.video == 1
    }
}
