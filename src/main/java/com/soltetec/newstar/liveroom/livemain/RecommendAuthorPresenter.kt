/*
 * Loads author data for RecommendAuthorView through a RecommendAuthorModel and registers each
 * request with addSubscription. loadAuthorById keeps only its latest request in
 * authorSubscription, passing the previous one to removeSubscription before starting another.
 * loadAuthor shows whatever the reply holds. If the room has a periodNo, it then reports the visit
 * through loadPeriodInfo, which runs only for logged-in users and ignores the reply.
 */
package com.soltetec.newstar.liveroom.livemain

import com.nortevio.appframework.BasePresenter
import com.soltetec.newstar.base.router.UserManager
import com.soltetec.newstar.liveroom.net.ResultSubscriber
import com.sina.ggt.httpprovider.data.NewLiveRoom
import com.sina.ggt.httpprovider.data.RecommendAuthor
import com.sina.ggt.httpprovider.data.Result

class RecommendAuthorPresenter(view: RecommendAuthorView) : BasePresenter<RecommendAuthorModel, RecommendAuthorView>(RecommendAuthorModel(), view) {
    // 主播信息订阅
    private var authorSubscription: rx.Subscription? = null

    fun loadAuthorById(authorId: String?) {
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


    fun loadPeriodInfo(roomId: String, periodNo: String) {
        if (!UserManager.isLogin()) {
            return
        }
        addSubscription(model.followRoom(roomId, periodNo)
                .subscribe(AuthorPeriodSubscriber()))
    }


    private class AuthorPeriodSubscriber : ResultSubscriber<Result<String>>() {
        override fun onNext(result: Result<String>?) {
        }
    }

    fun loadAuthorDetail(roomId: String) {
        addSubscription(model.fetchRoomTeacher(roomId)
                .subscribe(object : ResultSubscriber<Result<RecommendAuthor>>() {
                    // A null reply or null data shows nothing.
                    override fun onNext(result: Result<RecommendAuthor>?) {
                        result?.run {
                            data?.run {
                                view.showAuthor(this)
                            }
                        }
                    }
                }))
    }

    /**
     * Unlike LiveRoomPresenter.loadAuthor, there is no isNewSuccess check, and the visit report is
     * attempted whatever the reply holds, as long as a periodNo exists.
     */
    fun loadAuthor(authorId: String, liveRoom: NewLiveRoom) {
        addSubscription(model.followAuthor(authorId)
                .subscribe(object : ResultSubscriber<Result<RecommendAuthor>>() {
                    override fun onNext(result: Result<RecommendAuthor>?) {
                        result?.run {
                            // run returns the Unit from showRecommendAuthor, which is never null,
                            // so the elvis branch runs only for a null result, and the view then
                            // gets null.
                            view.showRecommendAuthor(data)
                        } ?: view.showRecommendAuthor(null)

                        liveRoom.periodBean?.periodNo?.run {
                            loadPeriodInfo(liveRoom.roomId, this)
                        }
                    }
                }))
    }
}
