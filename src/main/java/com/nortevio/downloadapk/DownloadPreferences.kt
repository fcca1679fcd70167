/*
 * Keeps per-URL download positions as longs in a private SharedPreferences file named after the
 * app package, through one lazily created shared instance.
 */
package com.nortevio.downloadapk

import android.content.Context
import android.content.SharedPreferences

class DownloadPreferences {
    private var preferences: SharedPreferences? = null

    fun initialize(context: Context) {
        preferences = context.getSharedPreferences("${context.packageName}.downloadSp", Context.MODE_PRIVATE)
    }

    companion object {
        val instance: DownloadPreferences by lazy (LazyThreadSafetyMode.SYNCHRONIZED) {
            DownloadPreferences()
        }
    }

    /**
     * Before initialize, reads return 0 whatever default is given.
     */
    fun getLong(key: String?, value: Long): Long {
        return preferences?.getLong(key, value) ?: 0
    }

    fun putLong(key: String?, value: Long) {
        // Writes nothing before initialize; apply saves asynchronously.
        preferences?.edit()?.putLong(key, value)?.apply()
    }
}
