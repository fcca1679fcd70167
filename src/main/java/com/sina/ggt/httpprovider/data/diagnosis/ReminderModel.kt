/*
 * Carries reminder items for display and their update time; the item list may be null.
 */
package com.sina.ggt.httpprovider.data.diagnosis

data class ReminderModel(
        val eventRemindItems: List<EventRemindItem>?,  // 提醒模块数据显示
        val updateTime: Int
)
