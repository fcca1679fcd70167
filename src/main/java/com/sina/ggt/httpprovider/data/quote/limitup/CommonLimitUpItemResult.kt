package com.sina.ggt.httpprovider.data.quote.limitup

import com.lorneza.data.Stock

//此类用来存储共同字段
data class CommonLimitUpItemResult(
        //股票
        val stock: Stock? = null,
        //百分比（涨幅）
        var primaryPercent: Double? = null,
        //价格（最新价）
        var primaryPrice: Double? = null,
        //作为补充字段，如果当前字段不够，可临时存放其他字段
        var otherText1: String? = null,
        var otherText2: String? = null,
        //涨停原因
        var reason: String? = null
)
