/*
 * Wraps a NewsInfo as a list entry and maps its dateType, plus its video flag and image count, to
 * the adapter's view type.
 */
package com.soltetec.newstar.module.headline.mainnews

import com.chad.library.adapter.base.entity.MultiItemEntity
import com.sina.ggt.httpprovider.data.NewsInfo

/**
 * 资讯列表条目
 */
class NewsItemEntity(val info: NewsInfo) : MultiItemEntity {

    companion object {}

    override fun getItemType(): Int {
        return when (info.dateType) {
            // Video articles give 32, no images gives 29, three or more images gives 31, and one
            // or two images gives 3.
            3, 5, 98 -> {
                when {
                    //视频
                    info.ext?.isArticleVideo == 1 -> 32
                    //无图
                    info.appImageUrlList.isNullOrEmpty() -> 29
                    info.appImageUrlList!!.size >= 3 -> 31
                    else -> 3
                }
            }
            4 -> 4
            6 -> 6
            50 -> 50
            // Types 200, 300 and 100 share view type 10, and any unlisted type falls to 0.
            200, 300 -> 10
            99 -> 99
            100 -> 10
            else -> 0
        }
    }
}
