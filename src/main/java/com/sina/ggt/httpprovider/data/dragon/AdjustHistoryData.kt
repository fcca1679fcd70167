/*
 * Carries one group's adjustment history as nullable fields defaulting to null, plus two mutable
 * ints that callers may change after construction.
 */
package com.sina.ggt.httpprovider.data.dragon

import com.sina.ggt.httpprovider.data.multidimensional.HistoryStockPoolItem
import java.util.UUID

/**
 * Each construction passes 0 and a newly generated random UUID string to HistoryStockPoolItem, so
 * objects with equal fields still differ there.
 */
data class AdjustHistoryData(
        val appCode: String? = null,
        val serverId: String? = null,
        val tradingDay: Long? = null,
        val username: String? = null,
        val groupId: String? = null,
        val groupName: String? = null,
        val historyList: List<AdjustHistoryListData>? = null,
        var sortType: Int = 0,
        var scrollLastPosition: Int = 0
) : HistoryStockPoolItem(0, UUID.randomUUID().toString())
