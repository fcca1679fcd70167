/*
 * Links realtime news items to the music player's song list. enqueueRealtimeNews checks with
 * containsSongUrl whether the audio now playing has a URL in the user's voice list, and only then
 * passes the player a fresh list built by toSongInfoList. setCheckedIfContained uses the same URL
 * match to decide whether a checkbox may change. restoreMediaHandler re-inits the floating audio
 * controller's handler while the float window is still attached.
 */
@file:JvmName("RealtimeNewsUtils")

package com.soltetec.newstar.module.news.financialnews.realtimenews.utils

import android.widget.CheckBox
import com.lzx.starrysky.manager.MusicManager
import com.lzx.starrysky.model.SongInfo
import com.soltetec.newstar.support.widget.media.AudioMediaViewController
import com.soltetec.newstar.support.window.FloatWindowManager
import com.soltetec.newstar.support.window.MediaPlayerManager
import com.sina.ggt.httpprovider.data.RealTimeItemBean

/**
 * 更新实时快讯语音列表
 * @param voiceList 用户选择的语音列表
 * @param mediaSongInfo 当前播放的音频
 * @param realTimeBean 最新的实时快讯列表
 */
fun enqueueRealtimeNews(
    voiceList: List<SongInfo>,
    mediaSongInfo: SongInfo?,
    realTimeBean: List<RealTimeItemBean>
) {
    // 正在播放实时快讯
    if (containsSongUrl(mediaSongInfo?.songUrl, voiceList)) {
        // 将最新的实时快讯列表交给播放器
        MusicManager.getInstance().a(toSongInfoList(realTimeBean))
    }
}

/**
 * 将RealTimeItemBean转成SongInfo
 */
fun toSongInfoList(realTimeBean: List<RealTimeItemBean>): List<SongInfo> {
    // Maps each item to one SongInfo, in the same order. The speech URL becomes both songUrl and
    // songId, so containsSongUrl later matches these entries by that URL.
    return realTimeBean.map {
        val song = SongInfo()
        song.songUrl = it.ext.newsSpeechUrl
        song.songId = it.ext.newsSpeechUrl
        song.songCover = "realtime"
        song.artistId = "realtime"
        song.realtimeNewsId = it.newsId
        song.songName = it.title
        song.artist = "7×24"
        song.realTimeSongCover = it.author.logo
        song
    }
}

/**
 * 当媒体列表中含有相同的歌曲链接时，才设置复选框状态
 */
fun setCheckedIfContained(target: CheckBox?, isChecked: Boolean, mediaUrl: String?, list: List<SongInfo>) {
    // Nothing changes for a null box, or when mediaUrl is not in the list.
    if (target == null) return
    val containsSongId = containsSongUrl(mediaUrl, list)
    if (!containsSongId) return
    target.isChecked = isChecked
}

/**
 * Compares mediaUrl to each songUrl by string equality. A null or empty mediaUrl returns false
 * without scanning, and an empty list also gives false.
 */
fun containsSongUrl(mediaUrl: String?, list: List<SongInfo>): Boolean {
    if (mediaUrl.isNullOrEmpty()) return false
    list.forEach {
        if (mediaUrl == it.songUrl) {
            return true
        }
    }
    return false
}

/**
 * 悬浮窗未移除且存在播放控制器时，重新初始化音频控制器的Handler
 */
fun restoreMediaHandler() {
    // The float controller is cast to AudioMediaViewController before initHandler is called, so it
    // must be that type when this branch runs.
    if (!FloatWindowManager.getInstance().isViewDetached
        && MediaPlayerManager.getInstance().floatController != null) {
        (MediaPlayerManager.getInstance().floatController as AudioMediaViewController).initHandler()
    }
}
