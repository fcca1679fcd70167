/*
 * Drives the live room screen by pairing LiveRoomView with a LiveRoomModel, turning view actions
 * into requests and pushing results back into the view. initRoom starts three flows: the message
 * history, which then triggers loadNotice and after that enterRoom; the top banner; and a realtime
 * LiveSubscription for chat, push info and online count. Request subscriptions are registered with
 * addSubscription, while the realtime one lives in liveSubscription and is closed separately in
 * onDestroy. The enter, thumb_up, share and view-report actions do nothing unless the user is
 * logged in, and the room events also need a periodNo.
 */
package com.soltetec.newstar.liveroom.livemain

import com.nortevio.appframework.BasePresenter
import com.soltetec.newstar.base.router.UserManager
import com.soltetec.newstar.base.utils.ToastUtils2
import com.soltetec.newstar.liveroom.display.AdFlagStore
import com.soltetec.newstar.liveroom.net.ApiException
import com.soltetec.newstar.liveroom.net.ResultSubscriber
import com.soltetec.newstar.liveroom.subscription.LiveSubscriptionHelper
import com.sina.ggt.httpprovider.data.BannerDataResult
import com.sina.ggt.httpprovider.data.NewLiveComment
import com.sina.ggt.httpprovider.data.NewLiveRoom
import com.sina.ggt.httpprovider.data.PushInfo
import com.sina.ggt.httpprovider.data.RecommendAuthor
import com.sina.ggt.httpprovider.data.Result
import com.sina.ggt.mqttprovider.live.LiveMessageListener
import com.sina.ggt.mqttprovider.live.LiveSubscription

class LiveRoomPresenter constructor(view: LiveRoomView) : BasePresenter<LiveRoomModel, LiveRoomView>(LiveRoomModel(), view) {

    /**
     * Current realtime room subscription. subscribeLiveRoom unsubscribes it before opening
     * another, so at most one feeds the view.
     */
    private var liveSubscription: LiveSubscription? = null
    /**
     * Latest request started by loadRecommendAuthor, kept so that the next call can pass it to
     * removeSubscription before replacing it.
     */
    private var authorSubscription: rx.Subscription? = null




    /**
     * 加载该主播的推荐信息。
     */
    fun loadAuthor(authorId: String, liveRoom: NewLiveRoom) {
        // Shows the author only when both isNewSuccess and data are set. Only then is the visit
        // reported, and only if the room has a periodNo, since reportView needs one.
        addSubscription(model.followAuthor(authorId)
                .subscribe(object : ResultSubscriber<Result<RecommendAuthor>>() {
                    override fun onNext(t: Result<RecommendAuthor>) {
                        if (t.isNewSuccess && t.data != null) {
                            view.showRecommendAuthor(t.data)
                            // This return leaves onNext only, after the author has already been
                            // shown.
                            val periodNo = liveRoom.periodBean?.periodNo ?: return
                            reportView(liveRoom.roomId, periodNo)
                        }
                    }
                }))
    }

    fun loadRecommendAuthor(authorId: String?) {
        if (authorId == null) {
            return
        }
        removeSubscription(authorSubscription)
        authorSubscription = model.unfollowAuthor(authorId)
                .subscribe(object : ResultSubscriber<Result<RecommendAuthor>>() {
                    override fun onNext(t: Result<RecommendAuthor>) {
                        if (t.isNewSuccess && t.data != null) {
                            view.showRecommendAuthor(t.data)
                        }
                    }
                })
        addSubscription(authorSubscription)
    }


    /**
     * 进入房间
     */
    fun enterRoom(liveRoom: NewLiveRoom) {
        // Logged-out users and rooms without a periodNo send no enter event, and
        // EnterRoomSubscriber ignores the reply.
        if (!UserManager.isLogin()) {
            return
        }
        val periodNo = liveRoom.periodBean?.periodNo ?: return
        addSubscription(
                model.sendRoomMessage(liveRoom.roomId, periodNo, "enter", "1")
                        .observeOn(rx.android.schedulers.AndroidSchedulers.mainThread())
                        .subscribe(EnterRoomSubscriber()))
    }


    /**
     * 加载聊天消息
     */
    fun loadMessages(liveRoom: NewLiveRoom) {
        // Long.MAX_VALUE is passed as the timestamp. This call uses liveRoom.periodNo, while the
        // event calls read periodBean.periodNo.
        addSubscription(
                model.loadRoomMessages(liveRoom.roomId, java.lang.Long.MAX_VALUE, liveRoom.periodNo)
                        ?.subscribe(object : ResultSubscriber<List<NewLiveComment>>() {
                            // An API error still moves the chain on to loadNotice, so the notice
                            // and the enter event are still attempted when the history fails.
                            override fun onApiError(e: ApiException?) {
                                super.onApiError(e)
                                loadNotice(liveRoom)
                            }

                            override fun onNext(t: List<NewLiveComment>) {
                                // An empty history leaves the view untouched but still continues
                                // to loadNotice.
                                if (!t.isEmpty()) {
                                    view.showMessages(t)
                                }
                                loadNotice(liveRoom)
                            }
                        }))
    }

    /**
     * The three calls start independent requests, so their results can arrive in any order.
     */
    fun initRoom(liveRoom: NewLiveRoom) {
        loadMessages(liveRoom)
        loadTopBanner(liveRoom.roomId)
        subscribeLiveRoom(liveRoom)
    }


    /**
     * Uses the same guards as enterRoom, sends a thumb_up event with value 1 and ignores the
     * reply.
     */
    fun thumbUp(liveRoom: NewLiveRoom) {
        if (!UserManager.isLogin()) {
            return
        }
        val periodNo = liveRoom.periodBean?.periodNo ?: return
        addSubscription(
                model.sendRoomMessage(liveRoom.roomId, periodNo, "thumb_up", "1")
                        .observeOn(
                                rx.android.schedulers.AndroidSchedulers.mainThread())
                        .subscribe(ThumbUpSubscriber()))
    }

    /**
     * 上报访问
     */
    fun reportView(roomId: String, periodNo: String) {
        // Does nothing for logged-out users, so the report from loadAuthor is silently skipped for
        // them.
        if (!UserManager.isLogin()) {
            return
        }
        addSubscription(model.followRoom(roomId, periodNo).subscribe(ReportViewSubscriber()))
    }


    /**
     * 发送消息
     */
    fun sendComment(roomId: String, message: String, periodNo: String) {
        // The request starts before the view update, and the local copy is shown at once without
        // waiting for the reply. A rejected send only produces a toast from SendCommentSubscriber,
        // and the shown comment stays.
        val subscription = model.sendMessage2(roomId, message, periodNo)
                .subscribe(SendCommentSubscriber())

        // Built from the current user, with the time taken from the device clock and messageType
        // set to text.
        val comment = NewLiveComment().apply {
            val user = UserManager.getUser()
            time = System.currentTimeMillis()
            content = message
            messageType = "text"
            createUser = user.nickname
            userAvatar = user.headImage
            userName = user.nickname
        }
        // 显示一条自己刚刚发送的消息。
        view.addComment(comment)
        // The same comment object goes to both addComment and appendComment.
        view.appendComment(comment)
        addSubscription(subscription)
    }


    /**
     * 分享
     */
    fun share(liveRoom: NewLiveRoom) {
        if (!UserManager.isLogin()) {
            return
        }
        val periodNo = liveRoom.periodBean?.periodNo ?: return
        addSubscription(
                model.sendRoomMessage(liveRoom.roomId, periodNo, "share", "1")
                        .observeOn(rx.android.schedulers.AndroidSchedulers.mainThread())
                        .subscribe(ShareSubscriber()))
    }

    /**
     * 加载登录提示
     */
    fun promptLogin() {
        // The prompt depends only on AdFlagStore.shouldShowAd(), not on the login state.
        if (AdFlagStore.shouldShowAd()) {
            view.showLoginPrompt()
        }
    }

    fun subscribeLiveRoom(liveRoom: NewLiveRoom) {
        // The old subscription is closed first, so a room without a periodNo ends up with no live
        // feed at all.
        liveSubscription?.unSubscribe()
        val periodNo = liveRoom.periodBean?.periodNo ?: return
        liveSubscription = LiveSubscriptionHelper.subscribeRoomFull(liveRoom.roomId, periodNo, object : LiveMessageListener() {
            override fun onMessage(newLiveComment: NewLiveComment) {
                super.onMessage(newLiveComment)
                // Messages whose createUser equals the user's roomToken are dropped, since
                // sendComment already showed the user's own message locally.
                if (newLiveComment.createUser == UserManager.getUser().roomToken) {
                    // 如果是自己发出去的消息，则不显示
                    return
                }
                view?.run {
                    this.appendComment(newLiveComment)
                }

            }

            // A null pushInfo is ignored.
            override fun onPushInfo(pushInfo: PushInfo?) {
                super.onPushInfo(pushInfo)
                pushInfo?.run {
                    view.showPushInfo(this)
                }
            }

            override fun onlineCountChanged(onlineCount: Int) {
                super.onlineCountChanged(onlineCount)
                view?.run {
                    this.showOnlineCount(onlineCount)
                }
            }
        })
    }

    /**
     * 加载系统通知
     */
    fun loadNotice(liveRoom: NewLiveRoom) {
        // Continues to enterRoom when data is present or on an API error. A reply with null data
        // shows nothing and sends no enter event. For example, data 维护中 is shown as 系统公告：维护中.
        addSubscription(model.loadBroadcastNotice().subscribe(object : ResultSubscriber<Result<String>>() {
            override fun onApiError(e: ApiException?) {
                super.onApiError(e)
                enterRoom(liveRoom)
            }

            override fun onNext(t: Result<String>) {
                val data = t.data
                if (data != null) {
                    view.showSystemNotice("系统公告：$data")
                    enterRoom(liveRoom)
                }
            }
        }))
    }

    /**
     * 加载主播信息
     */
    fun loadAuthorDetail(roomId: String) {
        // Unlike loadAuthor, there is no isNewSuccess check: any reply carrying data is shown.
        addSubscription(model.fetchRoomTeacher(roomId).subscribe(object : ResultSubscriber<Result<RecommendAuthor>>() {
            override fun onNext(t: Result<RecommendAuthor>) {
                val data  = t.data
                if(data != null) {
                    view.showAuthor(data)
                }
            }
        }))
    }

    override fun onDestroy() {
        super.onDestroy()
        // liveSubscription is never passed to addSubscription, so unsubscribe does not close it
        // and it is closed here.
        unsubscribe()
        liveSubscription?.unSubscribe()
    }

    /**
     * 加载顶部横幅广告
     */
    fun loadTopBanner(roomNo: String) {
        // Only the first banner is shown, and a null or empty list leaves the view unchanged.
        addSubscription(model.loadTopAd(roomNo).subscribe(object : ResultSubscriber<BannerDataResult>() {
            override fun onNext(t: BannerDataResult) {
                val data = t.data
                if (data != null && data.isNotEmpty()) {
                    view.showBanner(data[0])
                }
            }
        }))

    }

    /**
     * This subscriber and the thumb up, view report and enter subscribers below ignore their
     * replies.
     */
    private class ShareSubscriber : ResultSubscriber<Result<String>>() {
        override fun onNext(t: Result<String>) {

        }
    }

    /**
     * Only negative codes give feedback. Code -5 gets the rate-limit toast. Any other negative
     * code shows the server message, or the fallback text when that message is null or empty, as
     * for code -3 with an empty message. Zero and positive codes show nothing.
     */
    private class SendCommentSubscriber : ResultSubscriber<Result<String>>() {
        override fun onNext(t: Result<String>) {
            val code = t.code
            if (code == -5) {
                ToastUtils2.showToast("您发言太频繁了，休息一下吧～")
            } else if (code < 0) {
                val message = t.message
                ToastUtils2.showToast(
                        if (message != null && !message.isEmpty())
                            message
                        else
                            "系统升级中，暂时无法发言")
            }
        }
    }

    private class ThumbUpSubscriber : ResultSubscriber<Result<String>>() {
        override fun onNext(t: Result<String>) {
        }
    }

    private class ReportViewSubscriber : ResultSubscriber<Result<String>>() {
        override fun onNext(result: Result<String>?) {

        }
    }

    private class EnterRoomSubscriber : ResultSubscriber<Result<String>>() {
        override fun onNext(t: Result<String>) {

        }
    }


}
