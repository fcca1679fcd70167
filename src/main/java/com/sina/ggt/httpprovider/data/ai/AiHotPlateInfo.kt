/*
 * One entry that pairs a plate's code, name and rate with a security's symbol, name, market and
 * netMaxOrd value.
 */
package com.sina.ggt.httpprovider.data.ai

class AiHotPlateInfo {
    var plateCode: String? = null
    var plateRate: Double = 0.00
    var plateName: String? = null
    var symbol: String? = null
    var name: String? = null
    var netMaxOrd: Double = 0.00
    var market: String? = null
}
