package com.soltetec.aidiagnosis.module.diagnosis.home.model

//临时股票对象类

data class TempStockBean(
    val symbol: String = "",//股票symbol
    val name: String = "",//股票名字
    val market: String = ""//股票market
)
