package com.sina.ggt.httpprovider.data.simulateStock

/**
 * A user's place on the simulated-trade profit board; profit is a fraction, rank is null when
 * the user is not on the board.
 */
data class TDProceedRank(
    var nickName: String? = null,
    var image: String? = null,
    var profit: Float = 0f,
    var rank: Int? = null
)
