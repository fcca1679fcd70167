/*
 * Requests the live room tab's data through LiveRoomModel, NewLiveRepository and the live API.
 * Each call is added with addSubscription, and each answer goes to one NewLiveView callback. Every
 * room-based load returns at once on a null room number. Follow, unfollow, room and online count
 * answer only when data is present. The comment loads share one loader, which picks the first-page
 * or load-more callback by a flag.
 */
package com.soltetec.newstar.module.headline.publisher.presenter

import android.content.Context
import com.nortevio.appframework.BasePresenter
import com.nortevio.mvp.framework.model.BaseModel
import com.soltetec.newstar.liveroom.livemain.LiveRoomModel
import com.soltetec.newstar.module.headline.publisher.contract.NewLiveView
import com.soltetec.newstar.module.newlive.NewLiveRepository
import com.soltetec.newstar.provider.framework.ResultSubscriber
import com.sina.ggt.httpprovider.data.BannerDataResult
import com.sina.ggt.httpprovider.data.LiveRoomTeacher
import com.sina.ggt.httpprovider.data.NewLiveComment
import com.sina.ggt.httpprovider.data.NewLiveRoom
import com.sina.ggt.httpprovider.data.RecommendAuthor
import com.sina.ggt.httpprovider.data.Result
import com.sina.ggt.httpprovider.data.TeacherAndAssistantReault
import com.sina.ggt.httpprovider.data.live.OnliveUser
import com.sina.ggt.httpprovider.live.LiveApiFactory
import com.sina.ggt.httpprovider.live.data.NewCommentResult
import rx.android.schedulers.AndroidSchedulers

/**
 * Loads the publisher's live room tab: room, teachers, top ad, online count and the comment
 * stream, and follows or unfollows the publisher. Every request is dropped with the presenter.
 */
class NewLivePresenter(private val context: Context, view: NewLiveView)
    : BasePresenter<BaseModel, NewLiveView>(null, view) {

    /**
     * Follow, unfollow, comments and the ad go through liveRoomModel; the room and the online
     * count go through newLiveModel.
     */
    private val liveRoomModel = LiveRoomModel()
    private val newLiveModel = NewLiveRepository()

    fun follow(authorId: String) {
        // The view is told only on isNewSuccess with non-null data, and the author id it gets is
        // the one requested.
        addSubscription(liveRoomModel.followAuthor(authorId)
                .subscribe(object : ResultSubscriber<Result<RecommendAuthor>>() {
                    override fun onNext(result: Result<RecommendAuthor>) {
                        if (result.isNewSuccess && result.data != null) {
                            view.onFollowSuccess(authorId, result.data)
                        }
                    }
                }))
    }

    fun unfollow(authorId: String) {
        addSubscription(liveRoomModel.unfollowAuthor(authorId)
                .subscribe(object : ResultSubscriber<Result<RecommendAuthor>>() {
                    override fun onNext(result: Result<RecommendAuthor>) {
                        if (result.isNewSuccess && result.data != null) {
                            view.onUnfollowSuccess(authorId, result.data)
                        }
                    }
                }))
    }

    /**
     * Teachers come first, then the assistants; a missing room number requests nothing.
     */
    fun loadTeachers(roomNo: String?) {
        roomNo ?: return
        // Results are delivered on the main thread, where onNext calls the view.
        addSubscription(LiveApiFactory.getNewLiveApi().getTeacherAndAssistant(roomNo)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(object : ResultSubscriber<TeacherAndAssistantReault>() {
                    override fun onNext(result: TeacherAndAssistantReault) {
                        val teachers = ArrayList<LiveRoomTeacher>()
                        result.data?.teachers?.forEach {
                            // A null photo or name becomes an empty string, and the fields the
                            // response does not fill are empty too. For example, two teachers and
                            // one assistant give types 1, 1, 2 in that order.
                            teachers.add(LiveRoomTeacher(1, it.photoUrl ?: "", "", it.teacherName ?: "", "", "", "", ""))
                        }
                        result.data?.assistants?.forEach {
                            teachers.add(LiveRoomTeacher(2, it.photoUrl ?: "", "", it.teacherName ?: "", "", "", "", ""))
                        }
                        // Called even when data is null, with an empty list.
                        view.onTeachersLoaded(teachers)
                    }
                }))
    }

    fun loadRoom(roomNo: String?, periodNo: String?) {
        roomNo ?: return
        addSubscription(newLiveModel.getRoomByNumber(roomNo, periodNo)
                .subscribe(object : ResultSubscriber<Result<NewLiveRoom>>() {
                    override fun onNext(result: Result<NewLiveRoom>) {
                        // Null data gives no callback.
                        result.data?.let { view.onRoomLoaded(it) }
                    }
                }))
    }

    /**
     * The first page starts at sequence 0 of the current period.
     */
    fun loadComments(roomNo: String?) {
        loadRoomComments(roomNo, 0L, null, false)
    }

    /**
     * Continues after the last comment shown, given by its period and sequence number.
     */
    fun loadMoreComments(periodNo: String?, roomNo: String?, sequenceNo: Long) {
        loadRoomComments(roomNo, sequenceNo, periodNo, true)
    }

    /**
     * A null roomNo, or a null observable from loadRoomMessages, ends without a request.
     * isLoadMore only chooses which view callback gets the page.
     */
    private fun loadRoomComments(roomNo: String?, sequenceNo: Long, periodNo: String?, isLoadMore: Boolean) {
        roomNo ?: return
        val observable = liveRoomModel.loadRoomMessages(roomNo, sequenceNo, periodNo) ?: return
        addSubscription(observable.subscribe(object : ResultSubscriber<List<NewLiveComment>>() {
            override fun onNext(list: List<NewLiveComment>) {
                val result = NewCommentResult()
                // Each reply is copied into a new ArrayList inside a fresh NewCommentResult, so an
                // empty reply still reaches the view.
                result.list = ArrayList(list)
                if (isLoadMore) {
                    view.onCommentLoadMoreResult(result)
                } else {
                    view.onCommentResult(result)
                }
            }
        }))
    }

    fun loadAdvertisement(roomNo: String?) {
        roomNo ?: return
        addSubscription(liveRoomModel.loadTopAd(roomNo)
                .subscribe(object : ResultSubscriber<BannerDataResult>() {
                    override fun onNext(result: BannerDataResult) {
                        // Passed on unchecked, whatever its content.
                        view.onBannerResult(result)
                    }
                }))
    }

    fun loadOnliveUser(periodNo: String?, roomNo: String?) {
        roomNo ?: return
        // periodNo is not sent, so the count is requested by room number alone. It is shown only
        // on isNewSuccess with data.
        addSubscription(newLiveModel.getOnlineUserCount2(roomNo)
                .subscribe(object : ResultSubscriber<Result<OnliveUser>>() {
                    override fun onNext(result: Result<OnliveUser>) {
                        if (result.isNewSuccess && result.data != null) {
                            view.onOnliveUserLoaded(result.data)
                        }
                    }
                }))
    }
}
