package com.soltetec.newstar.module.headline.recommend

import android.content.Context

/**
 * Read state of the news lists under the names the VIP, special, main news and sign message pages
 * use; the ids live in ReadCacheManager.
 */
object ReadCacheManage {

    @JvmStatic
    fun getReadCache(context: Context?): Set<String> = ReadCacheManager.getReadIds(context)

    @JvmStatic
    fun saveReadCache(context: Context?, newsId: String?) = ReadCacheManager.addReadId(context, newsId)

    @JvmStatic
    fun markAsRead(context: Context?, newsId: String?) = ReadCacheManager.addReadId(context, newsId)

    @JvmStatic
    fun markRead(context: Context?, newsId: String?) = ReadCacheManager.addReadId(context, newsId)
}
