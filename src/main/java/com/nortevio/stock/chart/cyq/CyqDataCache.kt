/*
 * Keeps two process-wide LruCache stores of CYQDataCacheEntity, each holding at most 20 entries
 * keyed by "code.market". One store is used for FQType.BFQ and the other for every other FQType.
 * Callers build the key with buildKey and then call get or put under it.
 */
package com.nortevio.stock.chart.cyq

import android.util.LruCache
import com.nortevio.stock.chart.model.FQType

object CyqDataCache {
    private val bfqCache = LruCache<String, CYQDataCacheEntity>(20)
    private val adjustedCache = LruCache<String, CYQDataCacheEntity>(20)

    fun get(key: String, fqType: FQType): CYQDataCacheEntity? {
        return if (FQType.BFQ == fqType) {
            bfqCache[key]
        } else {
            adjustedCache[key]
        }
    }

    /**
     * Stores only when the key has no entry yet, so a later put never replaces an existing entity.
     * The get also refreshes that key's LRU position.
     */
    fun put(key: String, value: CYQDataCacheEntity, fqType: FQType) {
        val entity = this.get(key, fqType)
        if (entity == null) {
            if (FQType.BFQ == fqType) {
                bfqCache.put(key, value)
            } else {
                adjustedCache.put(key, value)
            }
        }
    }

    /**
     * Checks whether the whole store for the type is empty, not whether any particular key is
     * present.
     */
    fun isEmpty(fqType: FQType): Boolean {
        return if (FQType.BFQ == fqType) {
            bfqCache.size() == 0
        } else {
            adjustedCache.size() == 0
        }
    }

    fun buildKey(code: String, market: String): String = "$code.$market"
}
