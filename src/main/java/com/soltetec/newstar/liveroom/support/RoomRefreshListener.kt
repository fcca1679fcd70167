package com.soltetec.newstar.liveroom.support

/**
 * @description: 直播间刷新接口
 */
interface RoomRefreshListener {

    /**
     * 刷新直播间事件回调
     */
    fun onRoomRefresh()
}
