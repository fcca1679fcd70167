package com.sina.ggt.httpprovider.data.diagnosis

/**
 * Every field has a default, so missing values read as empty strings or zero; signalTime 2 gives
 * signTime 2000.
 */
data class TradeSignalItem(
    val market: String = "",
    val orderSide: String = "",
    val shapeCode: String = "",
    val shapeName: String = "",
    val signalTime: Long = 0,
    val signalType: String = "",
    val stockName: String = "",
    val symbol: String = ""
) {
    // signalTime is in seconds; this is the same time in milliseconds
    val signTime: Long
        get() = signalTime * 1000
}
