/*
 * Wraps the network calls a live room screen needs: following or unfollowing an author, following
 * a room by posting a room message, and resolving the room's teacher into a full publisher
 * profile. Follow and unfollow go through one lazily built concern service. Room and teacher calls
 * go through the shared API holder, and only the teacher lookup moves delivery to the main thread.
 */
package com.soltetec.newstar.liveroom

import com.nortevio.mvp.framework.model.ModelHelper
import com.soltetec.newstar.base.repository.AuthorConcernService
import com.soltetec.newstar.base.repository.AuthorConcernServiceImpl
import com.soltetec.newstar.base.router.UserManager
import com.soltetec.newstar.liveroom.display.LiveRouter
import com.soltetec.newstar.liveroom.support.LiveApiHolder
import com.sina.ggt.httpprovider.data.RecommendAuthor
import com.sina.ggt.httpprovider.data.Result

open class LiveRoomModel : ModelHelper() {

    /**
     * Built on the first getServiceApi call and reused afterwards. Kotlin's default lazy is
     * synchronized, so concurrent first calls still share one instance.
     */
    private val serviceLazy = lazy { AuthorConcernServiceImpl() }

    fun followAuthor(authorId: String): rx.Observable<Result<RecommendAuthor>> {
        return getServiceApi().addConcern(authorId, AuthorConcernServiceImpl.getConcernType(), UserManager.getAppPackageName())
    }

    fun unfollowAuthor(authorId: String): rx.Observable<Result<RecommendAuthor>> {
        return getServiceApi().cancelConcern(authorId, AuthorConcernServiceImpl.getConcernType(), UserManager.getAppPackageName())
    }

    private fun fetchPublisherDetail(publisherId: String): rx.Observable<Result<RecommendAuthor>> {
        return LiveApiHolder.getStockApi().getPublisherDetail(publisherId, UserManager.getUser().token, UserManager.getServiceName())
    }

    fun fetchRoomTeacher(roomId: String): rx.Observable<Result<RecommendAuthor>> {
        // Takes the teacherNo of the first teacher in the list. An empty list makes the index
        // throw, which ends the stream with an error instead of a result.
        return LiveApiHolder.getLiveApi()
            .getTeachersByRoomId(LiveRouter.getServiceId(), roomId, 0)
            .flatMap{ fetchPublisherDetail(it.data[0].teacherNo) }
            .observeOn(rx.android.schedulers.AndroidSchedulers.mainThread())
    }

    /**
     * A follow is sent as a room message with type "follow" and thumb-up type "1", authenticated
     * by the user's room token.
     */
    fun followRoom(roomId: String, periodNo: String): rx.Observable<Result<String>> {
        return sendRoomMessage(roomId, periodNo, "follow", "1")
    }

    fun sendRoomMessage(
        roomId: String,
        periodNo: String,
        type: String,
        thumbUpType: String
    ): rx.Observable<Result<String>> {
        return LiveApiHolder.getLiveApi()
            .sendDynamicMessage(roomId, periodNo, type, thumbUpType, UserManager.getUser().roomToken)
    }

    fun getServiceApi(): AuthorConcernService {
        return serviceLazy.value
    }

    companion object
}
