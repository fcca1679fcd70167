package com.soltetec.newstar.liveroom

import com.sina.ggt.httpprovider.data.NewLiveRoom
import com.sina.ggt.httpprovider.data.Result
import com.soltetec.newstar.liveroom.display.LiveRouter
import com.soltetec.newstar.liveroom.support.LiveApiHolder

class LiveRoomDetailModel : LiveRoomModel() {

    fun getRoomByNo(rooId: String, periodNo: String?): l.e_2<Result<NewLiveRoom>> {
        // periodNo may be null and is passed through as is. Before emitting, the video's
        // livingList is replaced by config.findUsableUrlList(). Rooms without data, a video or a
        // config pass through unchanged.
        return LiveApiHolder.liveApiLazy().getRoomByRoomNo(rooId, LiveRouter.getCurrentSource(), periodNo)
            .r {
                val room = it.data
                room?.roomVideo?.apply {
                    config?.let { livingList = it.findUsableUrlList() }
                }
                l.e_2.x(it)
            }
            .E(rx.android.b.a.b())
    }
}
