package com.soltetec.newstar.liveroom.videoroom.manager

import com.soltetec.newstar.liveroom.LivePlayerHolder
import com.soltetec.newstar.liveroom.support.widget.FloatVideoWindow

/**
 * The video room's hold on the shared player: on release the held players are stopped, unless
 * the float window has taken the video over.
 */
class VideoRoomManager private constructor() {

    fun release() {
        if (FloatVideoWindow.peekInstance()?.isAttached() != true) {
            LivePlayerHolder.stopAllPlayers()
        }
    }

    companion object {
        private val instance = VideoRoomManager()

        @JvmStatic
        fun getInstance() = instance
    }
}
