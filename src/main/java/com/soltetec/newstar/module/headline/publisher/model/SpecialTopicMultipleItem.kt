package com.soltetec.newstar.module.headline.publisher.model

import com.chad.library.adapter.base.entity.MultiItemEntity
import com.sina.ggt.httpprovider.data.RecommendAttr
import com.sina.ggt.httpprovider.data.RecommendInfo

/**
 * One row of a special topic or column list: an article (TYPE_TOPIC) or a video (TYPE_VIDEO) by
 * the item's dataType, anything else TYPE_NONE. readIds are the news ids the user has read; an
 * item among them is marked read.
 */
class SpecialTopicMultipleItem @JvmOverloads constructor(
    val recommendInfo: RecommendInfo,
    readIds: Set<String> = emptySet()
) : MultiItemEntity {

    companion object {
        const val TYPE_NONE = 0
        const val TYPE_TOPIC = 1
        const val TYPE_VIDEO = 2
    }

    init {
        if (recommendInfo.newsId != null && readIds.contains(recommendInfo.newsId)) {
            recommendInfo.hasRead = true
        }
    }

    override fun getItemType(): Int = when (recommendInfo.attribute?.dataType) {
        RecommendAttr.TYPE_ARTICLE -> TYPE_TOPIC
        RecommendAttr.TYPE_VIDEO -> TYPE_VIDEO
        else -> TYPE_NONE
    }
}
