/*
 * Wraps one application detail record as a list entry whose type is the record's numeric dataType,
 * matched against the ids 3 to 6.
 */
package com.soltetec.newstar.module.message.applicationDetail

import com.chad.library.adapter.base.entity.MultiItemEntity
import com.sina.ggt.httpprovider.data.ApplicationAndConcernInfo

/**
 * @Description: 应用详情列表项
 */
class ApplicationDetailItem(val applicationDetailInfo: ApplicationAndConcernInfo) : MultiItemEntity {
    companion object {
        val itemTypes = listOf(3, 4, 5, 6)
        val articleType = itemTypes[0]
        val videoType = itemTypes[1]
        val audioType = itemTypes[2]
        val liveType = itemTypes[3]
    }

    override fun getItemType(): Int {
        // Integer.parseInt throws NumberFormatException when dataType is null or not a number.
        return Integer.parseInt(applicationDetailInfo.dataType)
    }
}
