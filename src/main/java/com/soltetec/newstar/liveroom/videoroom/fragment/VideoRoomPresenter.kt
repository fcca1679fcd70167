/*
 * Loads room and teacher data through LiveRoomDetailModel and holds one live subscription to a
 * room's messages, reporting to a VideoRoomView. Each load subscribes to a model call and passes
 * the outcome to showRoomInfo, showRecommendAuthor or showError. Live room notices are sorted by
 * state into showLiveRoom or showLiveRoomUpdate. The subscription is replaced on each
 * subscribeRoom call and released in onDestroy.
 */
package com.soltetec.newstar.liveroom.videoroom.fragment

import com.nortevio.appframework.BasePresenter
import com.soltetec.newstar.liveroom.LiveRoomDetailModel
import com.soltetec.newstar.liveroom.net.ApiException
import com.soltetec.newstar.liveroom.net.ResultSubscriber
import com.soltetec.newstar.liveroom.subscription.LiveSubscriptionHelper
import com.sina.ggt.httpprovider.data.NewLiveRoom
import com.sina.ggt.httpprovider.data.RecommendAuthor
import com.sina.ggt.httpprovider.data.Result
import com.sina.ggt.mqttprovider.live.LiveMessageListener
import com.sina.ggt.mqttprovider.live.LiveSubscription

class VideoRoomPresenter(view: VideoRoomView) : BasePresenter<LiveRoomDetailModel, VideoRoomView>(LiveRoomDetailModel(), view) {

    /**
     * Holds at most one live subscription; subscribeRoom replaces it and onDestroy releases it.
     */
    private var subscription: LiveSubscription? = null

    /**
     * 订阅直播间消息
     */
    fun subscribeRoom(roomId: String, periodNo: String) {
        // Dropping the old subscription first keeps a single listener even when the view calls
        // this again after a reload.
        subscription?.unSubscribe()
        subscription = LiveSubscriptionHelper.subscribeRoomInfo(roomId, periodNo, object : LiveMessageListener() {
            override fun onLiveRoomInfo(liveRoom: NewLiveRoom) {
                super.onLiveRoomInfo(liveRoom)
                // Only the first matching case runs: ended rooms and living text rooms go to
                // showLiveRoom, and living video rooms go to showLiveRoomUpdate; any other state
                // is ignored.
                when {
                    liveRoom.isLivingEnd -> view.showLiveRoom(liveRoom)
                    liveRoom.isLiving && liveRoom.isVideo -> view.showLiveRoomUpdate(liveRoom)
                    liveRoom.isLiving && liveRoom.isText -> view.showLiveRoom(liveRoom)
                }
            }
        })
    }

    override fun onDestroy() {
        super.onDestroy()
        subscription?.run { unSubscribe() }
    }

    /**
     * 加载直播间信息
     */
    fun loadLiveRoom(roomId: String, periodNo: String?) {
        addSubscription(
                model.getRoomByNo(roomId, periodNo).subscribe(object : ResultSubscriber<Result<NewLiveRoom>>() {
                    override fun onApiError(exception: ApiException?) {
                        super.onApiError(exception)
                        // Both an API error and a response without data end in showError, which
                        // offers a retry.
                        view?.showError()
                    }
                    override fun onNext(t: Result<NewLiveRoom>) {
                        t.data?.run {
                            view.showRoomInfo(this)
                        } ?: view?.showError()
                    }
                })
        )
    }

    /**
     * 获取老师信息
     */
    fun loadRecommendAuthor(roomId: String) {
        addSubscription(model.fetchRoomTeacher(roomId)
                .subscribe(object : ResultSubscriber<Result<RecommendAuthor>>() {
                    // A null result or null data is dropped silently; reserve, ended and text
                    // rooms keep their loading view, since only showRecommendAuthor brings up
                    // their content.
                    override fun onNext(result: Result<RecommendAuthor>?) {
                        result?.data?.run {
                            view.showRecommendAuthor(this)
                        }
                    }

                }))
    }
}
