package com.sina.ggt.httpprovider.data.report

/**
 * One turn of the market emotion index within a year: its date, the kind of cross ("金叉" or
 * "死叉"), the score on that day and the 30-day score.
 */
class EmotionTurnYear {
    var type: String? = null
    var score: String? = null
    var date: String? = null
    var score30: String? = null
}
