/*
 * Extends the publisher view contract with callbacks for a live room: a refresh signal, comment
 * lists, the online-user state, the room itself and its teacher list.
 */
package com.soltetec.newstar.module.headline.publisher.view

import com.sina.ggt.httpprovider.data.LiveRoomTeacher
import com.sina.ggt.httpprovider.data.NewLiveComment
import com.sina.ggt.httpprovider.data.NewLiveRoom
import com.sina.ggt.httpprovider.data.live.OnliveUser

interface LiveRoomView : PublisherView {

    fun refreshLiveRoom()

    fun showLiveComments(list: List<NewLiveComment>)

    fun showOnliveUser(onliveUser: OnliveUser)

    fun showLiveRoom(newLiveRoom: NewLiveRoom)

    fun showLiveRoomTeachers(liveRoomTeacherList: ArrayList<LiveRoomTeacher>)
}
