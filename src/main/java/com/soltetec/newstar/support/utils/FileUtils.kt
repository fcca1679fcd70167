package com.soltetec.newstar.support.utils

import android.content.Context

/**
 * Files shipped in the app's assets.
 */
object FileUtils {

    /** The whole text of the asset file, read as UTF-8. */
    @JvmStatic
    fun readAssetFile(context: Context, fileName: String): String =
        context.assets.open(fileName).bufferedReader(Charsets.UTF_8).use { it.readText() }
}
