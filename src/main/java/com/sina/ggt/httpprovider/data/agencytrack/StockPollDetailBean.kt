/*
 * Six Float and two Double fields for one plan code, each starting at zero.
 */
package com.sina.ggt.httpprovider.data.agencytrack

class StockPollDetailBean {

    var planCode : String? = ""
    var type1 : Float = 0f
    var type2 : Float = 0f
    var type3 : Float = 0f
    var type4 : Float = 0f
    var type5 : Float = 0f
    var type6 : Float = 0f
    var pChange : Double = 0.0
    var pTotal : Double = 0.0
}
