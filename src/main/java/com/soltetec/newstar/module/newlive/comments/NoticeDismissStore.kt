/*
 * Remembers, for each room, when the text room notice was dismissed, so that it stays hidden until
 * the day changes.
 */
package com.soltetec.newstar.module.newlive.comments

import com.soltetec.newstar.base.format.KvStore
import com.soltetec.newstar.base.utils.DateUtils2

object NoticeDismissStore {
    private val noticeKey = "text_notice"
    private val timeKeyPrefix = "text_time"

    fun isDismissed(roomId: String?) = isSameDay(roomId)

    fun saveDismissTime(timestamp: Long, roomId: String?) {
        storeTime(timestamp, roomId)
    }

    /**
     * A null roomId is concatenated as "null", so all null rooms share one key.
     */
    private fun getSavedTime(roomId: String?) = KvStore.getLong(noticeKey, timeKeyPrefix + roomId)

    private fun isSameDay(roomId: String?): Boolean {
        val savedTime = getSavedTime(roomId)
        val currentTime = System.currentTimeMillis()
        // A stored 0 counts as never dismissed; otherwise only a time from today counts.
        if (savedTime == 0L) {
            return false
        }
        return DateUtils2.isSameDay(savedTime, currentTime)
    }

    private fun storeTime(time: Long, roomId: String?) {
        KvStore.putLong(noticeKey, timeKeyPrefix + roomId, time)
    }
}
