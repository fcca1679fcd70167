/*
 * Bonus ranking row for one user; rank, nickname and image may be null.
 */
package com.sina.ggt.httpprovider.data.simulateStock

data class TDBonusRank(var rank: Int?, var userName: String, var nickName: String?, var image: String?,
                       var currentBonus: Float, var withdrawBonus: Float, var totalBonus: Float)
