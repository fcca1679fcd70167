/*
 * Wraps a RecommendInfo as an entry for a multi-type list, mapping its data type to a row type and
 * reporting whether its news id is in a set of ids given at construction.
 */
package com.soltetec.newstar.module.headline.publisher.item

import com.chad.library.adapter.base.entity.MultiItemEntity
import com.sina.ggt.httpprovider.data.RecommendInfo
import java.util.LinkedHashSet

class CachedRecommendItem(
        val recommendInfo: RecommendInfo,
        private val cacheList: Set<String>) : MultiItemEntity {

    /**
     * With this constructor the set is empty, so isCached is always false.
     */
    constructor(recommendInfo: RecommendInfo) : this(recommendInfo, LinkedHashSet<String>())

    companion object {
        val typeNone = 0
        val typeTopic = 3
        val typeVideo = 4
    }

    val isCached: Boolean
        get() = cacheList.contains(recommendInfo.newsId)

    override fun getItemType(): Int {
        // Data types 3 and 4 keep their value. Any other value, for example 5, becomes typeNone
        // (0).
        return when (recommendInfo.attribute.dataType.toInt()) {
            typeTopic -> typeTopic
            typeVideo -> typeVideo
            else -> typeNone
        }
    }
}
