/*
 * Builds a local path for a url by joining a storage directory with the url's last path segment.
 */
package com.soltetec.newstar.support.utils

import android.content.Context
import android.os.Environment
import java.io.File

object CachePathHelper {

    private var cacheDir: File? = null

    private fun getFileName(url: String): String {
        val urlLastStr = "/"
        // Without a slash the whole url is returned, since -1 plus 1 is 0; "a/b/c.mp3" gives
        // "c.mp3".
        val fileNamePosition = url.lastIndexOf(urlLastStr) + urlLastStr.length
        return url.substring(fileNamePosition)
    }

    private fun getStorageDir(context: Context): String {
        // External storage, when it exists, is returned without being cached; only the internal
        // fallback is kept in cacheDir.
        if (cacheDir == null) {
            val file = Environment.getExternalStorageDirectory()
            if (file.exists()) {
                return file.path
            }
            cacheDir = context.filesDir
        }
        return cacheDir!!.path
    }

    fun getLocalPath(context: Context, url: String): String {
        val storageDir = getStorageDir(context)
        return storageDir + File.separator + getFileName(url)
    }

    fun prepareCache(activity: Context) {
        // 空实现
    }
}
