/*
 * Holds a message-reminder entry whose Parcel code @Parcelize generates from the
 * primary-constructor properties.
 */
package com.sina.ggt.httpprovider.data.quote

import android.os.Parcelable
import kotlinx.android.parcel.Parcelize

/**
 * 个股列表消息提醒Model
 */
@Parcelize
data class NewsDeliver(
    var content:    String,     // 内容
    var title:      String,     // 标题
    var time:       Long,       // 更新时间
    var date:       String,     // 日期
    var catename:   String,     // 栏目名
    var uniquekey:  String,     // 唯一标识
    var read:       Boolean     // 是否已读
): Parcelable {

    /**
     * Reads the mutable read flag, so assigning read changes later results.
     */
    fun haveRead(): Boolean = read
}
