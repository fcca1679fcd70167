/*
 * Loads author data through the model's Rx observables and pushes results to a
 * TeacherInfoContractView. Two requests keep a handle so that a new call replaces the earlier one:
 * authorSubscription for loadAuthorById and followSubscription for loadAuthorDetail. Both are also
 * registered with the base presenter. A loadAuthorDetail response chains into reportPlayback when
 * the room has a period number, and that report is sent only for logged-in users.
 */
package com.soltetec.newstar.liveroom.livemain

import com.nortevio.appframework.BasePresenter
import com.soltetec.newstar.base.router.UserManager
import com.soltetec.newstar.liveroom.net.ResultSubscriber
import com.sina.ggt.httpprovider.data.NewLiveRoom
import com.sina.ggt.httpprovider.data.RecommendAuthor
import com.sina.ggt.httpprovider.data.Result
import rx.Subscription

class TeacherInfoPresenter(view: TeacherInfoContractView)
    : BasePresenter<TeacherInfoModel, TeacherInfoContractView>(TeacherInfoModel(), view) {

    private var followSubscription: Subscription? = null
    private var authorSubscription: Subscription? = null


    fun loadAuthorById(id: String?) {
        if (id == null) {
            return
        }
        // Removes the earlier author request from the base presenter before it is replaced by this
        // one.
        removeSubscription(authorSubscription)
        authorSubscription = model.unfollowAuthor(id)
            .subscribe(object : ResultSubscriber<Result<RecommendAuthor>>() {
                override fun onNext(result: Result<RecommendAuthor>) {
                    // Responses not flagged isNewSuccess, or with null data, are ignored, so the
                    // view keeps what it already shows.
                    if (!result.isNewSuccess) return
                    result.data?.let { author ->
                        view.showAuthor(author)
                    }
                }
            })

        addSubscription(authorSubscription)
    }


    /**
     * Subscriber that ignores the payload; used where only sending the request matters, as in
     * reportPlayback.
     */
    class EmptyResultSubscriber : ResultSubscriber<Result<String>>() {
        override fun onNext(t: Result<String>?) {
        }
    }

    /**
     * 上报录播参数
     */
    fun reportPlayback(roomId: String, periodNo: String) {
        if (!UserManager.isLogin()) {
            return
        }
        addSubscription(
            model.followRoom(roomId, periodNo)
                .subscribe(EmptyResultSubscriber())
        )
    }

    //根据id加载视频老师..
    fun loadAuthorByRoomId(roomId: String) {
        addSubscription(
            model.fetchRoomTeacher(roomId)
                .subscribe(object : ResultSubscriber<Result<RecommendAuthor>>() {
                    override fun onNext(t: Result<RecommendAuthor>) {
                        // Unlike loadAuthorById, there is no isNewSuccess check here; any response
                        // with non-null data reaches showRoomAuthor.
                        t.data?.run {
                            view.showRoomAuthor(this)
                        }
                    }
                })
        )
    }

    /**
     * 加载主播详情
     */
    fun loadAuthorDetail(authorId: String, liveRoom: NewLiveRoom) {
        // Cancels a pending detail request so that only the response for the latest authorId
        // reaches the view.
        followSubscription?.unsubscribe()
        followSubscription = model.followAuthor(authorId)
            .subscribe(object : ResultSubscriber<Result<RecommendAuthor>>() {
                override fun onNext(result: Result<RecommendAuthor>?) {
                    // A null result or null data is passed on to showAuthor as null.
                    view.showAuthor(result?.data)
                    // Playback is reported only when both periodBean and periodNo are present;
                    // reportPlayback then also requires a login.
                    liveRoom.periodBean?.run {
                        periodNo?.run {
                            reportPlayback(liveRoom.roomId, this)
                        }
                    }
                }
            })
        addSubscription(followSubscription)
    }
}
