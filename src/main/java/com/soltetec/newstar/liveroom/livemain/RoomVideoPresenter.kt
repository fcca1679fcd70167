/*
 * Subscribes to the model's play-URL observable and forwards the outcome to the view. A non-empty
 * URL is shown, while an API error or a null or empty URL shows the play error instead.
 */
package com.soltetec.newstar.liveroom.livemain

import com.nortevio.appframework.BasePresenter
import com.soltetec.newstar.liveroom.net.ApiException
import com.soltetec.newstar.liveroom.net.ResultSubscriber
import com.sina.ggt.httpprovider.data.NewRoomVideo

/**
 * @description: 视频Presenter
 */
class RoomVideoPresenter(view: RoomVideoView) : BasePresenter<RoomPlayUrlSource, RoomVideoView>(RoomPlayUrlSource(), view) {

    /**
     * 获取视频播放地址。并刷新到播放器上
     */
    fun loadPlayUrl(roomVideo: NewRoomVideo) {
        // Registering the subscription lets the base presenter manage it, and the base error
        // handling runs before the view is told.
        addSubscription(model.buildPlayUrlObservable(roomVideo)?.subscribe(object : ResultSubscriber<String?>() {

            override fun onApiError(apiException: ApiException?) {
                super.onApiError(apiException)
                view?.showPlayError()
            }

            override fun onNext(urlAddress: String?) {
                if (urlAddress.isNullOrEmpty()) {
                    //直播视频播放地址为空，也认为是播放错误
                    view?.showPlayError()
                } else {
                    view?.showPlayUrl(urlAddress)
                }
            }
        }))
    }

}
