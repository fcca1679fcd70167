package com.sina.ggt.httpprovider.data.optional.fundFlow

/**
 * Fund flow of one stock: code and name, main money in / out / net, net big orders and the rate
 * of change (a fraction).
 */
class OptionalFundFlowResponseBean {
    var securityCode: String = ""
    var securityName: String = ""
    var mainIn: Double = 0.0
    var mainOut: Double = 0.0
    var netMainIn: Double = 0.0
    var netMaxOrd: Double = 0.0
    var rate: Double = 0.0
}
