/*
 * Wires video covers to player views for headline news items and starts playback through the
 * shared RecyclerPlayerManager. bindVideoCover serves list rows: on a cover tap it binds the
 * player to the row's position, asks the caller for the video URL, records a click event and then
 * calls the click listener. createVideoCover builds a standalone cover whose tap only drives the
 * player's own controller, and whose full-screen button returns an Activity to portrait.
 * playVideoUrl is the step a caller runs once it has the URL.
 */
package com.soltetec.newstar.module.headline

import android.annotation.SuppressLint
import android.app.Activity
import android.content.Context
import android.content.pm.ActivityInfo
import android.view.View
import android.widget.ImageView
import com.chad.library.adapter.base.BaseViewHolder
import com.soltetec.newstar.R
import com.soltetec.newstar.module.ImageLoader2
import com.soltetec.newstar.support.widget.VideoCoverView
import com.sina.ggt.httpprovider.data.NewsInfo
import com.sina.ggt.sensorsdata.SensorsDataHelper
import com.sina.ggt.ytxplayer.player.FullScreenPlayerManager
import com.sina.ggt.ytxplayer.player.RecyclerPlayerManager
import com.sina.ggt.ytxplayer.player.YtxPlayerView

object HeadlineVideoHelper {

// 资讯视频辅助方法

@JvmStatic fun bindVideoCover(
    context: Context,
    playerView: YtxPlayerView,
    coverView: VideoCoverView,
    data: NewsInfo,
    helper: BaseViewHolder,
    fetchVideoUrlListener: (YtxPlayerView, Int, NewsInfo) -> Unit,
    videoClickListener: (YtxPlayerView, Int, NewsInfo) -> Unit,
    source: String
) {
    // Links the cover and the player both ways: the cover drives the player's controller, and the
    // player reports bind events back to the cover.
    coverView.apply {
        setPlayerView(playerView)
        visibility = View.VISIBLE
        setControlView(playerView.controller)
        playerView.setOnBindPlayerListener(coverView)
    }
    // The placeholder image also serves as the error image, so a missing or failed bgImageUrl
    // still shows a cover.
    ImageLoader2.with(context)
        .load(data.bgImageUrl)
        .transform()
        .placeholder(R.mipmap.placeholder_video_cover)
        .error(R.mipmap.placeholder_video_cover)
        .into(playerView.coverView as ImageView)

    coverView.setCoverPlayListener(object : VideoCoverView.CoverPlayListener {
        override fun play() {
            // Binding comes before the URL request, so the manager already holds this row's player
            // view by the time the caller supplies the URL.
            RecyclerPlayerManager
                    .getInstance(context)
                    .bindPlayerView(playerView, helper.layoutPosition)
            //获取视频的url
            fetchVideoUrlListener.invoke(playerView, helper.layoutPosition, data)
            //打点
            SensorsDataHelper.SensorsDataBuilder("NativeAppClick")
                .withElementContent("play_video")
                .withParam("video_id", data.newsId)
                .withParam("position", source)
                .withParam("publisher_id", if (data.author != null) data.author!!.id else "")
                .track()
            // The click listener gets adapterPosition, while binding and fetching above use
            // layoutPosition; the two can differ while the list is being updated.
            videoClickListener.invoke(playerView, helper.adapterPosition, data)
        }

        override fun onShowOrHide(show: Boolean) {
            // The show flag is not read: rl_times is shown only when the controller reports that
            // playback has ended, and hidden otherwise.
            helper.getView<View>(R.id.rl_times).visibility = if (playerView.controller.isPlayEnd) View.VISIBLE else View.GONE
        }

        override fun onFullScreenClick() {
        }
    })
}

/**
 * 创建封面
 */
@JvmStatic fun createVideoCover(context: Context, playerView: YtxPlayerView?, data: NewsInfo): VideoCoverView {
    val coverView = VideoCoverView(context, true)
    coverView.setFullScreenTitle(data.newsTitle)
    coverView.setPlayerView(playerView)
    coverView.visibility = View.VISIBLE
    coverView.setControlView(playerView?.controller)
    playerView?.setOnBindPlayerListener(coverView)
    // Unlike bindVideoCover, the image URL comes from data.ext and no transform is applied.
    ImageLoader2.with(context)
        .load(data.ext?.bgImageUrl)
        .placeholder(R.mipmap.placeholder_video_cover)
        .error(R.mipmap.placeholder_video_cover)
        .into(playerView?.coverView as ImageView)
    // The play button starts in the shared manager's current state, so a cover created while a
    // video is already playing shows the playing state.
    coverView.setPlayBtnState(RecyclerPlayerManager.getInstance(context).isPlaying) // 初始化播放按钮的状态
    coverView.setCoverPlayListener(object : VideoCoverView.CoverPlayListener {
        override fun play() {
            // Here a tap only drives the existing controller; nothing is bound or fetched.
            playerView?.controller?.play()
        }

        override fun onShowOrHide(show: Boolean) {
        }

        @SuppressLint("SourceLockedOrientationActivity")
        override fun onFullScreenClick() {
            // Outside an Activity context the full-screen button does nothing.
            if (context is Activity) {
                context.requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_PORTRAIT
                // 退出全屏
                FullScreenPlayerManager.getInstance().exitFullScreen(context)
            }
        }
    })
    return coverView
}

// 播放视频
@JvmStatic fun playVideoUrl(context: Context, videoUrl: String) {
    // The URI is set on the shared manager before start is called, so the start call sees the new
    // URL.
    RecyclerPlayerManager
            .getInstance(context)
            .setUriParam(videoUrl)
    RecyclerPlayerManager.getInstance(context).start()
}
}
