package com.soltetec.newstar.liveroom.livemain

import com.soltetec.newstar.base.enums.ActivityStatus
import com.soltetec.newstar.base.enums.ActivityType
import com.soltetec.newstar.base.enums.ShownStatus
import com.soltetec.newstar.base.router.UserManager
import com.soltetec.newstar.liveroom.display.LiveRouter
import com.soltetec.newstar.liveroom.support.LiveApiHolder
import com.sina.ggt.httpprovider.data.BannerDataResult
import com.sina.ggt.httpprovider.data.NewCommentResult
import com.sina.ggt.httpprovider.data.NewLiveComment
import com.sina.ggt.httpprovider.data.Result

class LiveRoomModel : com.soltetec.newstar.liveroom.BaseLiveModel() {

    /**
     * 获取置顶广告
     */
    fun loadTopAd(roomNo: String): rx.Observable<BannerDataResult> {
        // The fixed arguments are the current activity status, splash type and shown status, plus
        // 0 and an empty string. roomNo and the device md5Phone are sent with every request.
        return LiveApiHolder.bannerApiLazy.getLiveTopAd(
                ActivityStatus.ACTIVITY_STATUS_NOW.type,
                ActivityType.SPLASH_TYPE.type,
                ShownStatus.SHOWN_STATUS.status,
                0,
                "",
                roomNo,
                LiveRouter.deviceInfo.md5Phone
        ).observeOn(rx.android.schedulers.AndroidSchedulers.mainThread())
    }

    /**
     * 加载房间内的消息，并按日期过滤
     */
    fun loadRoomMessages(roomId: String?, timestamp: Long, periodNo: String?): rx.Observable<List<NewLiveComment>>? {
        // roomToken is read from the current user on every call, so a login after the presenter
        // was built is picked up by the next request.
        return LiveApiHolder.liveApiLazy.getRoomMessages(
                roomId,
                LiveRouter.appId(),
                timestamp,
                UserManager.getUser().roomToken,
                periodNo
        ).flatMap(RoomMessagesMapper.instance)
                .observeOn(rx.android.schedulers.AndroidSchedulers.mainThread())

    }


    /**
     * 发送消息
     */
    fun sendMessage2(roomId: String, message: String, periodNo: String): rx.Observable<Result<String>> {
        // "com.soltetec.uranus" is sent as a fixed value next to appId. roomToken is read fresh on
        // each send.
        return LiveApiHolder.liveApiLazy.sendMessage(
                roomId,
                "com.soltetec.uranus",
                LiveRouter.appId(),
                UserManager.getUser().roomToken,
                message,
                periodNo
        ).observeOn(rx.android.schedulers.AndroidSchedulers.mainThread())
    }

    /**
     * 加载广播通知
     */
    fun loadBroadcastNotice(): rx.Observable<Result<String>> {
        // The notice text is read from dynamic configuration under the key
        // "xlhxg.broadcast.notice".
        return LiveApiHolder.stockApiLazy.getDynamicConfiguration("xlhxg.broadcast.notice")
                .observeOn(rx.android.schedulers.AndroidSchedulers.mainThread())
    }

    /**
     * Maps a NewCommentResult to its list of comments, checking each one with DateFilter. It holds
     * no state, so one shared instance serves every call.
     */
    private class RoomMessagesMapper : rx.functions.Func1<NewCommentResult, rx.Observable<out List<NewLiveComment>>> {
        override fun call(newCommentResult: NewCommentResult): rx.Observable<out List<NewLiveComment>> = rx.Observable
                .s(newCommentResult.list)
                .filter(DateFilter.instance)
                .toList()

        /**
         * Stateless check that delegates to NewLiveComment.filterDate. It is reused through
         * instance rather than created per call.
         */
        class DateFilter : rx.functions.Func1<NewLiveComment, Boolean> {
            override fun call(newLiveComment: NewLiveComment): Boolean = NewLiveComment.filterDate(newLiveComment)

            companion object {
                val instance: DateFilter = DateFilter()
            }
        }

        companion object {
            val instance: RoomMessagesMapper = RoomMessagesMapper()
        }
    }

}
