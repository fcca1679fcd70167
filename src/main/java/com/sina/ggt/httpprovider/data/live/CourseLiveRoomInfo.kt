/*
 * Holds a course live room's details, with every field nullable and defaulted. isLiveType is true
 * only when status is 1.
 */
package com.sina.ggt.httpprovider.data.live

data class CourseLiveRoomInfo(val coverImage:String?="",val image:String?="",val introduction:String?="",val onlineUser:String?="",
                              val periodName:String?="",val periodNo:String?="",val reportBeginTime:String?="",val roomName:String?="",
                              val roomType:Int?=0,val status:Int?=0,val videoActive:Int?=0) {

    fun isLiveType():Boolean= status == 1
}
