/*
 * Callbacks the live room presenter uses to show a load error, the room details, the video or text
 * layout, and the teacher's profile.
 */
package com.soltetec.newstar.liveroom

import com.nortevio.mvp.framework.presenter2.BaseView
import com.sina.ggt.httpprovider.data.NewLiveRoom
import com.sina.ggt.httpprovider.data.RecommendAuthor

interface LiveRoomView : BaseView {
    fun showLoadError()
    fun showRoomInfo(newRoomInfo: NewLiveRoom)
    fun showVideoRoom(newRoomInfo: NewLiveRoom)
    fun showTextRoom(newRoomInfo: NewLiveRoom)
    fun showAuthor(authorInfo: RecommendAuthor)
}
