/*
 * Builds analytics maps for entering and leaving a live room and sends them through
 * LiveRouter.trackEvent under the caller's event name, which resolveEventName can supply from the
 * activity's source. trackEnter stores an entry time in this singleton and trackExit reads it to
 * compute the stay, so trackEnter must run first; without it trackExit sends nothing. Both send
 * the same room fields: name, period title, live status and period number.
 */
package com.soltetec.newstar.liveroom.livemain

import android.app.Activity
import com.soltetec.newstar.liveroom.display.LiveRouter
import com.soltetec.newstar.liveroom.videoroom.VideoRoomMainActivity
import com.sina.ggt.httpprovider.data.NewLiveRoom

object LiveRoomTracker {
    /**
     * Shared across all rooms because this is an object; set by trackEnter and not cleared by
     * trackExit, so two exits after one entry both measure from that entry.
     */
    private var enterTime: Long? = null
    private var exitTime: Long? = null


    /**
     * 获取相应的 eventType
     */
    fun resolveEventName(activity: Activity?, enter: Boolean): String? {
        // An activity that is not a VideoRoomMainActivity, or a source other than the two checked,
        // yields null.
        val source = (activity as? VideoRoomMainActivity)?.getSource()
        return if (source == "vip") {
            if (enter) "enter_vip_liveroom" else "exit_vip_liveroom"
        } else if (source == "main_broadcast_card") {
            if (enter) "enter_hot_liveroom" else "exit_hot_liveroom"
        } else {
            null
        }
    }

    //进入直播间埋点事件
    fun trackEnter(newLiveRoom: NewLiveRoom, source: String) {
        val map = HashMap<String, String>()
        // Stored one second early. Example: entering at 10000 ms stores 9000; exiting at 15000 ms
        // gives staytime (15000 - 9000) / 1000 = 6.
        enterTime = System.currentTimeMillis() - 1000
        map["enter_time"] = enterTime.toString()
        map["liveroom_name"] = newLiveRoom.title
        map["live_title"] = newLiveRoom.periodBean?.title ?: ""
        // The first status is used only when the room is living and its video is live; any other
        // combination gets the second.
        map["status"] = if (newLiveRoom.isLiving && newLiveRoom.videoLiving()) {
            "zhibo"
        } else {
            "huikan"
        }
        map["live_no"] = newLiveRoom.periodBean?.periodNo ?: ""
        LiveRouter.trackEvent(
            source,
            map
        )
    }

    fun trackExit(newLiveRoom: NewLiveRoom, source: String) {
        val map = HashMap<String, String>()
        if (enterTime != null) {
            exitTime = System.currentTimeMillis()
            map["exit_time"] = exitTime.toString()
            // Integer division truncates to whole seconds; the !! rely on the enterTime check
            // above and the assignment on the previous line.
            map["staytime"] = "${(exitTime!! - enterTime!!) / 1000}"
            map["liveroom_name"] = newLiveRoom.title
            map["live_title"] = newLiveRoom.periodBean?.title ?: ""
            map["status"] = if (newLiveRoom.isLiving && newLiveRoom.videoLiving()) {
                "zhibo"
            } else {
                "huikan"
            }
            map["live_no"] = newLiveRoom.periodBean?.periodNo ?: ""
            LiveRouter.trackEvent(
                source,
                map
            )
        }
    }
}
