/*
 * Callbacks the presenter uses to hand loaded pages, video URLs, load failures and confirmed like
 * or unlike results back to the screen.
 */
package com.soltetec.newstar.module.headline.viewpoint

import com.nortevio.mvp.framework.presenter2.BaseView
import com.soltetec.newstar.base.support.widget.ThumbUpView
import com.sina.ggt.httpprovider.data.viewpoint.ViewPointInfo
import com.sina.ggt.ytxplayer.player.YtxPlayerView

interface ViewPointView : BaseView {

    /**
     * isRefresh is passed through from loadViewPoints unchanged.
     */
    fun showViewPoints(isRefresh: Boolean, viewPoints: List<ViewPointInfo>)

    fun playVideo(view: YtxPlayerView, position: Int, url: String)

    fun onLoadFailed()

    fun onLikeSuccess(thumbUpView: ThumbUpView, data: ViewPointInfo)

    fun onUnlikeSuccess(thumbUpView: ThumbUpView, data: ViewPointInfo)
}
