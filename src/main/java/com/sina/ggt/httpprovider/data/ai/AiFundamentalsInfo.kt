/*
 * Holds a growAbility text plus nullable lists of BaseAnalysis entries and two ChartData series.
 */
package com.sina.ggt.httpprovider.data.ai

import java.util.ArrayList

class AiFundamentalsInfo {
    var growAbility: String? = null
    var baseAnalysis: ArrayList<BaseAnalysis>? = null
    var mainNetIncomeChart: ArrayList<ChartData>? = null
    var perShareEarnChart: ArrayList<ChartData>? = null
}
