/*
 * Stores the tested-domain JSON under one key in a private SharedPreferences file, using the
 * application Context that DynamicDomainManager.init places in appContext.
 */
package com.soltetec.dynamicdomain

import android.annotation.SuppressLint
import android.content.Context

/**
 * DomainPrefs - 域名数据本地存储
 *
 * 使用 SharedPreferences 存储域名检测结果 JSON
 */
@SuppressLint("StaticFieldLeak")
object DomainPrefs {

    private const val PREFS_FILE = "domains_file"
    private const val KEY_DOMAINS = "domains_key"

    @SuppressLint("StaticFieldLeak")
    var appContext: Context? = null

    /**
     * Both methods lock on DomainPrefs. A null context makes saving a no-op and makes reading
     * return null. apply() updates the in-memory preferences at once and writes to disk in the
     * background.
     */
    @Synchronized
    fun saveDomains(context: Context?, value: String) {
        context?.getSharedPreferences(PREFS_FILE, Context.MODE_PRIVATE)?.also { prefs ->
            prefs.edit().apply {
                putString(KEY_DOMAINS, value)
                apply()
            }
        }
    }

    /**
     * 读取已保存的域名数据 JSON
     */
    @Synchronized
    fun readSavedDomains(context: Context?): String? {
        return context?.getSharedPreferences(PREFS_FILE, Context.MODE_PRIVATE)
            ?.getString(KEY_DOMAINS, null)
    }
}
