/*
 * Finish callback for the live-room path in FloatVideoWindow: when invoked, it opens the video
 * room page through its float-window intent. The intent is built from the stored room, the room's
 * id and period number, and the previous video. Other constructor values are only stored.
 */
package com.soltetec.newstar.liveroom.support.widget

import android.content.Context
import com.soltetec.newstar.liveroom.videoroom.VideoRoomMainActivity
import com.sina.ggt.httpprovider.data.NewLiveRoom
import com.sina.ggt.httpprovider.data.NewPreviousVideo

class OpenVideoRoomAction(private val context: Context, private val owner: FloatVideoWindow, private val room: NewLiveRoom,
                          private val videoUrl: String?, private val coverImage: String?, private val video: NewPreviousVideo?): () -> Unit {

    override fun invoke() {
        context.startActivity(VideoRoomMainActivity
                .buildFloatWindowIntent(context, true,
                        "", room.roomId, room.periodNo, room, video,null)
        )
    }
}
