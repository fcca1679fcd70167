/*
 * Runs the viewpoint feed screen: paging, follow and unfollow of authors, like and unlike, audio
 * and video playback, and hit counting. Each action starts an Rx call and registers it with
 * addSubscription on DisposablePresenter, then reports back through ViewPointView or shows a
 * toast. Follow results are also posted on EventBus as BadgeInfo for other listeners. The
 * presenter has no model of its own (null is passed to the base class); the model and the two
 * services are created lazily on first use.
 */
package com.soltetec.newstar.module.headline.viewpoint

import androidx.fragment.app.FragmentActivity
import com.nortevio.mvp.framework.model.BaseModel
import com.lzx.starrysky.manager.MusicManager
import com.lzx.starrysky.model.SongInfo
import com.soltetec.newstar.base.event2.BadgeInfo
import com.soltetec.newstar.base.provider.framework.DisposablePresenter
import com.soltetec.newstar.base.repository.AuthorConcernService
import com.soltetec.newstar.base.repository.AuthorConcernServiceImpl
import com.soltetec.newstar.base.repository.ViewPointService
import com.soltetec.newstar.base.repository.ViewPointServiceImpl
import com.soltetec.newstar.base.support.widget.ThumbUpView
import com.soltetec.newstar.module.user.UserHelper
import com.soltetec.newstar.provider.framework.NBApiException
import com.soltetec.newstar.provider.framework.ResultSubscriber
import com.soltetec.newstar.support.utils.AppConfig
import com.soltetec.newstar.support.utils.SongPlaybackHelper
import com.soltetec.newstar.support.utils.ToastUtils2
import com.sina.ggt.httpprovider.HttpApiFactory
import com.sina.ggt.httpprovider.data.RecommendAuthor
import com.sina.ggt.httpprovider.data.RecommendVideoUrl
import com.sina.ggt.httpprovider.data.Result
import com.sina.ggt.httpprovider.data.viewpoint.ViewPointInfo
import com.sina.ggt.ytxplayer.player.YtxPlayerView
import org.greenrobot.eventbus.EventBus

class ViewPointPresenter(view: ViewPointView) : DisposablePresenter<BaseModel, ViewPointView>(null, view) {
    /**
     * Lazy creation means the model, follow service and like service are built only when an action
     * first needs them.
     */
    private val viewPointModel: ViewPointModel by lazy {
        ViewPointModel()
    }
    private val followApi: AuthorConcernService by lazy {
        AuthorConcernServiceImpl()
    }
    private val likeApi: ViewPointService by lazy {
        ViewPointServiceImpl()
    }

    /**
     * Author identity is creatorCode; the success subscriber posts BadgeInfo with state 1 only
     * when the result reports isNewSuccess.
     */
    fun follow(viewPointInfo: ViewPointInfo) {
        addSubscription(
                followApi.addConcern(
                        viewPointInfo.creatorCode,
                        AuthorConcernServiceImpl.ZERO_CODE,
                        AppConfig.getPackageName())
                        .subscribe(FollowSuccessSubscriber(viewPointInfo))
        )
    }

    /**
     * This mirrors follow, and its subscriber posts state 0 on success.
     */
    fun unfollow(viewPointInfo: ViewPointInfo) {
        addSubscription(
                followApi.cancelConcern(
                        viewPointInfo.creatorCode,
                        AuthorConcernServiceImpl.ZERO_CODE,
                        AppConfig.getPackageName())
                        .subscribe(UnfollowSuccessSubscriber(viewPointInfo)))
    }

    /**
     * 播放音乐
     */
    fun playSong(activity: FragmentActivity?, info: SongInfo) {
        // The URL lookup is delegated to SongPlaybackHelper, and PlaySongCallback starts playback
        // by songId once the song is ready.
        addSubscription(
                SongPlaybackHelper.fetchViewPointMediaUrl(activity, info, PlaySongCallback()))
    }

    /**
     * position travels unchanged to playVideo so the view can tell which list row the player
     * belongs to.
     */
    fun loadVideo(ytxPlayerView: YtxPlayerView, position: Int, videoId: String, videoType: String) {
        addSubscription(
                HttpApiFactory.getNewStockApi().getViewPointMediaUrl(videoId, videoType)
                        .observeOn(rx.android.schedulers.AndroidSchedulers.mainThread())
                        .subscribe(object : ResultSubscriber<Result<RecommendVideoUrl>>() {
                            override fun onNext(result: Result<RecommendVideoUrl>) {
                                // result.data is dereferenced without a null check, so this relies
                                // on the server always returning data for a successful call.
                                val url: String = result.data.url
                                this@ViewPointPresenter.view.playVideo(ytxPlayerView, position, url)
                            }

                            override fun onApiError(e: NBApiException?) {
                                super.onApiError(e)
                                ToastUtils2.showToast("视频加载失败，请重试")
                            }
                        })
        )
    }

    /**
     * The request always uses type 0; isRefresh is only forwarded so the view can decide between
     * replacing and appending.
     */
    fun loadViewPoints(isRefresh: Boolean, pageNum: Int, lastId: String?) {
        addSubscription(
                viewPointModel.getViewPoint2(0, pageNum, lastId)
                        .subscribe(object : ResultSubscriber<List<ViewPointInfo>>() {
                            // This receives the one gathered list per page produced by
                            // getViewPoint2.
                            override fun onNext(result: List<ViewPointInfo>) {
                                this@ViewPointPresenter.view.showViewPoints(isRefresh, result)
                            }

                            // A failed page reaches the view only through onLoadFailed, after the
                            // base handler has run.
                            override fun onApiError(e: NBApiException?) {
                                super.onApiError(e)
                                this@ViewPointPresenter.view.onLoadFailed()
                            }
                        })
        )
    }

    /**
     * The view is told only when isNewSuccess holds; a null or unsuccessful result shows the
     * server message instead.
     */
    fun likeViewPoint(thumbUpView: ThumbUpView, data: ViewPointInfo) {
        addSubscription(
                likeApi.likeViewPoint(UserHelper.getInstance().token, data.id)
                        .subscribe(object : ResultSubscriber<Result<*>?>() {
                            override fun onNext(result: Result<*>?) {
                                if (result != null && result.isNewSuccess) {
                                    view.onLikeSuccess(thumbUpView, data)
                                } else {
                                    ToastUtils2.showToast(result?.message)
                                }
                            }

                            override fun onApiError(e: NBApiException?) {
                                super.onApiError(e)
                                ToastUtils2.showToast("点赞失败")
                            }
                        })
        )
    }

    /**
     * This mirrors likeViewPoint but calls unlikeViewPoint2 and reports through onUnlikeSuccess.
     */
    fun unlikeViewPoint(thumbUpView: ThumbUpView, data: ViewPointInfo) {
        addSubscription(
                likeApi.unlikeViewPoint2(UserHelper.getInstance().token, data.id)
                        .subscribe(object : ResultSubscriber<Result<*>?>() {
                            override fun onNext(result: Result<*>?) {
                                if (result!= null && result.isNewSuccess) {
                                    view.onUnlikeSuccess(thumbUpView, data)
                                } else {
                                    ToastUtils2.showToast(result?.message)
                                }
                            }

                            override fun onApiError(e: NBApiException?) {
                                super.onApiError(e)
                                ToastUtils2.showToast("取消点赞失败")
                            }
                        })
        )
    }

    /**
     * The hit is recorded with the current token and the configured timeout, and the response is
     * ignored by HitCountSubscriber.
     */
    fun recordHit(data: ViewPointInfo) {
        val api = HttpApiFactory.getNewStockApi()
        addSubscription(
                api.getViewPointHitCount(data.id, UserHelper.getInstance().token, AppConfig.getTimeout())
                        .observeOn(rx.android.schedulers.AndroidSchedulers.mainThread())
                        .subscribe(HitCountSubscriber())
        )
    }

    /**
     * 关注成功
     */
    class FollowSuccessSubscriber(private val info: ViewPointInfo) : ResultSubscriber<Result<RecommendAuthor>>() {
        /**
         * Nothing is posted when the result is not isNewSuccess, so listeners only see confirmed
         * follows.
         */
        override fun onNext(result: Result<RecommendAuthor>) {
            if (result.isNewSuccess) {
                EventBus.getDefault().post(BadgeInfo(info.creatorCode, 1))
            }
        }
    }

    /**
     * 取关回调
     */
    class UnfollowSuccessSubscriber(private val info: ViewPointInfo) : ResultSubscriber<Result<RecommendAuthor>>() {
        override fun onNext(result: Result<RecommendAuthor>) {
            if (result.isNewSuccess) {
                EventBus.getDefault().post(BadgeInfo(info.creatorCode, 0))
            }
        }
    }

    /**
     * 音乐播放
     */
    class PlaySongCallback : SongPlaybackHelper.OnSongReadyListener {
        /**
         * Playback is started through MusicManager using the songId of the song that is ready.
         */
        override fun onSongReady(info: SongInfo) {
            MusicManager.getInstance().playMusicById(info.songId)
        }
    }

    /**
     * 热度统计
     */
    class HitCountSubscriber : ResultSubscriber<Result<*>?>() {
        /**
         * This is left empty, so a hit-count response has no visible effect.
         */
        override fun onNext(result: Result<*>?) {}
    }
}
