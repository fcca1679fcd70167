/*
 * Loads the data for a live-room screen. Each load method starts one request, keeps its
 * Subscription in a field of its own and passes the received data to LiveRoomView. Before a
 * request is sent again, the previous one of the same kind is unsubscribed, so a late response
 * from an older call cannot reach the view after a newer one has started. Every subscription is
 * also handed to addSubscription from BasePresenter. Comment responses pass through CommentMapper
 * and DateFilter, and teacher lists are built with buildTeacher, which tags each entry's id with a
 * role code.
 */
package com.soltetec.newstar.module.headline.publisher.presenter

import android.content.Context
import com.nortevio.appframework.BasePresenter
import com.nortevio.mvp.framework.model.BaseModel
import com.soltetec.newstar.base.repository.AuthorConcernServiceImpl
import com.soltetec.newstar.module.headline.publisher.view.LiveRoomView
import com.soltetec.newstar.module.newlive.NewLiveRepository
import com.soltetec.newstar.module.user.UserHelper
import com.soltetec.newstar.provider.framework.NBApiException
import com.soltetec.newstar.provider.framework.ResultSubscriber
import com.soltetec.newstar.support.utils.AppConfig
import com.sina.ggt.httpprovider.data.LiveRoomTeacher
import com.sina.ggt.httpprovider.data.NewLiveComment
import com.sina.ggt.httpprovider.data.NewLiveRoom
import com.sina.ggt.httpprovider.data.RecommendAuthor
import com.sina.ggt.httpprovider.data.Result
import com.sina.ggt.httpprovider.data.TeacherAndAssistantReault
import com.sina.ggt.httpprovider.data.live.OnliveUser
import com.sina.ggt.httpprovider.live.LiveApiFactory
import com.sina.ggt.httpprovider.live.data.NewCommentResult
import rx.Observable
import rx.Subscription
import rx.android.schedulers.AndroidSchedulers
import rx.functions.Func1

class PublisherPresenter(private var context: Context, view: LiveRoomView)
    : BasePresenter<BaseModel, LiveRoomView>(null, view) {

    /**
     * There is one field per request kind, and each holds only the latest subscription so it can
     * be cancelled when the same load is called again.
     */
    private var recommendAuthorSubscription: Subscription? = null
    private var authorInfoSubscription: Subscription? = null
    private var liveCommentSubscription: Subscription? = null
    private var liveRoomSubscription: Subscription? = null
    private var onliveUserSubscription: Subscription? = null
    private var teacherSubscription: Subscription? = null

    /**
     * A null authorId sends nothing and leaves any earlier request running. The call goes through
     * addConcern with ZERO_CODE and the app package name. The view is updated only when
     * isNewSuccess holds and data is non-null, so a failed or empty result leaves it unchanged.
     */
    fun loadRecommendAuthor(authorId: String?) {
        if (authorId != null) {
            recommendAuthorSubscription?.unsubscribe()
            recommendAuthorSubscription = requestModel.addConcern(authorId, AuthorConcernServiceImpl.ZERO_CODE, AppConfig.getPackageName())
                    .subscribe(object : ResultSubscriber<Result<RecommendAuthor>>() {
                        override fun onNext(result: Result<RecommendAuthor>) {
                            if (result.isNewSuccess && result.data != null) {
                                view.showRecommendAuthor(authorId, result.data)
                            }
                        }
                    }).apply {
                addSubscription(this)
            }
        }
    }

    /**
     * This follows the same flow as loadRecommendAuthor but goes through cancelConcern and shows
     * the result with showAuthor.
     */
    fun loadAuthorInfo(authorId: String?) {
        if (authorId != null) {
            authorInfoSubscription?.unsubscribe()
            authorInfoSubscription = requestModel.cancelConcern(authorId, AuthorConcernServiceImpl.ZERO_CODE, AppConfig.getPackageName())
                    .subscribe(object : ResultSubscriber<Result<RecommendAuthor>>() {
                        override fun onNext(result: Result<RecommendAuthor>) {
                            if (result.isNewSuccess && result.data != null) {
                                view.showAuthor(authorId, result.data)
                            }
                        }
                    }).apply {
                addSubscription(this)
            }
        }
    }

    /**
     * 加载并拉取直播窗口评论
     *
     * @param roomId 直播窗口id
     * @param time   加载时间
     */
    fun loadLiveComments(roomId: String?, time: Long, lastId: String?) {
        // Each response is flattened into single comments. Comments rejected by
        // NewLiveComment.filterDate are dropped, and toList gathers the rest into one list, so
        // onNext runs once per request with the whole batch on the main thread.
        liveCommentSubscription?.unsubscribe()
        liveCommentSubscription = LiveApiFactory.getTextLiveHistoryNews()
                .getLiveCommentListData(roomId,
                        AppConfig.getTimeout(),
                        lastId,
                        "com.soltetec.uranus",
                        UserHelper.getInstance().token)
                .flatMap(CommentMapper)
                .filter(DateFilter)
                .toList()
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(object : ResultSubscriber<List<NewLiveComment>?>() {
                    // An API error and an empty batch both fall back to refreshLiveRoom, so the
                    // view reloads the room instead of showing no comments.
                    override fun onApiError(exception: NBApiException) {
                        super.onApiError(exception)
                        view.refreshLiveRoom()
                    }

                    override fun onNext(list: List<NewLiveComment>?) {
                        if (list.isNullOrEmpty()) {
                            view.refreshLiveRoom()
                        } else {
                            view.showLiveComments(list.toList())
                        }
                    }
                })
                .apply {
                    addSubscription(this)
                }
    }

    /**
     *  加载在线人数
     *
     * @param roomId 直播窗口
     */
    fun loadOnliveUser(roomId: String?) {
        // A null roomId skips the request. The count is shown only for a successful result that
        // carries data.
        if (roomId != null) {
            onliveUserSubscription?.unsubscribe()
            onliveUserSubscription = newLiveModel.getOnlineUserCount2(roomId)
                    .subscribe(object : ResultSubscriber<Result<OnliveUser>>() {
                        override fun onNext(result: Result<OnliveUser>) {
                            if (result.isNewSuccess && result.data != null) {
                                val candidate = result.data!!
                                view.showOnliveUser(candidate)
                            }
                        }
                    }).apply {
                        addSubscription(this)
                    }
        }
    }

    fun loadLiveRoom(id: String?, pwd: String?) {
        if (id != null) {
            liveRoomSubscription?.unsubscribe()
            liveRoomSubscription = newLiveModel.getRoomByNumber(id, pwd)
                    .subscribe(object : ResultSubscriber<Result<NewLiveRoom>>() {
                        override fun onNext(result: Result<NewLiveRoom>) {
                            // Any non-null data is shown without checking isNewSuccess.
                            result.data?.apply {
                                view.showLiveRoom(this)
                            }
                        }
                    })
                    .apply {
                        addSubscription(this)
                    }
        }
    }

    /**
     * 加载并拉取老师+助理
     *
     * @param roomId 直播窗口id
     */
    fun loadTeachersAndAssistants(roomId: String?) {
        if (roomId != null) {
            teacherSubscription?.unsubscribe()
            teacherSubscription = LiveApiFactory.getNewLiveApi()
                    .getTeacherAndAssistant(roomId)
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(object : ResultSubscriber<TeacherAndAssistantReault>() {
                        override fun onNext(listResult: TeacherAndAssistantReault) {
                            // Teachers are added first, in server order, each tagged with id 1 by
                            // buildTeacher.
                            val teachers = ArrayList<LiveRoomTeacher>()
                            for (i in 0 until listResult.data?.teachers!!.size) {
                                teachers.add(buildTeacher(listResult, 1, i))
                            }

                            // A single assistant is appended at the end with id 3. For example,
                            // teachers T0 and T1 with assistant A0 give [T0(1), T1(1), A0(3)].
                            if (listResult.data?.assistants != null && listResult.data?.assistants!!.size == 1) {
                                for (i in 0 until listResult.data?.assistants!!.size) {
                                    teachers.add(buildTeacher(listResult, 3, i))
                                }
                            } else if (listResult!!.data?.assistants != null && listResult.data?.assistants!!.size > 1) {
                                // With several assistants, only the first two are used: assistant
                                // 0 goes to the front with id 2, and assistant 1 to index 2 (or
                                // the end when the list is shorter) with id 3. Teachers T0, T1
                                // and assistants A0, A1, A2 give [A0(2), T0(1), A1(3), T1(1)].
                                teachers.add(0, buildTeacher(listResult, 2, 0))
                                // With no teachers, the list holds only A0 at this point, so
                                // minOf(2, 1) puts A1 at index 1, giving [A0(2), A1(3)].
                                teachers.add(minOf(2, teachers.size), buildTeacher(listResult, 3, 1))
                            }
                            view.showLiveRoomTeachers(teachers)
                        }
                    })
                    .apply {
                        addSubscription(this)
                    }
        }
    }


    // type 1 reads the teacher at index i, any other type reads the assistant at index i
    fun buildTeacher(listResult: TeacherAndAssistantReault, type: Int, i: Int): LiveRoomTeacher {
        // The entry starts blank, and only the photo, name and id are filled in. A null photoUrl
        // or teacherName is replaced by an empty string.
        val teacher = LiveRoomTeacher(0, "", "", "", "", "", "", "")
        if (type == 1) {
            teacher.photoUrl = listResult!!.data!!.teachers!![i].photoUrl ?: ""
            teacher.teacherName = listResult!!.data!!.teachers!![i].teacherName ?: ""
        } else {
            teacher.photoUrl = listResult!!.data!!.assistants!![i].photoUrl ?: ""
            teacher.teacherName = listResult!!.data!!.assistants!![i].teacherName ?: ""
        }
        // The id carries the role code passed in by the caller (1, 2 or 3 in
        // loadTeachersAndAssistants) rather than a value from the response.
        teacher.id = type.toLong()

        return teacher
    }

    /**
     * This is created on first access, which is the first loadOnliveUser or loadLiveRoom call with
     * a non-null id.
     */
    private val newLiveModel: NewLiveRepository by lazy { NewLiveRepository() }

    /**
     * This is created on the first loadRecommendAuthor or loadAuthorInfo call with a non-null
     * authorId.
     */
    private val requestModel: AuthorConcernServiceImpl by lazy { AuthorConcernServiceImpl() }

    /**
     * Turns one response into a stream of its comments, so the later filter sees them one at a
     * time.
     */
    private object CommentMapper : Func1<NewCommentResult, Observable<out NewLiveComment>> {
        override fun call(result: NewCommentResult): Observable<out NewLiveComment> {
            return Observable.from(result.data)
        }
    }

    /**
     * Keeps a comment only when NewLiveComment.filterDate returns true for it.
     */
    private object DateFilter : Func1<NewLiveComment, Boolean> {
        override fun call(comment: NewLiveComment): Boolean {
            return NewLiveComment.filterDate(comment)
        }
    }
}
