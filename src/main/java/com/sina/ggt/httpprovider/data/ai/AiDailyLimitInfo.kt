/*
 * Holds two counts kept as nullable strings and a trade time that defaults to 0.
 */
package com.sina.ggt.httpprovider.data.ai

class AiDailyLimitInfo {
    var ztCount: String? = null
    var dtCount: String? = null
    var tradeTime: Long = 0
}
