/*
 * Empty LiveRoomModel subclass used as ChatPresenter's model.
 */
package com.soltetec.newstar.liveroom.livemain

import com.soltetec.newstar.liveroom.LiveRoomModel

class ChatModel : LiveRoomModel() {
}
