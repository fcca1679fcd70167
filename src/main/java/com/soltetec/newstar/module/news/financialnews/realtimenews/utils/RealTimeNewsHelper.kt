/*
 * Keeps the realtime news list in step with the audio player. A song matches a news item when
 * SongInfo.songId equals the item's ext.newsSpeechUrl, and the matching row carries an isShowMark
 * flag. The find, mark and clear methods set that flag and then notify that position with payload
 * 2. playOrLocateSong either scrolls to the playing item or runs the caller's callback, and
 * addToVoiceList stores a copied song and moves the mark to it. The remaining helpers handle
 * inserted items, a floating date label, visibility and previous/next button states.
 */
package com.soltetec.newstar.module.news.financialnews.realtimenews.utils

import android.os.Handler
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.lzx.starrysky.manager.MusicManager
import com.lzx.starrysky.manager.OnPlayerEventListener
import com.lzx.starrysky.model.SongInfo
import com.soltetec.android.kotlin.ext.setGone
import com.soltetec.android.kotlin.ext.setVisible
import com.soltetec.newstar.module.NBApplication
import com.soltetec.newstar.module.news.financialnews.realtimenews.adapter.RealTimeAdapter
import com.soltetec.newstar.support.utils.TimeFormatter
import com.soltetec.newstar.support.window.FloatWindowManager
import com.soltetec.newstar.support.window.MediaPlayerManager
import com.sina.ggt.httpprovider.data.RealTimeItemBean
import com.sina.ggt.sensorsdata.track

object RealTimeNewsHelper {

    /**
     * 通知新增数据项到列表
     *
     * @param rv RecyclerView对象，用于设置和获取布局管理器等信息
     * @param adapter RealTimeAdapter对象，实时时间适配器，用于显示新增的数据项
     * @param data 新增的数据项列表
     */
    @JvmStatic
    fun notifyNewItems(
        rv: RecyclerView,
        adapter: RealTimeAdapter,
        data: List<RealTimeItemBean>
    ) {
        // This needs a LinearLayoutManager, and any other manager makes the cast throw.
        // adapter.data must already hold the new items at its front, since data.size rows are
        // reported as inserted at 0.
        val layoutManager = rv.layoutManager as LinearLayoutManager
        val firstItem = layoutManager.findFirstVisibleItemPosition()
        // With the top row visible, the insertion is followed by a full refresh. Otherwise only
        // the rows pushed below the new ones are marked changed: 3 new items in a 20-item list
        // give a range starting at 3 with count 17.
        if (firstItem == 0) {
            adapter.notifyItemRangeInserted(0, data.size)
            adapter.notifyDataSetChanged()
        } else {
            adapter.notifyItemRangeInserted(0, data.size)
            adapter.notifyItemRangeChanged(data.size, adapter.data.size - data.size)
        }

    }

    /**
     * 查找并取消标记的歌曲索引
     *
     * @param data   播放数据列表
     * @return 找到的歌曲索引，如果没找到则返回-1
     */
    @JvmStatic
    fun findAndUnmarkSong(info:SongInfo?,data: List<RealTimeItemBean>): Int {
        // The loop stops at the first match and unmarks only that item, returning -1 with nothing
        // changed when no item matches. A null info compares null against each newsSpeechUrl.
        for ((index, it) in data.withIndex()) {
            if (info?.songId == it.ext.newsSpeechUrl) {
                it.isShowMark = false
                return index
            }
        }
        return -1
    }

    /**
     * 查找并标记歌曲索引
     *
     * @param data 播放数据列表
     */
    @JvmStatic
    fun findAndMarkSong(info: SongInfo?, data: List<RealTimeItemBean>): Int {
        // Items before the match are unmarked, the match is marked, and items after it keep their
        // flag. With no match every item ends unmarked and -1 is returned.
        for ((index, it) in data.withIndex()) {
            if (info?.songId == it.ext.newsSpeechUrl) {
                it.isShowMark = true
                return index
            } else {
                it.isShowMark = false
            }
        }
        return -1
    }

    /**
     * 清除已显示的单个标记
     *
     * @param adapter 适配器
     */
    @JvmStatic
    fun clearShowMark(adapter: RealTimeAdapter) {
        // Only the first marked item found is cleared and notified; any later marked items keep
        // their flag.
        for ((position, data) in adapter.data.withIndex()) {
            if (data.isShowMark) {
                data.isShowMark = false
                adapter.notifyItemChanged(position, 2)
                break
            }
        }
    }


    /**
     * 初始化播放器只初始化一次
     *
     * @param listener 播放器状态监听器
     */
    @JvmStatic fun initPlayerOnce(listener: OnPlayerEventListener) {
        // NBApplication.skipLockScreen is a shared guard. The first call sets it and does the
        // work, and later calls return at once because nothing here resets it.
        if (!NBApplication.skipLockScreen) {
            NBApplication.skipLockScreen = true
            FloatWindowManager.getInstance().dismissFloatWindow()
            MediaPlayerManager.getInstance().addPlayerCallback(listener)
            FloatWindowManager.getInstance().hidePlayer()
        }
    }

    /**
     * 复制歌曲信息并返回新的歌曲信息对象
     *
     * @param songInfo 歌曲信息对象，包含歌曲的相关信息
     * @return 复制后的歌曲信息对象
     */

    @JvmStatic
    fun copySongInfo(songInfo: SongInfo): SongInfo {
        // 创建一个新的SongInfo对象，用于保存复制后的歌曲信息
        val info = SongInfo()
        // 复制歌曲的URL
        info.songUrl = songInfo.songUrl
        // 复制歌曲的ID
        info.songId = songInfo.songId
        // 设置歌曲的封面为"realtime"
        info.songCover = "realtime"
        // 设置艺术家ID为"realtime"
        info.artistId = "realtime"
        // 复制实时新闻ID
        info.realtimeNewsId = songInfo.realtimeNewsId
        // 复制歌曲名称
        info.songName = songInfo.songName
        // 复制艺术家名称
        info.artist = songInfo.artist
        // 复制实时歌曲封面
        info.realTimeSongCover = songInfo.realTimeSongCover
        // 返回复制后的歌曲信息对象
        return info
    }

    /**
     * 播放或定位到指定的歌曲
     *
     * @param rv RecyclerView对象，用于播放或定位歌曲
     * @param info 要播放或定位的歌曲信息
     * @param adapter RecyclerView的适配器，用于更新列表项
     * @param voiceList 歌曲信息列表
     * @param listener 播放或定位的回调函数
     */
    @JvmStatic
    fun playOrLocateSong(
        rv: RecyclerView,
        info: SongInfo?,
        adapter: RealTimeAdapter,
        voiceList: List<SongInfo>,
        listener: () -> Unit
    ) {
        // 获取播放管理器
        val manager = MusicManager.getInstance()
        // 检查当前歌曲是否在播放列表中
        val contain = containsSongUrl(manager.getNowPlayingSongId(), voiceList)

        // contain comes from containsSongUrl on the now-playing id and voiceList. A playing song
        // outside this list always goes to the callback.
        if (!contain) {
            // 不在播放列表中时执行回调
            listener()
        } else {
            // 根据播放器当前状态决定定位歌曲还是执行回调

            var isHasBuffering =
                MusicManager.getInstance().v()
            isHasBuffering = isHasBuffering or MusicManager.getInstance().o()
            // When any of the v, o or u results is true, the mark moves to the playing item and
            // the list scrolls so that item sits at the top. A click_broadcast_position event is
            // then tracked and the callback is skipped.
            if (isHasBuffering or MusicManager.getInstance().u()) {
                // 查找并标记歌曲信息，滚动到标记的歌曲位置
                val data = adapter.data
                SmoothScrollHelper
                    .smoothScrollTo(rv, this.findAndMarkSong(info,data))
                // 追踪点击广播位置事件
                track("click_broadcast_position")
                return
            } else {
                // 否则执行回调
                listener()
            }
        }

    }

    /**
     * 将指定的歌曲信息添加到语音列表中，并更新对应的适配器。
     *
     * @param adapter 用于更新语音列表显示的适配器。
     * @param songInfo 要添加到语音列表中的歌曲信息。
     * @param voiceList 语音列表，用于存放歌曲信息。
     */
    @JvmStatic
    fun addToVoiceList(adapter: RealTimeAdapter, songInfo: SongInfo, voiceList: MutableList<SongInfo>) {
        // 拷贝 歌曲 信息 修改歌曲所属实体 为 realtime
        val info = copySongInfo(songInfo)
        // The list receives a copy with cover and artist id set to realtime, so the caller's
        // SongInfo is not changed.
        voiceList.add(info)
        // The try covers only the synchronous updates; an exception inside the delayed block is
        // not caught here.
        try {
            if (voiceList.isNotEmpty()) {
                // With one entry the new song is marked directly. Otherwise the entry at size
                // minus 2 is unmarked first. For a list that grew from 2 to 3 entries, index 1 is
                // unmarked now and index 2 is marked 10 ms later.
                if (voiceList.size == 1) {
                    // 当语音列表只有一个项目时，直接标记新加入的语音项
                    val lastPosition = voiceList[voiceList.size - 1]
                    val data = adapter.data
                    adapter.notifyItemChanged(findAndMarkSong(lastPosition,data), 2)
                } else {
                    // 当语音列表有多个项目时，先取消上一个语音项的标记
                    val position = voiceList[voiceList.size - 2]
                    val data = adapter.data
                    adapter.notifyItemChanged(findAndUnmarkSong(position,data), 2)
                    // 延时一定时间后标记新加入的语音项
                    Handler().postDelayed({
                        val position1 = voiceList[voiceList.size - 1]
                        val data1 = adapter.data
                        adapter.notifyItemChanged(findAndMarkSong(position1,data1), 2)
                    }, 10L)
                }

            }
        } catch (e: Exception) {
            // 忽略异常
        }
    }

    /**
     * 清除指定歌曲的标记
     *
     * @param info 需要清除标记的歌曲信息
     * @param adapter 实时适配器对象
     */
    @JvmStatic
    fun clearMarkForSong(info: SongInfo?, adapter: RealTimeAdapter) {
        // Unlike findAndUnmarkSong, this scans the whole list and unmarks every match, but only
        // the last matching index is notified. No match means no notification.
        val data = adapter.data
        var markIndex = -1
        data.forEachIndexed { index, it ->
            if (info?.songId == it.ext.newsSpeechUrl) {
                it.isShowMark = false
                markIndex = index
            }
        }
        if (markIndex != -1) {
            adapter.notifyItemChanged(markIndex, 2)
        }
    }

    /**
     * 设置RecyclerView的滚动监听器，以更新时间显示。
     *
     * @param tv 显示时间的TextView
     * @param rc 需要设置滚动监听的RecyclerView
     * @param adapter 用于RecyclerView的适配器，提供数据和item的基本操作
     */
    @JvmStatic
    fun bindTimeScroll(tv: TextView, rc: RecyclerView, adapter: RealTimeAdapter) {
        // 初始化位置变量，用于记录第一个可见item的位置
        var lastPosition = 0
        // 为RecyclerView添加滚动监听
        rc.addOnScrollListener(object : RecyclerView.OnScrollListener() {
            override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                super.onScrolled(recyclerView, dx, dy)
                // 检查滚动后的第一个可见item位置是否与上一次记录的位置不同
                val firstPosition = (rc.layoutManager as LinearLayoutManager).findFirstVisibleItemPosition()
                if (firstPosition >= 0 && lastPosition != firstPosition) {
                    // 更新第一个可见item的位置
                    lastPosition = firstPosition
                    // 如果当前第一个可见item的时间不为0，则延迟5毫秒更新时间显示
                    if (adapter.data.get(lastPosition).showTime != 0L) {
                        // The posted block reads adapter.data at lastPosition 5 ms later, so after
                        // fast scrolling it formats the newest top item. A showTime of 0 leaves
                        // the label unchanged.
                        tv.postDelayed({
                            // 设置格式化后的时间
                            tv.text = TimeFormatter.formatChineseDate(adapter.data.get(lastPosition).showTime)
                        }, 5)
                    }
                }
            }

        })
    }


    @JvmStatic
    fun setVisibility(z: Boolean, vararg tv: LinearLayout?) {
        // Null entries are skipped; true makes each view visible and false makes it gone.
        for (view in tv){
            if (z) {
                view?.setVisible()
            } else {
                view?.setGone()
            }
        }
    }

    /**
     * 标记歌曲在列表中的显示状态
     *
     * @param info 歌曲信息，包含歌曲唯一标识等必要信息
     * @param list 歌曲列表，用于匹配和修改歌曲显示状态
     */
    @JvmStatic fun markSongInList(info: SongInfo?, list: List<RealTimeItemBean>) {
        // A null info leaves every mark as it was. Otherwise each item is marked exactly when it
        // matches, so items sharing one URL are all marked, and the adapter is not notified.
        if (info == null) return

        for (json in list) {
            json.isShowMark = info.songId == json.ext.newsSpeechUrl
        }
    }

    /**
     * 更新按钮状态以反映当前索引位置
     * 这个方法通过比较当前索引和最大索引来更新按钮的启用状态和选中状态
     *
     * @param adapterIndex 当前适配器中的项目索引
     * @param adapterMaxIndex 适配器中项目的最大索引
     * @param m_prev_iv 上一个按钮的图标视图
     * @param m_next_iv 下一个按钮的图标视图
     * @param m_prev_ll 上一个按钮的布局视图
     * @param m_next_ll 下一个按钮的布局视图
     */
    @JvmStatic
    fun updateButtonStates(
        adapterIndex: Int,
        adapterMaxIndex: Int,
        m_prev_iv: ImageView?,
        m_next_iv: ImageView?,
        m_prev_ll: LinearLayout?,
        m_next_ll: LinearLayout?
    ) {
        // 禁用或启用上一个按钮的布局
        m_prev_ll?.isClickable = adapterIndex != 0
        // Previous turns off at index 0 and next turns off at adapterMaxIndex, so with both at 0
        // both buttons are disabled. The icons' selected state mirrors their enabled state.
        m_prev_ll?.isEnabled = adapterIndex != 0
        // 禁用或启用下一个按钮的布局
        m_next_ll?.isClickable = adapterIndex != adapterMaxIndex
        m_next_ll?.isEnabled = adapterIndex != adapterMaxIndex
        // 禁用或启用上一个按钮的图标视图
        m_prev_iv?.isClickable = adapterIndex != 0
        m_prev_iv?.isEnabled = adapterIndex != 0
        // 禁用或启用下一个按钮的图标视图
        m_next_iv?.isClickable = adapterIndex != adapterMaxIndex
        m_next_iv?.isEnabled = adapterIndex != adapterMaxIndex
        // 根据条件设置按钮的选中状态
        m_prev_iv?.isSelected = adapterIndex != 0
        m_next_iv?.isSelected = adapterIndex != adapterMaxIndex
    }
}
