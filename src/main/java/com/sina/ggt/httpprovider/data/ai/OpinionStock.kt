/*
 * Identifies a stock by code, name, exchange and market, along with a blacklist id.
 */
package com.sina.ggt.httpprovider.data.ai

class OpinionStock {
    var blacklistId: String? = null
    var code: String? = null
    var ei: String? = null
    var exchange: String? = null
    var market: String? = null
    var name: String? = null
}
