/*
 * Holds paired In and Out amounts for four groups r0 to r3 plus a utime string; every field
 * defaults to zero or empty.
 */
package com.sina.ggt.httpprovider.data.ai

data class FundInflowChart(
    var r0In: Double = 0.0,
    var r0Out: Double = 0.0,
    var r1In: Double = 0.0,
    var r1Out: Double = 0.0,
    var r2In: Double = 0.0,
    var r2Out: Double = 0.0,
    var r3In: Double = 0.0,
    var r3Out: Double = 0.0,
    var utime: String = ""
)
