/*
 * Declares one callback, onIndexChanged, through which an implementer receives an Int index.
 */
package com.soltetec.newstar.liveroom.videoroom.callback

interface VideoRoomCallback {
    fun onIndexChanged(index: Int)
}
