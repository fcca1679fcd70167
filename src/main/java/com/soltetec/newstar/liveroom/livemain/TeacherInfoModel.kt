/*
 * Empty LiveRoomModel subclass serving as TeacherInfoPresenter's model.
 */
package com.soltetec.newstar.liveroom.livemain

import com.soltetec.newstar.liveroom.LiveRoomModel

class TeacherInfoModel : LiveRoomModel()
