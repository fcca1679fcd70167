/*
 * Lifecycle presenter that pairs a new ChatModel with the given view and adds no behaviour of its
 * own.
 */
package com.soltetec.newstar.liveroom.livemain

import com.nortevio.mvp.framework.presenter.LifecyclePresenter
import com.soltetec.newstar.liveroom.LiveRoomBaseView

class ChatPresenter(view: LiveRoomBaseView) : LifecyclePresenter<ChatModel, LiveRoomBaseView>(ChatModel(), view) {


}
