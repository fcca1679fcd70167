/*
 * Turns recommendation and viewpoint records into SongInfo items for MusicManager and fills in
 * missing play urls from the network. Each fetch method sends one request, observes it on the main
 * thread and hands the result to a private subscriber. On success the subscriber writes songUrl
 * into that same SongInfo, pauses or stops playback, passes the song to MusicManager and calls
 * OnSongReadyListener. The converters come first, because the fetches read the songId and songType
 * they set. playNextSong and playPreviousSong step through MusicManager's play list by its current
 * index.
 */
package com.soltetec.newstar.support.utils

import android.content.Context
import android.text.TextUtils
import com.nortevio.logutil.Logger
import com.nortevio.support.core.utils.NetworkUtils
import com.lzx.starrysky.manager.MusicManager
import com.lzx.starrysky.model.SongInfo
import com.soltetec.newstar.module.user.UserHelper
import com.soltetec.newstar.provider.framework.NBApiException
import com.soltetec.newstar.provider.framework.ResultSubscriber
import com.soltetec.newstar.support.window.FloatWindowManager
import com.sina.ggt.httpprovider.HttpApiFactory
import com.sina.ggt.httpprovider.data.RecommendInfo
import com.sina.ggt.httpprovider.data.RecommendVideoUrl
import com.sina.ggt.httpprovider.data.Result
import com.sina.ggt.httpprovider.data.viewpoint.ViewPointInfo
import com.sina.ggt.httpprovider.live.LiveApiFactory
import rx.Subscription
import rx.android.schedulers.AndroidSchedulers

/**
 * 音频播放辅助类 - 处理歌曲数据转换、URL获取、播放控制等核心逻辑
 */
object SongPlaybackHelper {

    /**
     * Called on the main thread once the song has a non-empty songUrl and has been passed to MusicManager.
     * It is never called on an API error or an empty url.
     */
    interface OnSongReadyListener {
        fun onSongReady(song: SongInfo)
    }

    // 命名订阅者 - 直播推荐视频URL获取
    private class RecommendMediaSubscriber(
        private val info: SongInfo,
        private val listener: OnSongReadyListener,
        private val context: Context?
    ) : ResultSubscriber<Result<RecommendVideoUrl>>() {

        /**
         * Calls super first, then shows one of two toasts. The network message appears only when a
         * context is given and reports no network; otherwise the service message appears, so a
         * null context always gets the service message. Any exception from the check or the toast
         * is swallowed.
         */
        override fun onApiError(e: NBApiException?) {
            super.onApiError(e)
            try {
                if (context != null && !NetworkUtils.isNetworkAvailable(context)) {
                    ToastUtils2.showToast("网络异常，请检查您的网络设置")
                } else {
                    ToastUtils2.showToast("服务异常，请重试")
                }
            } catch (ex: Exception) {
                // Ignore
            }
        }

        /**
         * A result that isNewSuccess rejects, or one that carries no url, only shows the
         * no-information toast.
         */
        override fun onNext(result: Result<RecommendVideoUrl>) {
            if (result.isNewSuccess() && result.data != null && !TextUtils.isEmpty(result.data?.url)) {
                // The url is written into the caller's own SongInfo object, so every holder of
                // that object sees it.
                info.songUrl = result.data?.url
                // This subscriber calls pauseMusic() before the branch, while the other two call stopMusic(). Keep
                // that difference if they are merged.
                MusicManager.getInstance().pauseMusic()
                // The outcome of s(info) picks the call: either N with the song's id and new url,
                // or updatePlayList with a one-item list holding this song.
                if (MusicManager.getInstance().s(info)) {
                    MusicManager.getInstance().N(info.songId, info.songUrl)
                } else {
                    MusicManager.getInstance().updatePlayList(listOf(info))
                }
                listener.onSongReady(info)
            } else {
                ToastUtils2.showToast("未获取到相关信息")
            }
        }
    }

    // 命名订阅者 - 推荐视频URL获取
    private class LiveMediaSubscriber(
        private val info: SongInfo,
        private val listener: OnSongReadyListener,
        private val context: Context?
    ) : ResultSubscriber<Result<RecommendVideoUrl>>() {

        /**
         * Identical to RecommendMediaSubscriber.onApiError.
         */
        override fun onApiError(e: NBApiException?) {
            super.onApiError(e)
            try {
                if (context != null && !NetworkUtils.isNetworkAvailable(context)) {
                    ToastUtils2.showToast("网络异常，请检查您的网络设置")
                } else {
                    ToastUtils2.showToast("服务异常，请重试")
                }
            } catch (ex: Exception) {
                // Ignore
            }
        }

        /**
         * Same flow as RecommendMediaSubscriber.onNext, except stopMusic() is called first instead of pauseMusic().
         */
        override fun onNext(result: Result<RecommendVideoUrl>) {
            if (result.isNewSuccess() && result.data != null && !TextUtils.isEmpty(result.data?.url)) {
                info.songUrl = result.data?.url
                // Responses reach this path through fetchLiveMediaUrl, and through it from
                // fetchRecommendSongUrl.
                MusicManager.getInstance().stopMusic()
                if (MusicManager.getInstance().s(info)) {
                    MusicManager.getInstance().N(info.songId, info.songUrl)
                } else {
                    MusicManager.getInstance().updatePlayList(listOf(info))
                }
                listener.onSongReady(info)
            } else {
                ToastUtils2.showToast("未获取到相关信息")
            }
        }
    }

    // 命名订阅者 - 观点视频URL获取
    private class ViewPointMediaSubscriber(
        private val info: SongInfo,
        private val listener: OnSongReadyListener,
        private val context: Context?
    ) : ResultSubscriber<Result<RecommendVideoUrl>>() {

        override fun onApiError(e: NBApiException?) {
            super.onApiError(e)
            try {
                if (context != null && !NetworkUtils.isNetworkAvailable(context)) {
                    ToastUtils2.showToast("网络异常，请检查您的网络设置")
                } else {
                    ToastUtils2.showToast("服务异常，请重试")
                }
            } catch (ex: Exception) {
                // Ignore
            }
        }

        /**
         * Same steps as LiveMediaSubscriber.onNext, including stopMusic, but fed by the viewpoint
         * request from fetchViewPointMediaUrl.
         */
        override fun onNext(result: Result<RecommendVideoUrl>) {
            if (result.isNewSuccess() && result.data != null && !TextUtils.isEmpty(result.data?.url)) {
                info.songUrl = result.data?.url
                MusicManager.getInstance().stopMusic()
                if (MusicManager.getInstance().s(info)) {
                    MusicManager.getInstance().N(info.songId, info.songUrl)
                } else {
                    MusicManager.getInstance().updatePlayList(listOf(info))
                }
                listener.onSongReady(info)
            } else {
                ToastUtils2.showToast("未获取到相关信息")
            }
        }
    }

    /**
     * 将推荐视频转换为歌曲信息
     */
    fun convertRecommendToSong(recommend: RecommendInfo): SongInfo {
        // Fields are copied one to one and songUrl is left unset, so playNextSong treats a song
        // built here as needing a fetch.
        val songInfo = SongInfo()
        songInfo.songId = recommend.newsId
        songInfo.songName = recommend.title
        songInfo.playCount = recommend.hitCount.toInt()
        songInfo.publishTime = recommend.showTime.toString()
        songInfo.sortTimestamp = recommend.sortTimestamp
        songInfo.songCover = recommend.attribute?.imageUrl
        try {
            val duration = recommend.attribute?.audioDuration
            Logger.debug("convertSongInfo audioDuration=$duration")
            // audioDuration is parsed as a float and scaled by 1000, so "12.5" becomes 12500. Null
            // or empty gives 0. Text that cannot be parsed throws into the catch and leaves
            // duration at its default.
            songInfo.duration = if (TextUtils.isEmpty(duration)) 0 else (duration!!.toFloat() * 1000).toLong()
        } catch (ignored: Exception) {
            // Ignore
        }
        songInfo.artist = recommend.author?.name
        songInfo.artistId = recommend.author?.id
        return songInfo
    }

    /**
     * 将观点转换为歌曲信息
     */
    fun convertViewPointToSong(viewPointInfo: ViewPointInfo): SongInfo {
        val songInfo = SongInfo()
        val newsBean = viewPointInfo.newsBean
        val creator = viewPointInfo.creator

        // Only the first media item is read; with null or empty medias, only artist and artistId
        // get set.
        newsBean?.medias?.let { medias ->
            if (medias.isNotEmpty()) {
                val mediaInfo = medias[0]
                // Inner-side media leave songUrl unset and use newsCode as songId, so
                // fetchViewPointMediaUrl must supply the url. Other media use the viewpoint id and
                // take the url directly from address.
                if (mediaInfo.isInnerSide) {
                    songInfo.songId = mediaInfo.newsCode
                } else {
                    songInfo.songId = viewPointInfo.id
                    songInfo.songUrl = mediaInfo.address
                }
                songInfo.songCover = mediaInfo.content?.headImage
                songInfo.songType = mediaInfo.videoType
                songInfo.songName = mediaInfo.title
                // duration is scaled by 1000 as a Long, so 30 becomes 30000.
                songInfo.duration = mediaInfo.duration * 1000L
            }
        }
        songInfo.artist = creator?.nickName
        songInfo.artistId = creator?.teacherCode
        return songInfo
    }

    /**
     * 将推荐视频列表转换为歌曲列表
     */
    fun convertRecommendList(recommendList: List<RecommendInfo>): ArrayList<SongInfo> {
        val songs = ArrayList<SongInfo>()
        // The early return yields the same empty list the loop would give; the output keeps the
        // input order.
        if (recommendList.isEmpty()) {
            return songs
        }
        for (info in recommendList) {
            songs.add(convertRecommendToSong(info))
        }
        return songs
    }

    /**
     * 获取推荐视频URL
     */
    fun fetchRecommendMediaUrl(context: Context?, info: SongInfo, listener: OnSongReadyListener): Subscription {
        // The caller keeps the returned Subscription and can unsubscribe it to drop a pending
        // response; KeyConstants.timeout is passed through unchanged.
        return LiveApiFactory.getLiveOtherApi()
                .getRecommendMediaUrl(info.songId, UserHelper.getInstance().token, KeyConstants.timeout)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(RecommendMediaSubscriber(info, listener, context))
    }

    /**
     * 获取推荐视频URL
     */
    fun fetchLiveMediaUrl(context: Context?, info: SongInfo, listener: OnSongReadyListener): Subscription {
        // Sends the same request as fetchRecommendMediaUrl; only the subscriber differs, and it
        // stops playback instead of pausing it.
        return LiveApiFactory.getLiveOtherApi()
                .getRecommendMediaUrl(info.songId, UserHelper.getInstance().token, KeyConstants.timeout)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(LiveMediaSubscriber(info, listener, context))
    }

    /**
     * 获取推荐视频的播放链接
     */
    fun fetchRecommendSongUrl(context: Context?, recommendInfo: RecommendInfo, listener: OnSongReadyListener): Subscription {
        // The converted song has no songUrl yet, so the stop-first live path fills it in; the
        // caller receives this SongInfo only through the listener.
        val songInfo = convertRecommendToSong(recommendInfo)
        return fetchLiveMediaUrl(context, songInfo, listener)
    }

    /**
     * 获取观点视频URL
     */
    fun fetchViewPointMediaUrl(context: Context?, info: SongInfo, listener: OnSongReadyListener): Subscription {
        // The request is keyed by songId and songType, which convertViewPointToSong sets only when
        // there is at least one media item.
        return HttpApiFactory.getNewStockApi()
                .getViewPointMediaUrl(info.songId, info.songType)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(ViewPointMediaSubscriber(info, listener, context))
    }

    /**
     * 检查是否为最后一首歌曲
     */
    fun isLastSong(): Boolean {
        // True only when the list is non-null and getNowPlayingIndex() equals its last index. In that case it also
        // hides the float player, so calling it has a side effect. An empty list gives a last
        // index of -1.
        val index = MusicManager.getInstance().getNowPlayingIndex()
        val songInfos = MusicManager.getInstance().getPlayList()
        return if (songInfos != null && index == songInfos.size - 1) {
            FloatWindowManager.getInstance().hidePlayer()
            true
        } else {
            false
        }
    }

    /**
     * 播放下一首歌曲
     * @param fetchVideoUrl 回调，用于处理需要获取视频链接的歌曲
     */
    fun playNextSong(fetchVideoUrl: (SongInfo) -> Unit) {
        val songInfos = MusicManager.getInstance().getPlayList()
        val index = MusicManager.getInstance().getNowPlayingIndex()
        // With three songs, index 1 selects the song at index 2. At index 2, control falls to
        // isLastSong, which hides the float player. A null list also goes there and returns false.
        // Index -1 on a non-empty list selects the first song.
        if (songInfos != null && index < songInfos.size - 1) {
            val info = songInfos[index + 1]
            // A song without a url is handed to fetchVideoUrl instead of being played, so the
            // caller chooses which fetch fills it in.
            if (TextUtils.isEmpty(info.songUrl)) {
                fetchVideoUrl(info)
            } else {
                MusicManager.getInstance().playMusicById(info.songId)
            }
        } else {
            isLastSong()
        }
    }

    /**
     * 播放上一首歌曲
     */
    fun playPreviousSong() {
        val songInfos = MusicManager.getInstance().getPlayList()
        val index = MusicManager.getInstance().getNowPlayingIndex()
        // Only moves back from index 1 or above; a previous song without a url is skipped, since
        // there is no fetch callback here.
        if (songInfos != null && index > 0) {
            val info = songInfos[index - 1]
            if (!TextUtils.isEmpty(info.songUrl)) {
                MusicManager.getInstance().playMusicById(info.songId)
            }
        }
    }
}
