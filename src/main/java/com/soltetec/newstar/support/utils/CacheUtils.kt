package com.soltetec.newstar.support.utils

import android.content.Context
import java.io.File

/**
 * Small values kept in named preference files, and the folder of the files the web pages load.
 */
object CacheUtils {

    /** The value stored under key in the preference file fileName, or def when absent. */
    @JvmStatic
    @Suppress("UNCHECKED_CAST")
    fun <T : Any> get(context: Context?, fileName: String, key: String, def: T): T {
        context ?: return def
        return com.nortevio.support.core.utils.CacheUtils.getCacheValue(context, fileName, key, def) as? T ?: def
    }

    /** Folder for the files that the web pages load, inside the app's cache. */
    @JvmStatic
    fun getCacheDir(context: Context): String = File(context.cacheDir, "web_load_source").absolutePath
}
