package com.sina.ggt.httpprovider.data.simulateStock

/**
 * The user's simulated-trade account: total amount, floating profit of open positions, available
 * margin, position ratio (a fraction) and board rank (null when not ranked).
 */
data class TDUserHold(
    var totalAmount: Double = 0.0,
    var holdProfit: Double = 0.0,
    var availableFund: Double = 0.0,
    var holdRatio: Float = 0f,
    var rank: Int? = null
)
