/*
 * Loads a live room by its room number, rebuilds the room's living URL list from its video config,
 * and delivers the result on the main thread.
 */
package com.soltetec.newstar.liveroom

import com.sina.ggt.httpprovider.data.NewLiveRoom
import com.sina.ggt.httpprovider.data.Result
import com.soltetec.newstar.liveroom.display.LiveRouter
import com.soltetec.newstar.liveroom.support.LiveApiHolder

class LiveRoomDetailModel : LiveRoomModel() {

    fun getRoomByNo(rooId: String, periodNo: String?): rx.Observable<Result<NewLiveRoom>> {
        return LiveApiHolder.getLiveApi().getRoomByRoomNo(rooId, LiveRouter.getServiceId(), periodNo)
            .flatMap{
                val room = it.data
                room?.roomVideo?.apply {
                    // A room with no video or no config passes through unchanged, and the Result
                    // object itself is re-emitted as is.
                    config?.let { livingList = it.findUsableUrlList() }
                }
                rx.Observable.just(it)
            }
            .observeOn(rx.android.schedulers.AndroidSchedulers.mainThread())
    }
}
