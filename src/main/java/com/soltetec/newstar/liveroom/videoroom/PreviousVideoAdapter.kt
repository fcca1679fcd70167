/*
 * Feeds a ViewPager2 with one VideoRoomMainFragment page per previous video, keeping videos and
 * their PreviousVideoKey entries in two lists aligned by index. Pages are added at the end or the
 * front through createFragments, each time followed by a matching notifyItemRangeInserted.
 * createFragment reads both lists at the same position to build a page.
 */
package com.soltetec.newstar.liveroom.videoroom

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.viewpager2.adapter.FragmentStateAdapter
import com.nortevio.logutil.Logger
import com.soltetec.newstar.liveroom.videoroom.fragment.VideoRoomMainFragment
import com.sina.ggt.httpprovider.data.NewLiveRoom
import com.sina.ggt.httpprovider.data.NewPreviousVideo

/**
 * 往期视频的Adapter，每个视频对应一个VideoRoomMainFragment
 */
class PreviousVideoAdapter(
    fragmentActivity: FragmentActivity,
    private val source: String,
    list: List<NewPreviousVideo>,
    private val liveRoom: NewLiveRoom?
) : FragmentStateAdapter(fragmentActivity) {

    /**
     * Page order and item count; must stay index-aligned with videos.
     */
    private val items = ArrayList<PreviousVideoKey>()

    private val videos = ArrayList<NewPreviousVideo>()

    /**
     * Every id returned by getItemId, repeats included; nothing is removed, so containsItem stays
     * true for any id once handed out.
     */
    private val itemIds = arrayListOf<Long>()

    init {
        videos.addAll(list)
        for (previousVideo in list) {
            items.add(PreviousVideoKey(previousVideo.roomNo, previousVideo.periodNo, previousVideo.sortTime))
        }
    }

    /**
     * Adds keys and videos to both lists at the same end in the same order; callers use the
     * returned size to compute the inserted range.
     */
    private fun createFragments(list: List<NewPreviousVideo>, atFront: Boolean): List<VideoRoomMainFragment> {
        // 创建此次新增的Fragment列表，并把对应的视频和PreviousVideoKey加入数据
        val newCreateFragments = arrayListOf<VideoRoomMainFragment>()
        val newCreateKeys = arrayListOf<PreviousVideoKey>()
        for (previousVideo in list) {
            val newFragment = VideoRoomMainFragment.newInstance(source, previousVideo.roomNo, previousVideo.periodNo, previousVideo.sortTime, previousVideo)
            newCreateFragments.add(newFragment)
            newCreateKeys.add(PreviousVideoKey(previousVideo.roomNo, previousVideo.periodNo, previousVideo.sortTime))
        }

        if (atFront) {
            videos.addAll(0, list)
            items.addAll(0, newCreateKeys)
        } else {
            videos.addAll(list)
            items.addAll(newCreateKeys)
        }
        return newCreateFragments
    }

    fun appendFragments(list: List<NewPreviousVideo>) {
        if (list.isEmpty()) {
            return
        }
        val newCreateFragments = createFragments(list, false)
        // New items sit at the tail: with 5 items and 3 appended the size is 8, so the range
        // starts at 5 with count 3.
        this.notifyItemRangeInserted(items.size - newCreateFragments.size, newCreateFragments.size)
        Logger.debugWithTag("-----------", "addMoreNewFragments: $itemCount")
    }

    /**
     * Adds at the end, the same way as appendFragments.
     */
    fun insertFragments(list: List<NewPreviousVideo>) {
        if (list.isEmpty()) {
            return
        }
        val newCreateFragments = createFragments(list, false)
        this.notifyItemRangeInserted(items.size - newCreateFragments.size, newCreateFragments.size)
        Logger.debugWithTag("-----------", "addMoreNewFragments: $itemCount")
    }

    fun prependFragments(list: List<NewPreviousVideo>) {
        if (list.isEmpty()) {
            return
        }
        val newCreateFragments = createFragments(list, true)
        // Front insertion shifts existing pages down, so the range starts at 0.
        this.notifyItemRangeInserted(0, newCreateFragments.size)
        Logger.debugWithTag("-----------", "addRefreshNewFragments: $itemCount")
    }

    fun getPeriodNoAt(index: Int): String {
        // An index past the end and a null period number both give "-100".
        return (if (index < itemCount) items[index].periodNo else "-100") ?: "-100"
    }

    fun getSortTimeAt(index: Int): Long {
        // An index past the end and a null sort time both give 0.
        return (if (index < itemCount) items[index].sortTime else 0L) ?: 0L
    }

    /**
     * 返回vmAllData中排在当前第一个视频之前的那部分视频
     */
    fun getVideosBeforeCurrent(vmAllData: List<NewPreviousVideo>): List<NewPreviousVideo> {
        if (items.isEmpty()) return emptyList()
        val currentPeriodNo = items[0].periodNo
        val videos = arrayListOf<NewPreviousVideo>()
        for (previousVideo in vmAllData) {
            // Stops at the first entry sharing the first page's period number, or returns all of
            // vmAllData if none matches; first page period B and vmAllData A, C, B, D gives A, C.
            if (previousVideo.periodNo == currentPeriodNo) break
            videos.add(previousVideo)
        }
        return videos
    }

    override fun getItemCount() = items.size

    override fun getItemId(position: Int): Long {
        // PreviousVideoKey is not a data class, so this hash is identity-based: each key object
        // gets its own id even when fields are equal.
        val itemId = items[position].hashCode().toLong()
        itemIds.add(itemId)
        return itemId
    }

    override fun containsItem(itemId: Long): Boolean {
        return itemIds.contains(itemId)
    }

    override fun createFragment(position: Int): Fragment {
        val previousVideoKey = items[position]
        // Only a page matching liveRoom on both room and period number receives the room; roomNo
        // must be non-null or the !! throws.
        return if (liveRoom?.roomId == previousVideoKey.roomNo && previousVideoKey.periodNo == liveRoom?.periodNo) {
            VideoRoomMainFragment.newInstanceWithRoom(
                source = source,
                roomId = previousVideoKey.roomNo!!,
                periodNo = previousVideoKey.periodNo,
                viewTime = previousVideoKey.sortTime,
                video = videos[position],
                room = liveRoom
            )
        } else {
            VideoRoomMainFragment.newInstanceWithRoom(
                source = source,
                roomId = previousVideoKey.roomNo!!,
                periodNo = previousVideoKey.periodNo,
                viewTime = previousVideoKey.sortTime,
                video = videos[position],
                room = null
            )
        }
    }

}
