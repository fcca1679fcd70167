/*
 * One dated entry: tradeTime as a Long plus profitRate kept as nullable text.
 */
package com.sina.ggt.httpprovider.data.ai

class AiLimitUpPerformInfo {
    var tradeTime: Long = 0
    var profitRate: String? = null
}
