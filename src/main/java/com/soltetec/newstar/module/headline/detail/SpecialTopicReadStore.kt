/*
 * Stores the IDs of special-topic news that have been read as a string set in MMKV, under a fixed
 * file name and key.
 */
package com.soltetec.newstar.module.headline.detail

import com.soltetec.newstar.base.storage.mmkv.MMKVUtil

object SpecialTopicReadStore {
    @JvmStatic
    fun loadReadIds(): MutableSet<String> {
        return MMKVUtil.getStringList("mmkv_special_file_name", "special_read_id")
    }

    /**
     * Reads the whole set, adds the ID and writes it back; an ID that is already there leaves the
     * set unchanged.
     */
    @JvmStatic
    fun saveReadId(newsId: String) {
        val set = loadReadIds()
        set.add(newsId)
        MMKVUtil.putStringSet2("mmkv_special_file_name", "special_read_id", set)
    }
}
