package com.soltetec.newstar.module.headline.recommend

import android.content.Context

/**
 * The ids of the news the user has opened, kept in shared preferences so that the lists can show
 * them as read. A null context reads as nothing read and stores nothing.
 */
object ReadCacheManager {

    private const val PREFS = "news_read_cache"
    private const val KEY_IDS = "read_news_ids"

    @JvmStatic
    fun getReadIds(context: Context?): Set<String> {
        context ?: return emptySet()
        return context.getSharedPreferences(PREFS, Context.MODE_PRIVATE).getStringSet(KEY_IDS, null)?.toSet() ?: emptySet()
    }

    @JvmStatic
    fun addReadId(context: Context?, newsId: String?) {
        if (context == null || newsId.isNullOrEmpty()) return
        val ids = getReadIds(context) + newsId
        context.getSharedPreferences(PREFS, Context.MODE_PRIVATE).edit().putStringSet(KEY_IDS, ids).apply()
    }

    @JvmStatic
    fun getReadNewsIds(context: Context?): Set<String> = getReadIds(context)

    @JvmStatic
    fun saveReadNewsId(context: Context?, newsId: String?) = addReadId(context, newsId)
}
