/*
 * Serves an MMKV instance named after the file as SharedPreferences, and on request first moves
 * the SharedPreferences file of the same name into it. A boolean flag kept in that MMKV instance
 * records the move, so later migrating calls skip it.
 */
package com.soltetec.keyvaluestore

import android.content.Context
import android.content.SharedPreferences

import com.tencent.mmkv.MMKV

internal class MmkvStore(
    private val context: Context?,
    private val fileName: String,
    private val mode: Int = Context.MODE_PRIVATE
) : PreferenceProvider {

    private var mmkv: MMKV

    init {
        // MMKV must be initialized before this runs, and the instance is opened for a single
        // process.
        mmkv = MMKV.mmkvWithID(fileName, MMKV.SINGLE_PROCESS_MODE)
    }

    private fun isMigrated(key: String): Boolean {
        return getBoolean(key, false)
    }

    // Imports the old SharedPreferences file into MMKV once, then clears it
    private fun migrate() {
        KvLogger.log("数据迁移前fileName=$fileName")
        // For fileName "settings" the flag key is "mmkvsettings".
        val key = "mmkv$fileName"
        if (!isMigrated(key)) {
            KvLogger.log("数据开始迁移fileName=$fileName")
            // With a null context nothing is imported and the flag stays false, so the next call
            // tries again.
            context?.getSharedPreferences(fileName, mode)?.let {
                mmkv.importFromSharedPreferences(it)
                it.edit().clear().apply()
                // The flag is written only after the import and the clear.
                putBoolean(key, true)
                KvLogger.log("数据迁移成功fileName=$fileName")
            }
        }
    }

    override fun getPreferences(migrate: Boolean): SharedPreferences {
        if (migrate) {
            migrate()
        }
        return mmkv
    }

    override fun getDefaultPreferences(): SharedPreferences {
        return getPreferences(true)
    }

    fun getBoolean(key: String, defaultValue: Boolean): Boolean {
        return mmkv.decodeBool(key, defaultValue)
    }

    fun putBoolean(key: String, value: Boolean) {
        mmkv.encode(key, value)
    }
}
