/*
 * Bundles a CYQData map keyed by trade date with one timestamp, stored together in CyqDataCache.
 */
package com.nortevio.stock.chart.cyq

import com.nortevio.stock.chart.model.CYQData

data class CYQDataCacheEntity(val data: HashMap<Long, CYQData>, val timestamp: Long)
