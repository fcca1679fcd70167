/*
 * Wraps a RecommendInfo as an entry for a multi-type list and maps its numeric data type to the
 * row type used to pick a layout.
 */
package com.soltetec.newstar.module.headline.publisher.item

import com.chad.library.adapter.base.entity.MultiItemEntity
import com.sina.ggt.httpprovider.data.RecommendInfo

class RecommendItem(val recommendInfo: RecommendInfo) : MultiItemEntity {

    companion object {
        val typeNone = 0
        val typeTopic = 3
        val typeVideo = 4
        val typeLive = 5
        val typeOther = 99
    }

    override fun getItemType(): Int {
        // Codes 3, 4, 5, 10 and 99 are returned unchanged, so the row type equals the data type.
        // Any other code, for example 7, becomes typeNone (0).
        return when (recommendInfo.attribute.dataType.toInt()) {
            typeTopic -> typeTopic
            typeVideo -> typeVideo
            typeLive -> typeLive
            10 -> 10
            typeOther -> typeOther
            else -> typeNone
        }
    }
}
