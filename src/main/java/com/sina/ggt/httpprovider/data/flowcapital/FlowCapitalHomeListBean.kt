package com.sina.ggt.httpprovider.data.flowcapital

/**
 * Description:资金流向家列表bean
 */
data class FlowCapitalHomeListBean (

    val symbol: String? = null,
    val market: String? = null,
    val name: String? = null,
    var lastPx :Double? = null,
    val costPx: Double? = null,
    val weight: Double? = null,
    val tradeDay: Long? = null,
    val state:Int? = null,

    val labelList:ArrayList<String>? = null,
    val title:String? = "",
    var lastPrice:Double? = null,
    var preClosePrice:Double? = null
)
