package com.sina.ggt.httpprovider.data.dragon

/**
 * 组合
 */
data class DragonGroupList(

        val adjust: Boolean? = null,
        val adjustTime: String? = null,
        val showTime: String? = null,
        val retestInfo: RetestInfo? = null,
        var details: List<DragonDetails>? = null,
        val stockList: List<StockList>? = null
)
