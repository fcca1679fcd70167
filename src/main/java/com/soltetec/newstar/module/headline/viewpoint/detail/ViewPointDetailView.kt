/*
 * Declares the callbacks ViewPointDetailPresenter uses to return results: a video URL with its
 * player and position, the loaded detail, a review page with its refresh flag, and a load failure.
 */
package com.soltetec.newstar.module.headline.viewpoint.detail

import com.nortevio.mvp.framework.presenter2.BaseView
import com.sina.ggt.httpprovider.data.viewpoint.ViewPointInfo
import com.sina.ggt.httpprovider.data.viewpoint.ViewPointReviewsInfo
import com.sina.ggt.ytxplayer.player.YtxPlayerView

interface ViewPointDetailView : BaseView {

    fun showVideo(playerView: YtxPlayerView, position: Int, url: String)

    fun showViewPointDetail(viewPointInfo: ViewPointInfo)

    fun showReviews(viewPointReviewsInfos: List<ViewPointReviewsInfo>, isRefresh: Boolean)

    fun showLoadError()

}
