/*
 * Holds the live-room source marker; isFromLiveRoom is true only for an exact match and false for
 * null.
 */
package com.soltetec.newstar.base.provider.data

 object CommonType {

     val FROM_LIVE_ROOM: String = "fromLiveRoom"

    fun isFromLiveRoom(value: String?): Boolean {
        return FROM_LIVE_ROOM == value
    }
}
