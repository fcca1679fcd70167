/*
 * Fetches data for a publisher page and pushes each result into a matching PublisherDetailView
 * callback. Author requests go through AuthorConcernServiceImpl, a live-room lookup goes through
 * LiveApiFactory, and the publisher details come from the new-stock API. Each load method keeps
 * its own Subscription field and cancels the previous request of that kind before it starts, so
 * only the newest response of each kind can reach the view. onDestroy cancels every one of them.
 */
package com.soltetec.newstar.module.headline.publisher.presenter

import android.content.Context
import com.nortevio.mvp.framework.model.BaseModel
import com.soltetec.newstar.base.repository.AuthorConcernServiceImpl
import com.soltetec.newstar.module.headline.publisher.view.PublisherDetailView
import com.soltetec.newstar.module.user.UserHelper
import com.soltetec.newstar.provider.framework.NBApiException
import com.soltetec.newstar.provider.framework.NBPresenter
import com.soltetec.newstar.provider.framework.ResultSubscriber
import com.soltetec.newstar.support.utils.AppConfig
import com.sina.ggt.httpprovider.HttpApiFactory
import com.sina.ggt.httpprovider.data.RecommendAuthor
import com.sina.ggt.httpprovider.data.Result
import com.sina.ggt.httpprovider.data.TeacherLiveRoomInfo
import com.sina.ggt.httpprovider.lifecycle.dispatchDefault
import com.sina.ggt.httpprovider.live.LiveApiFactory
import rx.Subscription
import rx.android.schedulers.AndroidSchedulers

class PublisherPresenter2(private var context: Context,
                          view: PublisherDetailView
) : NBPresenter<BaseModel, PublisherDetailView>(null, view) {

    private var recommendSubscription: Subscription? = null

    private var authorSubscription: Subscription? = null

    private var liveSubscription: Subscription? = null

    private var teacherRoomSubscription: Subscription? = null

    private var publisherDetailSubscription: Subscription? = null

    /**
     * Built lazily, so the service object is only created when one of the author load methods
     * first runs.
     */
    private val api by lazy {
        AuthorConcernServiceImpl()
    }

    /**
     * The base teardown runs first. The pending requests are then unsubscribed, so their responses
     * are dropped instead of being delivered to a destroyed view.
     */
    override fun onDestroy() {
        super.onDestroy()
        unsubscribeQuietly(recommendSubscription)
        unsubscribeQuietly(authorSubscription)
        unsubscribeQuietly(liveSubscription)
        unsubscribeQuietly(teacherRoomSubscription)
        unsubscribeQuietly(publisherDetailSubscription)
    }

    /**
     * A null id returns without sending a request. The request passes the id, ZERO_CODE and the
     * app package name. A response is shown only when isNewSuccess holds and data is non-null; any
     * other response is ignored without telling the view.
     */
    fun loadRecommendAuthor(authorId: String?) {
        authorId ?: return
        unsubscribeQuietly(recommendSubscription)
        recommendSubscription = api.addConcern(authorId, AuthorConcernServiceImpl.ZERO_CODE, AppConfig.getPackageName())
                .subscribe(object : ResultSubscriber<Result<RecommendAuthor>>() {
                    override fun onNext(result: Result<RecommendAuthor>) {
                        if (result.isNewSuccess() && result.data != null) {
                            view.showRecommendAuthor(authorId, result.data as RecommendAuthor)
                        }
                    }

                })
    }

    /**
     * This follows the same pattern as loadRecommendAuthor, but it calls cancelConcern and reports
     * through showAuthor. The authorId handed to the view is the same one that was requested.
     */
    fun loadAuthorInfo(authorId: String?) {
        authorId ?: return
        unsubscribeQuietly(authorSubscription)
        authorSubscription = api.cancelConcern(authorId, AuthorConcernServiceImpl.ZERO_CODE, AppConfig.getPackageName())
                .subscribe(object : ResultSubscriber<Result<RecommendAuthor>>() {
                    override fun onNext(result: Result<RecommendAuthor>) {
                        if (result.isNewSuccess() && result.data != null) {
                            view.showAuthor(authorId, result.data as RecommendAuthor)
                        }
                    }

                })
    }

    /**
     * Needs a non-null author with a non-null id. It sends the user token, the package name, the
     * author id, the timeout as a string, the room token and the optional intentRoomId. On success
     * with data, the view gets showTeacherRoom and then showRoomInfo. On an API error, or on an
     * unsuccessful or empty result, it gets showTeacherRoom with null info instead.
     */
    fun loadTeacherRoom(author: RecommendAuthor?, intentRoomId: String?) {
        author?.id ?: return
        unsubscribeQuietly(teacherRoomSubscription)
        teacherRoomSubscription = LiveApiFactory.getTextLiveHistoryNews().getSinglePublisherRoom(UserHelper.getInstance().user.token,
                AppConfig.getPackageName(),
                author.id,
                AppConfig.getTimeout().toString(),
                UserHelper.getInstance().roomToken,
                intentRoomId
        ).dispatchDefault().subscribe(object : ResultSubscriber<Result<TeacherLiveRoomInfo>>() {
            override fun onApiError(e: NBApiException?) {
                super.onApiError(e)
                view?.showTeacherRoom(author, null)
            }

            override fun onNext(result: Result<TeacherLiveRoomInfo>) {
                if (result.isNewSuccess() && result.data != null) {
                    view.showTeacherRoom(author, result.data as TeacherLiveRoomInfo)
                    view.showRoomInfo(result.data as TeacherLiveRoomInfo)
                } else {
                    view.showTeacherRoom(author, null)
                }
            }
        })
    }

    /**
     * flag is not read here; it is passed straight to showAuthorDetail. Results are observed on
     * the Android main thread. onNext forwards result.data without checking isNewSuccess, so the
     * view may receive null. An API error only triggers hideLoading2.
     */
    fun loadPublisherDetail(publisherId: String?, flag: Boolean) {
        publisherId ?: return
        unsubscribeQuietly(publisherDetailSubscription)
        publisherDetailSubscription = HttpApiFactory.getNewStockApi().getPublisherDetail(
                publisherId,
                UserHelper.getInstance().token,
                AppConfig.getTimeout().toString())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(object : ResultSubscriber<Result<RecommendAuthor>>() {
                    override fun onApiError(e: NBApiException?) {
                        super.onApiError(e)
                        view?.hideLoading2()
                    }

                    override fun onNext(result: Result<RecommendAuthor>) {
                        view.showAuthorDetail(flag, result.data)
                    }
                })
    }

    /**
     * Skips null subscriptions and ones that are already unsubscribed, so it can be called
     * repeatedly on the same field.
     */
    fun unsubscribeQuietly(subscription: Subscription?) {
        if (subscription != null && !subscription.isUnsubscribed) {
            subscription.unsubscribe()
        }
    }
}
