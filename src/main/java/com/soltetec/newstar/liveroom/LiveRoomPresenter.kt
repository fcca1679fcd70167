/*
 * Drives the live room detail screen. It loads the room and its teacher through
 * LiveRoomDetailModel and hands the results to LiveRoomView. It also keeps one push subscription
 * that switches the view between the video and text layouts as the room's state changes. Request
 * subscriptions are registered through addSubscription, while the push subscription is held in a
 * field and cancelled on destroy or before resubscribing.
 */
package com.soltetec.newstar.liveroom

import com.nortevio.mvp.framework.presenter.ActivityPresenter
import com.soltetec.newstar.liveroom.net.ApiException
import com.soltetec.newstar.liveroom.net.ResultSubscriber
import com.soltetec.newstar.liveroom.subscription.LiveSubscriptionHelper
import com.sina.ggt.httpprovider.data.NewLiveRoom
import com.sina.ggt.httpprovider.data.RecommendAuthor
import com.sina.ggt.httpprovider.data.Result
import com.sina.ggt.mqttprovider.live.LiveMessageListener
import com.sina.ggt.mqttprovider.live.LiveSubscription

/**
 * 直播间详情界面Presenter
 */
class LiveRoomPresenter(view: LiveRoomView) :
    ActivityPresenter<LiveRoomDetailModel, LiveRoomView>(LiveRoomDetailModel(), view) {

    /**
     * Holds at most one live push subscription; subscribeRoomMessages replaces it and onDestroy
     * cancels it.
     */
    private var subscription: LiveSubscription? = null

    override fun onDestroy() {
        super.onDestroy()
        subscription?.unSubscribe()
    }

    fun loadRoomDetail(roomId: String, periodNo: String?) {
        addSubscription(
            model.getRoomByNo(roomId, periodNo)
                .subscribe(object : ResultSubscriber<Result<NewLiveRoom>>() {
                    override fun onApiError(e: ApiException?) {
                        super.onApiError(e)
                        view?.showLoadError()
                    }

                    override fun onNext(t: Result<NewLiveRoom>) {
                        // A successful response with null data is shown the same way as an API
                        // error.
                        t.data?.let { room ->
                            room.let { view.showRoomInfo(it) }
                        } ?: view?.showLoadError()
                    }

                })
        )
    }

    fun subscribeRoomMessages(roomId: String, periodNo: String) {
        // The old listener is cancelled first, so a second call never leaves two streams updating
        // the view.
        subscription?.unSubscribe()
        subscription = LiveSubscriptionHelper.subscribeRoomInfo(roomId, periodNo, object : LiveMessageListener() {
            override fun onLiveRoomInfo(liveRoom: NewLiveRoom) {
                super.onLiveRoomInfo(liveRoom)
                // The ended check comes first, so an ended room shows the text layout whatever its
                // video flag says. A room that is neither living nor ended leaves the view
                // unchanged.
                when {
                    liveRoom.isLivingEnd -> {
                        view.showTextRoom(liveRoom)
                    }
                    liveRoom.isLiving && liveRoom.isVideo -> {
                        view.showVideoRoom(liveRoom)
                    }
                    liveRoom.isLiving && liveRoom.isText -> {
                        view.showTextRoom(liveRoom)
                    }
                }
            }
        })
    }

    fun loadTeacherAuthor(roomId: String) {
        addSubscription(
            model.fetchRoomTeacher(roomId)
                .subscribe(object : ResultSubscriber<Result<RecommendAuthor>>() {
                    override fun onNext(result: Result<RecommendAuthor>?) {
                        // A null result or null author is ignored without telling the view.
                        result?.data?.let {
                            view.showAuthor(it)
                        }
                    }

                })
        )
    }
}
