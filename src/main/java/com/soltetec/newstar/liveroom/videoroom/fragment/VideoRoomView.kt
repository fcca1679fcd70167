/*
 * Lists the calls VideoRoomPresenter makes on the room screen for room data, live-state notices,
 * teacher info and errors; VideoRoomMainFragment implements it.
 */
package com.soltetec.newstar.liveroom.videoroom.fragment

import com.nortevio.mvp.framework.presenter2.BaseView
import com.sina.ggt.httpprovider.data.NewLiveRoom
import com.sina.ggt.httpprovider.data.RecommendAuthor

interface VideoRoomView : BaseView {

    /**
     * 直播结束或文字直播时的直播间信息
     */
    fun showLiveRoom(newLiveRoom: NewLiveRoom)

    /**
     * 显示直播间信息
     */
    fun showRoomInfo(newLiveRoom: NewLiveRoom)

    /**
     * 信息更新
     */
    fun showLiveRoomUpdate(newLiveRoom: NewLiveRoom)

    /**
     * 加载老师信息
     */
    fun showRecommendAuthor(author: RecommendAuthor)

    /**
     * 出错
     */
    fun showError()
}
