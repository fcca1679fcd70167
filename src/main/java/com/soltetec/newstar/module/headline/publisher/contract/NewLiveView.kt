/*
 * Receives NewLivePresenter's results for the publisher live room tab. Successful follow and
 * unfollow calls pass back the requested author id with the server's author record.
 */
package com.soltetec.newstar.module.headline.publisher.contract

import com.nortevio.mvp.framework.presenter2.BaseView
import com.sina.ggt.httpprovider.data.BannerDataResult
import com.sina.ggt.httpprovider.data.LiveRoomTeacher
import com.sina.ggt.httpprovider.data.NewLiveRoom
import com.sina.ggt.httpprovider.data.RecommendAuthor
import com.sina.ggt.httpprovider.data.live.OnliveUser
import com.sina.ggt.httpprovider.live.data.NewCommentResult

/**
 * Callbacks of NewLivePresenter for the publisher's live room tab. Each request answers in its
 * own callback.
 */
interface NewLiveView : BaseView {

    fun onFollowSuccess(authorId: String, author: RecommendAuthor)

    fun onUnfollowSuccess(authorId: String, author: RecommendAuthor)

    fun onBannerResult(result: BannerDataResult)

    fun onCommentResult(result: NewCommentResult)

    /**
     * Receives the page after the last shown comment; onCommentResult receives the first page.
     */
    fun onCommentLoadMoreResult(result: NewCommentResult)

    /**
     * Entries whose first LiveRoomTeacher value is 1 are teachers, and those with 2 are
     * assistants.
     */
    fun onTeachersLoaded(teachers: ArrayList<LiveRoomTeacher>)

    fun onRoomLoaded(roomData: NewLiveRoom)

    fun onOnliveUserLoaded(onliveUser: OnliveUser)
}
