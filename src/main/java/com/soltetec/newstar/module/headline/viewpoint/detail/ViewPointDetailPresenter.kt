/*
 * Drives the viewpoint detail screen. Each public method starts one request through
 * ViewPointDetailModel, ViewPointServiceImpl or AuthorConcernServiceImpl and registers it with
 * addSubscription. Detail, review and video results go back to ViewPointDetailView. Like and
 * follow outcomes are instead posted on the default EventBus as FlaggedString or BadgeInfo events
 * keyed by viewpoint id or creator code. Comment likes and hit counts use empty handlers, so their
 * responses and errors never reach the view.
 */
package com.soltetec.newstar.module.headline.viewpoint.detail

import com.soltetec.newstar.event.FlaggedString
import com.soltetec.newstar.base.event2.BadgeInfo
import com.soltetec.newstar.base.repository.AuthorConcernServiceImpl
import com.soltetec.newstar.base.repository.ViewPointServiceImpl
import com.soltetec.newstar.module.user.UserHelper
import com.soltetec.newstar.provider.framework.NBApiException
import com.soltetec.newstar.provider.framework.NBPresenter
import com.soltetec.newstar.provider.framework.ResultSubscriber
import com.soltetec.newstar.support.utils.AppConfig
import com.soltetec.newstar.support.utils.ToastUtils2
import com.sina.ggt.httpprovider.data.RecommendAuthor
import com.sina.ggt.httpprovider.data.RecommendVideoUrl
import com.sina.ggt.httpprovider.data.Result
import com.sina.ggt.httpprovider.data.viewpoint.ViewPointInfo
import com.sina.ggt.httpprovider.data.viewpoint.ViewPointReviewsInfo
import com.sina.ggt.ytxplayer.player.YtxPlayerView
import org.greenrobot.eventbus.EventBus

class ViewPointDetailPresenter(view: ViewPointDetailView) : NBPresenter<ViewPointDetailModel, ViewPointDetailView>(ViewPointDetailModel(), view) {

    /**
     * Both services are built lazily, on first use, so a presenter whose methods for them are
     * never called never creates them.
     */
    private val viewPointModel: ViewPointServiceImpl by lazy {
        ViewPointServiceImpl()
    }
    private val authorModel: AuthorConcernServiceImpl by lazy {
        AuthorConcernServiceImpl()
    }

    /**
     * 去掉点赞
     */
    fun unlikeViewPoint(viewPointInfo: ViewPointInfo, newsId: String) {
        val token = UserHelper.getInstance().token
        // Goes through unlikeViewPoint2. The subscriber posts FlaggedString with false on every
        // emitted result without checking a success flag, unlike the author subscribers.
        addSubscription(viewPointModel.unlikeViewPoint2(token, newsId).subscribe(UnlikeViewPointSubscriber(viewPointInfo)))
    }

    /**
     * 取消关注作者
     */
    fun unfollowAuthor(viewPointInfo: ViewPointInfo) {
        val creatorCode = viewPointInfo.creatorCode
        val concernCode = AuthorConcernServiceImpl.ZERO_CODE
        val appPackageName = AppConfig.getPackageName()
        // Calls addConcern with the creator code and ZERO_CODE. UnfollowAuthorSubscriber posts
        // BadgeInfo with 1 only when the result reports isNewSuccess.
        addSubscription(authorModel.addConcern(creatorCode, concernCode, appPackageName).subscribe(UnfollowAuthorSubscriber(viewPointInfo)))
    }

    /**
     * 加载阅读量
     */
    fun loadHitCount(newsId: String) {
        // The response is discarded. The empty error lambda keeps a failed request from surfacing
        // as an unhandled Rx error.
        addSubscription(model.getHitCount(newsId).subscribe({}, {}))
    }

    /**
     * 点赞
     */
    fun likeViewPoint(viewPointInfo: ViewPointInfo, newsId: String) {
        val token = UserHelper.getInstance().token
        addSubscription(viewPointModel.likeViewPoint(token, newsId).subscribe(LikeViewPointSubscriber(viewPointInfo)))
    }

    /**
     * 关注作者
     */
    fun followAuthor(viewPointInfo: ViewPointInfo) {
        val creatorCode = viewPointInfo.creatorCode
        val concernCode = AuthorConcernServiceImpl.ZERO_CODE
        val appPackageName = AppConfig.getPackageName()
        // Calls cancelConcern with the same arguments as unfollowAuthor. AuthorFollowSubscriber
        // posts BadgeInfo with 0 only on an isNewSuccess result.
        addSubscription(authorModel.cancelConcern(creatorCode, concernCode, appPackageName).subscribe(AuthorFollowSubscriber(viewPointInfo)))
    }

    /**
     * 评论点赞
     */
    fun likeComment(newsId: String, id: String) {
        // Neither success nor failure is reported back, so the view gets no confirmation of the
        // like.
        addSubscription(model.likeComment(newsId, id).subscribe({}, {}))
    }

    /**
     * 去掉评论点赞
     */
    fun unlikeComment(newsId: String, id: String) {
        addSubscription(model.unlikeComment(newsId, id).subscribe({}, {}))
    }

    /**
     * The player view and position are carried through unchanged and handed back to showVideo
     * together with the fetched URL.
     */
    fun playVideo(ytxPlayerView: YtxPlayerView, position: Int, videoId: String, videoType: String) {
        addSubscription(model.getMediaUrl(videoId, videoType).subscribe(object : ResultSubscriber<Result<RecommendVideoUrl>>() {
            override fun onApiError(exception: NBApiException) {
                super.onApiError(exception)
                // Runs after the base error handling. The user sees a retry toast and nothing is
                // sent to the view.
                ToastUtils2.showToast("视频加载失败，请重试")
            }

            override fun onNext(result: Result<RecommendVideoUrl>) {
                val url = result.data.url
                view.showVideo(ytxPlayerView, position, url)
            }
        }))
    }

    /**
     * 加载评论
     */
    fun loadReviews(mNewsId: String, lastId: String?, sort: String, page: Int, pageSize: Int, isRefresh: Boolean) {
        // isRefresh is echoed back to showReviews with the page, so the view knows whether this
        // result came from a refresh.
        addSubscription(model.getCommentList(mNewsId, lastId, sort, page, pageSize, isRefresh)
                .subscribe(object : ResultSubscriber<Result<List<ViewPointReviewsInfo>>>() {
                    override fun onApiError(exception: NBApiException) {
                        super.onApiError(exception)
                    }

                    override fun onNext(listResult: Result<List<ViewPointReviewsInfo>>) {
                        view.showReviews(listResult.data, isRefresh)
                    }
                }))
    }

    /**
     * 加载观点数据
     */
    fun loadViewPointDetail(newsId: String) {
        addSubscription(model.getViewPointDetail(newsId).subscribe(object : ResultSubscriber<Result<ViewPointInfo>>() {
            // This override does not call super, unlike the other subscribers, so showLoadError is
            // the only reaction to a failed detail load.
            override fun onApiError(exception: NBApiException?) {
                view.showLoadError()
            }

            override fun onNext(viewPointInfo: Result<ViewPointInfo>) {
                // The data arrives after the model's filter has run, so specialTopicStocks holds
                // at most eight normalized stocks whenever stockList was present.
                view.showViewPointDetail(viewPointInfo.data)
            }
        }))
    }


    /**
     * A nested, non-inner class, so it keeps no reference to the presenter and holds the
     * ViewPointInfo only to read its id.
     */
    private class LikeViewPointSubscriber(private val info: ViewPointInfo) : ResultSubscriber<Result<*>>() {

        override fun onApiError(exception: NBApiException) {
            super.onApiError(exception)
        }

        override fun onNext(result: Result<*>) {
            // true tells EventBus subscribers that this viewpoint id is now liked.
            EventBus.getDefault().post(FlaggedString(info.id, true))
        }
    }

    private class UnlikeViewPointSubscriber(private val info: ViewPointInfo) : ResultSubscriber<Result<*>>() {

        override fun onApiError(exception: NBApiException) {
            super.onApiError(exception)
        }

        override fun onNext(result: Result<*>) {
            EventBus.getDefault().post(FlaggedString(info.id, false))
        }
    }

    /**
     * Only successful results post an event; failures fall through to ResultSubscriber's default
     * handling.
     */
    private class AuthorFollowSubscriber(private val info: ViewPointInfo) : ResultSubscriber<Result<RecommendAuthor>>() {

        override fun onNext(recommendAuthorResult: Result<RecommendAuthor>) {
            if (recommendAuthorResult.isNewSuccess) {
                EventBus.getDefault().post(BadgeInfo(info.creatorCode, 0))
            }
        }
    }

    private class UnfollowAuthorSubscriber(private val info: ViewPointInfo) : ResultSubscriber<Result<RecommendAuthor>>() {

        override fun onNext(recommendAuthorResult: Result<RecommendAuthor>) {
            if (recommendAuthorResult.isNewSuccess) {
                EventBus.getDefault().post(BadgeInfo(info.creatorCode, 1))
            }
        }
    }
}
